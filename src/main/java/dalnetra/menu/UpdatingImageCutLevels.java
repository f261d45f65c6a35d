/*
 * Panel with low and high cut fields and Set and Auto buttons. It listens to the display's image
 * property, so the fields refresh when another image is shown, and tidyUp removes that listener
 * again.
 */
package dalnetra.menu;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jsky.image.gui.BasicImageDisplay;

/**
 * Shows and sets the cut levels of an image display (the pixel values shown as black and
 * white), and follows the display when it shows another image.
 */
public class UpdatingImageCutLevels extends JPanel {

    private final BasicImageDisplay imageDisplay;
    private final JTextField lowField = new JTextField(10);
    private final JTextField highField = new JTextField(10);
    /**
     * Kept so that tidyUp can remove the same listener instance that the constructor registered.
     */
    private final PropertyChangeListener displayListener;

    public UpdatingImageCutLevels(final BasicImageDisplay imageDisplay) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.imageDisplay = imageDisplay;
        add(new JLabel("Low:"));
        add(lowField);
        add(new JLabel("High:"));
        add(highField);
        JButton apply = new JButton("Set");
        apply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Both fields are parsed before setCutLevels is called, so if either is not a
                    // number the display is left unchanged and the fields go back to its current
                    // levels. After a successful set, the fields keep the typed text.
                    imageDisplay.setCutLevels(Double.parseDouble(lowField.getText().trim()),
                            Double.parseDouble(highField.getText().trim()));
                } catch (NumberFormatException nfe) {
                    updateDisplay();
                }
            }
        });
        add(apply);
        JButton auto = new JButton("Auto");
        auto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                imageDisplay.autoSetCutLevels();
                // The fields are refreshed here because the listener follows only the image
                // property, not the cut levels.
                updateDisplay();
            }
        });
        add(auto);
        displayListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateDisplay();
            }
        };
        imageDisplay.addPropertyChangeListener("image", displayListener);
        updateDisplay();
    }

    /** Shows the display's current cut levels. */
    public void updateDisplay() {
        lowField.setText(String.valueOf(imageDisplay.getLowCut()));
        highField.setText(String.valueOf(imageDisplay.getHighCut()));
    }

    /** Stops following the display. */
    public void tidyUp() {
        imageDisplay.removePropertyChangeListener("image", displayListener);
    }
}
