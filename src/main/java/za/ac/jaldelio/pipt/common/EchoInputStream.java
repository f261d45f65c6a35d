package za.ac.jaldelio.pipt.common;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class wraps an {@link InputStream} instance such that all data read from
 * this input stream is forwarded to another {@link OutputStream} instance. The
 * default echo stream is {@link System#err}.
 * 
 */
public class EchoInputStream extends FilterInputStream {

	private OutputStream echoStream;

	public EchoInputStream(InputStream in) {
		super(in);
		this.echoStream = System.err;
	}

	public void setEchoStream(OutputStream echoStream) {
		this.echoStream = echoStream;
	}

	public OutputStream getEchoStream() {
		return this.echoStream;
	}

	/**
	 * Flushes only the echo stream; the wrapped input is untouched.
	 */
	public void flush() throws IOException {
		echoStream.flush();
	}

	@Override
	public int read() throws IOException {
		int b = super.read();
		// At end of stream (-1) nothing is echoed. Bytes passed over by skip are never echoed.
		if (b != -1) {
			echoStream.write(b);
		}
		return b;
	}

	@Override
	public int read(byte[] bytes) throws IOException {
		int readBytes = in.read(bytes);
		if (readBytes != -1) {
			// Only the bytes actually read are echoed, not the whole buffer.
			echoStream.write(bytes, 0, readBytes);
		}
		return readBytes;
	}

	@Override
	public int read(byte[] bytes, int off, int len) throws IOException {
		int readBytes = super.read(bytes, off, len);
		if (readBytes != -1) {
			// Echo starts at off, where the bytes were stored.
			echoStream.write(bytes, off, readBytes);
		}
		return readBytes;
	}

}
