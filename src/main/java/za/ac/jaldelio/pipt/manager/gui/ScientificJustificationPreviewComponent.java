/*
 * Shows the scientific justification's attachment as a row of preview images in a scroll pane, or
 * a drop-target icon when there is no attachment file or no preview images. The panel rebuilds
 * itself in update. That happens once in the constructor, whenever the justification reports an
 * attachment change, and after a file is dropped. Dropping a single file on the panel replaces the
 * attachment. A left click on a preview opens the attached file with the operating system's
 * default application, or with the in-app PDF viewer at the clicked page if that fails.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentUpdateEvent;
import za.ac.jaldelio.datamodel.AttachmentUpdateListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.manager.gui.forms.PDFViewer;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;

/**
 * The scientific justification PDF file is intially shown as a small preview image. When clicked, it opens a new window
 * with the file itself.
 */
@SuppressWarnings("serial")
public class ScientificJustificationPreviewComponent extends JPanel implements AttachmentUpdateListener, ElementListenerTarget {

    /**
     * The justification whose attachment is previewed, set once in the constructor and read by
     * update, the click handler and the drop handler.
     */
    private ScientificJustification scientificJustification;

    public ScientificJustificationPreviewComponent(ScientificJustification scientificJustification) {
        this.scientificJustification = scientificJustification;
        update();

        setTransferHandler(new PDFTransferHandler());

        // The panel is registered after the first update, so later attachment changes anywhere
        // trigger update; the second argument is the listener target, which getTargetComponent
        // resolves to this panel.
        scientificJustification.addAttachmentUpdateListener(this, this);
    }

    public void attachmentUpdated(AttachmentUpdateEvent event) {
        update();
    }

    /**
     * Rebuilds the panel from the current attachment state; because it first removes all children,
     * repeated calls replace the old scroll pane instead of stacking new ones.
     */
    public void update() {
        // remove old components
        this.removeAll();

        List<Icon> images = new ArrayList<Icon>();
        Attachment attachment = scientificJustification.getAttachment();
        boolean attachmentAdded = false;
        try {
            // If reading the attachment file fails, an error is shown and attachmentAdded stays
            // false, so the drop icon is displayed.
            attachmentAdded = attachment.getAttachmentFile() != null;
        } catch (IOException ioe) {
            // this should never happen
            ThrowableHandler.displayErrorMessage(this, ioe.getMessage());
        }
        if (attachmentAdded) {
            List<File> previewFiles;
            try {
                // The helper files are loaded as preview images, one label per file, and each
                // label's position plus one becomes the page number it opens.
                previewFiles = attachment.getHelperFiles();
            } catch (IOException ioe) {
                // A failure to list helper files is treated like having no previews, so an
                // existing attachment is shown with the drop icon.
                previewFiles = new ArrayList<File>();
            }
            if (previewFiles.size() > 0) {
                for (File file : previewFiles) {
                    images.add(new ImageIcon(file.getPath()));
                }
            } else {
                images.add(ManagerIcons.getDropPDFHereIcon());
            }
        } else {
            attachmentAdded = false;
            images.add(ManagerIcons.getDropPDFHereIcon());
        }
        
        // minimum size of viewport
        int width = 0;
        int height = 0;
        
        // calculate viewport size
        for (int i=0; i<images.size(); i++) {
            Icon imageIcon = images.get(i);
            if (i<3) {
                width += imageIcon.getIconWidth() + 10;
            }
            if (imageIcon.getIconHeight() > height) {
                height = imageIcon.getIconHeight(); 
            }
        }
        width += 10;
        height += 30;

        // add images
        JPanel imagePanel = new JPanel();
        imagePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        imagePanel.setOpaque(true);
        imagePanel.setBackground(Color.WHITE);

        JLabel imageLabel;
        // With an attachment, the first image is a clickable label for page 1; without one, the
        // drop icon is a plain label with no click handling.
        if (attachmentAdded) {
            imageLabel = images.size() > 0 ? new PreviewImageLabel(images.get(0), 1) : new JLabel("Preview image missing");
        } else {
            imageLabel = new JLabel(images.get(0));
        }
        imagePanel.add(imageLabel, gbc);
        // The insets are set only after the first label, so every later image gets a 10-pixel left
        // gap while the first sits flush.
        gbc.insets = new Insets(0, 10, 0, 0);
        for (int i = 1; i < images.size(); i++) {
            gbc.gridx++;
            imagePanel.add(new PreviewImageLabel(images.get(i), i+1), gbc);
        }

        // create a scrollable viewport
        JScrollPane previewScrollPane = new FastScrollPane();
        previewScrollPane.setPreferredSize(new Dimension(width, height));
        previewScrollPane.setViewportView(imagePanel);

        // add component
        this.add(previewScrollPane);

        this.revalidate();
        this.repaint();
    }
    
    public Object getTargetComponent() {
        return this;
    }    

    /**
     * Blue-bordered image label; a left click opens the attachment, and the page number is passed
     * only to the fallback viewer.
     */
    private class PreviewImageLabel extends JLabel {

        public PreviewImageLabel(Icon imageIcon, final int pageNumber) {
            super(imageIcon);

            setBorder(BorderFactory.createLineBorder(Color.BLUE));

            // create listener that reacts to a mouse click
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent event) {
                    boolean openedByDesktopApplication = false;

                    // only show on left mouse click
                    if (event.getButton() == MouseEvent.BUTTON1) {
                        try {
                            // The file is looked up at click time, so it reflects the most
                            // recently dropped attachment.
                            File attachmentFile = scientificJustification.getAttachment().getAttachmentFile();

                            // The desktop application is tried only when the platform supports
                            // opening files; its IOException is swallowed so the in-app viewer
                            // runs instead.
                            if (Desktop.isDesktopSupported()) {
                                Desktop desktop = Desktop.getDesktop();
                                if (desktop.isSupported(Desktop.Action.OPEN)) {
                                    try {
                                        // open document with application assigned to PDF files by the operating system
                                        desktop.open(attachmentFile);
                                        openedByDesktopApplication = true;
                                    } catch (IOException ioe) {
                                        // do nothing here. We just don't open the document with the assigned application, we open it ourselves.
                                    }
                                }
                            }

                            if (!openedByDesktopApplication) {
                                displayWithoutSystemApp(pageNumber);
                            }
                        } catch (Exception exception) {
                            // Any other failure, including one from the fallback viewer that is
                            // not an IOException, ends here with a generic message.
                            ThrowableHandler.displayErrorMessage(null, "The scientific justification cannot be displayed.");
                        }
                    }

                }
            });
        }
    }
    
    /**
     * Opens the attachment in the application's own PDF viewer at the given page, reporting an
     * IOException as an error message.
     */
    private void displayWithoutSystemApp(int pageNumber) {
        try {
            File attachmentFile = scientificJustification.getAttachment().getAttachmentFile();

            // use our own GUI to display the document
            new PDFViewer(attachmentFile).show(pageNumber);
        } catch (IOException ioe) {
            ThrowableHandler.displayErrorMessage(null, "The scientific justification cannot be displayed.");
        }
    }

    private class PDFTransferHandler extends TransferHandler {

        /**
         * Only the flavor is checked here; the number of files and whether the file is allowed are
         * checked in importData.
         */
        public boolean canImport(JComponent component, DataFlavor[] flavors) {
            for (DataFlavor flavor : flavors) {
                if (flavor.equals(DataFlavor.javaFileListFlavor)) {
                    return true;
                }
            }
            return false;
        }

        public boolean importData(JComponent component, Transferable transferable) {
            try {
                @SuppressWarnings("unchecked")
                List<File> files = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);

                // Exactly one file is accepted; dropping zero or several files changes nothing.
                if (files.size() != 1) {
                    return false;
                }
                File file = files.get(0);

                // check the file before the old attached files are deleted
                try {
                    // checkAllowed rejects a file by throwing IllegalArgumentException; running it
                    // before the delete keeps the existing attachment when the new file is
                    // refused.
                    scientificJustification.getAttachment().checkAllowed(file);
                } catch (IllegalArgumentException iae) {
                    return false;
                }
                // The old attached files are deleted before the new file is attached, and update
                // then redraws the previews.
                scientificJustification.deleteAttachedFiles();

                scientificJustification.updateAttachment(file);

                update();

                return true;
            } catch (Exception exception) {

                // the data couldn't be imported
                return false;
            }
        }
    }

}
