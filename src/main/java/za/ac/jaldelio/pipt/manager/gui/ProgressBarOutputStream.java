/*
 * Wraps an output stream and advances a progress bar, and optionally a label, as bytes are written
 * toward an expected total length. Each write overload forwards the data first, then adds the byte
 * count to a running total and to an interval counter. The bar is repainted only after about one
 * percent of the length has been written since the last repaint. It follows the same interval and
 * percentage rules as ProgressBarInputStream, but has no end-of-stream or completion handling.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * An output stream that shows in a progress bar how many bytes have been written.
 */
public class ProgressBarOutputStream extends FilterOutputStream {
	private JProgressBar progressBar;
	private JLabel progressLabel;
	
	private long length;
	private long outputBytes = 0;
	private long progressIntervalBytes = 0;
	private int shownProgress = 0;
	
	/**
	 * Integer one percent of the length; e.g. 10,000 bytes gives 100, and lengths below 100 give
	 * 0, which means a repaint on every write.
	 */
	private final long PROGRESS_INTERVAL_LENGTH;
	
	public ProgressBarOutputStream(OutputStream out, JProgressBar progressBar, JLabel progressLabel, long length) {
		super(out);
		this.progressBar = progressBar;
		this.progressLabel = progressLabel;
		this.length = length;
		
		PROGRESS_INTERVAL_LENGTH = length / 100;
	}


	@Override
    public void write(int b) throws IOException {
        // Counting happens only after the delegate write returns, so a write that throws leaves
        // the progress unchanged.
        out.write(b);
        outputBytes++;
        progressIntervalBytes++;
        updateProgressBar();
    }

	@Override
    public void write(byte[] b) throws IOException {
        out.write(b);
        outputBytes += b.length;
        progressIntervalBytes += b.length;
        updateProgressBar();
    }

	@Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        outputBytes += len;
        progressIntervalBytes += len;
        updateProgressBar();
    }
	
	/**
	 * Presets the count so that percentages can include bytes written earlier; it throws once any
	 * bytes have been counted.
	 */
	public void setOutputBytesOffset(long offset) {
		if(outputBytes > 0) {
			throw new IllegalStateException("Trying to set an offset after bytes have been output");
		}
		outputBytes = offset;
	}
	
	private void updateProgressBar() {
		if(progressIntervalBytes < PROGRESS_INTERVAL_LENGTH) {
			return;
		}
		progressIntervalBytes = PROGRESS_INTERVAL_LENGTH > 0 ? outputBytes % PROGRESS_INTERVAL_LENGTH : 0;
		
		// E.g. 4,000 of 10,000 bytes gives 40, and any total beyond the length is capped at 100.
		shownProgress = length > 0 ? Math.round(100*outputBytes/length) : 100;
		if(shownProgress > 100) {
			shownProgress = 100;
		}

		progressBar.setValue(shownProgress);
		if(progressLabel != null) {
			progressLabel.setText(progressString());
		}
		progressBar.setString(progressString());
	}
	
	protected String progressString() {
		return "" + shownProgress + "%";
	}
}
