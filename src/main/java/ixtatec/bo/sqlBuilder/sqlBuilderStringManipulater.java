package ixtatec.bo.sqlBuilder;

import java.util.Enumeration;
import java.util.Vector;

import ixtatec.bo.DBInfoSpecific;
import ixtatec.exception.BOjavakException;

/**
 * Quotes and dequotes identifiers using the quoting characters of the currently selected database,
 * which is the first entry by default.
 */
class sqlBuilderStringManipulater
{
	private DBInfoSpecific[] dbSpecificInfo = null;
	private DBInfoSpecific   currentDB      = null;

	public sqlBuilderStringManipulater(DBInfoSpecific[] dbSpecifics)
	{
		super();
		dbSpecificInfo = dbSpecifics;
		// The array must contain at least one entry.
		currentDB = dbSpecificInfo[0];
	}

	public String quoteString(String strToQuote)
	{
		strToQuote = strToQuote.trim();
		// Only a space triggers quoting; tabs and other characters leave the name unquoted.
		if (strToQuote.indexOf(' ') != -1)
			// found whitespace, which is not allowed in sql-identifiers
			return (
				currentDB.getDBQuotingCharOpen() + strToQuote +
				currentDB.getDBQuotingCharClose()
			);
		else
			// no whitespace found, simply return
			return strToQuote;
	}

	public String dequoteString(String strToQuote)
	{
		strToQuote = strToQuote.trim();
		if (strToQuote.startsWith(currentDB.getDBQuotingCharOpen()) &&
			strToQuote.endsWith(currentDB.getDBQuotingCharClose()))
		{
			// Exactly one character is removed from each end, so this assumes single-character
			// quote marks. For example, "[my table]" becomes "my table".
			strToQuote = strToQuote.substring(1, strToQuote.length()-1);
		}
		return strToQuote;
	}

	/**
	 * This method replaces all occurences of character 'find' that are not
	 * preceded by a backslash with character 'replace'. The used pattern is fix,
	 * so no wildcards etc are allowed.
	 * if (pText == null) we simply return
	 *
	 * @param pText Input String.
	 * @param find Character we want to find and replace.
	 * @param replace Character we want to replace with.
	 *
	 * @return the text with the replacements
	 */
	public static String replace(String pText, char find, char replace)
	{
		if (pText == null || pText.length() == 0)
			return pText;

		String text = pText;
		int pos = text.indexOf(find, 0);
		while (pos != -1)
		{
			if (pos == 0)
				text = replace + text.substring(1);
			else if (pText.charAt(pos-1) != '\\')
				text = text.substring(0, pos) + replace + text.substring(pos+1);

			if (pos+1 == text.length())
				break;

			pos = text.indexOf(find, pos+1);
		}
		return text;
	}

	/**
	 * Replaces all occurences of 'toEliminate' with 'replace'.
	 *
	 * @param aText Input String.
	 * @param toEliminate Item we want to find and replace.
	 * @param replace Text we want to replace it with.
	 *
	 * @return the text with the replacements
	 */
	public static String eliminateText(String aText, String toEliminate, String replace)
	{
		int found = toEliminate.length() == 0 ? -1 : aText.indexOf(toEliminate);
		while (found > -1)
		{
			aText = aText.substring(0, found) + replace + aText.substring(found + toEliminate.length());
			// search further behind the replacement...
			found = aText.indexOf(toEliminate, found + replace.length());
		}
		return aText;
	}

	public static String getAttribute_AsName(String attributeName)
	{
		String attribName = "";
		// only if we have an alias..
		int alias = attributeName.toUpperCase().indexOf(" AS ");
		if (alias > -1)
			attribName = attributeName.substring(alias+4);
		else if ((alias = attributeName.toUpperCase().indexOf(")AS ")) > -1)
			attribName = attributeName.substring(alias+4);
		return attribName;
	}

	public static String getAttribute_Name(String attributeName)
	{
		String attribName = attributeName;
		// only if we have an alias..
		int alias = attributeName.toUpperCase().indexOf(" AS ");
		if (alias > -1)
			attribName = attributeName.substring(0, alias);
		else if ((alias = attributeName.toUpperCase().indexOf(")AS ")) > -1)
			attribName = attributeName.substring(0, alias + 1);
		return attribName;
	}

	public void setDBSpecficInfo(String choice) throws BOjavakException
	{
		for (int i=0; i<dbSpecificInfo.length; i++)
		{
			if (dbSpecificInfo[i].getDBDisplayName().equals(choice))
			{
				currentDB = dbSpecificInfo[i];
				return;
			}
		}
		// An unknown display name leaves the current database unchanged.
		throw new BOjavakException(
			"Choice '" + choice + "' is unknown to application"
		);
	}

	public static boolean isStringInVector(String txt, Vector vec)
	{
		for (Enumeration e = vec.elements() ; e.hasMoreElements() ;)
		{
			if (((String)e.nextElement()).equals(txt))
				return true;
		}
		return false;
	}
}
