/*
 * Turns the selected Phase 1 proposal into a PDF summary and saves it where the user chooses. The
 * proposal is cleaned and checked first. The PDF is then written to a temporary file, together
 * with the proposal's attachments read into memory, and only afterwards copied to a file picked in
 * a save dialog. Each stage has its own error message and stops the action on failure.
 */
package za.ac.jaldelio.pipt.manager.action;

import com.itextpdf.text.PageSize;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.Phase1PdfSummary;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;

/**
 * Action that exports a proposal to a PDF file.
 */
@SuppressWarnings("serial")
public class ExportAsPDFAction extends AbstractManagerAction
{
    /**
     * Restricted to Phase 1, because the selected proposal is cast to the Phase 1 type below.
     */
    public ExportAsPDFAction()
    {
        super("Export as PDF...", null, "Exports this proposal as a PDF");
        setRequiredPhase(1);
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        Proposal proposal = (Proposal) PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            JOptionPane.showMessageDialog(null, "No proposal has been selected.", "No proposal selected",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        try {
            // Removes empty elements from the proposal itself, not from a copy, before it is
            // validated.
            proposal.removeEmptyElements();

            // Strict validation and the required values are checked; any failure aborts without
            // creating a PDF.
            proposal.validate(SchemaType.STRICT);
            // Schema validation alone is not enough: a non-null result from the required-value
            // check also counts as incomplete, and the thrown exception funnels into the same
            // warning as a schema failure.
            if (ValidateAction.validationErrors(proposal) != null) {
                throw new IllegalArgumentException("The proposal is incomplete.");
            }
        } catch (Exception e) {
            System.out.println(proposal.marshal());
            JOptionPane.showMessageDialog(null, "A summary can only be generated for valid proposals.",
                    "Proposal not valid", JOptionPane.WARNING_MESSAGE);
            return;
        }

        File summaryFile;
        try {
            // The PDF is produced before the save dialog appears, so a failed generation never
            // touches the user's target file and the user is only asked for a location once a
            // complete summary exists.
            summaryFile = File.createTempFile("Summary", ".pdf");
            generateSummary(summaryFile);
        } catch (Exception e) {
            ThrowableHandler.displayErrorMessage(null, e, "The PDF couldn't be generated.");
            return;
        }

        try {
            saveSummary(summaryFile);
        } catch (Exception e) {
            ThrowableHandler.displayErrorMessage(null, e, "The proposal couldn't be exported to PDF.");
        }
    }

    /**
     * Re-reads the selected proposal and loads the scientific justification and every instrument
     * simulation attachment fully into memory as byte arrays, keyed by their simulation. It then
     * lets Phase1PdfSummary write an A4 document to the given file. The stream is closed in the
     * finally block even when generation fails.
     */
    private static void generateSummary(File summaryFile) throws Exception
    {
        OutputStream summaryStream = null;
        try {
            Proposal proposal = (Proposal) PIPTManager.getInstance().selectedProposal();
            File scientificJustification = proposal.getScientificJustification().getAttachment().getAttachmentFile();
            Map<InstrumentSimulation, byte[]> simulations = new HashMap<InstrumentSimulation, byte[]>();
            for (InstrumentSimulation simulation : proposal.instrumentSimulations()) {
                File simulationFile = simulation.getAttachment().getAttachmentFile();
                simulations.put(simulation, fileToBytes(simulationFile));
            }

            summaryStream = new FileOutputStream(summaryFile);
            Phase1PdfSummary summary = new Phase1PdfSummary(proposal, fileToBytes(scientificJustification), simulations,
                    PageSize.A4);
            summary.generateSummary(summaryStream);
        } finally {
            if (summaryStream != null) {
                summaryStream.close();
            }
        }
    }

    /**
     * Copies the finished temporary PDF to a user-chosen file. The dialog lists only directories
     * and names ending in .pdf, whatever their case. Nothing happens when no file is chosen or an
     * overwrite is declined.
     */
    private static void saveSummary(File summaryFile) throws IOException
    {
        String pdfExtension = ".pdf";
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(ExportAsPDFAction.class, "opensave");
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File file)
            {
                return file.isDirectory() || file.getName().toLowerCase().endsWith(".pdf");
            }

            @Override
            public String getDescription()
            {
                return "PDF files";
            }
        });

        fileChooser.showSaveDialog(null);
        if (fileChooser.isNoFileSelected()) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        // The check ignores case, so "Report.PDF" is kept as it is, while "report" becomes
        // "report.pdf" in the same directory.
        if (!file.getName().toLowerCase().endsWith(".pdf")) {
            file = new File(file.getParentFile(), file.getName() + ".pdf");
        }
        if (file.exists()) {
            String message = "The file " + file.getName() + " exists already and will be overwritten.";

            // Ask user through confirmation dialog
            String OK_OPTION = "OK";
            String CANCEL_OPTION = "Cancel";
            String[] options = new String[] { OK_OPTION, CANCEL_OPTION };
            // Cancel is the preselected button, so pressing Enter keeps the existing file.
            int selectedOption = JOptionPane.showOptionDialog(null, message, "File exists", JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, options, CANCEL_OPTION);
            // Closing the dialog returns a negative index, which is treated like Cancel; checking
            // it first also keeps the array lookup in range.
            if ((selectedOption < 0) || (!options[selectedOption].equals(OK_OPTION))) {
                return;
            }
        }

        // Store file
        InputStream in = new FileInputStream(summaryFile);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        try {
            // Copies in 1024-byte chunks until read returns -1 at end of file, writing only the
            // bytes actually read on each pass.
            while (true) {
                int readBytes = in.read(buffer);
                if (readBytes == -1) {
                    break;
                }
                out.write(buffer, 0, readBytes);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Reads the whole file into a byte array, so memory use grows with the attachment size.
     * Closing the ByteArrayOutputStream has no effect on its contents, so toByteArray still works
     * after the finally block.
     */
    private static byte[] fileToBytes(File file) throws IOException
    {
        FileInputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int readBytes = in.read(buffer);
                if (readBytes == -1) {
                    break;
                }
                out.write(buffer, 0, readBytes);
            }
        } finally {
            in.close();
            out.close();
        }
        return out.toByteArray();
    }
}
