package za.ac.jaldelio.pipt.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An {@link java.io.InputStream} which will write all the input data to a 
 * logging stream. This stream wraps another input stream.
 *
 */
public class LoggingInputStream extends InputStream
{
	
	private InputStream wrappedStream;
	private OutputStream loggingStream;

	/**
	 * Creates a new instance.
	 * @param wrappedStream The stream which will be wrapped.
	 * @param loggingStream The stream data will be written to.
	 */
	public LoggingInputStream(InputStream wrappedStream, OutputStream loggingStream) 
	{
		this.wrappedStream = wrappedStream;
		this.loggingStream = loggingStream;
	}

	@Override
	public int read() throws IOException {
		// Only the single-byte read is overridden. InputStream's bulk reads call it byte by byte,
		// so they are logged too.
		int readByte = wrappedStream.read();
		// The end-of-stream value -1 is not written to the log.
		if (readByte != -1) {
			loggingStream.write(readByte);
		}
		return readByte;
	}

	@Override
	public void close() throws IOException {
		wrappedStream.close();
	}

}
