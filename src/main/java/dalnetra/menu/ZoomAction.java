/*
 * Swing menu action that moves the main image display's scale one step in or out, with the
 * direction fixed when the action is built, and then redraws the image.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import jsky.image.gui.DivaMainImageDisplay;

/**
 * Action that zooms by one step in and out.
 */
public class ZoomAction extends AbstractAction {
    private Psmt    psmt;
    private final boolean in;

    public ZoomAction(Psmt psmt, boolean in) {
        this.psmt = psmt;
        this.in = in;
        putValue(Action.NAME, in ? "Zoom in" : "Zoom out");
        putValue(Action.SHORT_DESCRIPTION, in ? "Zoom in" : "Zoom out");
    }

    public void actionPerformed(ActionEvent e) {
        DivaMainImageDisplay imageDisplay = psmt.getImageDisplayControl().getImageDisplay();
        float zoomFactor = imageDisplay.getScale();
        if (in) {
            // Below 1 the scale is treated as 1/n, and zooming in lowers n by one: 0.25 gives
            // round(4) - 1 = 3, so the new scale is 1/3.
            if (zoomFactor < 1.0) {
                final int i = Math.round(1.0F / zoomFactor) - 1;
                zoomFactor = 1.0F / i;
            } else {
                zoomFactor += 1.0F;
            }
        } else {
            // At exactly 1.0, zooming out enters this branch instead of subtracting one: round(1)
            // + 1 = 2, so the new scale is 0.5.
            if (zoomFactor <= 1.0) {
                final int i = Math.round(1.0F / zoomFactor) + 1;
                zoomFactor = 1.0F / i;
            } else {
                zoomFactor -= 1.0F;
            }
        }

        // limit the scale factor
        if ((zoomFactor < 0.05f) || (zoomFactor > 20.0f)) {
            // A step that leaves the range 0.05 to 20 keeps the current scale. For example, 20 + 1
            // = 21 is refused, and so is 1/20 going out to 1/21.
            return;
        }

        imageDisplay.setScale(zoomFactor);
        imageDisplay.updateImage();
    }
}
