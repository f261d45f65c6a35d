/*
 * Swing menu action that sets the main image display to one fixed scale chosen at construction,
 * then redraws the image.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import jsky.image.gui.DivaMainImageDisplay;

/**
 * Action that zooms to a fixed scale.
 */
public class ZoomToScaleAction extends AbstractAction {
    private Psmt    psmt;
    private float   scaleFactor;

    public ZoomToScaleAction(Psmt psmt, int scale) {
        // Zero is rejected because it has no meaning as a whole factor or as a fraction.
        if (scale == 0) {
            throw new IllegalArgumentException("The scale mustn't be 0.");
        }
        this.psmt = psmt;
        // negative values stand for the fraction 1/|scale|
        this.scaleFactor = scale > 0 ? scale : 1.0f / Math.abs(scale);

        // The label mirrors the factor: -4 gives "1/4x" and 3 gives "3x".
        String scaleFactorString = scale > 0 ? String.valueOf(scale) : "1/" + String.valueOf(Math.abs(scale));
        putValue(Action.NAME, scaleFactorString + "x");
        putValue(Action.SHORT_DESCRIPTION, "Zoom to " + scaleFactorString + "x");
    }

    public void actionPerformed(ActionEvent e) {
        // limit the scale factor
        if ((scaleFactor < 0.05f) || (scaleFactor > 20.0f)) {
            // A factor of 21 or -21 (1/21, about 0.048) makes the action do nothing, and the
            // display is never touched.
            return;
        }

        DivaMainImageDisplay imageDisplay = psmt.getImageDisplayControl().getImageDisplay();
        imageDisplay.setScale(scaleFactor);
        imageDisplay.updateImage();
    }
}
