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
			// bytes, and multibyte text leaves trailing zero chars.
			int size = (int) f.length();

			myFile = new char[size];
			FileReader fr = new FileReader(f);

			// und Speicher fuellen
			try {
				// A single read call may return fewer chars than requested, leaving the rest of
				// the array as zero chars.
				fr.read(myFile, 0, size);
			}
			finally {
				fr.close();
			}

			return new String(myFile);

		}
		catch (Exception e) {
			throw new COjavakException(e, "Error at reading " + filename);
		}

	}

}
