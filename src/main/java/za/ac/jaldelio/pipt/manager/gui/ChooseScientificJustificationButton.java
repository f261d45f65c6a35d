/*
 * Button that attaches a PDF scientific justification to a proposal and relabels itself to match
 * the attachment. A click opens a PDF-only file dialog and then checks, in order, that the file
 * exists, that it uses the expected template (only for proposals from a given semester onward) and
 * that it stays within the page limit. Any failure shows a message and returns before the current
 * attachment is touched. Only when every check passes are the old files deleted and the new one
 * attached. Attachment update events refresh the text and colour through update().
 */
package za.ac.jaldelio.pipt.manager.gui;

import com.itextpdf.text.pdf.PdfReader;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.AttachmentUpdateEvent;
import za.ac.jaldelio.datamodel.AttachmentUpdateListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.common.gui.updating.CompletenessColor;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;

public class ChooseScientificJustificationButton extends JButton implements ActionListener, AttachmentUpdateListener, ElementListenerTarget {
    private ScientificJustification scientificJustification;
    /**
     * Foreground of a plain button, captured once so an attached justification can restore the
     * default look after the incomplete colour was shown.
     */
    private static final Color DEFAULT_BUTTON_FOREGROUND = new JButton().getForeground();

    public ChooseScientificJustificationButton(ScientificJustification scientificJustification) {
        this.scientificJustification = scientificJustification;
        // The button registers itself both as listener and as target. update() then sets the
        // initial text and colour.
        scientificJustification.addAttachmentUpdateListener(this, this);
        addActionListener(this);
        update();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        chooseScientificJustification();
    }

    @Override
    public void attachmentUpdated(AttachmentUpdateEvent event) {
        update();
    }

    private void chooseScientificJustification() {
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(PIPTManager.class, "opensave");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Directories pass so the user can navigate; files must end in .pdf, compared
                // case-insensitively.
                return file.isDirectory() || file.getName().toLowerCase().endsWith(".pdf");
            }

            @Override
            public String getDescription() {
                return "PDF files only";
            }
        });

        fileChooser.showOpenDialog(this);

        // Cancelling or closing the dialog ends here with nothing changed.
        if (fileChooser.isNoFileSelected()) {
            return;
        }

        File selectedFile = fileChooser.getSelectedFile();

        if (!selectedFile.exists()) {
            JOptionPane.showMessageDialog(null, "The selected file doesn't exist: " + selectedFile.getAbsolutePath());
            return;
        }

        // Check template (for 2016-2 or later)
        Proposal proposal = scientificJustification.proposal();
        // Only proposals for the given year and semester or later get the template check; older
        // ones go straight to the page count.
        if (proposal.isForOrLater(2016L, 2L)) {
            try {
                String templateVersion = ScientificJustification.templateVersion(proposal);
                // The template is detected from the PDF content for the given template version. A
                // mismatch is reported only when an expected template exists, so a null
                // expectation accepts any file.
                ScientificJustification.Template template = ScientificJustification.templateUsed(new FileInputStream(selectedFile), templateVersion);
                ScientificJustification.Template expectedTemplate = ScientificJustification.expectedTemplate(proposal);
                if (expectedTemplate != null && expectedTemplate != template) {
                    String message = "<html>Please use version " + templateVersion + " of the correct template for your scientific justification.<br>" +
                            "Templates can be downloaded from http://templates.example/proposals/proposal-templates/ .</html>";
                    JOptionPane.showMessageDialog(null, message, "Wrong template", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } catch (IOException ioe) {
                JOptionPane.showMessageDialog(null, "The selected PDF file couldn't be read in.", "File cannot be read", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // The file is opened again with a new stream to count pages. A count equal to the limit
        // passes: with a limit of 3, three pages are accepted and four are refused.
        int pageLimit = ScientificJustification.pageLimit(scientificJustification.proposal());
        try {
            if (numberOfPages(new FileInputStream(selectedFile)) > pageLimit) {
                JOptionPane.showMessageDialog(null, "Your file exceeds the limit of " + pageLimit + " pages.", "Too many pages", JOptionPane.WARNING_MESSAGE);
                return;
            }
        } catch (IOException ioe) {
            JOptionPane.showMessageDialog(null, "The selected PDF file couldn't be read in.", "File cannot be read", JOptionPane.WARNING_MESSAGE);
            return;
        }

        try {
            // Existing attachments are removed before the new file is attached; an IOException
            // from either step is shown in an error dialog.
            scientificJustification.deleteAttachedFiles();
            scientificJustification.updateAttachment(selectedFile);
        } catch (IOException ioe) {
            ThrowableHandler.displayErrorMessage(this, ioe);
        }
    }

    /**
     * Public so callers can refresh the button; a null attachment path means nothing is attached
     * yet.
     */
    public void update() {
        setText(chooseScientificJustificationActionName());
        setForeground(chooseScientificJustificationTextColor());
    }

    private String chooseScientificJustificationActionName() {
        // The choose or replace wording depends only on whether a path is set.
        String key = scientificJustification.getPath() == null ?
                "actions_chooseScientificJustification_choose" :
                "actions_chooseScientificJustification_replace";
        return ManagerResourceBundle.get(key);
    }

    private Color chooseScientificJustificationTextColor() {
        // With no attachment the text uses the incomplete-element colour, otherwise the captured
        // default.
        return (scientificJustification.getPath() != null) ?
                DEFAULT_BUTTON_FOREGROUND :
                CompletenessColor.INCOMPLETE_ELEMENT_FOREGROUND;
    }

    @Override
    public Object getTargetComponent() {
        return this;
    }

    /**
     * Counts pages with iText's PdfReader; a stream that cannot be read as a PDF throws
     * IOException.
     */
    public int numberOfPages(final InputStream pdf) throws IOException {
        final PdfReader pdfReader = new PdfReader(pdf);

        return pdfReader.getNumberOfPages();
    }
}
