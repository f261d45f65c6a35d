/*
 * Converts accepted Phase 1 proposals, stored as zip files under a base directory, into Phase 2
 * proposal zip files written next to them. The constructor reads the command line and the database
 * access file, and the no-argument convert asks the database for the highest accepted Phase 1
 * submission of each matching proposal code. For each such proposal, the stream-based convert
 * unpacks the Phase 1 zip into a temporary folder, brings its XML up to date and builds a Phase 2
 * proposal from it. It fills that proposal through moveContactDetails, addPhase1Info and
 * addPriorityTimeAllocations, then zips it to the output. The database connection and the code
 * pattern are set up once in the constructor and shared by every conversion in a run.
 */
package za.ac.jaldelio.pipt.utilities;

import java.awt.HeadlessException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;
import za.ac.jaldelio.datamodel.DetectorMode;
import za.ac.jaldelio.datamodel.InstrumentMode;
import za.ac.jaldelio.datamodel.ProposalDirectorySupplier;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.LegacyConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlLegacyConverterFactory;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.ObservingConditions;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Phase1Info;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeAllocation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssMode;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class Phase1ToPhase2Converter {

    /**
     * Properties file that supplies the server, user name and password for the database; the
     * constructor requires it to exist and to be a regular file.
     */
    @Option(name = "-a", aliases = {"--access"}, required = true, usage = "file containing the database access data")
    private File access;

    /**
     * Root of the proposal tree; the inputs are expected at
     * <baseDir>/<code>/<submission>/<code>.zip.
     */
    @Option(name = "-d", aliases = {"--base-dir"}, required = true, usage = "base directory containing the proposals")
    private File baseDir;

    /**
     * When set, each proposal is checked and counted but no output file is opened or written.
     */
    @Option(name = "--dry-run", usage = "simulate the conversions only")
    private boolean dryRun;
    
    /**
     * Enables the progress messages and the final summary on standard output; failure messages are
     * printed regardless.
     */
    @Option(name = "-v", aliases = {"--verbose"}, usage = "output what is being done")
    private boolean verbose;

    /**
     * Receives any positional arguments args4j does not bind to an option; at most one is
     * accepted, and it is the proposal code pattern.
     */
    @Argument
    private List<String> remainingArgs = new ArrayList<String>();

    /**
     * SQL LIKE pattern applied to proposal codes; it is never empty after construction because an
     * empty or missing argument becomes "%", which matches every code.
     */
    private String codePattern;
    
    /**
     * Built once in the constructor and used both for the accepted-submission query and for the
     * time allocation lookups.
     */
    private Database database;

    /**
     * Parses and checks everything a run needs, so that convert() can assume valid paths, a
     * database handle and a non-empty code pattern.
     */
    public Phase1ToPhase2Converter(String[] cmdLineArgs) throws Exception {
        CmdLineParser parser = new CmdLineParser(this);
        parser.setUsageWidth(100);

        // Validate arguments
        try {
            // args4j fills the annotated fields of this object directly and throws
            // CmdLineException when a required option such as -a or -d is absent.
            parser.parseArgument(cmdLineArgs);

            if (remainingArgs.size() > 1) {
				// A second positional argument is rejected here so that it reaches the same usage
				// report as a parse error.
				throw new CmdLineException("The converter takes a proposal code pattern as an optional argument.");
			}
        } catch (CmdLineException e) {
            // The usage text and an example are collected in memory so that the rethrown exception
            // carries the whole help text as its message, which main then prints.
            ByteArrayOutputStream messageOut = new ByteArrayOutputStream();
            PrintStream messagePrintStream = new PrintStream(messageOut);
            messagePrintStream.println(e.getMessage());

            messagePrintStream.println("Phase1ToPhase2Converter options...");
            parser.printUsage(messagePrintStream);

            messagePrintStream.println();
            messagePrintStream.println("  Example: Phase1ToPhase2Converter" + parser.printExample(ExampleMode.ALL));
            messagePrintStream.close();

            throw new CmdLineException(new String(messageOut.toByteArray()));
        }

        // The two files are checked before they are opened, so that a wrong path produces a
        // message naming the absolute path.
        if (!access.exists()) {
			throw new FileNotFoundException("The database access file doesn't exist: " + access.getAbsolutePath());
		}
        if (!access.isFile()) {
			throw new IOException("No file: " + access.getAbsolutePath());
		}
        if (!baseDir.exists()) {
			throw new FileNotFoundException("The base directory doesn't exist: " + baseDir.getAbsolutePath());
		}
        if (!baseDir.isDirectory()) {
			throw new IOException("No directory: " + baseDir.getAbsolutePath());
		}

        // Read database access info
        InputStream dbAccessInfo = new java.io.FileInputStream(access);
        Properties configurationData = new Properties();
        configurationData.load(dbAccessInfo);

        // All three keys are required: get returns null for a missing key, and toString is called
        // on the result directly.
        String databaseServer = configurationData.get("mappingDatabaseServer").toString();
        String username = configurationData.get("mappingUsername").toString();
        String password =  configurationData.get("mappingPassword").toString();

        this.database = new Database(
                databaseServer,
                username,
                password
        );
        
        // Get code pattern
        codePattern = remainingArgs.size() > 0 ? remainingArgs.get(0).trim() : "";
        // For example, no argument or a blank one such as "  " becomes "%" and selects every
        // accepted proposal, while "2015-1-%" limits the run to codes that begin that way.
        if (codePattern.isEmpty())
        {
            codePattern = "%";
        }
    }

    /**
     * Finds the proposals to convert, converts each one unless it has already been done, and
     * reports the result; a failed conversion is recorded and the loop continues with the next
     * code.
     */
    public void convert() throws Exception {
        //
        // Determine which proposals to convert
        //

        // Define identifiers for query results
        String proposalCodeColumn = "proposal_code";
        // The same aliases are used in the SELECT list and in the result set getters, so the two
        // cannot drift apart.
        String submissionColumn = "submission";

        // Define query to obtain highest accepted submissions
        String sql = String.format("SELECT pc.Proposal_Code AS %s, MAX(p.Submission) AS %s " +
                "FROM Proposal AS p " +
                "JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id) " +
                "JOIN ProposalGeneralInfo AS pgi ON (p.ProposalCode_Id=pgi.ProposalCode_Id) " +
                "JOIN ProposalStatus AS ps ON (pgi.ProposalStatus_Id=ps.ProposalStatus_Id) " +
                "WHERE p.Phase=1 " +
                "AND LOWER(ps.Status)='accepted' " +
                "AND pc.Proposal_Code LIKE ? " +
                "GROUP BY p.ProposalCode_Id",
                proposalCodeColumn, submissionColumn);

        // Get accepted proposal code/submission pairs
        Map<String,Integer> acceptedSubmissions = new HashMap<String,Integer>();
        {
            // The query groups by ProposalCode_Id and keeps MAX(Submission), so each code id
            // yields one row holding its latest accepted Phase 1 submission.
            Connection connection = database.getConnection();
            PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            statement.setString(1, codePattern);
            ResultSet resultSet = statement.executeQuery();
            while (resultSet.next()) {
                String proposalCode = resultSet.getString(proposalCodeColumn);
                int submission = resultSet.getInt(submissionColumn);
                
                // A repeated code can only arise if two code ids share the same code string; the
                // run then stops, because it would be unclear which submission directory to use.
                if (acceptedSubmissions.containsKey(proposalCode)) {
                    String message = "More than one accepted Phase 1 submission for proposal code: " + proposalCode;
                    throw new IllegalArgumentException(message);
                }
                
                acceptedSubmissions.put(proposalCode, submission);
            }
        }
        
        // The codes are sorted so that proposals are processed and reported in a stable
        // alphabetical order rather than in hash map order.
        List<String> acceptedProposalCodes = new ArrayList<String>();
        acceptedProposalCodes.addAll(acceptedSubmissions.keySet());
        Collections.sort(acceptedProposalCodes);

        //
        // Do the conversions
        //
        int convertedCount = 0;
        List<String> conversionFailed = new ArrayList<String>();
        for (String proposalCode : acceptedProposalCodes) {
            // Determine the correct directory and files
            File proposalDir = new File(baseDir, proposalCode);
            // For example, code "2015-1-SCI-001" with submission 3 resolves to
            // baseDir/2015-1-SCI-001/3.
            File submissionDir = new File(proposalDir, String.valueOf(acceptedSubmissions.get(proposalCode)));
            
            // The Phase 1 XML input proposal
            File phase1File = new File(submissionDir, proposalCode + ".zip");
            // This check is outside the try block, so a missing Phase 1 zip aborts the whole run
            // instead of being recorded as a single failed conversion.
            if (!phase1File.isFile()) {
                throw new IOException("Doesn't exist or no file: " + phase1File.getAbsolutePath());
            }

            // The output file
            File phase2File = new File(submissionDir, proposalCode + "-Phase2.zip");
            // An empty output file does not count as existing, so it is overwritten; a non-empty
            // one is left alone, which makes repeated runs convert only what is still missing.
            if (phase2File.exists() && phase2File.length() > 0) {
                // We don't overwrite files
                if (verbose) {
                    System.out.println("Skipped " + phase2File.getAbsolutePath() + ": file exists");
                }
                continue;
            }
            
            // Convert the proposal
            if (verbose) {
                String conversionMessage = "Converting " + phase1File.getAbsolutePath() + " to " + phase2File.getAbsolutePath() + "..." ;
                System.out.println(conversionMessage);
            }
            
            // Everything inside the try is per proposal: any exception, including a code mismatch
            // or an unsupported instrument, is printed and the code is added to the failure list.
            try {
                if (!dryRun) {
                    InputStream phase1In = new FileInputStream(phase1File);
                    OutputStream phase2In = new FileOutputStream(phase2File);
                    convert(phase1In, phase2In, proposalCode);
                }
                // In a dry run the counter still advances, so the summary reports how many
                // proposals would have been converted.
                convertedCount++;
            } catch (Exception e) {
                System.out.println("CONVERSION FAILED: " + e.getMessage());
                conversionFailed.add(proposalCode);
            }
        }
        
        if (verbose) {
            // The plural suffix follows English rules, so zero and two or more take "s" and
            // exactly one takes none; the failure line below uses an upper-case "S" to match its
            // upper-case message.
            String convertedPluralS = convertedCount != 1 ? "s" : "";
            System.out.println("Converted " + convertedCount + " proposal" + convertedPluralS + ".");

            if (conversionFailed.size() > 0) {
                String failedPluralS = conversionFailed.size() != 1 ? "S" : "";
                System.out.println("CONVERSION FAILED FOR " + conversionFailed.size() + " PROPOSAL" + failedPluralS +":");

                for (String failedCode : conversionFailed) {
                    System.out.println(failedCode);
                }
            }
        }

        if (dryRun) {
            System.out.println("\n------------------------------------------------------");
            System.out.println("This was just a dry run. NO FILES HAVE BEEN GENERATED.");
            System.out.println("------------------------------------------------------");
        }
    }

    /**
     * Converts one Phase 1 zip stream into a Phase 2 zip stream; code is the expected proposal
     * code, and the temporary folder holds a Phase1 and a Phase2 subfolder for the unpacked input
     * and the new attachments.
     */
    public void convert(InputStream phase1Proposal, OutputStream phase2Proposal, String code) throws Exception {

        // The folder name depends only on the current time in milliseconds, so mkdir fails and an
        // IOException is thrown if a folder with that name already exists.
        File tmpDir = new File(System.getProperty("java.io.tmpdir"), "Proposal" + System.currentTimeMillis());
        boolean success = tmpDir.mkdir();

        if (!success) {
			throw new IOException("Directory couldn't be created: " + tmpDir.getAbsolutePath());
		}

        // Unzip into a Phase 1 folder

        File phase1Dir = new File(tmpDir, "Phase1");
        success = phase1Dir.mkdir();
        if (!success) {
			throw new IOException("Directory couldn't be created: " + phase1Dir.getAbsolutePath());
		}

        // Attachment paths in the Phase 1 XML are resolved against this folder later, so the unzip
        // must come before any of them is read.
        LocalDataStorage.unzipProposal(phase1Proposal, phase1Dir);

        File phase1XmlFile = new File(phase1Dir, "Proposal.xml");
        InputStream phase1Xml = new FileInputStream(phase1XmlFile);

        ByteArrayOutputStream convertedProposalOutputStream = new ByteArrayOutputStream();
        LegacyConverterFactory legacyConverterFactory = ProposalXmlLegacyConverterFactory.newInstance();
        // The legacy conversion rewrites the XML in memory so that the stored Phase 1 document can
        // be read by the current Proposal classes before unmarshalling.
        Conversion conversion = new Conversion(legacyConverterFactory);
        conversion.convert(phase1Xml, convertedProposalOutputStream);

        ByteArrayInputStream convertedProposalInputStream = new ByteArrayInputStream(convertedProposalOutputStream.toByteArray());

        // The proposal is read back from the converted bytes, not from Proposal.xml, so the object
        // model always reflects the upgraded document.
        Proposal phase1 = XmlElement.unmarshal(convertedProposalInputStream, false, 1, Proposal.class);

        // Unsubmitted proposals may contain a different code; otherwise the codes must match
        if (phase1.getCode() != null && !phase1.getCode().startsWith("Unsubmitted") && !phase1.getCode().equals(code)) {
            // For example, a proposal holding "2015-1-SCI-002" supplied as "2015-1-SCI-001" is
            // rejected, while a code that begins with "Unsubmitted", or no code at all, is
            // accepted and replaced by the supplied one.
            String message = "The proposal code " + code + " was supplied, but the proposal contains the code " + phase1.getCode() + ".";
            throw new IllegalArgumentException(message);
        }

        File phase2Dir = new File(tmpDir, "Phase2");
        success = phase2Dir.mkdir();
        if (!success) {
			throw new IOException("Directory couldn't be created: " + phase2Dir.getAbsolutePath());
		}

        // Create the Phase 2 proposal
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 = XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);

        // Year, semester and phase are set on the new proposal before any content is copied, and
        // phase is fixed at 2 regardless of the input.
        phase2.addProposalSemester(phase1.getYear(), phase1.getSemester());

        phase2.setYear(phase1.getYear());
        phase2.setSemester(phase1.getSemester());
        phase2.setPhase(2L);
        phase2.setCode(code);
        phase2.setProposalType(phase1.getProposalType());

        // Copy principal investigator

        String pi = phase1.getPrincipalInvestigator();

        // Copy principal contact

        String pc = phase1.getPrincipalContact();

        // Copy related thesis - we need to deal with students first

        Map<RelatedThesis, Investigator> students = new HashMap<RelatedThesis, Investigator>();
        // The thesis list is copied and each student is resolved to its Investigator now, while
        // the investigators still belong to phase1; moveContactDetails later moves them to phase2,
        // and the stored objects are used to rebuild the thesis references there.
        List<RelatedThesis> theses = new ArrayList<RelatedThesis>(phase1.getRelatedThesis());
        for (RelatedThesis thesis : phase1.getRelatedThesis()) {
            if ( thesis.getStudent() != null ) {
				students.put(thesis, phase1.referenceHandler().get(Investigator.class, thesis.getStudent()));
			}
        }

        // Copy files
        ProposalDirectorySupplier proposalDirectorySupplier = new ProposalDirectorySupplier() {
            @Override
            public File proposalDirectory(za.ac.jaldelio.datamodel.Proposal proposal) {
                return phase2Dir;
            }
        };
        XmlElement.setProposalDirectorySupplier(proposalDirectorySupplier);

        // Paths inside the proposal use forward slashes; they are turned into platform separators
        // and resolved against the unpacked Phase 1 folder.
        String sciJustPath = phase1.getScientificJustification().getPath().replace("/", File.separator);
        File sciJust = new File(phase1Dir, sciJustPath);
        phase2.getScientificJustification(true).updateAttachment(sciJust);

        // Copy outreach

        Outreach outreach = (Outreach) phase1.getOutreach().copy(false);
        phase2.setOutreach(outreach);

        // Copy investigators and partners

        moveContactDetails(phase1, phase2);

        // Copy targets

        XmlElementList<Target> phase1Targets = phase1.getTargets().getTarget();
        XmlElementList<Target> phase2Targets = phase2.getTargets(true).getTarget();

        for (Target phase1Target : phase1Targets) {
            // The copies are appended in the same order as the originals, and the loops below rely
            // on this to pair each Phase 1 target with its Phase 2 copy by index.
            phase2Targets.add((Target) phase1Target.copy(false, null, true, false));
        }

        // Every target of the new proposal is marked mandatory, whatever its state was in Phase 1.
        for (Target target : phase2.getTargets(true).getTarget()) {
			target.setMandatory(true);
		}

        // Copy coordinates table

        for (int i = 0; i < phase1Targets.size(); i++) {
            Target target = phase1Targets.get(i);
            // Only targets whose coordinates table has a path get an attachment; the others are
            // left as the copy produced them.
            if (target.getCoordinatesTable() != null && target.getCoordinatesTable().getPath() != null) {
                String attachedFilePath = target.getCoordinatesTable().getPath().replace("/", File.separator);
                File attachedFile = new File(phase1Dir, attachedFilePath);
                phase2Targets.get(i).getCoordinatesTable(true).updateAttachment(attachedFile);
            }
        }

        // Copy finding chart(s)
        for (int i = 0; i < phase1Targets.size(); i++) {
            Target target = phase1Targets.get(i);
            Target phase2Target = phase2Targets.get(i);

            List<FindingChart> findingCharts = target.getFindingChart();
            List<FindingChart> phase2FindingCharts = phase2Target.getFindingChart();

            // Finding charts are also matched by position, which assumes the target copy kept the
            // same number and order of charts as the original.
            for (int j = 0; j < findingCharts.size(); j++) {
                FindingChart findingChart = findingCharts.get(j);
                FindingChart phase2FindingChart = phase2FindingCharts.get(j);

                if (findingChart.getPath() != null) {
                    String attachedFilePath = findingChart.getPath().replace("/", File.separator);
                    File attachedFile = new File(phase1Dir, attachedFilePath);
                    // The copy's attachment files are deleted before the chart is pointed at the
                    // unpacked Phase 1 file.
                    phase2FindingChart.deleteAttachedFiles();
                    phase2FindingChart.updateAttachment(attachedFile);
                }
            }
        }

        // Copy title

        phase2.setTitle(phase1.getTitle());

        // Copy abstract

        phase2.setAbstract(phase1.getAbstract());

        // Set principal investigator

        phase2.setPrincipalInvestigator(pi);

        // Set principal contact

        phase2.setPrincipalContact(pc);

        // Copy ToO

        if (phase1.getTargetOfOpportunity() != null) {
			// Only the reason is carried over; the element is created on the new proposal just
			// when Phase 1 has a target of opportunity.
			phase2.getTargetOfOpportunity(true).setReason(phase1.getTargetOfOpportunity().getReason());
		}

        // Copy external funding if there

        if (phase1.getExternalFunding() != null) {
			phase2.getExternalFunding(true).setSourceOfFunding(phase1.getExternalFunding().getSourceOfFunding());
		}

        // Copy related thesis

        for (RelatedThesis phase1RelatedThesis : theses) {
            // Each thesis is rebuilt as a new element rather than copied, because its student
            // reference must be set to the id of the investigator that now lives in phase2.
            RelatedThesis phase2RelatedThesis = XmlElement.newInstance(RelatedThesis.class);
            phase2.getRelatedThesis().add(phase2RelatedThesis);
            phase2RelatedThesis.setTypeOfDegree(phase1RelatedThesis.getTypeOfDegree());

            Investigator student = students.get(phase1RelatedThesis);
            // A thesis without a student gets a student element whose reference is null.
            String studentId = student != null ? student.getId() : null;

            phase2RelatedThesis.getStudent(true).setRef(studentId);
            phase2RelatedThesis.setYearOfCompletion(phase1RelatedThesis.getYearOfCompletion());
        }

        // Add Phase 1 information (observing conditions, instruments, simulations, flags)
        addPhase1Info(phase1, phase2, phase1Dir);

        // The year and semester passed here are the values copied from phase1 at the start.
        addPriorityTimeAllocations(phase2, phase1.getYear(), phase2.getSemester());

        // Write the Phase 2 proposal
        LocalDataStorage.zipProposal(phase2, phase2Proposal);
    }

    /**
     * Moves the investigators and partners from the phase 1 proposal to the phase 2 proposal, and sets the partner
     * references of the moved investigators.
     *
     * @param  phase1  the proposal from which to move the contact details; the changes are made directly in this
     *                 proposal
     * @param  phase2  the proposal to which to move the contact details; the changes are made directly in this
     *                 proposal
     */
    @SuppressWarnings("deprecation")
    private void moveContactDetails(za.ac.jaldelio.datamodel.Proposal phase1, za.ac.jaldelio.datamodel.Proposal phase2) {
        // Partner references are resolved while the investigators and partners are still in
        // phase1, since each investigator's reference handler is used to look them up there.
        Map<Investigator, Partner> partnersForInvestigators = new HashMap<Investigator, Partner>();
        for (Investigator investigator : phase1.getInvestigators().getInvestigator()) {
            Partner partner = investigator.referenceHandler().get(Partner.class, investigator.getPartner());

            partnersForInvestigators.put(investigator, partner);
        }

        List<Partner> partners = new ArrayList<Partner>();
        // The partners and investigators are first copied into separate lists so that the live
        // lists in phase1 can be changed while the copies are iterated.
        partners.addAll(phase1.getPartners().getPartner());
        for (Partner partner : partners) {
            phase1.getPartners().getPartner().remove(partner);
            phase2.getPartners(true).getPartner().add(partner);
        }
        List<Investigator> investigators = new ArrayList<Investigator>();
        investigators.addAll(phase1.getInvestigators().getInvestigator());
        for (Investigator investigator : investigators) {
            phase1.getInvestigators().getInvestigator().remove(investigator);
            phase2.getInvestigators(true).getInvestigator().add(investigator);
        }

        // Each moved investigator gets a fresh partner reference built from the id of the partner
        // found before the move, which now lives in phase2 as well.
        for (Investigator investigator : investigators) {
            ElementReference partnerRef = XmlElement.newInstance(ElementReference.class);
            partnerRef.setRef(partnersForInvestigators.get(investigator).getId());
            investigator.setPartner(partnerRef);
        }
    }
    
    /**
     * Records a summary of the Phase 1 request in a Phase1Info element of phase2: observing
     * conditions, one instrument entry per recognised configuration, copies of the instrument
     * simulations, and three flags.
     */
    @SuppressWarnings("deprecation")
    private static void addPhase1Info(Proposal phase1, za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2, File phase1Dir) throws Exception {
        Phase1Info phase1Info = XmlElement.newInstance(Phase1Info.class);
        phase2.setPhase1Info(phase1Info);

        // Observing conditions

        ObservingConditions ocPhase1 = phase1.getObservations().getObservingConditions();

        Phase1Info.ObservingConditions ocPhase2 = phase1Info.getObservingConditions(true);
        ocPhase2.setTransparency(ocPhase1.getTransparency());
        // Only the transparency and the maximum seeing value are taken over; the maximum seeing
        // element is created on the new side when absent.
        ocPhase2.getMaximumSeeing(true).setValue(ocPhase1.getMaximumSeeing().getValue());

        // Instruments

        for (InstrumentConfiguration instrumentConfiguration : phase1.getInstrumentConfigurations().getInstrumentConfiguration()) {
            // Each configuration holds an arbitrary XML element; the instanceof chain below
            // decides its instrument mode and detector mode by its concrete class.
            XmlElement instrument = XmlElement.toXmlElement(instrumentConfiguration.getAny());

            InstrumentMode instrumentMode = null;
            DetectorMode detectorMode = null;

            if (instrument instanceof Salticam) {
                instrumentMode = InstrumentMode.SALTICAM;
                detectorMode = DetectorMode.fromValue(((Salticam) instrument).getDetMode().value());

            } else if (instrument instanceof Rss) {
                Rss rss = (Rss) instrument;

                RssMode mode = rss.getMode();

                // Polarimetry is signalled by the mere presence of a polarimetry element, and
                // selects the polarimetric variant of each RSS mode.
                boolean isPolarimetric = rss.getPolarimetry() != null;

                // For example, an RSS configuration with spectroscopy, a MOS setup and a
                // polarimetry element gives RSS_MOS_POLARIMETRY; with no MOS setup it gives
                // RSS_SPECTROPOLARIMETRY.
                if (mode.getImaging() != null) {
                    instrumentMode = isPolarimetric ? InstrumentMode.RSS_IMAGING_POLARIMETRY : InstrumentMode.RSS_IMAGING;

                } else if (mode.getSpectroscopy() != null) {
                    if (rss.getDalneTra().getMOS() != null) {
                        instrumentMode = isPolarimetric ? InstrumentMode.RSS_MOS_POLARIMETRY : InstrumentMode.RSS_MOS;
                    } else {
                        instrumentMode = isPolarimetric ? InstrumentMode.RSS_SPECTROPOLARIMETRY : InstrumentMode.RSS_SPECTROSCOPY;
                    }
                } else if (mode.getFabryPerot() != null) {
                    // If the mode has none of imaging, spectroscopy or Fabry-Perot, the instrument
                    // mode stays null and no instrument entry is added for this configuration.
                    instrumentMode = isPolarimetric ? InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY : InstrumentMode.RSS_FABRY_PEROT;
                }

                detectorMode = DetectorMode.fromValue(rss.getDetMode().value());
            } else if (instrument instanceof Hrs) {
                // HIGH_STABILITY maps to the radial velocity precision mode; all HRS modes share
                // the HRS detector mode.
                switch (((Hrs) instrument).getMode()) {
                case LOW_RESOLUTION:
                    instrumentMode = InstrumentMode.HRS_LOW_RESOLUTION;
                    break;
                case MEDIUM_RESOLUTION:
                    instrumentMode = InstrumentMode.HRS_MEDIUM_RESOLUTION;
                    break;
                case HIGH_RESOLUTION:
                    instrumentMode = InstrumentMode.HRS_HIGH_RESOLUTION;
                    break;
                case HIGH_STABILITY:
                    instrumentMode = InstrumentMode.HRS_HIGH_RADIAL_VELOCITY_PRECISION;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported HRS mode: " + instrumentMode);
                }
                detectorMode = DetectorMode.HRS;
            } else if (instrument instanceof Bvit) {

                instrumentMode = InstrumentMode.BVIT_STREAMING;
                detectorMode = DetectorMode.BVIT;

            } else {
                // Any other instrument class stops the whole conversion of this proposal, and the
                // caller records it as failed.
                throw new Exception("Unsupported instrument type: " + instrument.getClass().getSimpleName());
            }

            // An entry is only written when both modes were found.
            if (instrumentMode != null && detectorMode != null) {
                Phase1Info.Instruments.Instrument phase1InfoInstrument = XmlElement.newInstance(Phase1Info.Instruments.Instrument.class);
                phase1InfoInstrument.setInstrumentMode(instrumentMode.toString());
                phase1InfoInstrument.setDetectorMode(detectorMode.value());

                phase1Info.getInstruments(true).getInstrument().add(phase1InfoInstrument);
            }
        }

        // Instrument simulations

        for (InstrumentConfiguration instrumentConfiguration : phase1.getInstrumentConfigurations().getInstrumentConfiguration()) {
            for (InstrumentSimulation instrumentSimulation : instrumentConfiguration.getInstrumentSimulation()) {
                // Simulation paths are resolved against the unpacked Phase 1 folder, like the
                // other attachments.
                String simulationPath = instrumentSimulation.getPath().replace("/", File.separator);
                File simulation = new File(phase1Dir, simulationPath);

                InstrumentSimulation is = (InstrumentSimulation) instrumentSimulation.copy(false);

                // The copied element has its path cleared and is added to phase2's tree before
                // updateAttachment sets the attachment, which then goes into phase2Dir.
                is.setPath(null);

                phase1Info.getInstrumentSimulations(true).getInstrumentSimulation().add(is);
                is.updateAttachment(simulation);
            }
        }
        
        // Other booleans

        phase1Info.setTargetOfOpportunity(phase1.getTargetOfOpportunity() != null);
        phase1Info.setTimeCritical(phase1.isTimeCritical());
        phase1Info.setPriority4Proposal(phase1.isPriority4Proposal());
    }

    /**
     * Asks TimeAllocations for the time allocated to this proposal code in the given semester, as
     * a map from priority to moon condition to time, and adds one TimeAllocation element for each
     * priority and moon pair.
     */
    private void addPriorityTimeAllocations(final za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2, final long year, final long semester) throws SQLException {
        TimeAllocations pta = new TimeAllocations(database, year, semester);
        Map<Integer, Map<Moon, Integer>> timeAllocations = pta.getTimeAllocations(phase2.getCode());
        for ( Integer priority: timeAllocations.keySet() ) {
            for ( Moon moon : timeAllocations.get(priority).keySet() ) {
                TimeAllocation timeAllocation = XmlElement.newInstance(TimeAllocation.class);
                timeAllocation.setYear( year );
                timeAllocation.setSemester( semester );
                timeAllocation.setPriority( priority );
                timeAllocation.setMoon( moon );
                // The stored integer time is converted to a double, since the allocated time value
                // is set as a double.
                timeAllocation.getAllocatedTime(true).setValue( timeAllocations.get(priority).get(moon).doubleValue() );

                phase2.getTimeAllocations(true).getTimeAllocation().add(timeAllocation);
            }
        }
    }
    
    // ============================== MAIN ===========================================

    /**
     * A simple main method for running the converter from the command line.
     *
     * @param argv    the command line arguments supplied to the application
     */
    public static void main(String[] argv) {
        try {
            new Phase1ToPhase2Converter(argv).convert();
        } catch (CmdLineException cle) {
            System.err.println("The proposal couldn't be converted to a Phase 2 proposal: " + cle.getMessage());
            // Each failure kind exits with its own status: 41 for command line errors, 42 for a
            // missing display and 43 for any other exception, so scripts can tell them apart.
            System.exit(41);
        } catch (HeadlessException he) {
            System.err.println("The proposal couldn't be converted to a Phase 2 proposal: " + he.getMessage());
            System.exit(42);
        } catch (Exception e) {
            System.err.println("The proposal couldn't be converted to a Phase 2 proposal: " + e.getMessage());
            System.exit(43);
        }
    }
}
