package za.ac.jaldelio.pipt.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes an InputStream and returns it as a temporary file
 */
public class StreamToFileConverter {

	/**
	 * Copies the stream into a new temporary file with the given extension
	 * and closes the stream.
	 */
	public static File streamToFile(InputStream in, String fileExtension) throws Exception {
		//add "." infront of ext if necessary
		if (!fileExtension.isEmpty() && !fileExtension.startsWith(".")) {
			// A null extension fails here with a NullPointerException.
			fileExtension = "." + fileExtension;
		}
		//create temp file
		File outFile  = File.createTempFile("FromStream", fileExtension);
		
		//stream to file
		OutputStream out = new FileOutputStream(outFile);
		byte buffer[] = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			// read() may fill only part of the buffer, so only len bytes are written.
			out.write(buffer, 0, len);
		}

		// The caller's stream is closed here and can't be reused afterwards.
		in.close();
		out.close();

		return outFile;
	}
}
