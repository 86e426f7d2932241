/*
 * Builds the business objects of the sqlFree module through static methods, so callers hold only
 * interface types, except for the SQL builder, which is returned as its concrete class. Each call
 * constructs a new object from the given arguments. Nothing is cached or shared between calls, and
 * the factory keeps no state of its own.
 */
package ixtatec.bo;

import java.util.Hashtable;

import ixtatec.bo.dbInfos.dbInfoMain;
import ixtatec.bo.resultViewer.resultViewerMain;
import ixtatec.bo.sqlBuilder.BOSqlBuilderMain;
import ixtatec.bo.sqlFreeEnter.sqlFreeEnterMain;
import ixtatec.exception.BOjavakException;
import ixtatec.iface.bo.I_BODBInfos;
import ixtatec.iface.bo.I_BOError;
import ixtatec.iface.bo.I_BOResultFetcher;
import ixtatec.iface.bo.I_BOResultViewer;
import ixtatec.iface.bo.I_BOSetText;
import ixtatec.iface.bo.I_DataLoader;
import ixtatec.iface.bo.I_sqlFree;

/**
 * Creates the concrete business objects for use within the module "sqlFree".
 *
 * Path:
 * ixtatec.bo
 */
public class BOFactory {

  public static I_BODBInfos createDBInfos() {
    return new dbInfoMain();
  }// createDBInfos()

  public static I_BOResultViewer createResultViewer(I_BOResultFetcher resultFetcherObj, Object visualRepresentation) {
    return new resultViewerMain(resultFetcherObj,visualRepresentation);
  }// createResultViewer()

  public static I_sqlFree createSqlFreeMainObj(String hostname,I_DataLoader dataloaderObj) {
    return new sqlFreeEnterMain(hostname,dataloaderObj);
  }// createSqlFreeMainObj()
  
  /**
   * Any BOjavakException raised while the builder is constructed passes straight to the caller.
   */
  public static BOSqlBuilderMain createSqlVisualBuilder(I_BOSetText iSetText,I_BOError iError,Hashtable tableProperties,DBInfoSpecific[] aDBInfoSpecificCollection) throws BOjavakException {
      return new BOSqlBuilderMain(iSetText,iError,tableProperties,aDBInfoSpecificCollection);
  }// createSqlVisualBuilder()
  
}// BOFactory
