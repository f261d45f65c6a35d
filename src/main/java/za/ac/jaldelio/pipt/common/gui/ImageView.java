/*
 * Shows an image file in the system's default viewer through java.awt.Desktop. If the desktop API
 * or its OPEN action is unsupported, or opening throws an IOException, it falls back to its own
 * window built around a FindingChartViewPanel.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

import za.ac.jaldelio.pipt.manager.gui.forms.FindingChartViewPanel;

/**
 * Displays images.
 */
public class ImageView {

    public static void displayImage(File image) {
        if (!Desktop.isDesktopSupported()) {
            displayWithoutSystemApp(image);
            return;
        }

        Desktop desktop = Desktop.getDesktop();
        if (!desktop.isSupported(Desktop.Action.OPEN)) {
            displayWithoutSystemApp(image);
            return;
        }

        try {
            desktop.open(image);
        } catch (IOException ioe) {
            displayWithoutSystemApp(image);
        }

    }

    /**
     * The fallback window is disposed, not just hidden, both from the title-bar close box and from
     * the panel's close button, so closing it frees the frame.
     */
    private static void displayWithoutSystemApp(final File image) {
        final JFrame frame = new JFrame("Finding Chart");
        FindingChartViewPanel viewPanel = new FindingChartViewPanel(image);
        frame.add(viewPanel.getComponent());

        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                frame.dispose();
            }
        });

        viewPanel.getCloseButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                frame.dispose();
            }
        });

        frame.pack();
        frame.setVisible(true);
    }

}
