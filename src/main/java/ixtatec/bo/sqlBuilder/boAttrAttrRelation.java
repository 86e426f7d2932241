/*
 * Draws and hit-tests the connector between an attribute row of one table frame and an attribute
 * row of another, and turns the same pair into SQL join text and a join type. Geometry is not
 * cached: paint and isCoordOnRelationLine each build a fresh RelationLineData from the frames'
 * current positions, so a moved frame moves the line on the next repaint. The allJoin/someJoin
 * pair, set by setSpecialJoin or setJoinSome, is read by the SQL text, both join-type getters and
 * the drawn cross. markRelation affects only the next paint call.
 */
package ixtatec.bo.sqlBuilder;

import java.awt.Color;
import java.awt.Graphics;

class boAttrAttrRelation {
    private sqlBuilderController m_controller = null;
    /**
     * Side of the square end boxes, half-height of the click band around them and arm length of
     * the join cross; SIZECLICKBOX / 2 is 2 by integer division.
     */
    private final int SIZECLICKBOX = 5;
    /**
     * Length of each horizontal stub; two stubs (10 px) lie between a frame edge and the
     * connecting segment.
     */
    private final int WIDTHBEGINLINE = 5;
    /**
     * Extra lift for the join cross, which sits WIDTHBEGINLINE + PIXELRELATIONLINE = 8 px above
     * its row.
     */
    private final int PIXELRELATIONLINE = 3;
    public ViewTableFrame cont1 = null;
    public ViewTableFrame cont2 = null;
    /**
     * Row index of the linked attribute in each frame; -1 means no row, and that end then falls
     * back to absolutY.
     */
    public int Index1Cont = 0;
    public int Index2Cont = 0;
    // Fields for JOIN SQL
    private ViewTableFrame allJoin = null;
    /**
     * Both this and allJoin are null for an inner join; otherwise each holds cont1 or cont2, and
     * someJoin is the side written right of "=" in the SQL condition.
     */
    private ViewTableFrame someJoin = null;

    /**
     * Fallback coordinates used when a frame is null or its index is -1.
     */
    private int absolutX = 0;
    private int absolutY = 0;
    /**
     * Subtracted from every y value, both when drawing and when testing clicks.
     */
    private int viewOffset = 0;

    private boolean drawInMarkedColor = false;

    /**
     * Arguments arrive with the second frame first; the frames are reordered so cont1 is the one
     * whose table name sorts lower, and its index travels with it. Example: "ORDERS" and
     * "CUSTOMER" make CUSTOMER cont1. Equal names make the first argument cont1. absolutX and
     * absolutY stay 0.
     */
    public boAttrAttrRelation(ViewTableFrame in_conAttr2,
			      ViewTableFrame in_conAttr1,
			      int in_IndexCont2,
			      int in_IndexCont1,
                              int in_viewOffset,
			      sqlBuilderController in_controller) {
        viewOffset = in_viewOffset;
        m_controller = in_controller;
	if (in_conAttr1.getModelTable().getName().compareTo(
	    in_conAttr2.getModelTable().getName()) < 0) {
            cont1 = in_conAttr1;
	    cont2 = in_conAttr2;
	    Index1Cont = in_IndexCont1;
	    Index2Cont = in_IndexCont2;
	} else {
	    cont1 = in_conAttr2;
	    cont2 = in_conAttr1;
	    Index1Cont = in_IndexCont2;
	    Index2Cont = in_IndexCont1;
	}
    }
    public void setTitleAttrContFrom(ViewTableFrame in_conAttr1) {
        cont1 = in_conAttr1;
    }
    public void setTitleAttrContTo(ViewTableFrame in_conAttr2) {
        cont2 = in_conAttr2;
    }
    public void setIdxContFrom(int in_IndexCont1) {
        Index1Cont = in_IndexCont1;
    }
    public void setIdxContTo(int in_IndexCont2) {
        Index2Cont = in_IndexCont2;
    }
    public void setAbsolutX(int in_absolutX) {
        absolutX = in_absolutX;
    }
    public void setAbsolutY(int in_absolutY) {
        absolutY = in_absolutY;
    }
    /**
     * Unlike the other constructor, keeps the argument order without sorting by table name.
     */
    public boAttrAttrRelation(ViewTableFrame in_conAttr1,
			      ViewTableFrame in_conAttr2,
			      int in_IndexCont1,
			      int in_IndexCont2,
                              int in_absolutX,
			      int in_absolutY,
                              int in_viewOffset,
			      sqlBuilderController in_controller) {
        cont1 = in_conAttr1;
        cont2 = in_conAttr2;
        Index1Cont = in_IndexCont1;
        Index2Cont = in_IndexCont2;
        absolutX = in_absolutX;
	absolutY = in_absolutY;
        viewOffset = in_viewOffset;
        m_controller = in_controller;
    }

    public ViewTableFrame getTitleAttrCont1() {
        return cont1;
    }
    public ViewTableFrame getTitleAttrCont2() {
        return cont2;
    }
    public ViewTableFrame getTitleAttrAllJoin() {
        return allJoin;
    }
    public ViewTableFrame getTitleAttrSomeJoin() {
        return someJoin;
    }
    /**
     * Returns cont1 for any frame other than cont1, including a frame at neither end.
     */
    public ViewTableFrame getTitleAttrOtherEnd(ViewTableFrame search) {
	if (search == cont1) {
	    return cont2;
	}
	return cont1;
    }
    /**
     * Produces e.g. prefix + " " + quoted table + " ON " + condition; the quoting depends on the
     * controller's string manipulater.
     */
    public String getSQLRelations(String in_prefix,
		ViewTableFrame search) {
        StringBuffer buffToRet = new StringBuffer();
        buffToRet.append(in_prefix).append(" ");
	    buffToRet.append(m_controller.getStringManipulater().quoteString(search.getModelTable().getName())).append(" ON ");
        buffToRet.append(getSQLRelationsPart());
        return buffToRet.toString();
    }
    /**
     * Attribute names from getAttrString are appended unquoted; only table names pass through
     * quoteString.
     */
    public String getSQLRelationsPart() {
	sqlBuilderStringManipulater m_manipulater = m_controller.getStringManipulater();
	String tableNameOne = m_manipulater.quoteString(cont1.getModelTable().getName());
	String tableNameTwo = m_manipulater.quoteString(cont2.getModelTable().getName());
	String nameAtributeOne = new StringBuffer().append(tableNameOne).append(".").append(cont1.getAttrString(Index1Cont)).toString();
	String nameAtributeTwo = new StringBuffer().append(tableNameTwo).append(".").append(cont2.getAttrString(Index2Cont)).toString();
        String result;

	// The someJoin side always lands right of "="; with no join side, cont1 is written first.
	if (someJoin == null) {
	    result = new StringBuffer().append(nameAtributeOne).append(" = ").append(nameAtributeTwo).toString();
	} else if (someJoin == cont1) {
            result = new StringBuffer().append(nameAtributeTwo).append(" = ").append(nameAtributeOne).toString();
	} else {
            result =  new StringBuffer().append(nameAtributeOne).append(" = ").append(nameAtributeTwo).toString();
	}
        return result;
    }
    /**
     * Compares by reference, not by table name.
     */
    public boolean relationContains(ViewTableFrame tableAtt) {
        if ((cont1 == tableAtt) || (cont2 == tableAtt)) {
            return true;
        }
        return false;
    }
    /**
     * This function paint the relation in the panel
     *
     */

    public void paint(Graphics in_g) {
        // Recomputed on every paint from the frames' current positions.
        RelationLineData lineData = new RelationLineData();

        // Cleared here so the red highlight lasts for one repaint only.
        if (drawInMarkedColor) {
	    drawInMarkedColor = false;
	    in_g.setColor(Color.red);
	} else {
	    in_g.setColor(Color.black);
	}
	// Draw normal Lines with no width
        in_g.drawLine(lineData.x1, lineData.y1, lineData.x2, lineData.y2);
        in_g.drawLine(lineData.x3, lineData.y3, lineData.x4, lineData.y4);
        in_g.drawLine(lineData.x5, lineData.y5, lineData.x6, lineData.y6);
	// Draw with width of 1
        for (int i1 = 0; i1 <= 1; i1++) {
            in_g.drawLine(lineData.x1,
                lineData.y1 - i1,
                lineData.x2,
                lineData.y2 - i1);
            in_g.drawLine(lineData.x1,
                lineData.y1 + i1,
                lineData.x2,
                lineData.y2 + i1);
            in_g.drawLine(lineData.x3,
                lineData.y3 - i1,
                lineData.x4,
                lineData.y4 - i1);
            in_g.drawLine(lineData.x3,
                lineData.y3 + i1,
                lineData.x4,
                lineData.y4 + i1);
            in_g.drawLine(lineData.x5,
                lineData.y5 - i1,
                lineData.x6,
                lineData.y6 - i1);
            in_g.drawLine(lineData.x5,
                lineData.y5 + i1,
                lineData.x6,
                lineData.y6 + i1);
        }
        // draw end boxes of line
        in_g.drawRect(lineData.x1 + WIDTHBEGINLINE, lineData.y1 - SIZECLICKBOX / 2, SIZECLICKBOX, SIZECLICKBOX);
        // The two boxes fill the gaps x2..x3 and x4..x5 between stubs and the middle segment, each
        // spanning row y - 2 to y + 3.
        in_g.drawRect(lineData.x4, lineData.y4 - SIZECLICKBOX / 2, SIZECLICKBOX, SIZECLICKBOX);
        // A jX of 0 stands for no join cross.
        if (lineData.jX == 0) {
            return;
        }
        // draw also the cross
        in_g.drawLine(lineData.jX - SIZECLICKBOX / 2, lineData.jY, lineData.jX + SIZECLICKBOX / 2, lineData.jY);
        in_g.drawLine(lineData.jX, lineData.jY - SIZECLICKBOX / 2, lineData.jX, lineData.jY + SIZECLICKBOX / 2);
    }
    /**
     * Six points form three segments: a start stub, the connecting segment and an end stub, plus
     * an optional cross position.
     */
    class RelationLineData {
        /** Internal Points of the Line */
        public int x1 = 0;
        public int y1 = 0;
        public int x2 = 0;
        public int y2 = 0;
        public int x3 = 0;
        public int y3 = 0;
        public int x4 = 0;
        public int y4 = 0;
        public int x5 = 0;
        public int y5 = 0;
        public int x6 = 0;
        public int y6 = 0;
        /** Coordinates for JOIN drawing */
        public int jX = 0;
        public int jY = 0;
        public RelationLineData() {
            calcRelationLineData();
        }
        private void calcRelationLineData() {
            int absolutYCont1 = absolutY;
            int absolutYCont2 = absolutY;
            int absolutXLine = absolutX;
            int absolutXLineRight = absolutX;
            int absolutJoinX = 0;
            int absolutJoinY = 0;

            int xCont1 = absolutX;
            int widthCont1 = 0;
            int xCont2 = absolutX;
            int widthCont2 = 0;
            // With a null frame or an index of -1, that end keeps absolutX/absolutY.
            if (cont1 != null) {
                // calc the origin of line (not the view)
                if (Index1Cont != -1) {
                    absolutYCont1 = cont1.getRelationPaintY(Index1Cont);
                }
                xCont1 = cont1.getX();
                widthCont1 = cont1.getWidth();
            }
            if (cont2 != null) {
                // calc the end of line (not the view)
                if (Index2Cont != -1) {
                    absolutYCont2 = cont2.getRelationPaintY(Index2Cont);
                }
                xCont2 = cont2.getX();
                widthCont2 = cont2.getWidth();
            }

            // When cont1 is the left frame, the line runs from its right edge to cont2's left
            // edge. Example: cont1 at x 100 width 80, cont2 at x 300 give start 180 and end 300.
            if ((cont1 != null) && (isRight(cont1))) {
                absolutXLine = xCont1 + widthCont1;
                absolutXLineRight = xCont2;
                // The cross goes next to the frame that is not someJoin. With the numbers above
                // and someJoin == cont2, jX = 180 + 5 + 2 = 187 and jY = y1 - 8.
                if ((cont2 != null) && (someJoin == cont2)) {
                    absolutJoinX = absolutXLine + WIDTHBEGINLINE + SIZECLICKBOX / 2;
                    absolutJoinY = absolutYCont1 - WIDTHBEGINLINE - PIXELRELATIONLINE;
                } else if ((cont1 != null) && (someJoin == cont1)) {
                    absolutJoinX = absolutXLineRight - WIDTHBEGINLINE - SIZECLICKBOX / 2;
                    absolutJoinY = absolutYCont2 -  WIDTHBEGINLINE - PIXELRELATIONLINE;
                }
            } else {
                // cont2 is the left frame here, so the y values are swapped to keep y1..y3 with
                // the left end.
                absolutXLine = xCont2 + widthCont2;
                absolutXLineRight = xCont1;
                int tmpInt = absolutYCont1;
                absolutYCont1 = absolutYCont2;
                absolutYCont2 = tmpInt;
                if ((cont1 != null) && (someJoin == cont1)) {
                    absolutJoinX = absolutXLine + WIDTHBEGINLINE + SIZECLICKBOX / 2;
                    absolutJoinY = absolutYCont1 - WIDTHBEGINLINE - PIXELRELATIONLINE;
                } else if ((cont2 != null) && (someJoin == cont2)) {
                    absolutJoinX = absolutXLineRight - WIDTHBEGINLINE - SIZECLICKBOX / 2;
                    absolutJoinY = absolutYCont2 - WIDTHBEGINLINE - PIXELRELATIONLINE;
                }
            }

            // Despite the names, these hold y values shifted by viewOffset.
            int x1Line = absolutYCont1 - viewOffset;
            int x2Line = absolutYCont2 - viewOffset;
            int yJoin = absolutJoinY - viewOffset;
            // With start 180 and end 300 the x values are 180, 185, 190, 290, 295, 300.
            x1 = absolutXLine;
            x2 = absolutXLine + WIDTHBEGINLINE;
            x3 = absolutXLine + WIDTHBEGINLINE + WIDTHBEGINLINE;
            x4 = absolutXLineRight - WIDTHBEGINLINE - WIDTHBEGINLINE;
            x5 = absolutXLineRight - WIDTHBEGINLINE;
            x6 = absolutXLineRight;
            y3 = x1Line;
            y2 = x1Line;
            y1 = x1Line;
            y6 = x2Line;
            y5 = x2Line;
            y4 = x2Line;

            // The cross's y is set only when a cross exists, so jX and jY stay 0 together
            // otherwise.
            if (absolutJoinX != 0) {
                jX = absolutJoinX;
                jY = yJoin;
            }
        }
    }

    /**
     * Tests whether (x, y) lies on the segment by evaluating the line equation at x. Example:
     * (190,100)-(290,150) gives slope 0.5, so at x 240 the line is at 0.5*240 + (100 - 95) = 125.
     */
    private boolean isCoordOnTheLine(int x,
        int y,
        int startX,
        int startY,
        int endX,
        int endY) {
        if (x < Math.min(startX, endX) || x > Math.max(startX, endX)) {
            return false;
        }
        // The result is truncated to int and must match y exactly, so a sloped segment hits one
        // pixel per column; a horizontal one needs y == startY.
        float a = (float) (endY - startY) / (float) (endX - startX);
        int yIntersection = (int) (a * x + (startY - a * startX));
        if (yIntersection == y) {
            return true;
        }
        return false;
    }

    public boolean isCoordOnRelationLine(int x,
        int y) {
        RelationLineData lineData = new RelationLineData();
        // The click's y gets the same viewOffset shift as the line's points, so both are compared
        // in one space; the end boxes are tested first with a band of y ± 2.
        y = y - viewOffset;

        // Check, if Click on the Rect
        if ((lineData.x2 <= x)
            && (lineData.x3 >= x)
            && (lineData.y2 - SIZECLICKBOX / 2 <= y)
            && (lineData.y2 + SIZECLICKBOX / 2 >= y)) {
            return true;
        }
        if ((lineData.x4 <= x)
            && (lineData.x5 >= x)
            && (lineData.y4 - SIZECLICKBOX / 2 <= y)
            && (lineData.y4 + SIZECLICKBOX / 2 >= y)) {
            return true;
        }

        // The non-short-circuit | evaluates every segment, and the result is true if any one
        // matches.
        boolean bToRet = false;

        // Check, if Click on a normal LINE with no Width
        bToRet = bToRet
            | isCoordOnTheLine(x, y, lineData.x1, lineData.y1, lineData.x2, lineData.y2)
            | isCoordOnTheLine(x, y, lineData.x3, lineData.y3, lineData.x4, lineData.y4)
            | isCoordOnTheLine(x, y, lineData.x5, lineData.y5, lineData.x6, lineData.y6);
        // Check, if click with width of 1
        for (int i1 = 0; i1 <= 1; i1++) {
            // Same three-pixel band as drawn in paint.
            bToRet = bToRet
                | isCoordOnTheLine(x, y, lineData.x1, lineData.y1 - i1, lineData.x2, lineData.y2 - i1)
                | isCoordOnTheLine(x, y, lineData.x1, lineData.y1 + i1, lineData.x2, lineData.y2 + i1)
                | isCoordOnTheLine(x, y, lineData.x3, lineData.y3 - i1, lineData.x4, lineData.y4 - i1)
                | isCoordOnTheLine(x, y, lineData.x3, lineData.y3 + i1, lineData.x4, lineData.y4 + i1)
                | isCoordOnTheLine(x, y, lineData.x5, lineData.y5 - i1, lineData.x6, lineData.y6 - i1)
                | isCoordOnTheLine(x, y, lineData.x5, lineData.y5 + i1, lineData.x6, lineData.y6 + i1);
        }
        return bToRet;
    }

    /**
     * Read and reset by the next paint call.
     */
    public void markRelation() {
        drawInMarkedColor = true;
    }

    /**
     * Answers true when in_cont is the left-hand frame, and false for a frame at neither end.
     */
    private boolean isRight(ViewTableFrame in_cont) {

	int x1 = absolutX;
	int width1 = 0;
	int x2 = absolutX;
	int width2 = 0;

	if (cont1 != null) {
	    x1 = cont1.getX();
	    width1 = cont1.getWidth();
	}
	if (cont2 != null) {
	    x2 = cont2.getX();
	    width2 = cont2.getWidth();
	}
	// For nonnegative widths these three cases reduce to x1 <= x2, so when both frames share an x
	// both calls return true.
	if ((cont1 == in_cont) && ((x1 + width1 <= x2 ) || ((x1 + width1 >= x2 ) && (x1 < x2)) || (x1 == x2))) {
            return true;
        }
	if ((cont2 == in_cont) && ((x2 + width2 <= x1 ) || ((x2 + width2 >= x1 ) && (x2 < x1)) || (x2 == x1))) {
            return true;
        }
	return false;
    }
    /**
     * special must be non-null because equals is called on it; any unknown string clears both join
     * fields. The two popup choices pick allJoin by screen position, not by cont1/cont2 order.
     */
    public void setSpecialJoin(String special) {
	// LEFT Join (isRight answers true for the left frame)
	if (special.equals(BOSqlBuilderConstants.POPUP_ALLLEFTSOMERIGHT)) {
	    if (isRight(cont1)) {
		allJoin  = cont1;
		someJoin = cont2;
	    } else {
		allJoin  = cont2;
		someJoin = cont1;
	    }
	// Right Join
	} else if (special.equals(BOSqlBuilderConstants.POPUP_ALLRIGHTSOMELEFT)) {
	    if (isRight(cont1)) {
		allJoin  = cont2;
		someJoin = cont1;
	    } else {
		allJoin  = cont1;
		someJoin = cont2;
	    }
	} else {
	    allJoin  = null;
	    someJoin = null;
	}
    }
    /**
     * Frames at neither end are ignored. A null argument passes the guard only when one end is
     * itself null, and then clears both fields; otherwise in_cont becomes someJoin and the other
     * end allJoin.
     */
    public void setJoinSome(ViewTableFrame in_cont) {
	if (!((in_cont == cont1) || (in_cont == cont2))) {
	    return;
	}
	if (in_cont == null) {
	    allJoin  = null;
	    someJoin = null;
	} else if (cont1 == in_cont) {
	    allJoin  = cont2;
	    someJoin = cont1;
	} else if (cont2 == in_cont) {
	    allJoin  = cont1;
	    someJoin = cont2;
	}
    }
    /**
     * True for any left or right outer join, since allJoin is set only together with someJoin.
     */
    public boolean hasLeftRightJoin() {
	if (allJoin != null) {
	    return true;
	}
	return false;
    }
    /**
     * Answers in cont1/cont2 order: LEFT when allJoin is cont1, otherwise RIGHT.
     */
    public String getJoinType() {
	if ((allJoin == null) && (someJoin == null)) {
	    return BOSqlBuilderConstants.JOINTYPE_INNER;
	}
	if (allJoin == cont1) {
	    return BOSqlBuilderConstants.JOINTYPE_LEFT;
	}
	return BOSqlBuilderConstants.JOINTYPE_RIGHT;
    }
    /**
     * Answers by screen position instead: LEFT when allJoin is the frame drawn on the left, so
     * this can differ from getJoinType.
     */
    public String getJoinTypeForScreen() {
	if ((allJoin == null) && (someJoin == null)) {
	    return BOSqlBuilderConstants.JOINTYPE_INNER;
	}
	if ((allJoin == cont1) && isRight(cont1) || ((allJoin == cont2) && isRight(cont2))) {
	    return BOSqlBuilderConstants.JOINTYPE_LEFT;
	}
	// RIGHT Join
	return BOSqlBuilderConstants.JOINTYPE_RIGHT;
    }
}
