package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Date;

import javax.swing.WindowConstants;

/**
 * Class for creating <tt>za.ac.jaldelio.pipt.viscalc.view.SaltVisToolFrame</tt>.
 * Provides methods for updating it if the
 * <tt>init(SaltVisibilityTool, java.util.Date)</tt> method has already been called or to
 * put it on screen the first time.
 */
class SaltVisibilityCalculator {
	/**
	 * The visibility tool to be displayed and updated.
	 */
	private SaltVisibilityTool visibilityTool;

	/**
	 * The given date
	 */
	private Date dateSupplied;

	/**
	 * The frame showing the content of the Visibility Tool.
	 */
	private SaltVisToolFrame frame;

	/**
	 * Creates the frame for the given visibility tool and date and puts it on
	 * screen.
	 */
	public void init(SaltVisibilityTool aVisibilityTool, Date date) {
		this.visibilityTool = aVisibilityTool;
		this.dateSupplied = date;

		// The frame builds its whole GUI in the constructor, so the visibility tool's target must
		// already be set before this call.
		frame = new SaltVisToolFrame(date, aVisibilityTool);
		String iconImageProperty = "iconImage";
		Image icon = Toolkit.getDefaultToolkit().getImage(iconImageProperty);
		frame.setIconImage(icon);
		String version = null;
		try {
			version = SaltVisibilityTool.getVersion();
		} catch (IOException ioe) {
			version = "n/a";
		}
		frame.setTitle("SALT Visibility Calculator (" + version + ")");
		frame.setLocation(50, 100);
		frame.setResizable(false);
		// Only a tool that reports exit-on-close (the stand-alone case) ends the JVM when the
		// frame is closed. Otherwise the default close behaviour applies.
		if (aVisibilityTool.getExitOnClose()) {
			frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		}
        frame.setVisible(true);
	}

	/**
	 * Update the visibility tool. If it is not on screen, yet, it will be painted
	 * there.
	 */
	public void update() {
		// If no frame exists yet, a new one is created with the tool and date stored by init.
		// Otherwise the existing frame is shown and fully refreshed.
		if (frame == null || frame.getContentPane() == null) {
			init(this.visibilityTool, this.dateSupplied);
		} else {
			frame.setVisible(true);
			frame.fullUpdate();
		}
	}

	/**
	 * Control the visibility of the visibility tool.
	 *
	 * @see javax.swing.JFrame#setVisible(boolean)
	 */
	public void setVisible(boolean aVisibility) {
		// This requires init to have run, because frame is null until then.
		frame.setVisible(aVisibility);
	}

	public void toFront() {
		if (frame != null) {
			frame.toFront();
		}
	}

	public Component getContentPane() {
		return frame.getContentPane();
	}

	public boolean hasFrame() {
		return frame != null;
	}
}
