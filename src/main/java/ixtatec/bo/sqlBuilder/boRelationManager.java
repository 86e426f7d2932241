/*
 * Holds the relations drawn between table frames in a transparent internal frame: it paints them,
 * and turns clicks on a relation line into marking, deleting or changing the join type through a
 * popup. The relations stay in a Vector sorted by their SQL relation text, and one relation being
 * dragged is kept apart and painted on top. The frame snaps to a negative vertical offset and
 * stays at the back, so mouse y values are shifted by OUTOFVIEWOFFSET before hit tests.
 * setContainerManager must run before any popup shows, because it builds the popup and the radio
 * buttons. The static helpers group relations and build join SQL through the shared controller.
 */
package ixtatec.bo.sqlBuilder;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Vector;

import ixtatec.exception.BOjavakException;

import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.MenuSelectionManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class boRelationManager extends JInternalFrame {
	/**
	 * Kept in ascending order of getSQLRelationsPart by addRelation, and replaced as a whole by
	 * removeRelationsWithObject.
	 */
	private Vector myRelations = null;
	private ViewTableFrameManager contManager = null;
	JPopupMenu popupRel = null;
	JRadioButton jradbut_allLeft = null;
	JRadioButton jradbut_allRight = null;
	JRadioButton jradbut_allNormal = null;

	int popupCoordX = 0;
	int popupCoordY = 0;
	/**
	 * Static, so every instance and the static buildSQLFromRelations share the controller most
	 * recently passed to any constructor.
	 */
	private static sqlBuilderController m_controller = null;
	private boAttrAttrRelation nonfixedRelation = null; // needed when a Attr-Attr-Relation is dragged

	final boRelationManager getSelfReference() {
		return this;
	}

	/**
	 * Added to mouse y by convertOffsetY and handed to each new relation; a click at y=120 is
	 * tested at y=70.
	 */
	public static final int OUTOFVIEWOFFSET = -50;

	/**
	 * Konstruktor; fuegt die Listener fuer Verschieben und Mausaktionen
	 * hinzu.
	 */
	public boRelationManager(sqlBuilderController controller) {
		super();
		m_controller = controller;
		// Starts with room for 10 relations and grows by 10 at a time.
		myRelations = new Vector(10, 10);
		/* Listener fuer Verschieben */
		addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent arg0) {
			}
			public void ancestorRemoved(AncestorEvent arg0) {
			}
			// bewegen
			public void ancestorMoved(AncestorEvent arg0) {
				// weit nach links oben z.B. (0,-50) verschieben, dann
				// hintergrund
				// setzen.
				getSelfReference().setLocation(
						new Point(0, convertOffsetY(0)));
				// Sends the frame behind the table frames again after every move.
				getSelfReference().moveToBack();
			}
		});
		/* Listener fuer Mausaktionen */
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent ev) {
				// Sends the frame back on every mouse movement, so it never stays in front of the
				// table frames.
				getSelfReference().moveToBack();
			}
		});
		addMouseListener(new MouseAdapter() {
			// on Linux the popup trigger comes with the press
			public void mousePressed(MouseEvent ev) {
				mouseReleased(ev);
			}
			public void mouseReleased(MouseEvent ev) {
				// Mouse coordinates are in frame space, and relation lines are tested with y
				// shifted by the offset.
				boolean coordOnLine =
					isCoordOnRelationLine(
						ev.getX(),
						convertOffsetY(ev.getY()));
				String joinTyp = "";
				// Clicks off every line do nothing; on a line, the first relation hit is marked
				// even when the click is no popup trigger.
				if ((coordOnLine) == true) {
					joinTyp =
						markClickedRelation(
							ev.getX(),
							convertOffsetY(ev.getY()));
					if (ev.isPopupTrigger() == true) {
						// Stores the unshifted coordinates; actionPerformed applies the offset
						// when a menu entry fires.
						popupCoordX = ev.getX();
						popupCoordY = ev.getY();
						// Preselects the radio button that matches the current join; any value
						// other than left or right selects the plain join.
						if (joinTyp.equals(BOSqlBuilderConstants.JOINTYPE_LEFT) == true) {
							jradbut_allLeft.setSelected(true);
						} else if (
							joinTyp.equals(BOSqlBuilderConstants.JOINTYPE_RIGHT) == true) {
							jradbut_allRight.setSelected(true);
						} else {
							jradbut_allNormal.setSelected(true);
						}
						popupRel.show(
							getSelfReference(),
							popupCoordX,
							popupCoordY);
					}
				}
			}
		});
		// Not opaque, so only the painted relation lines cover what lies behind the frame.
		setOpaque(false);
		pack();
		setVisible(true);
		moveToBack();
	}
	/**
	 * Shifts a y coordinate by OUTOFVIEWOFFSET; 120 becomes 70.
	 */
	public int convertOffsetY(int y2conv) {
		return (y2conv + OUTOFVIEWOFFSET);
	}
	public void makePopupMenu() {
		// Shared by the delete item and the three radio buttons: it runs the action at the stored
		// popup point, closes the open menu path and repaints.
		ActionListener ale = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				getSelfReference().actionPerformed(
					ae,
					popupCoordX,
					popupCoordY);
				MenuSelectionManager
					.defaultManager()
					.clearSelectedPath();
				getSelfReference().revalidate();
				getSelfReference().repaint();
			}
		};
		JMenuItem ji;
		popupRel = new JPopupMenu();
		ji = new JMenuItem(BOSqlBuilderConstants.POPUP_DELETERELATION);
		popupRel.add(ji);
		ji.addActionListener(ale);
		popupRel.addSeparator();
		// Panel fuer Side-By-Side
		JPanel jpanStacker = new JPanel();
		// One row for each join-type radio button.
		jpanStacker.setLayout(new GridLayout(3, 1));
		JPanel jpanTypesRel = new JPanel();
		jpanTypesRel.setLayout(new BorderLayout());
		// The blank label on the west side indents the radio buttons.
		jpanTypesRel.add(new JLabel("  "), BorderLayout.WEST);
		// Panel fuer Side-By-Side
		jpanTypesRel.add(jpanStacker, BorderLayout.CENTER);
		// The group keeps exactly one button selected, so mouseReleased can preselect the current
		// join type.
		ButtonGroup butgr = new ButtonGroup();
		jradbut_allRight =
			new JRadioButton(
				BOSqlBuilderConstants.POPUP_ALLRIGHTSOMELEFT);
		jradbut_allLeft =
			new JRadioButton(
				BOSqlBuilderConstants.POPUP_ALLLEFTSOMERIGHT);
		jradbut_allNormal = new JRadioButton(BOSqlBuilderConstants.POPUP_ALL);
		butgr.add(jradbut_allLeft);
		butgr.add(jradbut_allRight);
		butgr.add(jradbut_allNormal);
		// A radio button's action command defaults to its label, which actionPerformed compares
		// with the POPUP constants.
		jradbut_allNormal.addActionListener(ale);
		jradbut_allRight.addActionListener(ale);
		jradbut_allLeft.addActionListener(ale);
		jpanStacker.add(jradbut_allLeft);
		jpanStacker.add(jradbut_allRight);
		jpanStacker.add(jradbut_allNormal);
		popupRel.add(jpanTypesRel);
		// Needs contManager set, which is why only setContainerManager calls this.
		contManager.add(popupRel);
	}
	public void eliminateDraggingRelation() {
		// Only clears the reference; the next paint no longer draws the dragged relation.
		nonfixedRelation = null;
	}
	public void setContainerManager(
		ViewTableFrameManager manager) {
		contManager = manager;
		// Builds a new popup on every call.
		makePopupMenu();
	}
	public boolean hasRelations() {
		if (myRelations.size() > 0)
			return true;
		else
			return false;
	}
	/**
	 * Shallow copy: the caller may add to or remove from the new Vector without changing this
	 * list, but it holds the same relation objects.
	 */
	public Vector getRelationVectorCopy() {
		/* erst mal copy */
		Vector relCopy = new Vector(myRelations.size());
		Enumeration enm = myRelations.elements();
		while (enm.hasMoreElements()) {
			relCopy.addElement(enm.nextElement());
		}
		return relCopy;
	}
	/**
	 * Draws only the relations, fixed ones in sorted order and the dragged one last; super.paint
	 * is not called.
	 */
	public void paint(Graphics g) {
		Enumeration enm = myRelations.elements();
		while (enm.hasMoreElements()) {
			((boAttrAttrRelation) enm.nextElement()).paint(g);
		}
		if (nonfixedRelation != null) {
			nonfixedRelation.paint(g);
		}
	}
	/**
	 * Expects y already shifted by convertOffsetY; true as soon as any relation is hit.
	 */
	final boolean isCoordOnRelationLine(int x, int y) {
		Enumeration enm = myRelations.elements();
		boAttrAttrRelation actRelation = null;
		while (enm.hasMoreElements()) {
			actRelation = (boAttrAttrRelation) enm.nextElement();
			if ((actRelation.isCoordOnRelationLine(x, y))
				== true) {
				return true;
			} // end of if ()

		} // end of while ()
		return false;
	}
	/**
	 * Marks only the first relation hit in sorted order and returns its screen join type, or ""
	 * when none is hit.
	 */
	public String markClickedRelation(int x, int y) {
		Enumeration enm = myRelations.elements();
		boAttrAttrRelation actRelation = null;
		String resJoinTyp = "";
		while (enm.hasMoreElements()) {
			actRelation = (boAttrAttrRelation) enm.nextElement();
			if ((actRelation.isCoordOnRelationLine(x, y))
				== true) {
				actRelation.markRelation();
				repaint();
				resJoinTyp =
					actRelation.getJoinTypeForScreen();
				break;
			} // end of if ()
		} // end of while ()
		return resJoinTyp;
	}
	/**
	 * Keeps the remaining relations in their order in a new Vector; nothing is repainted here.
	 */
	public void removeRelationsWithObject(
		ViewTableFrame container) {
		Vector tempRelations = new Vector(10, 10);
		Enumeration enm = myRelations.elements();
		boAttrAttrRelation actRelation = null;
		while (enm.hasMoreElements()) {
			actRelation = (boAttrAttrRelation) enm.nextElement();
			if (actRelation.relationContains(container)
				== false) {
				tempRelations.addElement(actRelation);
			}
		}
		// swap
		myRelations = tempRelations;
	}
	/**
	 * Removes only the first relation hit, and stops at once so the enumeration is not advanced
	 * over the changed Vector.
	 */
	public void deleteRelationAt(int x, int y) {
		boAttrAttrRelation actRelation = null;
		Enumeration enm = myRelations.elements();
		while (enm.hasMoreElements()) {
			actRelation = (boAttrAttrRelation) enm.nextElement();
			if (actRelation.isCoordOnRelationLine(x, y) == true) {
				myRelations.removeElement(actRelation);
				break;
			}
		}
	}
	/**
	 * Unlike delete, this sets the join on every relation under the point, such as overlapping
	 * lines.
	 */
	public void setSpecialJoin(int x, int y, String newJoin) {
		boAttrAttrRelation actRelation = null;
		Enumeration enm = myRelations.elements();
		while (enm.hasMoreElements()) {
			actRelation = (boAttrAttrRelation) enm.nextElement();
			if (actRelation.isCoordOnRelationLine(x, y) == true) {
				actRelation.setSpecialJoin(newJoin);
			}
		}
	}
	/**
	 * Reuses aRelation when it is non-null, updating its ends and position; otherwise creates one.
	 * Passing the returned relation back on the next drag step keeps one object for the whole
	 * drag. The container manager is repainted, not this frame.
	 */
	public boAttrAttrRelation drawMovingRelation(
		ViewTableFrame titleAttrCont1,
		int indexAttr1,
		ViewTableFrame titleAttrCont2,
		int indexAttr2,
		int x1,
		int y1,
		Graphics g,
		boAttrAttrRelation aRelation) {
		boAttrAttrRelation actRelation = aRelation;
		if (actRelation == null) {
			actRelation =
				new boAttrAttrRelation(
					titleAttrCont1,
					titleAttrCont2,
					indexAttr1,
					indexAttr2,
					x1,
					y1,
					OUTOFVIEWOFFSET,m_controller);
		} else {
			actRelation.setTitleAttrContFrom(titleAttrCont1);
			actRelation.setTitleAttrContTo(titleAttrCont2);
			actRelation.setIdxContFrom(indexAttr1);
			actRelation.setIdxContTo(indexAttr2);
			actRelation.setAbsolutX(x1);
			actRelation.setAbsolutY(y1);
		}
		nonfixedRelation = actRelation;
		contManager.repaint();
		return actRelation;
	}
	/**
	 * Sortiert die neue Relation in den Vector ein
	 */
	public boAttrAttrRelation addRelation(
		ViewTableFrame titleAttrCont1,
		int indexAttr1,
		ViewTableFrame titleAttrCont2,
		int indexAttr2) {
		boAttrAttrRelation actRelation =
			new boAttrAttrRelation(
				titleAttrCont1,
				titleAttrCont2,
				indexAttr1,
				indexAttr2,
				OUTOFVIEWOFFSET,m_controller);
		// Inserts before the first relation whose SQL text sorts higher, so equal texts go after
		// the existing ones; with "A..." and "C..." present, a new "B..." lands at index 1.
		String actRelString = actRelation.getSQLRelationsPart();
		int i = 0;
		Enumeration enm = myRelations.elements();
		while (enm.hasMoreElements()) {
			if (actRelString.compareTo(
				((boAttrAttrRelation) enm.nextElement())
					.getSQLRelationsPart())
				< 0) {
				myRelations.add(i, actRelation);
				return actRelation;
			}
			i++;
		}
		myRelations.addElement(actRelation);
		return actRelation;
	}
	/*
	 * liefert alle Relationen aus fromAll, die dieselben beiden Container
	 * wie n verbinden (in beliebiger Richtung); entfernt sie auf Wunsch
	 * aus fromAll.
	 */
	public static Vector getRelationsByPattern(
		boAttrAttrRelation n,
		Vector fromAll,
		boolean remove) {
		// Matches container pairs by identity in either direction, and includes n itself when n is
		// in fromAll.
		Vector v__vecAsResult = new Vector(fromAll.size());
		Enumeration enumNachb = fromAll.elements();
		boAttrAttrRelation actR = null;
		ViewTableFrame from = n.getTitleAttrCont1();
		ViewTableFrame to = n.getTitleAttrCont2();
		while (enumNachb.hasMoreElements()) {
			actR = (boAttrAttrRelation) enumNachb.nextElement();
			ViewTableFrame afrom = actR.getTitleAttrCont1();
			ViewTableFrame ato = actR.getTitleAttrCont2();
			if ((from == afrom && to == ato)
				|| //andersrum
			(to == afrom
				&& from == ato)) {
				v__vecAsResult.addElement(actR);
			}
		}
		// Removal happens only after the scan, so fromAll is not changed while it is being
		// enumerated.
		if (remove) {
			Enumeration en = v__vecAsResult.elements();
			while (en.hasMoreElements()) {
				fromAll.removeElement(en.nextElement());
			}
		}
		return v__vecAsResult;
	}

	/**
	 * sucht in einem Vector von Relationen die erste Relation, die einen
	 * der Container enthaelt; entfernt sie auf Wunsch aus dem Vector.
	 */
	public static boAttrAttrRelation getRelationFromCont(
		Vector queryRelations,
		Vector containers,
		boolean remove) {
		// The outer loop runs over the relations, so the result is the first relation in
		// queryRelations order that touches any container, compared with equals; null if there is
		// none.
		Enumeration enum_queryRelations = queryRelations.elements();
		boAttrAttrRelation actQueryRelation = null;
		while (enum_queryRelations.hasMoreElements()) {
			actQueryRelation =
				(boAttrAttrRelation) enum_queryRelations
					.nextElement();
			ViewTableFrame t1 =
				actQueryRelation.getTitleAttrCont1();
			ViewTableFrame t2 =
				actQueryRelation.getTitleAttrCont2();
			Enumeration enm_containers =
				containers.elements();
			ViewTableFrame actCont = null;
			while (enm_containers.hasMoreElements()) {
				actCont =
					(ViewTableFrame) enm_containers.nextElement();
				if (t1.equals(actCont) == true
					|| t2.equals(actCont) == true) {
					//als ergebnis merken
					boAttrAttrRelation resul = actQueryRelation;
					if (remove) {
						queryRelations.removeElement(resul);
					}
					return resul;
				}
			}
		}
		return null;
	}
	/**
	 * Every relation must share one join type. The first relation produces the join text "other
	 * JOIN current ON condition", and each further relation adds "AND condition". Non-incremental
	 * mode replaces currentSQL; incremental mode appends. With no relations, non-incremental mode
	 * leaves currentSQL empty.
	 */
	public static void buildSQLFromRelations(
		Vector con_relations,
		StringBuffer currentSQL,
		ViewTableFrame entry,
		boolean incremental)
		throws BOjavakException {

		boolean firstIteration = true;
		String resultSQLForRel = "";
		String typeOfLastJoin = "";
		String aJoin = "";
		String innerSQL = "";
		boAttrAttrRelation aRel = null;
		// Copy of the current SQL, used as the side that entry stands for.
		StringBuffer buf = new StringBuffer(currentSQL.toString());
		Enumeration enm = con_relations.elements();
		while (enm.hasMoreElements()) {
			aRel = (boAttrAttrRelation) enm.nextElement();
			aJoin = aRel.getJoinType();
			// acttab is the table at the end of the relation away from entry.
			ViewTableFrame acttab =
				aRel.getTitleAttrOtherEnd(entry);
			sqlBuilderStringManipulater manipulater =
				m_controller.getStringManipulater();
			if (firstIteration) {
				firstIteration = false;
				// Text that is no known table name is treated as SQL and bracketed.
				if (m_controller
					.getModel()
					.getTable(currentSQL.toString())
					== null) {
					//war vorher kein Table, sondern SQL
					buf =
						new StringBuffer(
							"(" + buf + ")");
				}
				// An inner join in incremental mode adds no join text, only the conditions.
				if (aJoin.equals(BOSqlBuilderConstants.JOINTYPE_INNER)) {
					if (!incremental) {
						innerSQL =
							manipulater.quoteString(
								acttab
									.getModelTable()
									.getName())
								+ " "
								+ aJoin
								+ " "
								+ buf
								+ " ON";
					}

				} else {
					// The frame that keeps all its rows decides which direction the outer join
					// takes, acttab being written on the left of the table or bracketed join.
					if (aRel
					.getTitleAttrAllJoin()
					== entry) {
					// When entry keeps all its rows, this gives "acttab RIGHT-constant (buf) ON
					// condition"; otherwise the LEFT constant is used.
					innerSQL =
						manipulater.quoteString(
							acttab
								.getModelTable()
								.getName())
							+ " "
							+ BOSqlBuilderConstants.JOINTYPE_RIGHT
							+ " "
							+ buf
							+ " ON";
				} else {
						innerSQL =
							manipulater.quoteString(
								acttab.getModelTable().getName())
								+ " "
								+ BOSqlBuilderConstants.JOINTYPE_LEFT
								+ " "
								+ buf
								+ " ON";
					}
				}
				resultSQLForRel =
					innerSQL + " " + aRel.getSQLRelationsPart();
			} else {
				// weitere Relationen muessen denselben Join-Typ haben
				if (typeOfLastJoin.equals(aJoin) == false) {
					throw new BOjavakException(
						"Connections between two Tables have to be"
							+ BOSqlBuilderConstants.CONST_LINEFEED
							+ "of the same type:"
							+ BOSqlBuilderConstants.CONST_LINEFEED
							+ "Error between "
							+ manipulater
							.quoteString(
								aRel
									.getTitleAttrCont1()
									.getModelTable()
									.getName())
							+ " and "
							+ manipulater.quoteString(
								aRel
									.getTitleAttrCont2()
									.getModelTable()
									.getName()));
				}
				resultSQLForRel =
					resultSQLForRel
						+ " AND"
						+ BOSqlBuilderConstants.CONST_LINEFEED
						+ aRel.getSQLRelationsPart();
			}
			typeOfLastJoin = aJoin;
		}
		// Non-incremental: the join text replaces currentSQL completely.
		if (!incremental) {
			currentSQL.setLength(0);
			currentSQL.append(resultSQLForRel);
		} else {
			if (currentSQL.toString().equals("")) {
				//inkrementell und SQL war leer
				currentSQL.append(resultSQLForRel);
			} else {
				// Incremental with existing text: the new part is joined by AND and a line feed.
				currentSQL.append(
					" AND"
						+ BOSqlBuilderConstants.CONST_LINEFEED
						+ resultSQLForRel);
			}
		}
	}

	/**
	 * liefert ein Fromcont, das nicht im Vector enthalten ist...
	 */
	public static ViewTableFrame getContNotInVec(
		boAttrAttrRelation relation,
		Vector konts)
		throws BOjavakException {
		// Returns whichever end konts does not contain, checking from first; when both are
		// contained, from is returned.
		ViewTableFrame from = relation.getTitleAttrCont1();
		ViewTableFrame to = relation.getTitleAttrCont2();
		if (!konts.contains(from)) {
			return from;
		}
		if (!konts.contains(to)) {
			return to;
		}
		return from;
	}
	/**
	 * Also true when there are no relations.
	 */
	public boolean relationsOnlyEqui() {
		Enumeration enm = myRelations.elements();
		while (enm.hasMoreElements()) {
			if ((((boAttrAttrRelation) enm.nextElement())
				.getJoinType())
				.equals(BOSqlBuilderConstants.JOINTYPE_INNER)
				== false) {
				return false;
			}
		}
		return true;
	}
	/**
	 * The coordinates are the unshifted popup point, shifted here as in the mouse handler; the
	 * listener repaints afterwards.
	 */
	public void actionPerformed(
		ActionEvent event,
		int coordX,
		int coordY) {
		// events from popup menu
		String src = event.getActionCommand();
		if (src.equals(BOSqlBuilderConstants.POPUP_DELETERELATION)) {
			deleteRelationAt(coordX, convertOffsetY(coordY));
		} else if (
			src.equals(BOSqlBuilderConstants.POPUP_ALLRIGHTSOMELEFT)
				|| src.equals(
					BOSqlBuilderConstants.POPUP_ALLLEFTSOMERIGHT)
				|| src.equals(BOSqlBuilderConstants.POPUP_ALL)) {
			// The radio label itself is stored as the new join.
			setSpecialJoin(coordX, convertOffsetY(coordY), src);
		}
	}
}
