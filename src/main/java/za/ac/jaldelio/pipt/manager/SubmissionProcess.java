/*
 * Sends a whole proposal, or a list of its blocks, to the server of the running manager and
 * reports the result in a dialog. The constructor used decides the mode: with the proposal-only
 * constructor, blocks stays null and the whole proposal is sent. start does the submission on the
 * calling thread and posts the success message to the Swing event thread.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;

/**
 * Submits a proposal, or some of its blocks, to the current server and tells the user the result.
 */
public class SubmissionProcess
{
    private Proposal proposal;

    /**
     * Null means the whole proposal is submitted.
     */
    private List<Block> blocks;

    public SubmissionProcess(Proposal proposal)
    {
        this.proposal = proposal;
    }

    public SubmissionProcess(List<Block> blocks, Proposal proposal)
    {
        this.blocks = blocks;
        this.proposal = proposal;
    }

    /**
     * Performs the submission; failures are shown to the user.
     */
    public void start()
    {
        try {
            // The server URL is read when start runs, not when the process is constructed.
            String server = PIPTManager.getInstance().getServer().getURL();
            final String code;
            if (blocks == null) {
                code = Submission.submit(proposal, proposal.getCode(), server, true, false, false);
            } else {
                // The blocks are copied into a list of XmlElement for the element variant of
                // submit; the proposal's code is still passed along.
                code = Submission.submit(new ArrayList<XmlElement>(blocks), proposal.getCode(), server, true, false, false);
            }
            // The dialog is posted with invokeLater, so start may run off the event thread while
            // the message still appears on it.
            SwingUtilities.invokeLater(() -> ManagerOptionPane.showMessageDialog(
                    "The submission of " + code + " has been successful.", "Submission successful",
                    JOptionPane.INFORMATION_MESSAGE, null));
        } catch (Exception e) {
            // Any exception, including one raised while finding the server, ends in an error
            // message, and nothing is thrown to the caller.
            ThrowableHandler.displayErrorMessage(null, e, "The submission failed.");
        }
    }
}
