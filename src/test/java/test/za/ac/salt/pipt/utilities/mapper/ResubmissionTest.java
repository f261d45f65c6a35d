/*
 * Downloads proposals listed by ProposalsInDatabase, adjusts their content, validates them and
 * then either replicates them through MappingService or submits them through Submission, running
 * as a manual program from main. The public importAndResubmit asks for confirmation, sorts the
 * proposal codes and selects them by semester prefix and by index in the sorted list. For each
 * selected code it calls the private overload and catches its exceptions, so one failing proposal
 * does not stop the loop. That overload imports the zip over HTTP, rewrites investigator contact
 * details, replaces mask files, clamps detector window heights, checks the target count and
 * exports a new zip before dispatching on the mode.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBElement;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.contact.ContactDetails;
import za.ac.jaldelio.pipt.common.contact.EmailResolver;
import za.ac.jaldelio.pipt.common.contact.SdbEmailResolver;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ProposalsInDatabase;
import za.ac.jaldelio.pipt.manager.Submission;
import za.ac.jaldelio.pipt.utilities.mapper.MappingService;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

public class ResubmissionTest
{
    /**
     * Used both to check the host of each download URL and to build the address for remote
     * submission.
     */
    private static final String TEST_SERVER = "sdb.example";

    private static File RSMT_FILE;
    private static File FINDING_CHART;

    /**
     * The static fields are assigned here, so each new instance creates fresh temporary files and
     * replaces the references held by earlier instances.
     */
    public ResubmissionTest() throws IOException
    {
        RSMT_FILE = File.createTempFile("DalneTra", ".rsmt");
        FINDING_CHART = File.createTempFile("FindingChart", ".jpg");
    }

    public void importAndResubmit(int year, int semester, List<Integer> submittedProposals, ResubmissionMode resubmissionMode) throws Exception
    {
        // Any choice other than OK, including closing the dialog, returns before anything is
        // imported.
        int result = JOptionPane.showConfirmDialog(null,
                "<html>Your existing proposals may be overwritten by this program.<br>Consider moving them first!</html>", "Warning",
                JOptionPane.OK_CANCEL_OPTION);
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        Map<String, ProposalsInDatabase.ProposalInfo> proposalInfos = ProposalsInDatabase.proposalsInDatabase(2);
        List<String> codes = new ArrayList<>();
        codes.addAll(proposalInfos.keySet());
        // Sorting makes the indices in submittedProposals refer to positions in the sorted code
        // list, not to codes.
        Collections.sort(codes);
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            // The prefix is year and semester joined by a dash, so 2010 and 1 select codes
            // starting with 2010-1; one fixed code is always excluded.
            if (code.startsWith(year + "-" + semester) && submittedProposals.contains(i) && !code.contains("2010-1-POL-007")) {
                System.out.println("\n--------------------------------------\n");
                System.out.println("Submitting proposal " + i + " (" + code + ")\n");
                System.out.println("--------------------------------------\n");
                try {
                    importAndResubmit(code, proposalInfos.get(code), resubmissionMode);
                } catch (Exception e) {
                    System.out.println("--------------------------------------\n");
                    System.out.println("Submitting proposal " + i + " (" + code + ") failed:\n\n");
                    System.out.println(e.getMessage());
                    System.out.println("--------------------------------------\n");
                }
            }
        }
    }

    private void importAndResubmit(String code, ProposalsInDatabase.ProposalInfo proposalInfo, ResubmissionMode resubmissionMode) throws Exception
    {
        System.out.println("Importing proposal " + code);
        URL url = new URL(proposalInfo.getUrl());
        // Only the start of the host name is compared, so any host beginning with TEST_SERVER is
        // accepted.
        if (!url.getHost().startsWith(TEST_SERVER)) {
            throw new Exception("The host must be the server (" + TEST_SERVER + ").");
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.connect();
        InputStream connectionInputStream = connection.getInputStream();
        LocalDataStorage localDataStorage = LocalDataStorage.getInstance();
        // ALWAYS_OVERWRITE replaces an existing local copy of the proposal, which is what the
        // confirmation dialog warns about.
        Proposal proposal = localDataStorage.importProposalZip(connectionInputStream, code, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);

        for (Investigator investigator : proposal.getInvestigators().getInvestigator()) {
            // Only an exact match of the one fixed address is replaced.
            if (investigator.getEmail().equals("old.address@mail.example")) {
                investigator.setEmail("new.address@mail.example");
            }
        }

        EmailResolver emailResolver = SdbEmailResolver.getInstance();
        for (Investigator investigator : proposal.getInvestigators().getInvestigator()) {
            // When the resolver returns null, the investigator keeps its imported details.
            ContactDetails contactDetails = emailResolver.resolveEmail(investigator.getEmail());
            if (contactDetails != null) {
                contactDetails.applyTo(investigator);
            }
        }

        for (Investigator investigator : proposal.getInvestigators().getInvestigator()) {
            // A null phone number, or one that is blank after trimming, gets the fixed placeholder
            // number.
            if (investigator.getPhone() == null || investigator.getPhone().trim().isEmpty()) {
                investigator.setPhone("123456789");
            }
        }

        if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal p = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
            for (Object o : p.getInstrumentConfigurations().getAny()) {
                XmlElement instrument = XmlElement.toXmlElement(o);
                if (instrument instanceof Rss) {
                    Rss rss = (Rss) instrument;
                    // Every MOS mask is pointed at the same RSMT_FILE, which is rewritten from the
                    // example resource before each attachment.
                    DalneTra dalnetra = rss.getRssConfig().getDalneTra();
                    if (dalnetra != null && dalnetra.getMOS() != null) {
                        InputStream dalnetraInput = ResubmissionTest.class.getResourceAsStream("resources/ExampleDalneTra.rsmt");
                        streamToFile(dalnetraInput, RSMT_FILE);
                        dalnetra.getMOS().getDalneTraFile(true).updateAttachment(RSMT_FILE);
                    }
                }
            }
        }

        // Correct old RSS configurations.
        if (proposal.getPhase().longValue() == 2L) {
            // The phase check lets the cast to the phase 2 Proposal succeed; only entries wrapped
            // in JAXBElement are examined here.
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal p = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
            for (Object o : p.getInstrumentConfigurations().getAny()) {
                if (o instanceof JAXBElement) {
                    Object instrument = ((JAXBElement<?>) o).getValue();
                    if (instrument instanceof Rss) {
                        RssDetector.RssDetectorWindow w = ((Rss) instrument).getRssDetector().getRssDetectorWindow();
                        // Heights above 480 are clamped, so 512 becomes 480 while 480 itself stays
                        // unchanged.
                        if (w != null && w.getHeight().getValue() > 480L) {
                            w.getHeight().setValue(480L);
                        }
                    }
                }
            }
        }

        // Validate imported XML document.
        proposal.validate(SchemaType.STRICT);

        // Check size of target list (resubmissions only for proposals with <= 10 targets).
        if (proposal.getPhase().longValue() == 1L) {
            // A proposal with 11 or more targets is skipped with a message and is neither exported
            // nor submitted.
            if (((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal).getTargets().getTarget().size() > 10) {
                System.out.println("More than 10 targets - skipping this proposal...");
                return;
            }
        } else {
            if (((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getTargets().getTarget().size() > 10) {
                System.out.println("More than 10 targets - skipping this proposal...");
                return;
            }
        }

        // Save proposal as zip archive.
        File tmpSubmissionContentDirectory = LocalDataStorage.getTemporaryDirectory("SubmissionContent");
        // The zip name is fixed, so each proposal overwrites the previous export in this
        // directory.
        File submittedZipFile = new File(tmpSubmissionContentDirectory, "Proposal.zip");
        localDataStorage.exportProposalZip(proposal, submittedZipFile);

        switch (resubmissionMode) {
            case LOCAL:

                // Replicate proposal locally.
                String[] argv = {
                        "-emails",
                        "-file", submittedZipFile.getAbsolutePath(),
                        "-save", "/Users/tester/Sites/WebManagerTrunk/replicate/proposals",
                        "-user", "tester",
                        "-access", "/Users/tester/Documents/Software/PIPT/BuiltApplications/DatabaseAccess.conf",
                        "<DATABASE_PASSWORD>"
                };
                // The argument array is passed straight to the command-line entry point of
                // MappingService.
                MappingService.main(argv);
                break;

            case REMOTE:

                // Resubmit proposal to web server.
                System.out.println("Submitting proposal " + code);
                // The submission URL is built from TEST_SERVER, so remote mode submits only to
                // that server.
                Submission.submit(proposal, proposal.getCode(), "http://" + TEST_SERVER + "/wm", false, false, false);
                break;

        }
    }

    /**
     * Copies the whole stream to the file in chunks of at most 1024 bytes and closes both streams
     * afterwards.
     */
    private static void streamToFile(InputStream input, File file) throws IOException
    {
        final byte[] BUFFER = new byte[1024];
        OutputStream output = new FileOutputStream(file);
        while (true) {
            int readBytes = input.read(BUFFER);
            if (readBytes == -1) {
                break;
            }
            output.write(BUFFER, 0, readBytes);
        }
        input.close();
        output.close();
    }

    public static void main(String[] argv) throws Exception
    {
        List<Integer> proposals = new ArrayList<>();
        // Indices 0 to 199 select every proposal among the first 200 sorted codes that matches the
        // semester prefix.
        for (int i = 0; i < 200; i++) {
            proposals.add(i);
        }

        new ResubmissionTest().importAndResubmit(2010, 1, proposals, ResubmissionMode.LOCAL);
    }

    /**
     * Chooses between local replication through MappingService and submission to the web server.
     */
    public static enum ResubmissionMode
    {
        LOCAL, REMOTE
    };
}
