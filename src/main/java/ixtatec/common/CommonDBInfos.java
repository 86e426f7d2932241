/*
 * Holds the state of one database query between calls: the result set, the vector of rows read so
 * far, an info text, the count of datasets read, whether more rows remain, and the connection they
 * came from. DBCommon.sendSQLString creates and fills it, and DBCommon.readInterval appends
 * further rows and updates the flags. While moreResults is true the connection is meant to stay
 * open for more reads.
 */
package ixtatec.common;

import java.io.Serializable;
import java.util.Vector;

import ixtatec.exception.COjavakException;
import ixtatec.iface.zs.I_DBZS;
import ixtatec.iface.zs.I_ResultSet;

public class CommonDBInfos
		implements Serializable { // muss serialisierbar sein - deshalb Verzicht von
									// transienten attributen
	private I_ResultSet resultSet = null;
	private Vector infos = null;
	private String moreInfo = null;
	private int readSets = 0;
	private boolean moreResults = false;
	private I_DBZS dbzs = null;

	public CommonDBInfos() {
	}

	public CommonDBInfos(I_ResultSet rs, Vector databaseInfos, I_DBZS zs) {
		resultSet = rs;
		infos = databaseInfos;
		dbzs = zs;

	}

	public void disconnect() throws COjavakException {
		try {
			dbzs.disconnect();
		}
		catch (Exception e) {
			throw new COjavakException(e, "Fehler bei Intervall-Disconnect");
		}

	}

	public I_ResultSet getResultSet() {
		return resultSet;
	}

	public Vector getInfos() {
		return infos;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public I_DBZS getZS() {
		return dbzs;
	}

	public int getReadDatasets() {
		return readSets;
	}

	public boolean hasMoreResults() {
		return moreResults;
	}

	public void setResultSet(I_ResultSet r) {
		resultSet = r;
	}

	public void setInfos(Vector v) {
		infos = v;
	}

	public void setMoreInfo(String s) {
		moreInfo = s;
	}

	public void setMoreResults(boolean mr) {
		moreResults = mr;
	}

	public void setReadDatasets(int readD) {
		readSets = readD;
	}

	/**
	 * The connection is closed here only while moreResults is still true; the DBCommon readers
	 * close it themselves once they find no more rows.
	 */
	public void finalize() throws Exception {
		try {
			if (hasMoreResults()) {
				dbzs.disconnect();
			}
		}
		catch (Exception e) {
			throw new COjavakException(e, "Error at destructor-disconnect!");
		}
	}
}
