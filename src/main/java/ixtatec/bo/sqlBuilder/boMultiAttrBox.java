package ixtatec.bo.sqlBuilder;

import java.util.Enumeration;
import java.util.Vector;

import ixtatec.bo.BOAssert;
import ixtatec.bo.ModelTable;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_SQLRenderer;
import ixtatec.iface.bo.I_VisualActionListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

/**
 * Container for tables.
 */
public class boMultiAttrBox extends JScrollPane {

	private boAttrModificationManager modManager = null;
	private boRelationManager relManager = null;
	private ViewTableFrameManager contManager = null;
	private sqlBuilderController m_controller = null;

    private String insertIntoSelectTable = null;

   /**
   *
   * Konstruktor
   * @param modManager
   */
  	public boMultiAttrBox(boAttrModificationManager modManager,
    	sqlBuilderController controller) {
    	super();
    	this.modManager = modManager;
    	this.m_controller = controller;
    	// The relation manager must exist before the container manager, which takes it in its
    	// constructor; the back link is set right after, so the two refer to each other.
    	this.relManager = new boRelationManager(controller);
    	this.contManager = new ViewTableFrameManager(this.relManager, controller);
    	this.relManager.setContainerManager(this.contManager);

    	setHorizontalScrollBarPolicy(ScrollPaneConstants.
            HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	setVerticalScrollBarPolicy(ScrollPaneConstants.
            VERTICAL_SCROLLBAR_AS_NEEDED);

    	// The view is the container manager itself, so table frames it holds scroll inside this
    	// pane.
    	JViewport vp = createViewport();
    	vp.setView(this.contManager);
    	setViewport(vp);
  	}

    public void revalidateTableView(){
        this.contManager.revalidateTableView();
    }

    public String getNameLastActiveFrame(){
        return this.contManager.getNameLastActiveFrame();
    }

    public void removeTable(String name){
        this.contManager.removeTable(name);
    }

  	/**
   	* baut eine Query des angegebenen Typs
   	* @param queryType
   	*/
  	public I_SQLRenderer buildQuery(String queryType) throws BOjavakException {

    	// Every query type needs at least one shown table, so an empty box fails here before any
    	// part is built.
    	BOAssert.assert_(getNrOfShownTables() != 0, "No table has been chosen.");

    	String queryString = null;

    	//bestimme Art der Query...
        if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_SELECT)
            || queryType.equals(BOSqlBuilderConstants.QUERYTYPE_COUNT)
           ) {
      	//SELECT query?
      	queryString = buildQuery_Select(queryType);
    	} else if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP)) {
      	//SELECT .. GROUP BY query?
      	queryString = buildQuery_SelectGroupBy();
    	} else if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_INSERTBYVALUE)) {
      	//INSERT .. VALUES query?
      	queryString = buildQuery_InsertByValue();
		} else if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_INSERTBYSELECT)) {
			queryString = buildQuery_InsertBySelect();
		} else if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_UPDATE)) {
			//UPDATE query?
			queryString = buildQuery_Update();
    	} else if (queryType.equals(BOSqlBuilderConstants.QUERYTYPE_DELETE)) {
      	//DELETE query?
      	queryString = buildQuery_Delete();
    	} else {
      	//not recognized!
      	throw new BOjavakException("Querytype " + queryType
			+ " not supported");
    	}

    	//linefeed am Ende ist ganz huebsch.. :-)
    	queryString = queryString.trim() + BOSqlBuilderConstants.CONST_LINEFEED;

        // Unknown type names throw above, so queryString is never null here; the match is exact
        // and case-sensitive.
        return new boSQLRenderer(queryString);
  	}

  	/**
   	* SELECT ... FROM ... -Statement
   	* und/oder
   	* INSERT ... INTO ... SELECT ... FROM ... -Statement
   	*/
  	private String buildQuery_Select(String statement) throws BOjavakException {
    	String query = ""; //gebaute Query
    	String querySelect = ""; //eigentlicher SELECT-Teil
    	String queryFrom = ""; //FROM-Teil des SELECT-Statements
		String queryWhere_1 = ""; //Constraints der Attribute
		String where = "";

		querySelect = this.getSQLAttributes(statement) + BOSqlBuilderConstants.CONST_LINEFEED;

		queryWhere_1 = getSQLAttributesConstraints(BOSqlBuilderConstants.CONDITION_DEFAULT
			, statement);

		//boolean ob es nur attr=attr-Relationen gibt
		boolean whereOnly = this.relManager.relationsOnlyEqui();
		//boolean ob es ueberhaupt Relationen gibt
		boolean whereExists = this.relManager.hasRelations();

		// With only equality relations the tables are listed plainly after FROM and the relations
		// become WHERE conditions; otherwise queryFrom stays empty and the table list with its
		// JOIN syntax comes from getSQLRelations into where.
		if(whereOnly==true){
			queryFrom = getSQLTables() + " " + BOSqlBuilderConstants.
				CONST_LINEFEED;
		}

		// In JOIN mode where holds the joined table list and still needs a WHERE keyword for
		// constraints; in equality mode it holds bare conditions that get " WHERE" prepended below
		// and constraints joined with AND.
		if(whereExists==true){
			where = getSQLRelations(whereOnly);
		}

		//welchen Query-Teil zuerst?
		if(!queryWhere_1.equals("")
			&& whereOnly==false
			&& where.equals("")
		){
			//Benutzer hat nur Constraints definiert, keine Joins
			where += queryWhere_1;
		}else if(!queryWhere_1.equals("")
			&& whereOnly==false
			&& !where.equals("")
		){
			//Benutzer hat Joins und Constraints definiert
			where += " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
		}else{
			// nur die Where-Bedingung auf die attrVec wird angewendet

			if(!where.equals("") && whereOnly==true){
				//es gibt nur attr=attr-Bedingungen
				where = " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + where;
			}

			if(!queryWhere_1.equals("") && where.equals("")){
				where = " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
			}else if(!queryWhere_1.equals("") && !where.equals("")){
				where += " AND" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
			}

		}

		where = " " + where.trim();

		// The WHERE keyword, if any, is already inside where, and the order string is appended
		// last.
		query = "SELECT " + querySelect +
				" FROM " + queryFrom +
				where +
			modManager.getSQLOrderString();

    	return query;
  	}

  	/**
   	* SELECT ... FROM ... GROUP BY ...
   	*/
  	private String buildQuery_SelectGroupBy() throws BOjavakException {
    	String query = ""; //gebaute Query
    	String querySelect = ""; //eigentlicher SELECT-Teil
    	String queryFrom = ""; //FROM-Teil des SELECT-Statements
    	String queryWhere_1 = ""; //WHERE-Constraints der Attribute
    	String queryHaving = ""; //HAVING-Teil des Statements
		String where = "";

		boolean groupByActivated = false;

		querySelect = this.getSQLAttributes(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP)
			+ BOSqlBuilderConstants.CONST_LINEFEED;

		// CONDITION_GET_AGGREGATE yields the HAVING part and CONDITION_GET_CONDITIONS the WHERE part
		// of the grouped query.
		queryHaving = getSQLAttributesConstraints(BOSqlBuilderConstants.CONDITION_GET_AGGREGATE
			, BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP);
		queryWhere_1 = getSQLAttributesConstraints(BOSqlBuilderConstants.CONDITION_GET_CONDITIONS
			, BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP);

		//boolean ob es nur attr=attr-Relationen gibt
		boolean whereOnly = this.relManager.relationsOnlyEqui();
		//boolean ob es ueberhaupt Relationen gibt
		boolean whereExists = this.relManager.hasRelations();

		// Same FROM rule as in buildQuery_Select: tables only appear here for pure equality
		// relations.
		if(whereOnly==true){
			queryFrom = getSQLTables() + " " + BOSqlBuilderConstants.
				CONST_LINEFEED;
		}

		if(whereExists==true){
			where = getSQLRelations(whereOnly);
		}

		//queryWhere_1 mit AND anhaengen, wenn Relationen vorhanden sind
		if(whereExists==true && !queryWhere_1.equals("")){
			where += " AND " + queryWhere_1;
		}else if(whereExists==false && !queryWhere_1.equals("")){
			where += " " + queryWhere_1;
		}

		//welchen Query-Teil zuerst?
		if(!queryHaving.equals("")
			&& whereOnly==false
			&& where.equals("")
		){
			//Benutzer hat nur Constraints definiert, keine Joins
			where += modManager.getGroupedBy(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP)
				+ queryHaving;
			// Marks that GROUP BY was already written before HAVING, so it is not appended a
			// second time when the query is assembled.
			groupByActivated = true;
		}else if(!queryHaving.equals("")
			&& whereOnly==false
			&& !where.equals("")
		){
			//Benutzer hat Joins und Constraints definiert
			where += modManager.getGroupedBy(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP) +
				" HAVING" + BOSqlBuilderConstants.CONST_LINEFEED +
				 queryHaving;
				 groupByActivated = true;
		}else{
			// nur die Where-Bedingung auf die attrVec wird angewendet

			if(!where.equals("") && whereOnly==true){
				//es gibt nur attr=attr-Bedingungen
				where = " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + where;
			}

			if(!queryHaving.equals("")){
				where += modManager.getGroupedBy(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP) +
					" HAVING" + BOSqlBuilderConstants.CONST_LINEFEED +
					queryHaving;
				groupByActivated = true;
			}
		}

		where = " " + where.trim();

		// When no HAVING part exists, GROUP BY is added here after the WHERE part instead.
		query = "SELECT " + querySelect +
				" FROM " + queryFrom +
				where +
			(groupByActivated == true ? "" :
                modManager.getGroupedBy(BOSqlBuilderConstants.QUERYTYPE_SELECTGROUP)) +
			modManager.getSQLOrderString();

		return query;
  	}

  	/**
   	* INSERT INTO table (attr_1, ..., attr_n) VALUES (value_1, ..., value_n)
   	*/
  	private String buildQuery_InsertByValue() throws BOjavakException {
    	String query = ""; //gebaute Query
    	String queryTables = ""; //Tabellen-Teil des INSERT-Statements
    	String queryAttrs = "";
    	String queryValues = "";
      
    	queryTables = getSQLTables();

    	queryAttrs = modManager.buildAttributesInsertStatementPart();
		queryValues = modManager.buildValuesInsertStatementPart();

		// Checked after both parts are built, so a failure in the mod manager surfaces before this
		// table-count error.
		if(getNrOfShownTables() > 1){
            throw new BOjavakException("INSERT INTO ... VALUES() may only have one table.");
		}

		// Without values the statement ends after the attribute list, with no VALUES keyword.
		if(queryValues.length() > 0){
			queryValues = BOSqlBuilderConstants.CONST_LINEFEED + "VALUES" + queryValues;
		}

    	query =
        	"INSERT INTO " +
            	queryTables +
            	queryAttrs +
            	queryValues;

    	return query;
  	}
  
    /**
     *
     * INSERT INTO table (attrs...) SELECT sth. FROM ...
     */
  	private String buildQuery_InsertBySelect() throws BOjavakException{

    	String query = ""; //gebaute Query
    	String queryAttrs = "";
    	String querySelect = "";

    	// Relies on setInsertTable having set the target table and its attribute mapping
    	// beforehand.
    	queryAttrs = modManager.buildAttrInsertMap();
        
		// The SELECT part is built exactly as for a plain "Select" query, including constraints
		// and ordering.
		querySelect = buildQuery_Select(BOSqlBuilderConstants.QUERYTYPE_SELECT);
        
    	query =
        	"INSERT INTO " +
                this.m_controller.getStringManipulater().quoteString(this.insertIntoSelectTable) +
        		queryAttrs +
                BOSqlBuilderConstants.CONST_LINEFEED +
                querySelect;
            
    	return query;    
  	}
    
  	/**
   	* DELETE FROM ...
   	*/
  	private String buildQuery_Delete() throws BOjavakException {
    	String query = ""; //gebaute Query
    	String querySelect = ""; //Attribut-Teil
    	String queryFrom = ""; //FROM-Teil des Statements
		String queryWhere_1 = ""; //Constraints der Attribute
		String where = "";

		querySelect = this.getSQLAttributes(BOSqlBuilderConstants.QUERYTYPE_DELETE) +
			BOSqlBuilderConstants.CONST_LINEFEED;

		queryWhere_1 = getSQLAttributesConstraints(BOSqlBuilderConstants.CONDITION_DEFAULT
			, BOSqlBuilderConstants.QUERYTYPE_DELETE);

		//boolean ob es nur attr=attr-Relationen gibt
		boolean whereOnly = this.relManager.relationsOnlyEqui();
		//boolean ob es ueberhaupt Relationen gibt
		boolean whereExists = this.relManager.hasRelations();

		if(whereOnly==true){
			queryFrom = getSQLTables() + " " + BOSqlBuilderConstants.
				CONST_LINEFEED;
		}

		if(whereExists==true){
			where = getSQLRelations(whereOnly);
		}

		//welchen Query-Teil zuerst?
		if(!queryWhere_1.equals("")
			&& whereOnly==false
			&& where.equals("")
		){
			//Benutzer hat nur Constraints definiert, keine Joins
			where += queryWhere_1;
		}else if(!queryWhere_1.equals("")
			&& whereOnly==false
			&& !where.equals("")
		){
			//Benutzer hat Joins und Constraints definiert
			where += " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
		}else{
			// nur die Where-Bedingung auf die attrVec wird angewendet

			if(!where.equals("") && whereOnly==true){
				//es gibt nur attr=attr-Bedingungen
				where = " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + where;
			}

			if(!queryWhere_1.equals("") && where.equals("")){
				where = " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
			}else if(!queryWhere_1.equals("") && !where.equals("")){
				where += " AND" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
			}
		}

		where = " " + where.trim();

		// DELETE uses the same FROM and WHERE rules as SELECT but has no ordering part.
		query = "DELETE " + querySelect +
				" FROM " + queryFrom +
				where;

    	return query;
  	}

    /**
     * UPDATE...SET attr1=value1, attrN=valueN...
     */
  	private String buildQuery_Update() throws BOjavakException {
    	String query = ""; 	//gebaute Query
    	String querySelect = "";//Attribut-Teil
    	String queryFrom = ""; 	//Tabellen-Teil des Statements
		String queryWhere_1 = ""; //Constraints der Attribute
		String where = "";
        String modifyPart = "";
        
		querySelect = this.getSQLAttributes(BOSqlBuilderConstants.QUERYTYPE_UPDATE) +
			BOSqlBuilderConstants.CONST_LINEFEED;

		queryWhere_1 = getSQLAttributesConstraints(BOSqlBuilderConstants.CONDITION_DEFAULT
			, BOSqlBuilderConstants.QUERYTYPE_UPDATE);

		//boolean ob es nur attr=attr-Relationen gibt
		boolean whereOnly = this.relManager.relationsOnlyEqui();
		//boolean ob es ueberhaupt Relationen gibt
		boolean whereExists = this.relManager.hasRelations();

		if(whereOnly==true){
			queryFrom = getSQLTables() + " " + BOSqlBuilderConstants.
				CONST_LINEFEED;
		}

		if(whereExists==true){
			where = getSQLRelations(whereOnly);
		}

		//welchen Query-Teil zuerst?
		if(!queryWhere_1.equals("") //Benutzer hat nur Constraints definiert
			&& whereOnly==false     //   keine Joins
			&& where.equals("")
		){
			//Benutzer hat nur Constraints definiert, keine Joins
			where += queryWhere_1;
		}else if(!queryWhere_1.equals("")   //Benutzer hat Joins
            && whereOnly==false             //   und Constraints
			&& !where.equals("")            //   definiert
		){
            
			where += " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED +
				queryWhere_1;
		}else{
			// nur die Where-Bedingung auf die attrVec wird angewendet
			if(whereOnly==true && !where.equals("")){
				//es gibt nur attr=attr-Bedingungen
				where = " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + where;
			}

			if(where.equals("") && !queryWhere_1.equals("")
			){
				where = " WHERE" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
			}else if(!where.equals("") && !queryWhere_1.equals("")){
				where += " AND" + BOSqlBuilderConstants.CONST_LINEFEED + queryWhere_1;
			}
		}

		where = " " + where.trim();
        
        modifyPart = modManager.buildSetStatements(
            BOSqlBuilderConstants.QUERYTYPE_UPDATE);
        query = "UPDATE " + queryFrom +
            " SET " +
            modifyPart +
            where;
        
    	return query;
  	}
  
    /**
     * Sortiert den Vektor toSort (RelationsVecCopy):
     * zuerst die INNER JOINs, dann die LEFT JOINs,
     * danach alle uebrigen Relationen.
     */
    private Vector sortByRelationType(Vector toSort){

        //Vektor liste muesste reichen :-) 10 Joins
        Vector innerV = new Vector(10,10);
        // Relations keep their original order within each group; INNER JOINs come first, then LEFT
        // JOINs, then any other type.
        Vector leftV = new Vector(5,5);
        Vector errorV = new Vector(5,5);

        Enumeration e = toSort.elements();

        while(e.hasMoreElements()){
            boAttrAttrRelation tmp = (boAttrAttrRelation)e.nextElement();
            String type = tmp.getJoinType();

            if(type.equals(BOSqlBuilderConstants.JOINTYPE_INNER)){
                innerV.addElement(tmp);
            }else if(type.equals(BOSqlBuilderConstants.JOINTYPE_LEFT)){
                leftV.addElement(tmp);
            }else{
                errorV.addElement(tmp);
            }
        }
        // innerV is reused as the result, so the returned vector is a new one and toSort is left
        // unchanged.
        innerV.addAll(leftV);
        innerV.addAll(errorV);

        return innerV;
    }

    /**
     * generiert aus den Relationen (RelationsVecCopy) den SQL-Teil,
     * der die verknuepften Tabellen und Attribute beschreibt.
     *
     * @param whereClause boolean - true: Relationen werden als
     * WHERE-Bedingungen erzeugt, false: Tabellen werden mit JOIN-Syntax verknuepft
     */
    public String getSQLRelations(boolean whereClause) throws BOjavakException{

        // sqlString holds the group being built; result collects finished groups separated by
        // commas.
        StringBuffer sqlString = new StringBuffer("");
        StringBuffer result = new StringBuffer("");

        //temporaerer Vektor, direkt von den Relationenauswahlfeldern
        Vector tmp = this.relManager.getRelationVectorCopy();
        //sortiere auf inner und left joins
        tmp = sortByRelationType(tmp);

        boAttrAttrRelation tmpElem = null;

        //Menge schon verwendeter Tabellen E EG
        Vector tmpVecUsed = new Vector(getNrOfShownTables());

        //Menge der bereits abgeschlossenen Tabellen
        Vector additional = new Vector(getNrOfShownTables());

        //true, sobald mehr als eine Gruppe verknuepfter Tabellen existiert
        boolean leftOuterJoin = false;

        sqlBuilderStringManipulater manip = this.m_controller.getStringManipulater();

        //jetzt muessen die wesentlichen "gemeinsamen Relationen" gefunden werden
        if(!tmp.isEmpty()){
            //ersten Eintrag von tmp holen
            tmpElem = (boAttrAttrRelation)tmp.firstElement();
            //hole AllJoin-Frame, sonst Title1
            ViewTableFrame tmpViewTableFrame = tmpElem.getTitleAttrAllJoin();

            // A relation with an all-join frame starts from that frame, otherwise from its first
            // table.
            if(tmpViewTableFrame == null){
                tmpViewTableFrame = tmpElem.getTitleAttrCont1();
            }

            //Vector, fuer das alle nachfolgenden Attributepaare gefunden wurden, die etwas mit
            //dem aktuellen Attribut zu tun haben.
            Vector resVec = boRelationManager.getRelationsByPattern(
                tmpElem, tmp, true);

            // In JOIN mode the first table name opens the FROM text; in WHERE mode only conditions
            // are emitted.
            if(!whereClause){
                sqlString.append(manip.quoteString(tmpViewTableFrame.getModelTable().getName()));
            }
            //resVec durchsuchen
            boRelationManager.buildSQLFromRelations(resVec
                , sqlString, tmpViewTableFrame, whereClause);

            //hole zweiten Title aus tmpElem
            ViewTableFrame tmpViewTableFrame2 =
                tmpElem.getTitleAttrOtherEnd(tmpViewTableFrame);

            //in Vektor einfuegen!
            tmpVecUsed.addElement(tmpViewTableFrame);
            // Both ends of the first relation count as used, so later relations touching either
            // end join this group.
            tmpVecUsed.addElement(tmpViewTableFrame2);

            //nun wurde erstes Attribut gefunden
            while(!tmp.isEmpty()){
                //nun alle Relationen finden, die mit Eintrag, den wir in dieser Schicht haben, zu tun
                //haben
                tmpElem = boRelationManager.getRelationFromCont(
                    tmp, tmpVecUsed, false);//Plain = false

                // No remaining relation touches the current group, so a new comma-separated group
                // begins; each group after the first is wrapped in parentheses.
                if(tmpElem == null){
                    //keine Relation mehr zu den bisher verwendeten Tabellen:
                    //es wird eine neue Gruppe begonnen
                    if(leftOuterJoin && !whereClause){
                        // Closes the parenthesis opened for the previous group; the first group
                        // has none.
                        sqlString.append(")");
                    }
                    leftOuterJoin = true;

                    //bisher verwendete Tabellen merken und neu beginnen
                    addMissing(additional, tmpVecUsed);
                    // Tables of the finished group are kept in additional so buildRestTables can
                    // tell which shown tables were already joined.
                    tmpVecUsed = new Vector(getNrOfShownTables());

                    //hole einfach den ersten Eintrag
                    tmpElem = (boAttrAttrRelation)tmp.firstElement();

                    //hole ihn den ersten Eintrag der Relations-Relation
                    tmpViewTableFrame = tmpElem.getTitleAttrCont1();
                    // A new group opens with the other end of its first relation; the loop body
                    // then adds the joins from there.
                    tmpViewTableFrame2 = tmpElem.getTitleAttrOtherEnd(tmpViewTableFrame);
                    if(!whereClause){
                        result.append(sqlString.toString() + "," + BOSqlBuilderConstants.CONST_LINEFEED);
                        sqlString = new StringBuffer("(" +
                            manip.quoteString(tmpViewTableFrame2.getModelTable().getName()));
                    }
                }else{
                    //hole relatives Element von contKnot1 oder contKnot2
                    tmpViewTableFrame = boRelationManager.getContNotInVec(tmpElem, tmpVecUsed);
                }

                resVec = boRelationManager.getRelationsByPattern(
                    tmpElem, tmp, true);

                //resVec durchsuchen
                boRelationManager.buildSQLFromRelations(resVec
                    , sqlString, tmpElem.getTitleAttrOtherEnd(tmpViewTableFrame)
                    , whereClause);
                //Tabelle info in Vektor schreiben
                tmpVecUsed.addElement(tmpViewTableFrame);
                // The loop ends only when tmp is empty, so the relation helpers are expected to
                // remove the relations they consume from tmp.
                tmpVecUsed.addElement(tmpElem.getTitleAttrOtherEnd(tmpViewTableFrame));
            }
        }
        // Closes the parenthesis of the last group when more than one group was built.
        if(leftOuterJoin == true && !whereClause){
            sqlString.append(")");
        }

        //result enthaelt alle Gruppen, durch Kommata getrennt
        result.append(sqlString);

        //baue zusaetzlich noetige Tabellen an die SQL-SELECT Anweisung
        addMissing(additional, tmpVecUsed);

        // Shown tables not in any relation are added by the container manager, using additional to
        // skip those already placed.
        return contManager.buildRestTables(whereClause, result, additional, leftOuterJoin).toString();
    }

    /**
    * Adds the missing Elements of source to the destination
    * @param dest - Vector
    * @param src - Vector
    */
    private void addMissing(Vector dest, Vector src){

        Enumeration e = src.elements();

        while(e.hasMoreElements()){
            Object tmpObj = e.nextElement();
            // Uses equals via contains, keeps src order and adds no duplicates; src itself is not
            // changed.
            if(!dest.contains(tmpObj)){
                dest.addElement(tmpObj);
            }
        }
    }

    /**
     * INSERT INTO Ausdruecke benoetigen immer als ersten Eintrag einen
     * Tabellennamen. Da aber nicht mehrere Tabellen in diesem Query stehen duerfen,
     * wird diese Funktion reingenommen, die aus einer Tabelle einen Eintrag macht.
     *
     */
    public void setInsertTable(ModelTable table)throws BOjavakException{

        // Setting the same table name again keeps the existing attribute mapping instead of
        // rebuilding it.
        if( ( this.insertIntoSelectTable !=  null)
                && (this.insertIntoSelectTable.equals(table.getName()))
            ){
            return;
        }
        // Only the name is stored; it is quoted when the INSERT ... SELECT statement is built.
        this.insertIntoSelectTable = table.getName();
        modManager.setAttrForInsertMapping(table);

    }
    /**
     * bildet die Bedingungssaetze dieser Tabelle, also: all die Saetze,
     * die aus Attribute-Konstante relationen bestehen
     */
    private String getSQLAttributesConstraints(int constraintType
            , String queryType)throws BOjavakException{

        return modManager.getSQLAttributesConstraints(constraintType
            , queryType);
    }

    /**
     * Holt sich Namen aller ausgewaehlten Attribute
     */
    private String getSQLAttributes(String queryType) throws BOjavakException{
        return modManager.buildAttrQuery(queryType);
    }

    /**
     * Returns FROM-Clause of all ViewTable Elements
     * @return String
     */
    private String getSQLTables(){
        return contManager.getSQLTables();
    }

    /**
     * Fuegt der Box eine neue ViewTable hinzu.
     *
     * @param mTable die Tabelle
     */
    public Object createNewBox(ModelTable mTable) {
        return contManager.createNewBox(mTable);
    }
    /**
     * Fuegt einen VisualAction-Listener hinzu, der nach bestimmten Kriterien des Benutzers
     * auf dem Bildschirm Manipulationen vornehmen kann.
     *
     */
    public void addVisualActionListener(I_VisualActionListener listener){
        contManager.addVisualActionListener(listener);
    }
    /**
     * Entfernt einen VisualListener ...
     *
     */
    public void removeVisualActionListener(I_VisualActionListener listener){
        contManager.removeVisualActionListener(listener);
    }
    /**
     *
     * Entfernt alle Tabellen.
     *
     */
    public void removeAllTables(){
        contManager.removeAllTables();
    }
    /**
     * Vergisst die Zieltabelle des INSERT INTO: ihre Zuordnung ging mit den Zeilen verloren.
     */
    public void removeInsertTable(){
        insertIntoSelectTable = null;
    }
    /**
     *
     * Holt sich die Anzahl der Tabellen, die hier beteiligt sind
     */
    public int getNrOfShownTables(){
        return contManager.getNrOfElements();
    }
	/**
   	 * @param tableIn1Name Tabelle 1 von Relation
     * @param attrIn1Name Attributname aus Tabelle 1
     */
    public void  createRelation(String tableIn1Name, String attrIn1Name,
        String tableIn2Name, String attrIn2Name, int joinType)throws BOjavakException{

        //hole Frames von Title1 und Title2
        ViewTableFrame title1 =
            this.contManager.getObjectByName(tableIn1Name);
        ViewTableFrame title2 =
                    this.contManager.getObjectByName(tableIn2Name);

        // Both names are checked before attribute lookup, since getAttrIndex needs a found frame.
        BOAssert.assert_(title1 != null
            , new StringBuffer("Tablename ").append(tableIn1Name)
            .append(" not found!").toString());
        BOAssert.assert_(title2 != null
            , new StringBuffer("Tablename ").append(tableIn2Name)
            .append(" not found!").toString());

        //find attributes!
        int attrIndex1 = title1.getAttrIndex(attrIn1Name);
        int attrIndex2 = title2.getAttrIndex(attrIn2Name);

        // getAttrIndex returns -1 for an unknown attribute name.
        BOAssert.assert_(attrIndex1 > -1
            , new StringBuffer(attrIn1Name).append(" not found in table ").append(tableIn1Name).toString());
        BOAssert.assert_(attrIndex2 > -1
            , new StringBuffer(attrIn2Name).append(" not found in table ").append(tableIn2Name).toString());

        //create relation!
        boAttrAttrRelation relation = this.relManager.addRelation(title1, attrIndex1, title2, attrIndex2);

        //handle Join-Types: 0 = kein Join, 1 = Join auf Tabelle 1, 2 = Join auf Tabelle 2
        if(joinType == 0){
            // 0 clears the join side, 1 and 2 pick the first or second table; any other value
            // leaves the relation as addRelation created it.
            relation.setJoinSome(null);
        }else if(joinType == 1){
            relation.setJoinSome(title1);
        }else if(joinType == 2){
            relation.setJoinSome(title2);
        }

    }
}
