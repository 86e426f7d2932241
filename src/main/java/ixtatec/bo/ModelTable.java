/*
 * Models one database table as a few descriptive texts plus its columns, held as ModelAttribute
 * objects in a Hashtable keyed by column name. Columns are created only through addAttribute,
 * which ties each one back to this table. They can be found by exact name or by name ignoring
 * case, or listed sorted by name. Like ModelAttribute, the table presents its known texts as
 * attribute/value rows, and toString combines those rows with the text of every column.
 */
package ixtatec.bo;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.iface.bo.I_TableData;

public class ModelTable
implements I_TableData,Serializable
{
   private final static String STATE_UNKNOWN = "unknown";

   String         catalogname   = STATE_UNKNOWN;
   String         schemename    = STATE_UNKNOWN;
   String         name          = null;
   String         owner         = STATE_UNKNOWN;
   String         tableType     = STATE_UNKNOWN;

   /**
    * Keyed by ModelAttribute.getName(); the Hashtable keeps no order, so sorting happens in the
    * listing methods.
    */
   Hashtable      attributes    = new Hashtable();

   /**
    * Catalog, scheme, owner and type stay "unknown" until set, and the table starts with no
    * columns.
    */
   public ModelTable(String name_)
   {
     name = name_;
   }//ModelTable()

   /**
    * Adding a name already present replaces the earlier attribute in the map and returns the new,
    * empty one.
    */
   public ModelAttribute addAttribute(String name) {
     ModelAttribute attrib = new ModelAttribute(this,name);
     attributes.put(attrib.getName(),attrib);
     return attrib;
   }// addAttribute()

   /**
    * A fresh Vector is built on each call, so sorting it does not touch the map.
    */
   public Vector getAttributes() {
     Vector result = new Vector(attributes.size());
     Enumeration elems=attributes.elements();
     while(elems.hasMoreElements()) {
        result.addElement(elems.nextElement());
     }// while
     // sort attributes - only in local method
     Collections.sort(result,
                                new Comparator() {
                                    public int compare(Object o1,Object o2) {
                                        // String.compareTo orders by character code, so upper-case
                                        // names come before lower-case ones, e.g. "Zip" before
                                        // "age".
                                        return ((ModelAttribute)o1).getName().compareTo(((ModelAttribute)o2).getName());
                                    }
                                });
     return result;
   }//getAttributes()

   public Vector getAttributeNames() {
     Vector result = new Vector(attributes.size());
     Enumeration elems=attributes.elements();
     while(elems.hasMoreElements()) {
        result.addElement(((ModelAttribute)elems.nextElement()).getName());
     }// while
     // sort attributes - only in local method
     Collections.sort(result,
                                new Comparator() {
                                    public int compare(Object o1,Object o2) {
                                        return ((String)o1).compareTo(((String)o2));
                                    }
                                });
     return result;
   }//getAttributeNames()

   public ModelAttribute getAttribute(String attribname) {
     ModelAttribute result = null;
     // Anything from the first space on is dropped before lookup, e.g. "price DESC" finds the
     // attribute "price"; an unknown name gives null.
     int pos = attribname.indexOf(" ");
     if (pos==-1)
        result = (ModelAttribute)attributes.get(attribname);
     else
        result = (ModelAttribute)attributes.get(attribname.substring(0,pos));
     return result;
   }// getAttribute()
   
   public ModelAttribute getAttributeNoCase(String attribname) {
     ModelAttribute result = null;
     int pos = attribname.indexOf(" ");
     String tmpattribname = attribname;
     if (pos!=-1)
       tmpattribname = attribname.substring(0,pos);
     // Scans the keys one by one and returns the first case-insensitive match; if two names differ
     // only in case, which one is found depends on Hashtable order.
     Enumeration keys=attributes.keys();
     while(keys.hasMoreElements()) {
        String curName = (String)keys.nextElement();
        if (curName.equalsIgnoreCase(tmpattribname)) {
          result=(ModelAttribute)attributes.get(curName);
          break;
        }// if
     }// while
     return result;
   }// getAttributeNoCase()
   
   
   public String getName()      {return (name);}
   public String getOwner()     {return (owner);}
   public String getType()      {return (tableType);}
   public String getScheme()    {return (schemename);}
   public String getCatalog()   {return (catalogname);}

   /**
    * Null arguments are ignored, leaving the previous value, which starts as "unknown".
    */
   public void setOwner(String owner_)          {if (owner_!=null)      owner=owner_;}
   public void setType(String type)             {if (type!=null)        tableType=type;}
   public void setScheme(String scheme)         {if (scheme!=null)      schemename=scheme;}
   public void setCatalog(String catalog)       {if (catalog!=null)     catalogname=catalog;}
   
    // *** I_TableData-interface-implementation ***
    public Object[][] getTableFormatValues() {
        // Only the table-level texts go into the rows; columns are not listed here.
        Vector vec = new Vector(5,5);
        if (!name.equals(STATE_UNKNOWN))
            vec.addElement(new String[]{"Name",name});
        if (!owner.equals(STATE_UNKNOWN))
            vec.addElement(new String[]{"Owner",owner});
        if (!tableType.equals(STATE_UNKNOWN))
            vec.addElement(new String[]{"Tabletype",tableType});
        if (!catalogname.equals(STATE_UNKNOWN))
            vec.addElement(new String[]{"Belongs to catalog",catalogname});
        if (!schemename.equals(STATE_UNKNOWN))
            vec.addElement(new String[]{"Belongs to scheme",schemename});
        // copy the values back to the correct vector-format
        Object result[][] = new String[vec.size()][2];
        Enumeration vecenum = vec.elements();
        int index=0;
        while (vecenum.hasMoreElements()) {
            result[index] = (String[])vecenum.nextElement();
            index++;
        }// while
        return result;
    }// getTableFormatValues()

    public Object[] getTableFormatColumns() {
        return new String[] {"Attribute","Value"};
    }// getTableFormatColumns()

    // *** implement meaningful Object's toString()-method ***
    public String toString() {
        String result = "Table:\n";
        result+=       "------\n";
        // The cast holds because getTableFormatValues creates its array as String[][].
        String data[][] = (String[][])getTableFormatValues();
        for (int i=0;i<data.length;i++) {
            for (int i2=0;i2<data[i].length;i2++) {
                result+=data[i][i2]+((i2+1==data[i].length)?"\n":" - ");
            }// for
        }// for
        result+="\n";
        
        // Columns are appended in Hashtable order, not sorted as in getAttributes.
        Enumeration elemsAtt = attributes.elements();
        while(elemsAtt.hasMoreElements()) {
            ModelAttribute act = (ModelAttribute)elemsAtt.nextElement();
            result+=act.toString()+"\n";
        }//while
        
        return result;
    }// toString()
    
}// ModelTable
