/*
 * Wraps an input stream and advances a progress bar, plus an optional label, as bytes are read,
 * given the expected total length. Each read overload adds the returned count to a running total
 * and to a per-interval counter. The bar is repainted only once about one percent of the length
 * has accumulated since the last repaint. When a read reports end of stream, the bar is set to
 * 100% and an optional completion handler is called.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * An input stream that shows in a progress bar how many bytes have been read.
 */
public class ProgressBarInputStream extends FilterInputStream {
	private JProgressBar progressBar;
	private JLabel progressLabel;
	private OnCompletionHandler onCompletionHandler;
	
	private long length;
	private long inputBytes = 0;
	/**
	 * Bytes read since the last repaint, compared against PROGRESS_INTERVAL_LENGTH.
	 */
	private long progressIntervalBytes = 0;
	private int shownProgress = 0;
	
	/**
	 * One percent of the expected length by integer division; e.g. a length of 250,000 gives
	 * 2,500, while any length under 100 gives 0, so every read repaints.
	 */
	private final long PROGRESS_INTERVAL_LENGTH;
	
	public ProgressBarInputStream(InputStream in, JProgressBar progressBar, JLabel progressLabel, long length) {
		super(in);
		this.progressBar = progressBar;
		this.progressLabel = progressLabel;
		this.length = length;
		
		PROGRESS_INTERVAL_LENGTH = length / 100;
	}


	@Override
	public int read() throws IOException {
		int readByte = in.read();
		inputBytes++;
		progressIntervalBytes++;
		updateProgressBar();
		
		if(readByte == -1) onCompletion();

		return readByte;
	}

	@Override
	public int read(byte[] b) throws IOException {
		int readBytes = in.read(b);
		inputBytes += readBytes;
		progressIntervalBytes += readBytes;
		updateProgressBar();
		
		if(readBytes == -1) onCompletion();

		return readBytes;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int readBytes = in.read(b, off, len);
		inputBytes += readBytes;
		progressIntervalBytes += readBytes;
		updateProgressBar();
		
		if(readBytes == -1) onCompletion();

		return readBytes;
	}
	
	/**
	 * Presets the byte count so that percentages include bytes accounted for elsewhere; it throws
	 * once the count is positive.
	 */
	public void setOutputBytesOffset(long offset) {
		if(inputBytes > 0) {
			throw new IllegalStateException("Trying to set an offset after bytes have been read");
		}
		inputBytes = offset;
	}
	
	private void updateProgressBar() {
		
		if(progressIntervalBytes < PROGRESS_INTERVAL_LENGTH) {
			return;
		}
		// Keeps the remainder so repaints stay on interval boundaries; e.g. with an interval of
		// 2,500 and a total of 5,300, the counter restarts at 300.
		progressIntervalBytes = PROGRESS_INTERVAL_LENGTH > 0 ? inputBytes % PROGRESS_INTERVAL_LENGTH : 0;
		
		// Percent of the expected length, capped at 100 below; e.g. 5,300 of 250,000 gives 2, and
		// a zero length shows 100 at once.
		shownProgress = length > 0 ? Math.round(100*inputBytes/length) : 100;
		if(shownProgress > 100) {
			shownProgress = 100;
		}

		progressBar.setValue(shownProgress);
		if(progressLabel != null) {
			progressLabel.setText(progressString());
		}
		progressBar.setString(progressString());
	}
	
	/**
	 * Also runs the handler registered through setOnCompletionHandler, if one is set.
	 */
	private void onCompletion() {
		shownProgress = 100;
		progressBar.setValue(shownProgress);
		if(progressLabel != null) {
			progressLabel.setText(progressString());
		}

		if(onCompletionHandler != null) {
			onCompletionHandler.onCompletion();
		}
	}
	
	public void setOnCompletionHandler(OnCompletionHandler onCompletionHandler) {
		this.onCompletionHandler = onCompletionHandler;
	}

	/**
	 * Subclasses may override this to change the text shown on the bar and the label.
	 */
	protected String progressString() {
		return "" + shownProgress + "%";
	}

	
	public static interface OnCompletionHandler {
		public void onCompletion();
	}
}
