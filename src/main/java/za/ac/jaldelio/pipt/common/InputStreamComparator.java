package za.ac.jaldelio.pipt.common;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Compares the content of input streams.
 */
public class InputStreamComparator {

	/**
	 * Whether the two streams have the same content. Both streams are read to the first difference
	 * and closed.
	 *
	 * @throws IllegalStateException if a stream can't be read
	 */
	public static boolean areEqual(InputStream input1, InputStream input2) {
		try {
			InputStream in1 = new BufferedInputStream(input1);
			InputStream in2 = new BufferedInputStream(input2);
			try {
				while (true) {
					int b1 = in1.read();
					int b2 = in2.read();
					if (b1 != b2) {
						return false;
					}
					// Here b1 equals b2, so -1 means both streams ended at the same byte.
					if (b1 == -1) {
						return true;
					}
				}
			} finally {
				// Closing a buffered stream also closes the stream it wraps.
				in1.close();
				in2.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("The streams couldn't be compared", e);
		}
	}
}
