package ixtatec.bo.sqlBuilder;

/**
 * sqlBuilder-specific constants used in the whole package
 */
public final class BOSqlBuilderConstants
{
	////// Captions of Popup - Menus in the View
	/** Constant: Caption: ChoiceButton for adding a table */
	public static final String BUT_CHOICEBUTTON = "Add Table";

	/** Constant: Caption: Start building the query */
	public static final String BUT_TAKEQUERY = "Build";

	/** Constant: Caption: Clear the view */
	public static final String BUT_CLEAR = "Clear";

	/** Constant: Caption: popup deletes table */
	public static final String POPUP_DELETETABLE = "Remove table from view";

	/** Constant: Caption: popup deletes relation */
	public static final String POPUP_DELETERELATION = "Remove relation from view";

	/** Constant: Caption: All records from left+ matching recs from right */
	public static final String POPUP_ALLLEFTSOMERIGHT = "All from left and only matching from right";

	/** Constant: Caption: All records from right + matching recs from left */
	public static final String POPUP_ALLRIGHTSOMELEFT = "All from right and only matching from left";

	/** Constant: Caption: Only the matching records [=] */
	public static final String POPUP_ALL = "Only matching from both";

	/** Constant: Caption: Move the field up */
	public static final String ATTRORDER_UP = "Move up";

	/** Constant: Caption: Move the field down */
	public static final String ATTRORDER_DOWN = "Move down";

	/** Constant: Caption: Remove displayed entry */
	public static final String ATTRORDER_DELETE = "Remove";

	/** Constant: Caption: Remove all displayed entries */
	public static final String ATTRORDER_DELETE_ALL = "Remove all";

	////// Captions of Modification - Boxes
	/** Constant: Caption: Not sorted */
	public static final String ORDER_NONE = "None";

	/** Constant: Caption: Sorted ascending */
	public static final String ORDER_ASCENDING = "Ascending";

	/** Constant: Caption: Sorted descending */
	public static final String ORDER_DESCENDING = "Descending";

	////// Captions of Join - Types
	/** Constant: Caption for connection=&gt; Inner join */
	public static final String JOINTYPE_INNER = "INNER JOIN";

	/** Constant: Caption for connection=&gt; left join */
	public static final String JOINTYPE_LEFT = "LEFT JOIN";

	/** Constant: Caption for connection=&gt; right join */
	public static final String JOINTYPE_RIGHT = "RIGHT JOIN";

	/** Constant: Caption: speakingName of the db - Label */
	public static final String DBSPECIFIC_DESC = "DB";

	/** Constant: Caption: query type - Label */
	public static final String QUERYTYPE_DESC = "Querytype: ";

	/** Constant: Caption: choicelist for query type */
	public static final String QUERYTYPECHOICES = "Choiceslistener";

	/** Constant: choicelist entry for select type */
	public static final String QUERYTYPE_SELECT = "Select";

	/** Constant: choicelist entry for grouped select type */
	public static final String QUERYTYPE_SELECTGROUP = "Select (grouped by...)";

	/** Constant: choicelist entry for update type */
	public static final String QUERYTYPE_UPDATE = "Update";

	/** Constant: choicelist entry for delete type */
	public static final String QUERYTYPE_DELETE = "Delete";

	/** Constant: choicelist entry for insert type */
	public static final String QUERYTYPE_INSERTBYVALUE = "Insert by values";

	/** Constant: choicelist entry for insert type */
	public static final String QUERYTYPE_INSERTBYSELECT = "Insert by select";

	/** Constant: choicelist entry for count type */
	public static final String QUERYTYPE_COUNT = "Count results";

	////// Captions of Query Group By - Types
	/** Constant: Caption: No function first aggregate */
	public static final String QUERYGROUP_NO = "No function";

	/** Constant: Caption: Sums the rows */
	public static final String QUERYGROUP_SUM = "SUM";

	/** Constant: Caption: Build average over groups */
	public static final String QUERYGROUP_AVG = "AVG";

	/** Constant: Caption: Get minimum of group */
	public static final String QUERYGROUP_MIN = "MIN";

	/** Constant: Caption: Get maximum of group */
	public static final String QUERYGROUP_MAX = "MAX";

	/** Constant: Caption: Get first record of group */
	public static final String QUERYGROUP_FIRST = "FIRST";

	/** Constant: Caption: get last record of group */
	public static final String QUERYGROUP_LAST = "LAST";

	/** Constant: Caption: Count records of group */
	public static final String QUERYGROUP_COUNT = "COUNT";

	/** Constant: Caption: Standard deviation of group */
	public static final String QUERYGROUP_STDEV = "STDEV";

	/** Constant: Caption: Variance of a group */
	public static final String QUERYGROUP_VAR = "VAR";

	/** Constant: Caption: Plain condition to group by */
	public static final String QUERYGROUP_CONDITION = "Condition";

	/** Gets indicator: Condition is an aggregate */
	public static final int CONDITION_GET_AGGREGATE = 2;

	/** Gets indicator: Condition is a grouped by element */
	public static final int CONDITION_GET_CONDITIONS = 1;

	/** Gets indicator: condition stateless (e.g. ordering criteria) */
	public static final int CONDITION_DEFAULT = 0;

	/** Constant: Caption: tables - Label */
	public static final String TABLE_DESC = "Tables: ";

	/** Placeholder character in statement strings */
	public static final char BOSQL_PLACEHOLDERCHAR = '#';

	/** 2 times Placeholder Character, used for exchanging attribute-selections */
	public static final char[] BOSQL_PHC_ARRAY = {BOSQL_PLACEHOLDERCHAR, BOSQL_PLACEHOLDERCHAR};

	/** String containing the placeholder pattern (e.g. "##") */
	public static final String BOSQL_PLACEHOLDERPATTERN = new String(BOSQL_PHC_ARRAY);

	/** Carriage return used for formatting outputs in the gui (multiple sections) */
	public static final String CONST_LINEFEED = System.getProperty("line.separator");

	/**Statement-default db to be used*/
	public static final String CONST_DBDEFAULT = "ixtatec.bo.sqlBuilder.DBInfoCommon";

	/**Default property name to be built from classname and serach for the displayname*/
	public static final String CONST_DBDISPLAY = "Display";

	/** Constant for relation type: EQUALS */
	public static final int CONST_RELATIONTYPE_EQUAL = 0;
	
	/** Constant for relation type: LEFT */
	public static final int CONST_RELATIONTYPE_LEFT = 1;
	
	/** Constant for relation type: RIGHT */
	public static final int CONST_RELATIONTYPE_RIGHT = 2;
	
	/** Constant Identifier for Bottom Modification Area Tab */
	public static final String BOTTOMAREA_MODIFICATIONAREA = "Criteria";
	
	/** Constant Identifier for Bottom Generated Statement Area Tab */
	public static final String BOTTOMAREA_GENSTATEMENTS = "Statement";
	
	/** Constant Identifier for Bottom Information Area Tab */
	public static final String BOTTOMAREA_METAINFORMATION = "Description";
	
	
}
