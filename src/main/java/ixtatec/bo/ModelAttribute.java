/*
 * Holds the metadata of one table column, filled in through setters and read back either by typed
 * getters or as a two-column attribute/value table for display. The flag fields are three-state
 * strings: they stay "unknown" until a setter writes "true" or "false". The numeric fields use -1
 * for unknown. The table view lists only values that differ from these markers, so it grows as
 * metadata arrives, and toString builds its text from that same table.
 */
package ixtatec.bo;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import ixtatec.iface.bo.I_TableData;

public class ModelAttribute
implements I_TableData,Serializable
{
   /**
    * Back-reference to the table that created this attribute; ModelTable.addAttribute passes
    * itself here.
    */
   ModelTable     ownerTable       = null;

   /**
    * Marker shared by the string fields; a flag or text still equal to it is left out of
    * getTableFormatValues.
    */
   private final static String STATE_UNKNOWN = "unknown";
   private final static String STATE_TRUE    = "true";
   private final static String STATE_FALSE   = "false";

   String         name             = null;
   String         isPrimaryKey     = STATE_UNKNOWN;     //unknown
   String         isNullable       = STATE_UNKNOWN;     //unknown
   String         isSigned         = STATE_UNKNOWN;     //unknown
   String         isWritable       = STATE_UNKNOWN;     //unknown
   String         isDefinitelyWritable = STATE_UNKNOWN; //unknown
   String         isReadonly       = STATE_UNKNOWN;     //unknown
   String         isSearchable     = STATE_UNKNOWN;     //unknown
   String         isCurrency       = STATE_UNKNOWN;     //unknown
   String         isCaseSensitive  = STATE_UNKNOWN;     //unknown
   String         isAutoIncrement  = STATE_UNKNOWN;     //unknown
   String         columnTypeName   = STATE_UNKNOWN;     //unknown
   String         columnRemark     = STATE_UNKNOWN;     //unknown
   String         defaultValue     = STATE_UNKNOWN;     //unknown
   /**
    * -1 marks an unset number here and in the next four fields; a setter given -1 makes the value
    * count as unknown again.
    */
   int            columnType       = -1;                //unknown
   int            scale            = -1;                //unknown
   int            precision        = -1;                //unknown
   int            columnIndex      = -1;                //unknown
   int            maxBytes         = -1;                //unknown

   /**
    * Only the owner and the name are set here; every other field starts at its unknown marker.
    */
   public ModelAttribute(ModelTable ownerTable_,String name_)
   {
     ownerTable = ownerTable_;
     name = name_;
   }//constructor()

   // *** some traditional recors-access-modes ***

  public ModelTable getTable() {return ownerTable;}
  public String     getName() {return name;}
  /**
   * A flag reads true only when it was set to true, so unknown and false both give false; the same
   * holds for the flag getters below.
   */
  public boolean    isPK()    {return isPrimaryKey.equals(STATE_TRUE);}

  // *** traditional record-access-mode ***

  public boolean     isNullable()        {return isNullable.equals(STATE_TRUE);}
  public boolean     isSigned()          {return isSigned.equals(STATE_TRUE);}
  public boolean     isWritable()        {return isWritable.equals(STATE_TRUE);}
  public boolean     isDefinitelyWritable(){return isDefinitelyWritable.equals(STATE_TRUE);}
  public boolean     isReadonly()        {return isReadonly.equals(STATE_TRUE);}
  public boolean     isSearchable()      {return isSearchable.equals(STATE_TRUE);}
  public boolean     isCurrency()        {return isCurrency.equals(STATE_TRUE);}
  public boolean     isCaseSensitive()   {return isCaseSensitive.equals(STATE_TRUE);}
  public boolean     isAutoIncrement()   {return isAutoIncrement.equals(STATE_TRUE);}

  public String      getColumnTypeName() {return columnTypeName;}
  public String      getRemark()         {return columnRemark;}
  public String      getDefaultValue()   {return defaultValue;}
  public int         getColumnType()     {return columnType;}
  public int         getScale()          {return scale;}
  public int         getPrecision()      {return precision;}
  public int         getColumnIndex()    {return columnIndex;}
  /**
   * Returns the value stored by setMaxNoBytes, or -1 if it was never set.
   */
  public int         getMaxNoBytes()     {return maxBytes;}

  // *** traditional record-write-mode **

  public void setPK(boolean value)             {isPrimaryKey =          (value)?STATE_TRUE:STATE_FALSE;}
  public void setNullable(boolean value)       {isNullable =            (value)?STATE_TRUE:STATE_FALSE;}
  public void setSigned(boolean value)         {isSigned =              (value)?STATE_TRUE:STATE_FALSE;}
  public void setWritable(boolean value)       {isWritable=             (value)?STATE_TRUE:STATE_FALSE;}
  public void setDefinitelyWritable(boolean value){isDefinitelyWritable=(value)?STATE_TRUE:STATE_FALSE;}
  public void setReadonly(boolean value)       {isReadonly =            (value)?STATE_TRUE:STATE_FALSE;}
  public void setSearchable(boolean value)     {isSearchable =          (value)?STATE_TRUE:STATE_FALSE;}
  public void setCurrency(boolean value)       {isCurrency =            (value)?STATE_TRUE:STATE_FALSE;}
  public void setCaseSensitive(boolean value)  {isCaseSensitive =       (value)?STATE_TRUE:STATE_FALSE;}
  public void setAutoIncrement(boolean value)  {isAutoIncrement =       (value)?STATE_TRUE:STATE_FALSE;}

  /**
   * A null argument is ignored, so these text fields keep their previous value and never become
   * null through a setter.
   */
  public void setColumnTypeName(String TypeName) {if (TypeName!=null) columnTypeName=TypeName;}
  public void setRemark(String Remark)           {if (Remark!=null)   columnRemark=Remark;}
  public void setDefaultValue(String DefValue)   {if (DefValue!=null) defaultValue=DefValue;}

  public void setColumnType(int ColumnType) {columnType=ColumnType;}
  public void setScale(int Scale) {scale=Scale;}
  public void setPrecision(int Prec) {precision=Prec;}
  public void setColumnIndex(int ColIndex) {columnIndex=ColIndex;}
  public void setMaxNoBytes(int MaxBytes) {maxBytes=MaxBytes;}

  // *** I_TableData-interface-implementation ***

  public Object[][] getTableFormatValues() {
    // Collects one {label, value} pair per known value in a fixed order: the name, the flags, the
    // texts, then the numbers as decimal strings. A text that literally equals "unknown" is
    // treated as unset and skipped.
    Vector vec = new Vector(10,10);

    if (!name.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Name",name});
    if (!isPrimaryKey.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Primary key",isPrimaryKey});
    if (!isNullable.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Nullable",isNullable});
    if (!isSigned.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Signed",isSigned});
    if (!isWritable.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Writable",isWritable});
    if (!isDefinitelyWritable.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Definitely writeable",isDefinitelyWritable});
    if (!isReadonly.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Readonly",isReadonly});
    if (!isSearchable.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Searchable",isSearchable});
    if (!isCurrency.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Currency",isCurrency});
    if (!isCaseSensitive.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"CaseSensitive",isCaseSensitive});
    if (!isAutoIncrement.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"AutoIncrement",isAutoIncrement});
    if (!columnTypeName.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"ColumnTypeName",columnTypeName});
    if (!columnRemark.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Columnremark",columnRemark});
    if (!defaultValue.equals(STATE_UNKNOWN))
        vec.addElement(new String[]{"Default value",defaultValue});

    // Example: a column with scale 2 and precision -1 adds the row {"Scale","2"} and no precision
    // row.
    if (columnType!=-1)
        vec.addElement(new String[]{"ColumnType",columnType+""});
    if (scale!=-1)
        vec.addElement(new String[]{"Scale",scale+""});
    if (precision!=-1)
        vec.addElement(new String[]{"Precision",precision+""});
    if (columnIndex!=-1)
        vec.addElement(new String[]{"Column index",columnIndex+""});
    if (maxBytes!=-1)
        vec.addElement(new String[]{"Max. number of bytes",maxBytes+""});

    // copy the values back to the correct vector-format
    Object result[][] = new String[vec.size()][2];
    // The array is created as String[][], so toString can cast the result back to String[][]; rows
    // are copied in the order they were added.
    Enumeration vecenum = vec.elements();
    int index=0;
    while (vecenum.hasMoreElements()) {
        result[index] = (String[])vecenum.nextElement();
        index++;
    }// while
    return result;
  }// getTableFormatValues()

  /**
   * Headers for the two entries of every row returned by getTableFormatValues.
   */
  public Object[] getTableFormatColumns() {
    return new String[] {"Attribute","Value"};
  }// getTableFormatColumns()

  // *** implement meaningful Object's toString()-method ***

  public String toString() {
    // Example: with only the name "id" and primary key true set, the text becomes
    // "Attribute:\n---------\nName - id\nPrimary key - true\n".
    String result = "Attribute:\n---------\n";
    String data[][] = (String[][])getTableFormatValues();
    for (int i=0;i<data.length;i++) {
      for (int i2=0;i2<data[i].length;i2++) {
        // Within a row, entries are joined by " - " and the last one ends the line.
        result+=data[i][i2]+((i2+1==data[i].length)?"\n":" - ");
      }// for
    }// for
    return result;
  }// toString()

}// ModelAttribute
