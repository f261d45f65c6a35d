/*
 * Shows the dalnetra's own image file chooser over its window and, only when the user approves a
 * file, hands that file to the dalnetra's loadImage; cancelling or closing the dialog does
 * nothing.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * Load a FITS image into a dalnetra.
 *
 */
public class LoadImageAction extends AbstractAction {

    /** The target dalnetra. */
    private Psmt psmt;

    public LoadImageAction(Psmt psmt) {
        this.psmt = psmt;
        putValue(NAME, "Load Image...");
        putValue(SHORT_DESCRIPTION, "Load a FITS image from a file");
        // The resource path starts with a slash, so it is resolved from the classpath root,
        // whichever class is used to look it up.
        putValue(SMALL_ICON, new ImageIcon(SaveAction.class.getResource("/resources/images/LoadImageIcon.png")));
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {

        // ask the user which file to open
        JFileChooser imageFileChooser = psmt.getImageFileChooser();
        int result = imageFileChooser.showOpenDialog(psmt);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        psmt.loadImage(imageFileChooser.getSelectedFile());
    }
}
