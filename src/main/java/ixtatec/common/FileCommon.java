package ixtatec.common;

import java.io.File;
import java.io.FileReader;

import ixtatec.exception.COjavakException;

/**
 * File-Zugriff
 *
 */
public class FileCommon {

	/**
	 * readFile
	 *
	 * @param filename String
	 * @throws COjavakException
	 * @return String
	 */
	public static final String readFile(String filename) throws COjavakException {

		COAssert.assert_(filename != null, "Filename invalid (null)");

		try {

			// Datei einlesen und temp. im Chararray halten

			char myFile[] = null;
			File f = new File(filename);
			// A missing or unreadable file gives null instead of an exception.
			if (!f.exists() || !f.canRead()) {
				return null;
			}
			// The length is cast to int, so files over 2 GB will not fit; the buffer is sized in
			// bytes, which is at least the number of chars.
			int size = (int) f.length();
			int len = 0;
			int n = 0;

			myFile = new char[size];
			FileReader fr = new FileReader(f);

			// und Speicher fuellen, bis das Dateiende erreicht ist
			try {
				while (len < size && (n = fr.read(myFile, len, size - len)) > 0) {
					len += n;
				}
			}
			finally {
				fr.close();
			}

			return new String(myFile, 0, len);

		}
		catch (Exception e) {
			throw new COjavakException(e, "Error at reading " + filename);
		}

	}

}
