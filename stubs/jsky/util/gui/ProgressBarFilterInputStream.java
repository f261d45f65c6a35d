// Stand-in for JSky (jsky.util.gui.ProgressBarFilterInputStream): only the members the slit-mask tool calls.
package jsky.util.gui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that reports how much was read to a progress panel and stops when the panel
 * is interrupted.
 */
public class ProgressBarFilterInputStream extends FilterInputStream {

    private final ProgressPanel progressPanel;
    private final long size;
    private long read;

    public ProgressBarFilterInputStream(ProgressPanel progressPanel, InputStream in, long size) {
        super(in);
        this.progressPanel = progressPanel;
        this.size = size;
    }

    private void count(long n) throws IOException {
        if (progressPanel.isInterrupted())
            throw new ProgressException("Interrupted");
        if (n > 0) {
            read += n;
            progressPanel.setProgress(read, size);
        }
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        count(b >= 0 ? 1 : 0);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        count(n);
        return n;
    }
}
