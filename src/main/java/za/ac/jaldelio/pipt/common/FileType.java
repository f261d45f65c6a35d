package za.ac.jaldelio.pipt.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Types of file whose content can be checked by looking at the first bytes.
 */
public enum FileType {
	PDF(new byte[] { '%', 'P', 'D', 'F' }),
	PNG(new byte[] { (byte) 0x89, 'P', 'N', 'G' }),
	JPEG(new byte[] { (byte) 0xFF, (byte) 0xD8 }),
	GIF(new byte[] { 'G', 'I', 'F', '8' }),
	ZIP(new byte[] { 'P', 'K', 3, 4 }),
	XML(new byte[] { '<' }),
	/**
	 * With no bytes to compare, ANY checks only that the file exists, is a file and can be opened.
	 */
	ANY(new byte[0]);

	private final byte[] magicBytes;

	FileType(byte[] magicBytes) {
		this.magicBytes = magicBytes;
	}

	/**
	 * Checks the given file against the given type: 0 if it is fine, 1 if it doesn't exist, 2 if it
	 * is no file, 3 if it couldn't be read, 4 if its content doesn't start as the type requires.
	 */
	public static int check(File file, FileType fileType) {
		if (!file.exists()) {
			return 1;
		}
		if (!file.isFile()) {
			return 2;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				for (byte expected : fileType.magicBytes) {
					// read returns -1 at the end of the file, so a file shorter than the expected
					// bytes gives 4.
					int b = in.read();
					if (fileType == XML) {
						// For XML, leading whitespace and the bytes of a UTF-8 byte order mark are
						// skipped before the '<' is expected.
						while (b == ' ' || b == '\t' || b == '\r' || b == '\n' || b == 0xEF || b == 0xBB || b == 0xBF) {
							b = in.read();
						}
					}
					// Bytes are signed in Java, so 0x89 is stored as -119 and has to be masked to
					// compare with read's 0 to 255 range.
					if (b != (expected & 0xFF)) {
						return 4;
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return 3;
		}
		return 0;
	}
}
