package za.ac.jaldelio.pipt.common;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class wraps an {@link OutputStream} instance such that all data written to
 * this output stream is forwarded to another {@link OutputStream} instance. The
 * default echo stream is {@link System#err}.
 * 
 */
public class EchoOutputStream extends FilterOutputStream {

	private OutputStream echoStream;

	public EchoOutputStream(OutputStream echoedStream) {
		super(echoedStream);
		// Echoes to System.err until setEchoStream is called.
		this.echoStream = System.err;
	}

	public void setEchoStream(OutputStream echoStream) {
		this.echoStream = echoStream;
	}

	public OutputStream getEchoStream() {
		return this.echoStream;
	}

	@Override
	public void write(int b) throws IOException {
		// The echo is written first, so it receives the data even if the wrapped write fails.
		echoStream.write(b);
		super.write(b);
	}

	@Override
	public void write(byte[] bytes) throws IOException {
		echoStream.write(bytes);
		out.write(bytes);
	}

	@Override
	public void write(byte[] bytes, int off, int len) throws IOException {
		echoStream.write(bytes, off, len);
		out.write(bytes, off, len);
	}

	@Override
	public void flush() throws IOException {
		echoStream.flush();
		super.flush();
	}

	@Override
	public void close() throws IOException {
		// Closing also closes the echo stream, System.err included when it is the default.
		echoStream.close();
		super.close();
	}

}
