package ixtatec.bo;

/**
 * Class used to specify a database driverinfo.
 * For different Databases OPENQUOTE and CLOSEQUOTE for
 * strings must be specified, if you want to get auto-quoting
 * feature of variables, if and when entered in SqlFree.
 *
 */
public class DBInfoSpecific {

  // *** variables ***

  private String dbTrueName = null;
  /**
   * Each value is stored exactly as given, with no null checks, so the getters may return null.
   */
  private String dbDisplayName = null;
  /**
   * The open and close quote strings wrap variable values to support auto-quoting in SqlFree.
   */
  private String dbQuotingCharOpen = null;
  private String dbQuotingCharClose = null;

  // *** Constructor ***

  /**
   * stores the name, display name and quoting characters of a database
   */
  public DBInfoSpecific(String dbTrueName,
                        String dbDisplayName,
                        String dbQuotingCharOpen,
                        String dbQuotingCharClose) {
     this.dbTrueName = dbTrueName;
     this.dbDisplayName = dbDisplayName;
     this.dbQuotingCharOpen = dbQuotingCharOpen;
     this.dbQuotingCharClose = dbQuotingCharClose;
  }// constructor()

  // *** Getter ***

  public String getDBName()             {return dbTrueName;}
  public String getDBDisplayName()      {return dbDisplayName;}
  public String getDBQuotingCharOpen()  {return dbQuotingCharOpen;}
  public String getDBQuotingCharClose() {return dbQuotingCharClose;}

} // DBInfoSpecific
