// Stand-in for JSky (jsky.image.gui.ImageColors): a panel choosing the colour map of an image.
package jsky.image.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lets the user choose the colour map of an image display.
 */
public class ImageColors extends JPanel {

    public ImageColors(final BasicImageDisplay imageDisplay) {
        super(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel("Colour map:"));
        final JComboBox<String> colormaps = new JComboBox<String>(BasicImageDisplay.COLORMAPS);
        colormaps.setSelectedItem(imageDisplay.getColormap());
        colormaps.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                imageDisplay.setColormap((String) colormaps.getSelectedItem());
            }
        });
        add(colormaps);
    }
}
