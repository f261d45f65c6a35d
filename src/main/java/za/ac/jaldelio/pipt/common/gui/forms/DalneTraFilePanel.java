/*
 * Shows a button for choosing a slit mask file beside an area that displays the current file. The
 * chosen file goes to the handler's storeDalneTraFile, and the path it returns is written into the
 * file element. showFile then rebuilds the display area, which is shared by the constructor and
 * the button listener.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileChooser;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

/**
 * Panel for choosing the file of a MOS slit mask. The file is stored by the slit mask file handler,
 * which also shows it.
 */
public class DalneTraFilePanel {
    private JPanel rootPanel = new JPanel();
    private JPanel filePanel = new JPanel();

    public DalneTraFilePanel(final DalneTra.MOS.DalneTraFile dalneTraFile, final DalneTraFileHandler dalneTraFileHandler) {
        JButton chooseButton = new JButton("Choose slit mask file...");
        chooseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new CurrentDirectoryFileChooser(DalneTraFilePanel.class, "dalnetra");
                // Cancelling the dialog, or closing it with an error, leaves the path and the
                // display unchanged.
                if (fileChooser.showOpenDialog(rootPanel) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                // The stored path is whatever the handler returns, not the path of the selected
                // file.
                dalneTraFile.setPath(dalneTraFileHandler.storeDalneTraFile(fileChooser.getSelectedFile()));
                showFile(dalneTraFile, dalneTraFileHandler);
            }
        });
        rootPanel.add(chooseButton);
        rootPanel.add(filePanel);
        // Called once here so that a path already set appears as soon as the panel is built.
        showFile(dalneTraFile, dalneTraFileHandler);
    }

    private void showFile(DalneTra.MOS.DalneTraFile dalneTraFile, DalneTraFileHandler dalneTraFileHandler) {
        // The old display is cleared first, and with a null path the area stays empty.
        filePanel.removeAll();
        if (dalneTraFile.getPath() != null) {
            filePanel.add(dalneTraFileHandler.guiRepresentation(dalneTraFile));
        }
        // Revalidating and repainting make Swing lay out and draw the replaced child.
        filePanel.revalidate();
        filePanel.repaint();
    }

    public JComponent getComponent() {
        return rootPanel;
    }
}
