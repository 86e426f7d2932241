/*
 * Reads an ANTLR syntax tree of a parsed SQL statement (SELECT, UPDATE or INSERT) and rebuilds it
 * in a visual query builder through the controller: tables, join relations, selected attributes,
 * conditions, group functions, sort order and new values. treeToVisual drives the work.
 * walkVisualize runs along the siblings, switches mode flags on clause keywords and hands each
 * subtree to a walkNode* method. Conditions are gathered per attribute in hashAttributeInfos, with
 * the sides of an OR spread over up to three criterion columns chosen by maxOrDepth, while
 * select-list entries wait in selectedAttributesToAdd until the walk is done. The entries are then
 * cleaned for display and passed to the controller in hashKeys order; fields such as maxOrDepth,
 * assignmentAttrName, joinLeftTable and addedTables carry state from one call to the next and are
 * not reset.
 */
package ixtatec.bo.sqlBuilder.sqlreader;

import antlr.collections.AST;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.bo.ModelAttribute;
import ixtatec.bo.ModelTable;
import ixtatec.bo.sqlBuilder.BOSqlBuilderConstants;
import ixtatec.bo.sqlBuilder.sqlBuilderController;
import ixtatec.exception.BOjavakException;

/**
 * Implements the lexer token interface so that token type constants such as SELECTTYPE, ORTYPE and
 * COMPLETEATTRIBUTENAME can be used unqualified.
 */
public class TreeWalker implements SqlLexerTokenTypes {

  private final int MAX_CRITFIELDS = 3;

  /**
   * The surrounding spaces matter: alias parsing searches the upper-cased attribute text for this
   * string and skips pos + 4, its length, to reach the alias.
   */
  private final String STMT_AS = " AS ";

  /**
   * Root of the tree given to the constructor; only treeToVisual reads it.
   */
  private AST treeInstance = null;

  /**
   * Gives access to the model, used for case-insensitive name lookups, and receives every table,
   * relation and selected attribute found.
   */
  private sqlBuilderController m_controller = null;

  /**
   * inWHERE, inHAVING and inATTRLIST are mode flags; initAllStates clears all three before a
   * clause keyword sets one of them. inWHERE makes plain comparisons condition rows, and inHAVING
   * drops the _Condition suffix from hash keys.
   */
  private boolean inWHERE = false;

  private boolean inHAVING = false;

  /**
   * While true, leaf nodes in walkVisualize are read as selected attribute names and function
   * nodes as selected functions.
   */
  private boolean inATTRLIST = false;

  /**
   * Select-list entries are buffered and merged only after the whole walk, when addedTables holds
   * every table, so an attribute written without a table can then be resolved.
   */
  private Vector selectedAttributesToAdd = null;

  private String rememberedTableAttribute = "";

  /**
   * Table names already registered with the controller; the value "1" is only a marker. It is
   * passed to getTablenameForAttribute to resolve bare attribute names, and walkJoinTree checks it
   * so each table is added once.
   */
  private Hashtable addedTables = null;

  // fuer die zwischenspeicherung des attributnames bei verschachtelten
  // assignments mit dem gleichen attributenamen beim ersten auftreten von
  // OR AND NOT
  private String assignmentAttrName = "";

  /**
   * Criterion column (1 to 3) that the next condition is written into; 0 means not yet set.
   * walkVisualize sets it to 1 at the first node with children, a top-level OR raises it before
   * its right side, and HAVING resets it to 0. addHashAttributeInfo throws for any other value.
   */
  private int maxOrDepth = 0;

  /**
   * Set once an OR has been reached from walkVisualize or taken over by an enclosing AND. While
   * true, walkNodeAnd stores nested ORs as one criterion string instead of spreading them over
   * columns; walkNodeAnd saves and restores it around each OR child.
   */
  private boolean directOr = false;

  /**
   * Set only for INSERT ... SELECT: maps "0", "1", ... to the insert column names, so treeToVisual
   * can give the n-th shown attribute the n-th column as its mapping.
   */
  private Hashtable hashAttrInsertSelect = null;

  /** the table left of the JOIN keyword */
  private String joinLeftTable = null;

  /**
   * One row of the visual query: table, attribute, alias, up to three criteria (one per OR
   * column), show flag, new value for UPDATE or INSERT, group function, sort order and insert
   * mapping.
   */
  private class attributeInfo {

    public String tablename = null;

    public String attrname = null;

    public String as_synonym = null;

    public String crit1 = null;

    public String crit2 = null;

    public String crit3 = null;

    public boolean show = false;

    public String newValue = null;

    public String groupFct = null;

    public String order = null;

    public String mapping = null;

    public attributeInfo(String tableName, String attrName, String asSynonym,
        String crit1, String crit2, String crit3, boolean show,
        String newValue, String groupFct, String order, String mapping) {
      this.tablename = tableName;
      this.attrname = attrName;
      this.as_synonym = asSynonym;
      this.crit1 = crit1;
      this.crit2 = crit2;
      this.crit3 = crit3;
      this.show = show;
      this.newValue = newValue;
      this.groupFct = groupFct;
      this.order = order;
      this.mapping = mapping;
    } // konstruktor
  }

  /**
   * Key from getHashkey mapped to its attributeInfo; filled by addHashAttributeInfo and read in
   * treeToVisual.
   */
  private Hashtable hashAttributeInfos = null;

  /** keys of hashAttributeInfos, the last touched at the end: the select list comes last, in order */
  private Vector hashKeys = new Vector();

  /**
   * Same as the full overload with show set to false, the case for conditions, orders, group-by
   * entries and new values.
   */
  private void addHashAttributeInfo(String tableName, String attrName,
      String asSynonym, String critValue, boolean isNot, String connector,
      boolean isNewValue, String groupFct, String order, String mapping)
      throws BOjavakException {
    addHashAttributeInfo(tableName, attrName, asSynonym, critValue, isNot,
        false, connector, isNewValue, groupFct, order, mapping);
  }

  /**
   * Normalises the names, then either merges the condition into the row that already has this key
   * or creates a new row whose criterion lands in the column chosen by maxOrDepth. order must not
   * be null, since its length is read; all callers pass at least "".
   */
  private void addHashAttributeInfo(String tableName, String attrName,
      String asSynonym, String critValue, boolean isNot, boolean show,
      String connector, boolean isNewValue, String groupFct, String order,
      String mapping) throws BOjavakException {

    // Looking up table and attribute case-insensitively and then using the model's own spelling
    // means "ORDERS.QTY" and "Orders.qty" yield the same key.
    ModelTable _t = m_controller.getModel().getTableNoCase(tableName);

    tableName = _t.getName();
    attrName = _t.getAttributeNoCase(attrName).getName();
    // A null group function means a plain column (QUERYGROUP_NO), and "" means a condition without
    // a function (QUERYGROUP_CONDITION); any other text is a function name and is kept.
    if (groupFct == null) {
      groupFct = BOSqlBuilderConstants.QUERYGROUP_NO;
    }
    else if (groupFct.equals("")) {
      groupFct = BOSqlBuilderConstants.QUERYGROUP_CONDITION;
    }

    // The key is computed from the normalised group function, so a WHERE condition and the
    // select-list column of the same attribute end up as separate rows.
    String key = getHashkey(tableName, attrName, asSynonym, critValue, isNot,
        show, connector, isNewValue, groupFct, order);
    // testen, ob key da is
    attributeInfo existing = (attributeInfo) hashAttributeInfos.get(key);
    // Removing before appending keeps each key in hashKeys only once and moves it to the end.
    hashKeys.remove(key);
    hashKeys.addElement(key);

    // Only "", ASC or DESC in any letter case are accepted; anything else throws, even after
    // hashKeys has been updated.
    if (order.length() > 0 && order.toUpperCase().equals("ASC")) {
      order = BOSqlBuilderConstants.ORDER_ASCENDING;
    }
    else if (order.length() > 0 && order.toUpperCase().equals("DESC")) {
      order = BOSqlBuilderConstants.ORDER_DESCENDING;
    }
    else if (order.length() > 0) {
      throw new BOjavakException("Unknown String in order-statement: " + order
          + "!");
    }

    // wenn der Key bereits da ist
    if (existing != null) {
      // A call that carries an order only sets the order on the existing row; its condition is not
      // merged.
      if (order.length() == 0) {
        // Example: with crit2 "=1", maxOrDepth 2, critValue "=2", connector "OR" and isNot false,
        // crit2 becomes "=1 OR =2".
        if (maxOrDepth == 1)
          existing.crit1 = concStringType(existing.crit1, critValue, connector, isNot);
        else if (maxOrDepth == 2)
          existing.crit2 = concStringType(existing.crit2, critValue, connector, isNot);
        else if (maxOrDepth == 3)
          existing.crit3 = concStringType(existing.crit3, critValue, connector, isNot);
        else
          throw new BOjavakException("Cannot assign " + critValue
              + ". Too much or-statements!");

        // show only ever moves from false to true, so a row shown by the select list stays shown
        // after a later condition on it.
        existing.show = existing.show ? existing.show : show;
        existing.as_synonym = existing.as_synonym == null || existing.as_synonym.length() == 0
            ? asSynonym
            : existing.as_synonym;
        // The group function of the latest call replaces the stored one.
        existing.groupFct = groupFct;
      }
      else
        existing.order = order;
      return;
    }
    // wenn der key noch nicht existiert
    attributeInfo attInfo = null;

    // Example: maxOrDepth 2, critValue "=5", isNewValue false gives crit1 "", crit2 "=5", crit3
    // "". With isNewValue the value goes to newValue and every criterion stays "".
    if (maxOrDepth == 1) {
      attInfo = new attributeInfo(tableName, attrName, asSynonym, isNewValue
          ? ""
          : concStringType("", critValue, connector, isNot), "", "", show,
          isNewValue ? critValue : "", groupFct, order, mapping);
    }
    else if (maxOrDepth == 2) {
      attInfo = new attributeInfo(tableName, attrName, asSynonym, "",
          isNewValue
              ? ""
              : concStringType("", critValue, connector, isNot), "", show,
          isNewValue ? critValue : "", groupFct, order, mapping);
    }
    else if (maxOrDepth == 3) {
      attInfo = new attributeInfo(tableName, attrName, asSynonym, "", "",
          isNewValue
              ? ""
              : concStringType("", critValue, connector, isNot), show,
          isNewValue ? critValue : "", groupFct, order, mapping);
    }

    else
      throw new BOjavakException("Cannot assign new " + critValue
          + ". Too much or-statements!");

    hashAttributeInfos.put(key, attInfo);
  } // addHashAttributeInfo

  /**
   * Only the table, attribute, group function and inHAVING affect the key; the other parameters
   * are ignored. Example: a WHERE comparison on Orders.qty gets "Orders.qty_Condition", while the
   * select-list entry and any function row get "Orders.qty"; inside HAVING even plain conditions
   * use "Orders.qty".
   */
  private String getHashkey(String tableName, String attrName,
      String asSynonym, String critValue, boolean isNot, boolean show,
      String connector, boolean isNewValue, String groupFct, String order) {

    String key = tableName + "." + attrName;

    // wenn im where und dort keine gruppenfkt -> Condition wird behandelt
    if (groupFct.equals(BOSqlBuilderConstants.QUERYGROUP_CONDITION) && !inHAVING) {
      key += "_Condition";
    }
    return key;
  }

  private void initAllStates() {
    inATTRLIST = false;
    inWHERE = false;
    inHAVING = false;
  }

  /**
   * Only stores the tree and controller and creates the collections; nothing is walked until
   * treeToVisual.
   */
  public TreeWalker(AST tree, sqlBuilderController controller) {
    treeInstance = tree;
    m_controller = controller;
    this.hashAttributeInfos = new Hashtable();
    this.addedTables = new Hashtable();
    this.selectedAttributesToAdd = new Vector(10, 5);
  } // Konstruktor

  /**
   * Joins a stored criterion (name) with a new one (name2); both must be non-null. Examples:
   * ("=1", "=2", "OR", false) gives "=1 OR =2"; with isNOT true it gives "=1 OR NOT =2"; ("",
   * "=2", "AND", true) gives "NOT =2", with the connector dropped; two blank strings give "".
   */
  private String concStringType(String name, String name2, String connector,
      boolean isNOT) {
    boolean nameEmpty = name.trim().equals("");
    boolean name2Empty = name2.trim().equals("");

    if (nameEmpty && name2Empty)
      return "";
    else if (!nameEmpty && !name2Empty && isNOT)
      return name.trim() + " " + connector + " NOT " + name2.trim();
    else if (!nameEmpty && !name2Empty)
      return name.trim() + " " + connector + " " + name2.trim();
    else if (isNOT)
      return "NOT " + (nameEmpty ? name2.trim() : name.trim());
    else
      return nameEmpty ? name2.trim() : name.trim();
  }

  private String concString(String name, String name2) {
    return name.trim() + " " + name2.trim();
  }

  /**
   * Records the single attribute the current OR, AND or NOT subtree refers to. "" clears it, the
   * first non-empty name is stored, and any later name must match it ignoring case or the call
   * throws. A leading dot means no table was written, and the table returned by the model for
   * addedTables is put in front.
   */
  private String setAssignmentAttrName(String name)
      throws BOjavakException {
    // Falls nur attributnamen uebergeben wurde, muss tablename gesucht werden
    if (name.trim().startsWith(".")) {
      name = m_controller.getModel().getTablenameForAttribute(
          name.substring(1),
          addedTables)
          + name;
    }

    if (name.equals("") || assignmentAttrName.equals(""))
      return assignmentAttrName = name;
    else if (!assignmentAttrName.toUpperCase().equals(name.toUpperCase()))
      throw new BOjavakException(
          "Statements containing different Attributenames cannot be"
              + BOSqlBuilderConstants.CONST_LINEFEED + "handled: '"
              + assignmentAttrName + "' and '" + name + "'");
    else
      return assignmentAttrName;
  }

  /**
   * Walks the whole tree, merges the buffered select-list entries and then hands every collected
   * row to the controller.
   */
  public void treeToVisual() throws BOjavakException {

    this.walkVisualize(treeInstance, true);
    attributeInfo selected = null;
    for (Enumeration _e = this.selectedAttributesToAdd.elements(); _e
        .hasMoreElements();) {
      selected = (attributeInfo) _e.nextElement();

      String tablename = selected.tablename;
      String attrname = selected.attrname;

      // A blank table name comes from an unqualified attribute such as ".qty"; by now addedTables
      // holds every table in the statement, so it can be resolved.
      if (tablename.trim().equals("")) {
        tablename = m_controller.getModel().getTablenameForAttribute(attrname,
            addedTables);
      }
      // Passed with show true and an empty criterion, so the entry only marks an existing row as
      // shown or creates a shown one.
      this.addHashAttributeInfo(tablename, attrname, selected.as_synonym, "",
          false, true, "", false, selected.groupFct, selected.order, selected.mapping);
    }

    String key = "";
    attributeInfo info = null;

    // Index into hashAttrInsertSelect; it advances only for shown rows, so the n-th shown
    // attribute gets the n-th insert column.
    int count = 0;

    for (Enumeration _e = this.hashKeys.elements(); _e.hasMoreElements();) {
      key = (String) _e.nextElement();

      info = (attributeInfo) this.hashAttributeInfos.get(key);
      // The attribute name is stripped from the criteria, because the display row already names
      // it. Example: "(Orders.qty=1 OR Orders.qty=2)" becomes "(=1 OR =2)".
      info.crit1 = prepareStringForVisualization(info.crit1,
          info.tablename + "." + info.attrname);
      info.crit2 = prepareStringForVisualization(info.crit2,
          info.tablename + "." + info.attrname);
      info.crit3 = prepareStringForVisualization(info.crit3,
          info.tablename + "." + info.attrname);

      // Next the empty function call left by the first pass is removed. Example with groupFct
      // "SUM": "SUM(Orders.qty)>5" turned into "SUM()>5" above and becomes ">5" here.
      info.crit1 = prepareStringForVisualization(info.crit1,
          (info.groupFct == null ? "" : info.groupFct) + "()");
      info.crit2 = prepareStringForVisualization(info.crit2,
          (info.groupFct == null ? "" : info.groupFct) + "()");
      info.crit3 = prepareStringForVisualization(info.crit3,
          (info.groupFct == null ? "" : info.groupFct) + "()");

      // The alias is passed inside the attribute text as " AS alias" whenever one is set.
      this.m_controller.addSelectedAttribute(info.tablename, info.attrname
          + (info.as_synonym == null || info.as_synonym.length() == 0
              ? ""
              : STMT_AS + info.as_synonym),
          info.crit1, info.crit2, info.crit3, info.show, info.newValue,
          info.groupFct, info.order, (this.hashAttrInsertSelect != null
              && info.show
              ? (String) this.hashAttrInsertSelect.get("" + count++)
              : ""));
    }
  } // treeToVisual

  /**
   * Handles one node, then recurses on its next sibling, so recursion depth grows with the number
   * of siblings. A node with children goes to the handler for its type, which walks the subtree
   * itself; a leaf is a clause keyword or, in the attribute list, a selected attribute.
   */
  public void walkVisualize(AST start, boolean assign) throws BOjavakException {
    if (start == null) {
      return;
    }

    String text = start.getText();
    String lowerText = text.toLowerCase();

    int tokenType = start.getType();

    AST child = left(start);
    AST next = right(start);

    if (child != null) {
      // Leaving any node type other than GROUPFKTTYPE ends the attribute-list mode.
      this.inATTRLIST = tokenType == GROUPFKTTYPE ? this.inATTRLIST : false;
      // The first subtree of the statement opens criterion column 1; HAVING sets it back to 0 so
      // its conditions also start in column 1.
      if (maxOrDepth == 0)
        maxOrDepth = 1;

      if (tokenType == NOTTYPE) {
        walkNodeNot(start, true, false, false, "");
      }
      else if (isAssignType(tokenType)) {
        walkNodeAssign(start, true, JOINTYPEINNER, false, "", false);
      }

      else if (tokenType == ORTYPE) {
        // A top-level OR is walked with firstAssignment true so its sides go to different
        // criterion columns, and directOr tells ANDs below it to keep nested ORs as single
        // strings.
        directOr = true;
        walkNode(start, true, true, false, "");
      }

      else if (tokenType == ANDTYPE) {
        // A top-level AND is walked with firstAssignment false, so all its conditions share the
        // current column.
        walkNode(start, true, false, false, "");
      }

      else if (tokenType == GROUPTYPE) {
        walkNodeGroup(start, true);
      }

      else if (tokenType == SETTYPE) {
        walkNodeSet(start, true);
      }

      else if (tokenType == TABLELIST) {
        walkNodeTableList(start, true);
      }

      else if (tokenType == GROUPFKTTYPE) {
        // Function nodes only become selected columns inside the attribute list; in other places
        // this branch skips them.
        if (this.inATTRLIST) {
          attributeInfo info = new attributeInfo(null, null, null, null, null,
              null, false, null, null, "", "");
          walkNodeGroupFct(start, info);
          selectedAttributesToAdd.addElement(info);
        }
      }

      else if (tokenType == ORDERTYPE) {
        walkNodeOrder(start, true);
      }

      else {
        // Any other node type with children is rejected, which stops the whole conversion.
        throw new BOjavakException("Unknown type!? " + lowerText);
      }

    }
    // kein Kind vorhanden -> node der untersten ebene

    else {
      // UPDATE is matched by its text and opens the attribute list just as SELECT does.
      if (tokenType == SELECTTYPE || lowerText.equals("update")) {
        initAllStates();
        this.inATTRLIST = true;
      }

      else if (lowerText.equals("where")) {
        initAllStates();
        inWHERE = true;
      }

      else if (lowerText.equals("having")) {
        initAllStates();
        // Resetting maxOrDepth makes the next subtree start again at criterion column 1.
        this.maxOrDepth = 0;
        inHAVING = true;
      }

      // wenn es ein insert ist
      else if (tokenType == INSERTINTOTYPE) {
        maxOrDepth = 1;
        // The handler consumes the following siblings and returns where walking continues: the
        // SELECT node for INSERT ... SELECT, so that select is walked normally, and otherwise
        // null.
        next = walkNodeInsertInto(start, true);
      }

      else if (this.inATTRLIST) {
        attributeInfo _info = new attributeInfo(null, null, null, null, null,
            null, false, null, null, "", "");

        // "*" names no single attribute and is skipped. Any other text must contain a dot; ".qty"
        // yields table "" and is resolved in treeToVisual.
        if (!text.equals("*")) {
          int pos = text.indexOf(".");
          _info.tablename = text.substring(0, pos);
          _info.attrname = text.substring(pos + 1, text.length());
          // as?
          int pos1 = -1;
          // Example: "Orders.qty AS amount" gives attrname "qty" and alias "amount"; the search
          // runs on upper case, so " as " also matches.
          if ((pos1 = _info.attrname.toUpperCase().indexOf(STMT_AS)) != -1) {
            _info.as_synonym = _info.attrname.substring(pos1 + 4);
            _info.attrname = _info.attrname.substring(0, pos1);
          }

          selectedAttributesToAdd.addElement(_info);

        }
      }

    }

    walkVisualize(next, assign);
  }

  /**
   * In ANTLR's child-sibling trees the first child acts as the left branch and its next sibling as
   * the right one; both helpers return null for a null node.
   */
  private AST left(AST tree) {
    return ((tree == null) ? null : tree.getFirstChild());
  }

  private AST right(AST tree) {
    return ((tree == null) ? null : tree.getNextSibling());
  }

  /**
   * The first child is skipped and the list starts at its sibling. A join node there goes to
   * walkJoinTree; otherwise every sibling is a table name that is registered with the controller
   * and addedTables. Returns, for example, "Orders, Items".
   */
  private String walkNodeTableList(AST tree, boolean assign)
      throws BOjavakException {
    AST node = right(left(tree));

    int tokenType = node.getType();

    boolean isJoinType = (tokenType == JOINTYPERIGHT || tokenType == JOINTYPELEFT
        || tokenType == JOINTYPEINNER);

    if (isJoinType) {
      return walkJoinTree(node, tokenType);
    }

    String tableList = "";
    String tableName = node.getText();
    tableList = tableList + tableName;

    m_controller.addTable(tableName);
    addedTables.put(tableName, "1");

    node = right(node);
    while (node != null) {
      tableName = node.getText();
      tableList = tableList + ", " + tableName;
      m_controller.addTable(tableName);
      addedTables.put(tableName, "1");

      node = right(node);
    }

    return tableList;
  }

  /**
   * The table name follows the insert node as a sibling, then either a column list followed by
   * VALUES (VALUETYPE) or by a SELECT (SELECTTYPE).
   */
  private AST walkNodeInsertInto(AST insertNode, boolean visualize)
      throws BOjavakException {

    // Example: INSERT INTO T (a, b) VALUES (1, 2) gathers columns "0"→a, "1"→b and values "0"→1,
    // "1"→2, then stores T.a and T.b with new values 1 and 2.
    AST _node = right(insertNode);

    int tokenType = _node.getType();

    boolean isValues = tokenType == VALUETYPE;
    boolean isSelect = tokenType == SELECTTYPE;

    Hashtable hashAttr = new Hashtable();
    Hashtable hashValues = new Hashtable();

    String tableName = _node.getText();

    _node = right(_node);

    // The table goes into addedTables before the columns are read; for INSERT ... SELECT it is
    // only passed to setInsertTable, not addTable.
    addedTables.put(tableName, "1");

    int i = 0;
    int j = 0;

    while (!(isValues) && !(isSelect) && _node != null) {
      hashAttr.put("" + i++, _node.getText());

      _node = right(_node);
      if (_node != null) {
        isValues = _node.getType() == VALUETYPE;
        isSelect = _node.getType() == SELECTTYPE;
      }
    }

    // The columns are kept for the mapping, and returning the SELECT node lets walkVisualize go on
    // with the select part.
    if (isSelect) {
      m_controller.setInsertTable(tableName);
      hashAttrInsertSelect = hashAttr;

      return _node;
    }
    else if (isValues) {
      // Values are the children of the VALUES node from the second one on; the first child is
      // skipped.
      _node = right(left(_node));
    }

    while (isValues && _node != null) {
      hashValues.put("" + j++, _node.getText());

      _node = right(_node);
    }

    // Example: two columns and three values throw here, as do values given without a column list,
    // where i is 0.
    if (i != j) {
      throw new BOjavakException(
          "Number of attributes differ from number of values.");
    }

    m_controller.addTable(tableName);

    // Each value is stored as a new value with groupFct "", which becomes QUERYGROUP_CONDITION;
    // maxOrDepth was set to 1 beforehand so the column check passes.
    for (int x = 0; x < i; x++) {
      addHashAttributeInfo(tableName, (String) hashAttr.get("" + x), "",
          (String) hashValues.get("" + x), false, "", true, "", "", "");
    }

    return _node;
  }

  /**
   * Builds the text of a join subtree while registering its tables and creating one relation per
   * ON comparison. The join type travels down from the nearest enclosing join node. A node with
   * children returns after its own subtree, except that a join node also walks its next sibling
   * and an AND node its second child; a childless node moves on to its sibling.
   */
  private String walkJoinTree(AST node, int type) throws BOjavakException {
    if (node == null) {
      return "";
    }

    // A comparison is handled with assign true, so walkNodeAssign creates the relation with the
    // inherited join type.
    if (isAssignType(node.getType()))
      return "(" + walkNodeAssign(node, true, type, false, "", false) + ")";

    String nodeText = node.getText();

    int tokenType = node.getType();

    boolean isJoinType = (tokenType == JOINTYPERIGHT || tokenType == JOINTYPELEFT
        || tokenType == JOINTYPEINNER);

    String op = "";

    AST down = left(node);
    AST next = right(node);

    // Each table is registered once, and the first table reference met becomes joinLeftTable,
    // which later fixes the relation direction.
    if (tokenType == TABLEREFERENCENAME && addedTables.get(nodeText) == null) {
      if (joinLeftTable == null)
        joinLeftTable = nodeText;
      m_controller.addTable(nodeText);
      addedTables.put(nodeText, "1");
    }

    if (down != null) {
      // A join node passes its own type to its children; any other node passes on the type it
      // received.
      op = walkJoinTree(down, isJoinType ? tokenType : type);

      if (tokenType == ANDTYPE)
        op += " (" + walkJoinTree(right(down), type) + ")";
      else if (isJoinType)
        op += " (" + walkJoinTree(next, type) + ")";

      return op;
    }

    return walkJoinTree(next, type);

  }

  /**
   * Dispatches a condition subtree. assign decides whether results are stored, firstAssignment
   * lets an OR spread over criterion columns, isNOT is the current negation and connectString the
   * connector for concatenation. Only comparisons, NOT, OR and AND are supported; anything else
   * throws.
   */
  private String walkNode(AST expr, boolean assign, boolean firstAssignment,
      boolean isNOT, String connectString) throws BOjavakException {

    int tokenType = expr.getType();

    if (isAssignType(tokenType)) {
      return walkNodeAssign(expr, assign, JOINTYPEINNER, isNOT, connectString, false);
    }

    else if (tokenType == NOTTYPE) {
      return walkNodeNot(expr, assign, firstAssignment, isNOT, connectString);
    }

    else if (tokenType == ORTYPE) {
      return walkNodeOr(expr, assign, firstAssignment, isNOT, connectString);
    }

    else if (tokenType == ANDTYPE) {
      return walkNodeAnd(expr, assign, isNOT, connectString);
    }

    else {
      throw new BOjavakException(expr.getText() + " is not supported!");
    }
  }

  /**
   * The first child is skipped; after it the children come in pairs of attribute and direction, so
   * every attribute needs a direction sibling. Because group function "" becomes
   * QUERYGROUP_CONDITION, outside HAVING the order lands on the row keyed table.attr_Condition.
   */
  private String walkNodeOrder(AST order, boolean assign)
      throws BOjavakException {
    AST node = right(left(order));

    String retVal = "ORDER BY" + BOSqlBuilderConstants.CONST_LINEFEED;

    String attrName;
    String sort;

    while (node != null) {
      attrName = node.getText();
      sort = right(node).getText();
      node = right(right(node));

      retVal += attrName + " " + sort + BOSqlBuilderConstants.CONST_LINEFEED;
      this.makeAssignment(attrName, "", false, "", false, "", sort, "");
    }

    return retVal;
  }

  /**
   * A side counts as one attribute when it contains an OR and no AND, or when all its
   * attribute-value comparisons name the same attribute. Such a side is walked without storing,
   * which leaves its attribute in assignmentAttrName, and its whole text is then stored once under
   * that attribute. Example at the top level: "T.a=1 OR T.b=2" gives T.a crit1 "T.a=1", then
   * maxOrDepth 2 and T.b crit2 "T.b=2", which treeToVisual cleans to "=1" and "=2".
   */
  private String walkNodeOr(AST expr, boolean assign, boolean firstAssignment,
      boolean isNOT, String connectString) throws BOjavakException {

    boolean _isSameAttributeTree = false;

    AST left = left(expr);
    AST right = right(left);

    boolean lDirect = false;
    boolean rDirect = false;

    // leftSide
    String _retLeft = null;

    _isSameAttributeTree = (checkASTforNodeType(left, ORTYPE) && !checkASTforNodeType(
        left, ANDTYPE))
        || isSameAttributeTree(left, new StringBuffer());
    _retLeft = walkNode(left, _isSameAttributeTree ? false : assign,
        _isSameAttributeTree ? false : firstAssignment,
        _isSameAttributeTree ? false : isNOT, connectString);

    if (assign && firstAssignment && _isSameAttributeTree) {
      makeAssignment(assignmentAttrName, _retLeft, isNOT, connectString, false);
      setAssignmentAttrName("");
    }

    // rightSide
    String _retRight = null;

    // Only a top-level OR moves its right side to the next criterion column; a fourth column makes
    // addHashAttributeInfo throw.
    if (firstAssignment)
      maxOrDepth++;

    _isSameAttributeTree = (checkASTforNodeType(right, ORTYPE) && !checkASTforNodeType(
        right, ANDTYPE))
        || isSameAttributeTree(right, new StringBuffer());
    _retRight = walkNode(right, _isSameAttributeTree ? false : assign,
        _isSameAttributeTree ? false : firstAssignment, _isSameAttributeTree
            ? false
            : isNOT, "OR");

    String retLine = "(" + _retLeft + " OR " + _retRight + ")";

    if (assign && firstAssignment && _isSameAttributeTree) {

      makeAssignment(assignmentAttrName, _retRight, isNOT, connectString, false);
      setAssignmentAttrName("");
    }
    else if (assign && !firstAssignment) {
      makeAssignment(assignmentAttrName, retLine, isNOT, connectString, false);
      setAssignmentAttrName("");
    }

    return retLine;
  }

  /**
   * Walks both children, joining the right one with "AND". A NOT child is walked without storing
   * and then stored as one criterion. An OR child is walked as a top-level OR, spreading over
   * columns, only if no OR is active yet, the other child holds nothing but relations and is no
   * NOT, and the OR mixes attributes; otherwise the OR text is stored as one criterion.
   */
  private String walkNodeAnd(AST expr, boolean assign, boolean isNOT,
      String connectString) throws BOjavakException {

    AST left = left(expr);
    AST right = right(left);

    int leftType = left.getType();
    int rightType = right.getType();

    String _retLeft = null;
    String _retRight = null;

    if (leftType == NOTTYPE) {
      _retLeft = walkNodeNot(left, false, false, isNOT, connectString);
      if (assign) {
        makeAssignment(assignmentAttrName, _retLeft, isNOT, connectString,
            false);
        setAssignmentAttrName("");
      }
    }

    // spezialfall: OR als linkes Kind eines AND
    else if (leftType == ORTYPE) {
      // directOr is restored afterwards, so a sibling OR under another AND is judged again on its
      // own.
      boolean savedDirect = directOr;
      boolean makeOrManual = false;

      if (!directOr) {
        directOr = true;
        if (!containsNonRelationAssign(right) && rightType != NOTTYPE) {
          makeOrManual = true;

        }
      }

      // wenn in allen kindanweisungen auf das gleiche Attribut zugegriffen
      // wird -> kein manuelles Make
      if (isSameAttributeTree(left, new StringBuffer()))
        makeOrManual = false;
          
      _retLeft = walkNodeOr(left, makeOrManual,
          makeOrManual, makeOrManual ? isNOT : false,
          connectString);

      if (!makeOrManual) {
        // muss gemacht werden, da im OR dann kein make ausgefuehrt wird
        makeAssignment(assignmentAttrName, _retLeft, isNOT, connectString, false);
        setAssignmentAttrName("");
      }
      directOr = savedDirect;
    }

    else
      _retLeft = walkNode(left, assign, false, isNOT, connectString);

    // Right
    if (rightType == NOTTYPE) {
      _retRight = walkNodeNot(right, false, false, isNOT, "AND");
      if (assign) {
        makeAssignment(assignmentAttrName, _retRight, isNOT, "AND", false);
        setAssignmentAttrName("");
      }
    }

    else if (rightType == ORTYPE) {
      boolean savedDirect = directOr;
      boolean makeOrManual = false;

      if (!directOr) {
        directOr = true;

        if (!containsNonRelationAssign(left) && leftType != NOTTYPE)
          makeOrManual = true;
      }

      // wenn in allen kindanweisungen auf das gleiche Attribut zugegriffen
      // wird -> kein manuelles Make
      if (isSameAttributeTree(right, new StringBuffer()))
        makeOrManual = false;

      _retRight = walkNodeOr(right, makeOrManual,
          makeOrManual, makeOrManual ? isNOT : false, "AND");

      if (!makeOrManual) {
        // muss gemacht werden, da im OR dann kein make ausgefuehrt wird
        makeAssignment(assignmentAttrName, _retRight, isNOT, "AND", false);
        setAssignmentAttrName("");
      }
      directOr = savedDirect;
    }

    else {
      _retRight = walkNode(right, assign, false, isNOT, "AND");
    }

    return "(" + _retLeft + " AND " + _retRight + ")";
  }

  /**
   * The negated expression is the second child; toggling isNOT makes NOT NOT x the same as plain
   * x.
   */
  private String walkNodeNot(AST expr, boolean assign,
      boolean firstAssignment, boolean isNOT, String connectString)
      throws BOjavakException {
    AST notNode;
    String ret = "";

    notNode = right(left(expr));
    ret += walkNode(notNode, assign, firstAssignment, !(isNOT), connectString);

    return ret;
  }

  /**
   * The first child is skipped; every following sibling is a grouped attribute. QUERYGROUP_NO adds
   * no _Condition suffix, so the group-by entry merges into the select-list row of that attribute.
   * Returns "GROUP BY a", then "," plus CONST_LINEFEED before each further attribute.
   */
  private String walkNodeGroup(AST node, boolean assign)
      throws BOjavakException {
    node = right(left(node));
    String retVal = "GROUP BY " + node.getText();

    if (assign)
      this.makeAssignment(node.getText(), "", false, "", false, BOSqlBuilderConstants.QUERYGROUP_NO);

    node = right(node);

    while (node != null) {
      String _attr = node.getText();
      retVal += "," + BOSqlBuilderConstants.CONST_LINEFEED + _attr;

      if (assign)
        this.makeAssignment(_attr, "", false, "", false, BOSqlBuilderConstants.QUERYGROUP_NO);

      node = right(node);
    }

    return retVal;
  }

  /**
   * Every sibling after the first child is an assignment walked as a SET assignment, so its value
   * becomes a new value; relations throw there, which is why connecttype -1 is never used.
   * Example: "SET T.a = 5" stores newValue "5" on T.a after makeAssignment drops the leading "=".
   */
  private String walkNodeSet(AST node, boolean assign) throws BOjavakException {
    node = right(left(node));
    String retVal = "SET " + walkNodeAssign(node, assign, -1, false, "", true);

    node = right(node);

    while (node != null) {
      retVal += ", " + walkNodeAssign(node, assign, -1, false, "", true);
      node = right(node);
    }

    return retVal;
  }

  /**
   * Depth-first search of a node, its first child and that child's next sibling; only the first
   * two children of each node are looked at, and siblings of the start node are not.
   */
  private boolean checkASTforNodeType(AST node, int type) {
    if (node == null)
      return false;
    if (node.getType() == type)
      return true;

    AST left = left(node);
    AST right = right(left);

    return (checkASTforNodeType(left, type) || checkASTforNodeType(right, type));
  }

  /**
   * Overload with groupFct "", which addHashAttributeInfo turns into QUERYGROUP_CONDITION.
   */
  private void makeAssignment(String name, String critValue, boolean isNOT,
      String connector, boolean isNewValue) throws BOjavakException {
    makeAssignment(name, critValue, isNOT, connector, isNewValue, "");
  }

  private void makeAssignment(String name, String critValue, boolean isNOT,
      String connector, boolean isNewValue, String groupFct)
      throws BOjavakException {
    makeAssignment(name, critValue, isNOT, connector, isNewValue, groupFct, "",
        "");
  }

  /**
   * Splits name at its first dot, so name must contain one; a blank table part is resolved against
   * addedTables. Example: ".qty AS n" becomes the resolved table, attribute "qty" and alias "n".
   */
  private void makeAssignment(String name, String critValue, boolean isNOT,
      String connector, boolean isNewValue, String groupFct, String order,
      String mapping) throws BOjavakException {
    String tableName = "";
    String attrName = "";

    int pos = name.indexOf(".");
    tableName = name.substring(0, pos);
    attrName = name.substring(pos + 1, name.length());

    // as?
    String asStmt = "";
    int pos1 = -1;
    if ((pos1 = attrName.toUpperCase().indexOf(STMT_AS)) != -1) {
      asStmt = attrName.substring(pos1 + 4);
      attrName = attrName.substring(0, pos1);
    }

    if (tableName.trim().equals("")) {
      tableName = m_controller.getModel().getTablenameForAttribute(attrName,
          addedTables);
    }

    // New values arrive as addAssigntype output such as "=5", so the leading "=" is removed to
    // leave "5".
    if (isNewValue) {
      if (critValue.startsWith("=")) {
        critValue = critValue.substring(1);
      }
    }

    addHashAttributeInfo(tableName, attrName, asStmt, critValue, isNOT,
        connector, isNewValue, groupFct, order, mapping);
  }

  /**
   * Returns "" for anything but a function node. Otherwise it fills info with the function name,
   * the argument's table, attribute and alias, and returns text such as "SUM(T.qty)" or
   * "SUM(T.qty) AS total". A function with a single child uses that child as its argument.
   */
  private String walkNodeGroupFct(AST firstChild, attributeInfo info)
      throws BOjavakException {
    if (firstChild == null || firstChild.getType() != GROUPFKTTYPE) {
      return "";
    }

    AST child = left(firstChild);
    AST right = right(child);

    String retStr = "";

    if (right == null)
      right = child;

    int childType = child.getType();
    int rightType = right.getType();

    // COMPLETEATTRIBUTENAME marks an attribute node; the function argument is the first child if it is one, else
    // the second.
    AST funcnode = childType == COMPLETEATTRIBUTENAME ? child : right;

    info.groupFct = firstChild.getText();
    retStr += info.groupFct;

    String attrRef = funcnode.getText();

    int pos = attrRef.indexOf(".");
    info.tablename = attrRef.substring(0, pos);
    info.attrname = attrRef.substring(pos + 1, attrRef.length());

    // as?
    int pos1 = -1;
    if ((pos1 = info.attrname.toUpperCase().indexOf(STMT_AS)) != -1) {
      info.as_synonym = info.attrname.substring(pos1 + 4);
      info.attrname = info.attrname.substring(0, pos1);
    }

    String attrName = "(";

    // Only an attribute is allowed as the function argument; anything else throws.
    if (funcnode.getType() == COMPLETEATTRIBUTENAME) {
      attrName += info.tablename + "." + info.attrname;
    }
    else {
      throw new BOjavakException(
          "Function " + info.groupFct + " has bad parameter!");
    }

    attrName += ")";

    retStr += attrName;

    return retStr + (info.as_synonym != null ? STMT_AS + info.as_synonym : "");
  }

  /**
   * Handles one comparison. If exactly one side is an attribute or function, the condition is
   * stored under that attribute, or only recorded in assignmentAttrName when assign is false. If
   * both sides are attributes it is a relation and becomes a controller relation. Returns the
   * comparison text, which callers combine into OR and AND strings.
   */
  private String walkNodeAssign(AST expr, boolean assign, int connecttype,
      boolean isNOT, String connectString, boolean isSetAssignment)
      throws BOjavakException {
    AST left = left(expr);
    int tokenTypeLeft = left.getType();
    String nodeTypeLeft = left.getText();

    AST right = right(left);
    int tokenTypeRight = right.getType();
    String nodeTypeRight = right.getText();

    boolean leftValidAttr = true;
    boolean rightValidAttr = true;

    attributeInfo infoLeft = new attributeInfo(null, null, null, null, null,
        null, false, null, null, "", "");
    attributeInfo infoRight = new attributeInfo(null, null, null, null, null,
        null, false, null, null, "", "");

    // A function on one side is allowed; functions on both sides throw below.
    String _tmpLeft = walkNodeGroupFct(left, infoLeft);
    String _tmpRight = walkNodeGroupFct(right, infoRight);

    int depth = 0;

    String groupFctPrefix = "";
    if (_tmpLeft.equals("") || _tmpRight.equals("")) {
      // alles ok passt
    }
    else {
      throw new BOjavakException(
          "Functions on both sides of assignment not supported:"
              + BOSqlBuilderConstants.CONST_LINEFEED + _tmpLeft + " and "
              + _tmpRight);
    }

    // zweiter check, ob zumindest bei einem ein Functionname auftrat
    if (infoLeft.groupFct == null) {
      // Without a function, a side counts as an attribute if it is an attribute
      // (COMPLETEATTRIBUTENAME) or a function (GROUPFKTTYPE) node.
      leftValidAttr = (tokenTypeLeft == COMPLETEATTRIBUTENAME)
          || (tokenTypeLeft == GROUPFKTTYPE);
    }
    else {
      // With a function, the rebuilt text such as "SUM(T.qty)" replaces the raw node text in the
      // returned string.
      nodeTypeLeft = _tmpLeft;
    }

    if (infoRight.groupFct == null) {
      rightValidAttr = (tokenTypeRight == COMPLETEATTRIBUTENAME)
          || (tokenTypeRight == GROUPFKTTYPE);
    }
    else {
      nodeTypeRight = _tmpRight;
    }

    // dritter check, ob was abzuspeichern ist...
    if (!leftValidAttr && !rightValidAttr)
      throw new BOjavakException(
          "Cannot handle two non-attributes in one assignment:"
              + BOSqlBuilderConstants.CONST_LINEFEED + nodeTypeLeft + " and "
              + nodeTypeRight);
    else if ((leftValidAttr && !rightValidAttr)
        || (!leftValidAttr && rightValidAttr)) {
      // A function side counts as the attribute side; the value side is the other one.
      String attrName = leftValidAttr ? nodeTypeLeft : nodeTypeRight;
      String valueName = leftValidAttr ? nodeTypeRight : nodeTypeLeft;
      String tableName = "";

      String _check = attrName;

      // With a function, the condition is stored under the attribute inside it. Example:
      // "SUM(T.qty) > 5" is stored on T.qty with group function SUM and criterion ">5".
      if (infoLeft.groupFct != null) {
        _check = infoLeft.tablename + "." + infoLeft.attrname;
      }
      else if (infoRight.groupFct != null) {
        _check = infoRight.tablename + "." + infoRight.attrname;
      }

      if (_check.trim().startsWith(".")) {
        _check.substring(1);
      }
      else {
        int pos = _check.indexOf(".");

        if (pos >= 0)
          tableName = _check.substring(0, pos);

        attrName = _check.substring(pos + 1, _check.length());
      }

      // Falls nur attributnamen uebergeben wurde, muss tablename gesucht werden
      if (_check.trim().startsWith(".")) {
        // A leading dot means no table was written; the table name returned by the model for that
        // attribute and addedTables is put in front.
        _check = m_controller.getModel().getTablenameForAttribute(
            _check.substring(1), addedTables)
            + _check;
      }

      // _check must contain a dot here; the model lookups then give the canonical spelling.
      int pos = _check.indexOf(".");
      tableName = _check.substring(0, pos);
      attrName = _check.substring(pos + 1, _check.length());

      // check, ob attrName und tableName zueinander passen...
      ModelTable part = m_controller.getModel().getTableNoCase(tableName);
      ModelAttribute att = part.getAttributeNoCase(attrName);

      tableName = part.getName();
      attrName = att.getName();

      // In WHERE without a function the row is a condition; otherwise it gets the function name of
      // whichever side had one, or "", which addHashAttributeInfo also turns into
      // QUERYGROUP_CONDITION.
      String grp = "";
      if (this.inWHERE && infoLeft.groupFct == null
          && infoRight.groupFct == null)
        grp = BOSqlBuilderConstants.QUERYGROUP_CONDITION;
      else
        grp = (infoLeft.groupFct == null ? "" : infoLeft.groupFct)
            + (infoRight.groupFct == null ? "" : infoRight.groupFct);

      if (assign) {
        // Only the operator and value are stored, for example "=5", since the row already names
        // the attribute.
        makeAssignment(tableName + "." + attrName, addAssigntype("",
            valueName, expr.getType(), false), isNOT, connectString,
            isSetAssignment, grp);
      }
      else
        setAssignmentAttrName(tableName + "." + attrName);

      return addAssigntype(leftValidAttr ? nodeTypeLeft : nodeTypeRight,
          valueName, expr.getType(), isNOT);
    }

    else {
      // beide Seiten sind Attribute -> Relation
      if (isSetAssignment)
        throw new BOjavakException(
            "Cannot handle following assignment in set-clause:"
                + BOSqlBuilderConstants.CONST_LINEFEED + nodeTypeLeft + " = "
                + nodeTypeRight);

      // Both sides must contain a dot; a blank table part is resolved in the next lines.
      int pos = nodeTypeLeft.indexOf(".");
      String tableLeft = nodeTypeLeft.substring(0, pos);
      String attrLeft = nodeTypeLeft
          .substring(pos + 1, nodeTypeLeft.length());
      pos = nodeTypeRight.indexOf(".");
      String tableRight = nodeTypeRight.substring(0, pos);
      String attrRight = nodeTypeRight.substring(pos + 1, nodeTypeRight
          .length());

      // z.B. "Select * from Classes, Organizations where classes.orgaid = oraid"
      if (tableLeft.trim().equals("")) {
        tableLeft = m_controller.getModel().getTablenameForAttribute(attrLeft,
            addedTables);
      }

      if (tableRight.trim().equals("")) {
        tableRight = m_controller.getModel().getTablenameForAttribute(
            attrRight, addedTables);
      }

      // Relationsart aus dem Join-Knoten
      int relation = 0;

      // setJoinSome marks the table that keeps only the matching rows: the right one of a
      // LEFT JOIN, the left one of a RIGHT JOIN
      boolean onLeftIsJoinLeft = tableLeft.equalsIgnoreCase(joinLeftTable);
      // Example: "A LEFT JOIN B ON A.id = B.aid" has joinLeftTable A and a left table of A, so
      // relation is 2. An inner join keeps 0; any other connect type throws.
      if (connecttype == JOINTYPERIGHT)
        relation = onLeftIsJoinLeft ? 1 : 2;
      else if (connecttype == JOINTYPELEFT)
        relation = onLeftIsJoinLeft ? 2 : 1;
      else if (connecttype != JOINTYPEINNER) {
        throw new BOjavakException("Unknown relationtype at " + tableLeft + "."
            + attrLeft + " and " + tableRight + "." + attrRight + "!");
      }

      if (assign)
        m_controller.createRelation(tableLeft, attrLeft, tableRight,
            attrRight, relation);

      return tableLeft + "." + attrLeft + " = " + tableRight + "." + attrRight;
    }
  }

  /**
   * True when every attribute-value comparison in the subtree names the same canonical attribute;
   * relations are ignored, and a null or empty subtree counts as true. attName carries the first
   * name found through the recursion.
   */
  private boolean isSameAttributeTree(AST expr, StringBuffer attName)
      throws BOjavakException {

    if (expr == null)
      return true;
    if (isAssignType(expr.getType()) && !isAssignRelation(expr)) {
      String name = getAssignmentAttribute(expr);

      if (attName.toString().equals("")) {
        attName.append(name);

      }
      else if (!attName.toString().equals(name))
        return false;
    }

    AST left = left(expr);
    AST right = right(left);

    return isSameAttributeTree(left, attName)
        && isSameAttributeTree(right, attName);
  }

  /**
   * True if any comparison in the subtree compares an attribute with a value instead of with
   * another attribute.
   */
  private boolean containsNonRelationAssign(AST expr)
      throws BOjavakException {

    if (expr == null)
      return false;

    if (isAssignType(expr.getType()) && !isAssignRelation(expr))
      return true;

    AST left = left(expr);
    AST right = right(left);

    return containsNonRelationAssign(left) || containsNonRelationAssign(right);
  }

  /**
   * Counts as a relation unless exactly one side is an attribute node; a function side is not an
   * attribute node here, so "SUM(T.a) > 5" counts as a relation.
   */
  private boolean isAssignRelation(AST assign) throws BOjavakException {
    if (assign == null)
      return false;

    AST left = left(assign);
    AST right = right(left);

    boolean tempLeft = left == null ? false : left.getType() == COMPLETEATTRIBUTENAME;
    boolean tempRight = right == null ? false : right.getType() == COMPLETEATTRIBUTENAME;

    if ((tempLeft && !tempRight) || (!tempLeft && tempRight))
      return false;
    else
      return true;

  }

  /**
   * Returns the canonical "Table.attr" of the attribute side, preferring the left one when both
   * are attributes; throws when neither side is an attribute.
   */
  private String getAssignmentAttribute(AST node) throws BOjavakException {

    AST left = left(node);
    int leftType = left.getType();
    String left_text = left.getText();

    AST right = right(left);
    int rightType = right.getType();
    String right_text = right.getText();

    boolean leftValidAttr = true;
    boolean rightValidAttr = true;

    leftValidAttr = leftType == COMPLETEATTRIBUTENAME;
    rightValidAttr = rightType == COMPLETEATTRIBUTENAME;

    if (!leftValidAttr && !rightValidAttr)
      throw new BOjavakException(
          "Cannot handle two non-attributes in one assignment:"
              + BOSqlBuilderConstants.CONST_LINEFEED + left_text + " and "
              + right_text);
    else {
      String attrName = leftValidAttr ? left_text : right_text;

      if (attrName.trim().startsWith(".")) {
        attrName = m_controller.getModel().getTablenameForAttribute(
            attrName.substring(1), addedTables)
            + attrName;
      }
      int p = attrName.indexOf(".");

      String tabName = attrName.substring(0, p);
      attrName = attrName.substring(p + 1, attrName.length());

      ModelTable part = m_controller.getModel().getTableNoCase(tabName);
      ModelAttribute att = part.getAttributeNoCase(attrName);

      return part.getName() + "." + att.getName();
    }
  }

  /**
   * Removes groupFunction, tightens spaces around parentheses and collapses double spaces, each
   * outside quoted literals. Example with groupFunction "T.a": "( T.a=1 OR T.a=2 )" becomes "(=1
   * OR =2)".
   */
  private String prepareStringForVisualization(String crit1,
      String groupFunction) {
    crit1 = crit1.trim();
    crit1 = eliminateText(crit1, groupFunction, "");

    crit1 = eliminateText(crit1, "( ", "(");
    crit1 = eliminateText(crit1, " )", ")");

    crit1 = eliminateText(crit1, " (", "(");
    crit1 = eliminateText(crit1, ") ", ")");

    crit1 = eliminateText(crit1, "  ", " ");

    return crit1.trim();
  }

  public static String eliminateText(String from, String t, String by) {
    int index = -1;
    String ret = "";

    // Replaces every occurrence outside of quoted literals, rescanning from the start after each
    // replacement; if the replacement still contains t (or t is empty) this never ends, e.g.
    // t "  " and by " " shrinks runs of spaces until one remains.
    while ((index = indexOutsideLiterals(from, t)) > -1) {
      ret = from.substring(0, index) + by
          + from.substring(index + t.length());
      from = ret;
    }
    return from;
  }

  // first index of t that lies outside of '...', "..." and `...`, or -1
  private static int indexOutsideLiterals(String from, String t) {
    char quote = 0;
    for (int i = 0; i < from.length(); i++) {
      char c = from.charAt(i);
      // The match is tested before the quote handling, so a t that begins with a quote character
      // can still match at an opening quote.
      if (quote == 0 && from.startsWith(t, i))
        return i;
      // A literal ends at the next identical quote character; there is no escape handling, but a
      // doubled quote closes and reopens the literal, so "'it''s'" stays quoted throughout.
      if (quote == 0 && (c == '\'' || c == '"' || c == '`'))
        quote = c;
      else if (c == quote)
        quote = 0;
    }
    return -1;
  }

  /**
   * Comparison operators, LIKE, IS NULL and IS NOT NULL are all handled as assignments.
   */
  private boolean isAssignType(int tokenType) {
    if (tokenType == ASSIGN || tokenType == LT || tokenType == GT
        || tokenType == NE || tokenType == LE || tokenType == GE
        || tokenType == ISNULLTYPE || tokenType == ISNOTNULLTYPE || tokenType == LIKETYPE) {
      return true;
    }

    return false;
  }

  /**
   * Builds comparison text with the two operands trimmed. Examples: ("", "5", GT, false) gives
   * ">5"; ("T.a", "5", GT, true) gives "NOT (T.a>5)"; ("T.a", "'x%'", LIKETYPE, true) gives "T.a
   * NOT LIKE 'x%'". Any other token type throws.
   */
  private String addAssigntype(String name1, String name2, int type,
      boolean isNOT) throws BOjavakException {

    String op = "";

    if (type == LT)
      op = "<";
    else if (type == GT)
      op = ">";
    else if (type == NE)
      op = "<>";
    else if (type == LE)
      op = "<=";
    else if (type == GE)
      op = ">=";
    else if (type == ASSIGN)
      op = "=";

    if (type == LT || type == GT || type == NE || type == LE || type == GE
        || type == ASSIGN) {
      return (isNOT ? "NOT (" : "") + name1.trim() + op + name2.trim()
          + (isNOT ? ")" : "");
    }

    // LIKE
    else if (type == LIKETYPE) {
      return name1.trim() + (isNOT ? " NOT" : "") + " LIKE " + name2.trim();
    }

    else if (type == ISNULLTYPE || type == ISNOTNULLTYPE) {
      // ISNULLTYPE and ISNOTNULLTYPE join the two texts with a space, with any NOT coming first.
      return (isNOT ? " NOT" : "") + name1.trim() + " " + name2.trim();
    }

    else
      throw new BOjavakException("unknown assigntype at '" + name1 + "' and '"
          + name2 + "'");

  }
}
