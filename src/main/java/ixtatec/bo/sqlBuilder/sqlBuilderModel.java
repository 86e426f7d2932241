package ixtatec.bo.sqlBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.bo.ModelTable;
import ixtatec.exception.BOjavakException;

/**
 * Holds the model tables keyed by name; lookups strip quoting through the manipulater, which must
 * be set before the first lookup.
 */
public class sqlBuilderModel
{
	private Hashtable tabledata = null;
	sqlBuilderStringManipulater strManipulater = null;

	public sqlBuilderModel()
	{
		super();
		tabledata = new Hashtable();
	}

	public sqlBuilderModel(Hashtable tdata)
	{
		tabledata = tdata;
	}

	public void setStringManipulater(sqlBuilderStringManipulater manip)
	{
		strManipulater = manip;
	}

	public Vector getTableNames()
	{
		Vector ret = new Vector(tabledata.size());
		for (Enumeration e = tabledata.keys() ; e.hasMoreElements() ;)
		{
			ret.addElement(e.nextElement());
		}
		// Names are sorted with case-sensitive String ordering, so uppercase names come before
		// lowercase ones.
		Collections.sort(ret, new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					String s1 = (String)o1;
					String s2 = (String)o2;
					return s1.compareTo(s2);
				}
			}
		);
		return ret;
	}

	public ModelTable getTable(String tablename)
	{
		tablename = strManipulater.dequoteString(tablename);
		return (ModelTable)tabledata.get(tablename);
	}

	/**
	 * Performs a linear scan that matches names case-insensitively; if several keys differ only in
	 * case, the first one the enumeration returns wins. Returns null when no key matches.
	 */
	public ModelTable getTableNoCase(String tablename)
	{
		tablename = strManipulater.dequoteString(tablename);
		String realKey = null;
      	for (Enumeration e = tabledata.keys() ; e.hasMoreElements() ;)
      	{
			String curName = (String)e.nextElement();
			if (curName.equalsIgnoreCase(tablename))
			{
				realKey = curName;
				break;
			}
		}
		if (realKey != null)
			return (ModelTable)tabledata.get(realKey);
		return null;
	}

	public int getCountTables()
	{
		return tabledata.size();
	}

	/**
	 * This method returns the table name, where the attribute 'attributeName' is found.
	 * If the attribute is found in more than one table, we fire a BOjavakException; if
	 * we could not find the attribute in one of the given tables, we also fire
	 * an exception, otherwise we simply return the table name.
	 * @param attributeName String which represents the attribute.
	 * @param searchIn Table names as a Hashtable.
	 * @return String representing the found tablename.
	 * @throws BOjavakException
	 */
	public String getTablenameForAttribute(String attributeName, Hashtable searchIn) throws BOjavakException
	{
		String ret = "";

		for (Enumeration e = searchIn.keys() ; e.hasMoreElements() ;)
		{
			String aTblName = (String)e.nextElement();
			ModelTable tm = getTableNoCase(aTblName);
			// Every key of searchIn must name a known table, because a null from getTableNoCase is
			// not checked here.
			if (tm.getAttributeNoCase(attributeName) != null)
			{
				// A second table that holds the attribute makes the name ambiguous and raises an
				// exception.
				BOAssert.assert_ (
					ret.equals(""),
					"Attribute " + attributeName +
					" is at least contained in " + ret +
					" and in " + tm.getName()
				);
				ret = tm.getName();
			}
		}
		BOAssert.assert_ (
			!ret.equals(""),
			"No table found containing attribute '" + attributeName +"'."
		);
		return ret;
	}

	public String toString()
	{
		String ser = "";
		Vector v = getTableNames();
		for (Enumeration e = v.elements() ; e.hasMoreElements() ;)
		{
			String tname = (String)e.nextElement();
			ModelTable t = getTable(tname);
			ser += t.toString() + "\n";
		}
		return ser;
	}
}
