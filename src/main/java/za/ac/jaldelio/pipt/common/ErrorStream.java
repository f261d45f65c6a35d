package za.ac.jaldelio.pipt.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Records everything written to the standard error stream (which is still passed on), so that
 * callers can tell whether errors were written, and so that the errors can be saved to a log file
 * in the user's home directory.
 */
public class ErrorStream extends OutputStream {

	/** The file the recorded errors are appended to by {@link #save()}. */
	public static final File ERROR_LOG = new File(System.getProperty("user.home"), "pipt-errors.log");

	private static ErrorStream instance;

	private final PrintStream originalErr;

	private final ByteArrayOutputStream recorded = new ByteArrayOutputStream();

	private long byteCount = 0;

	private ErrorStream(PrintStream originalErr) {
		this.originalErr = originalErr;
	}

	/**
	 * Returns the error stream, which replaces System.err when this method is first called.
	 */
	public static synchronized ErrorStream getInstance() {
		if (instance == null) {
			// The original stream is captured before System.err is replaced, so that writes are
			// passed on to it and not back to this stream.
			instance = new ErrorStream(System.err);
			// Autoflush, so that each println reaches this stream at once.
			System.setErr(new PrintStream(instance, true));
		}
		return instance;
	}

	@Override
	public synchronized void write(int b) {
		originalErr.write(b);
		recorded.write(b);
		// Unlike the recorded bytes, the count is never reset by save, so it covers everything
		// written since the stream was installed.
		byteCount++;
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) {
		originalErr.write(b, off, len);
		recorded.write(b, off, len);
		byteCount += len;
	}

	/**
	 * Returns the number of bytes written to the error stream so far.
	 */
	public synchronized long getByteCount() {
		return byteCount;
	}

	/**
	 * Appends the errors recorded since the last saving to the error log file.
	 *
	 * @throws IOException if the errors can't be saved
	 */
	public synchronized void save() throws IOException {
		if (recorded.size() == 0) {
			return;
		}
		// Opened for appending, so that earlier saves are kept.
		FileOutputStream out = new FileOutputStream(ERROR_LOG, true);
		try {
			recorded.writeTo(out);
		} finally {
			out.close();
		}
		// Reset only after a successful write, so that errors that couldn't be saved are tried
		// again by the next save.
		recorded.reset();
	}
}
