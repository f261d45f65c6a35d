/*
 * Command-line tool that walks each proposal directory and its numbered submission directories
 * under a base directory. For every submission it pairs the RSMT files in the submission ZIP with
 * the slit mask XML files in the Included directory, rewrites those XML files with ordered items,
 * and builds UPDATE statements for each database mask whose barcode matches an XML file name. The
 * constructor parses the options and opens the database. applyCorrections then runs the three
 * per-submission steps in a fixed order and finally writes all collected statements to the SQL
 * file. The statement lists are instance state shared by every submission, and the shown code only
 * reads from the database with select.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import dalnetra.GRefstar;
import dalnetra.GSlit;
import dalnetra.RsmtFile;
import dalnetra.Dalnetra;

import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;

/**
 * This is a command line interface that one can use to correct all the
 * MOS data sets in the database based on the corresponding
 * Proposal.zip and DalneTra XML files on disk.
 * The database corrections are written as SQL statements to the file given
 * by the <tt>-s</tt> option.
 * 
 * The following steps are performed for each PROPOSAL.zip file:
 * <ol>
 * <li>Retrieve the <tt>.rsmt</tt> files from the PROPOSAL.zip file on disk
 * and write them to the <tt>Included</tt> directory, using the
 * corresponding <tt>Pxxyyyy.xml</tt> file name: "Pxxyyy.rsmt"
 * <li>Correct the MOS data in the <tt>Included/Pxxyyyy.xml</tt> files by
 * ordering the reference stars and slitlets.
 * <li>Correct <tt>RssMosMaskDetails.EncodedContent</tt> for all the masks in
 * the database whose barcode matches the name of an
 * <tt>Included/Pxxyyyy.xml</tt> file.
 * <li>Correct <tt>RssMosReferenceStar</tt> table, which connects each reference
 * star to the corresponding mask, by changing the reference star IDs to match
 * the correct order obtained from <tt>Included/Pxxyyyy.xml</tt>.
 * <li>Correct <tt>RssMosSlitlets</tt> table by changing the slitlet IDs to
 * match the correct order obtained from <tt>Included/Pxxyyyy.xml</tt>.
 * </ol>
 */
public class MosMaskCorrection
{
    @Option(name = "-a", aliases = "--database-access", usage = "path of the file containing the database access details", required = true)
    private File databaseAccess;

    @Option(name = "-b", aliases = "--base-directory", usage = "base directory containing all the proposals", required = true)
    private File baseDir;

    /**
     * Only stops files from being moved, deleted or rewritten; the SQL file is still written and
     * log lines still report what would have happened.
     */
    @Option(name = "-d", aliases = "--dry-run", usage = "dry run without making actual changes")
    private boolean dryRun;

    /**
     * The default matches every directory name, so without -p every proposal directory is
     * processed.
     */
    @Option(name = "-p", aliases = "--proposal-codes", usage = "regular expression for the proposal codes to consider")
    private String proposalCodes = ".*";

    /**
     * Without this flag, an RSMT file already present in Included is left as it is and reported as
     * skipped.
     */
    @Option(name = "-f", aliases = "--force", usage = "replace existing files")
	private boolean force;

	@Option(name = "-s", aliases = "--sql", usage = "file for SQL statements", required = true)
	private File sqlFile;

    /**
     * Collects any positional arguments so that the constructor can reject them.
     */
    @Argument
    private List<String> cmdLineArguments = new ArrayList<String>();

    private Database database;
    private Pattern proposalCodesPattern;

    /**
     * These three lists are filled by correctDalnetraData across all submissions and written to
     * the SQL file in this order: mask details, then reference stars, then slitlets.
     */
    private List<String> maskDetailUpdates = new ArrayList<String>();
    private List<String> refstarUpdates = new ArrayList<String>();
    private List<String> slitUpdates = new ArrayList<String>();

    /**
     * A set, so a mask found through several XML files is recorded only once.
     */
    private Set<Integer> maskIds = new HashSet<>();

    /**
     * Submission directories must have names made only of digits, for example "3".
     */
    private static final Pattern SUBMISSION_DIR_PATTERN = Pattern.compile("\\d+");
    /**
     * Group 1 is the file name without ".xml", for example "P12.xml" gives "P12". It is used both
     * as the mask barcode and as the base name of the copied RSMT file.
     */
    private static final Pattern DALNETRA_XML_PATTERN = Pattern.compile("(P\\d.*)\\.xml");
    /**
     * Matched against the full entry name, so RSMT files inside subdirectories of the ZIP are also
     * picked up.
     */
    private static final Pattern RSMT_PATTERN = Pattern.compile(".*\\.rsmt");

    /**
     * Parse errors and unexpected positional arguments print usage and an example to stderr, then
     * the exception is rethrown, so no object is built.
     */
    public MosMaskCorrection(String[] arguments) throws Exception {
        CmdLineParser parser = new CmdLineParser(this);

        parser.setUsageWidth(100);

        try {
            parser.parseArgument(arguments);

            if (cmdLineArguments.size() != 0) {
                throw new CmdLineException("The mapping service takes no arguments.");
            }
        } catch(CmdLineException e) {
            System.err.println(e.getMessage());
            System.err.println("java -jar MosMaskCorrection.jar [options...]");
            parser.printUsage(System.err);
            System.err.println();

            System.err.println("  Example: java -jar MosMaskCorrection.jar"+parser.printExample(ExampleMode.ALL));

            throw e;
        }

        // Compiled only after parsing, so that a -p value replaces the default pattern.
        proposalCodesPattern = Pattern.compile(proposalCodes);

        ConfigurationData.setDatabaseAccessFile(databaseAccess);
        Map<String, String> configurationData = ConfigurationData.configurationData();

        String databaseServer = configurationData.get("mappingDatabaseServer");
        String username = configurationData.get("mappingUsername");
        String password = configurationData.get("mappingPassword");

        // All three entries must be present; if any one is missing, the constructor fails before a
        // connection is attempted.
        if(databaseServer == null || username == null || password == null) {
            throw new NullPointerException("Missing data in the configuration file.");
        }

        database = new Database(databaseServer, username, password);
    }

    public void applyCorrections() throws Exception {
        FileFilter proposalFileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() && proposalCodesPattern.matcher(file.getName()).matches();
            }
        };
        FileFilter submissionFileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() && SUBMISSION_DIR_PATTERN.matcher(file.getName()).matches();
            }
        };

        // The order per submission matters. addRsmtFiles pairs RSMT and XML files by cut-mask
        // string while the XML is still as on disk, before correctDalnetraXml rewrites it in
        // ordered form.
        for(File proposalDir : baseDir.listFiles(proposalFileFilter)) {
            for(File submissionDir : proposalDir.listFiles(submissionFileFilter)) {
                addRsmtFiles(submissionDir);
                correctDalnetraXml(submissionDir);
                correctDalnetraData(submissionDir);
            }
        }

		// Writes the statements collected for every submission. The file is created or overwritten
		// even in a dry run.
		PrintWriter out = new PrintWriter(sqlFile);
        for(String maskDetailUpdate : maskDetailUpdates) {
            out.println(maskDetailUpdate+";");
        }
        for(String refstarUpdate : refstarUpdates) {
            out.println(refstarUpdate+";");
        }
        // Slitlet statements already end with a semicolon when they are built, so none is added
        // here, unlike the two loops above.
        for(String slitletUpdate : slitUpdates) {
            out.println(slitletUpdate);
        }

		out.close();

		// Counts go through a HashSet, so identical statements count once; two masks with the same
		// encoded content and mask ID would give 1, not 2.
		System.out.println("RssMosMaskDetails: " + new HashSet<>(maskDetailUpdates).size() + " distinct updates");
		System.out.println("RssMosReferenceStar: " + new HashSet<>(refstarUpdates).size() + " distinct updates");
		System.out.println("RssMosSlitlets: " + new HashSet<>(slitUpdates).size() + " distinct updates");
    }

    /**
     * Copies each RSMT entry of the submission's ZIP into Included, naming it after the XML file
     * whose cut mask string matches. If several ZIP files are present, the first one returned by
     * the directory listing is used.
     */
    private void addRsmtFiles(File submissionDir) throws Exception {
        File proposalFile = null;

        // Find the large ZIP file.
        for(File f : submissionDir.listFiles()) {
            if(f.getName().endsWith(".zip")) {
                proposalFile = f;
                break;
            }
        }

        // Copy the required files from the large ZIP to the Included directory.
        int rsmtCount = 0;
        File includedDir = new File(submissionDir, "Included");
        FileFilter dalneTraXmlFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                Matcher matcher = DALNETRA_XML_PATTERN.matcher(file.getName());
                return file.isFile() && matcher.matches();
            }
        };
        ZipInputStream proposalZip = new ZipInputStream(new FileInputStream(proposalFile));
        // Entries are read one after another from the same stream; read returns -1 at the end of
        // the current entry, so each temporary file gets exactly one entry.
        for(ZipEntry zipEntry = proposalZip.getNextEntry(); zipEntry != null; zipEntry = proposalZip.getNextEntry()) {
            if(RSMT_PATTERN.matcher(zipEntry.getName()).matches()) {
                rsmtCount++;
                File file = File.createTempFile("Dalnetra", ".rsmt");
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                for(int readBytes = proposalZip.read(buffer); readBytes != -1; readBytes = proposalZip.read(buffer)) {
                    out.write(buffer, 0, readBytes);
                }
                out.close();

                // Find the appropriate Pxxyyyy.xml file name for this RSMT file.
                RsmtFile rsmtFile = new RsmtFile(null, file);
                Dalnetra rsmtMask = rsmtFile.getDalnetra();
                String cutMaskCode = rsmtMask.cutMaskString();
                String barcode = null;
                File maskXml = null;
                for(File dalneTraXml : includedDir.listFiles(dalneTraXmlFilter)) {
                    Dalnetra dalneTra = new Dalnetra(dalneTraXml);

                    if(cutMaskCode.equals(dalneTra.cutMaskString())) {
                        Matcher matcher = DALNETRA_XML_PATTERN.matcher(dalneTraXml.getName());
                        if(matcher.matches()) {
                            barcode = matcher.group(1);
                            maskXml = dalneTraXml;
                            break;
                        }
                    }
                }

                // A single unmatched RSMT file aborts the whole run, including the remaining
                // proposals.
                if(maskXml == null) {
                    throw new IOException("Slit mask XML file missing for RSMT file: "+rsmtFile);
                }

                File includedRsmtFile = new File(includedDir, barcode+".rsmt");
                // The outcome depends on fileExists and force. If the file is new, it is moved and
                // logged as "Added". If it exists and force is set, it is deleted, replaced and
                // logged as "Replaced". If it exists without force, the temporary file is left in
                // place and "Skipped" is logged. A dry run prints the same label without touching
                // any file.
                boolean fileExists = includedRsmtFile.exists();

                // Replace the existing file (if any).
                if(fileExists && force && !dryRun) {
                    boolean deleted = includedRsmtFile.delete();

                    if(! deleted) {
                        throw new IOException("File couldn't be deleted: "+includedRsmtFile);
                    }
                }

                if(! dryRun) {
                    if(! fileExists || force) {
                        Files.move(file.toPath(), includedRsmtFile.toPath());
                    }
                }

                String action;
                if(fileExists) {
                    action = force ? "Replaced" : "Skipped" ;
                } else {
                    action = "Added";
                }
                System.out.println(action+": "+includedRsmtFile);
            }
        }
        proposalZip.close();

        // Check that we have as many RSMT files as XML slit files.
        int xmlCount = includedDir.listFiles(dalneTraXmlFilter).length;

        if(xmlCount != rsmtCount) {
            String s = "The number of slit mask XML files ("+xmlCount+") doesn't match the number of RSMT files ("+rsmtCount+").";
        }
    }

    /**
     * Parses every XML file in Included, orders its reference stars and slitlets, and overwrites
     * the file with the ordered XML unless this is a dry run.
     */
    private void correctDalnetraXml(File submissionDir) throws Exception {
        FileFilter dalneTraXmlFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && DALNETRA_XML_PATTERN.matcher(file.getName()).matches();
            }
        };
        File includedDir = new File(submissionDir, "Included");

        for(File f : includedDir.listFiles(dalneTraXmlFilter)) {
            Dalnetra dalnetra = new Dalnetra(new FileInputStream(f));
            dalnetra.orderItems();

            if(! dryRun) {
                // Opening a PrintStream on the file truncates it before toXML writes, and
                // try-with-resources closes it afterwards.
                try(PrintStream printStream = new PrintStream(f)) {
                    dalnetra.toXML(printStream);
                }
            }

            System.out.println("Updated: "+f.getAbsolutePath());
        }
    }

    /**
     * For each XML file in Included, finds the mask ID by barcode and queues the mask-detail,
     * reference-star and slitlet updates that match the ordered XML content.
     */
    private void correctDalnetraData(File submissionDir) throws Exception {
        FileFilter dalneTraXmlFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && DALNETRA_XML_PATTERN.matcher(file.getName()).matches();
            }
        };
        File includedDir = new File(submissionDir, "Included");

        for(File f : includedDir.listFiles(dalneTraXmlFilter)) {
            Matcher matcher = DALNETRA_XML_PATTERN.matcher(f.getName());
            if(! matcher.matches()) {
                throw new IllegalArgumentException("Wrong name for slit mask XML file: "+f.getName());
            }

            String barcode = matcher.group(1);
            String maskIdColumn = "RssMask_Id";

            // Single quotes are doubled so the barcode stays one SQL string literal, for example
            // O'X becomes O''X.
            String sql = String.format("SELECT RssMask_Id AS %s FROM RssMask AS rm WHERE rm.Barcode = '%s'", maskIdColumn, barcode.replace("'", "''"));
            Object maskId;
            try {
                // Takes the first value of the mask ID column. Any failure, such as an empty
                // result, is logged and the file is skipped without queuing statements.
                maskId = ((List<?>) database.select(sql).get(maskIdColumn)).get(0);
            }
            catch(Exception e) {
                System.err.println("No mask found for barcode: "+barcode);

                continue;
            }
            maskIds.add(Integer.parseInt(maskId.toString()));

            // Parses the file and orders it again, so the statements follow the ordered layout
            // even in a dry run, where correctDalnetraXml left the file as it was.
            Dalnetra dalnetra = new Dalnetra(new FileInputStream(f));
            dalnetra.orderItems();

            // Update RssMosMaskDetails EncodedContent.
            String encodedContent = dalnetra.cutMaskString();
            // Locale.US keeps the number formatting in all of these statements independent of the
            // machine's default locale.
            sql = String.format(Locale.US, "UPDATE RssMosMaskDetails SET EncodedContent='%s' WHERE RssMask_Id='%s'", encodedContent, maskId);
            maskDetailUpdates.add(sql);

            // Collect the reference star updates: first renumber to temporary
            // IDs (10000+i), then to the final IDs.
            double accuracy=5e-6;
            // Rows are matched by position, not by ID. The first pass moves every star of the mask
            // to 10000+i, and the second pass sets the final number i. With two stars, they become
            // 10001 and 10002, then 1 and 2.
            for(int i = 1; i <= dalnetra.getRefstars().size(); i++) {
                GRefstar refstar = dalnetra.getRefstars().get(i-1);

                sql = String.format(Locale.US, "UPDATE RssMosReferenceStar SET Refstar_Id=%s WHERE RssMask_Id=%s AND ABS(RaD-(%.6f))<%f AND ABS(DecD-(%.6f))<%f", 10000+i, maskId, refstar.getXce(), accuracy, refstar.getYce(), accuracy);
                refstarUpdates.add(sql);
            }
            for(int i = 1; i <= dalnetra.getRefstars().size(); i++) {
                GRefstar refstar = dalnetra.getRefstars().get(i-1);

                sql = String.format(Locale.US, "UPDATE RssMosReferenceStar SET Refstar_Id=%s WHERE RssMask_Id=%s AND ABS(RaD-(%.6f))<%f AND ABS(DecD-(%.6f))<%f", i, maskId, refstar.getXce(), accuracy, refstar.getYce(), accuracy);
                refstarUpdates.add(sql);
            }

            // Collect the slitlet updates in the same two steps.
            for(int i = 1; i <= dalnetra.getSlits().size(); i++) {
                GSlit slit = dalnetra.getSlits().get(i-1);

                // Besides the ID, these statements rewrite Tilt, Magnitude and Priority from the
                // XML. Rows are matched by position and by width and length rounded to two
                // decimals. Priority is cast to int, so a priority of 1.9 is written as 1.
                sql = String.format(Locale.US, "UPDATE RssMosSlitlet SET Slitlet_Id=%s, Tilt=%.2f, Magnitude=%.2f, Priority=%d "+
                        "WHERE RssMask_Id=%s AND ABS(RaD-(%.6f))<%f AND ABS(DecD-(%.6f))<%f AND Width=%.2f AND Height=%.2f;", 10000+i, slit.getTilt(),
                        slit.getMag(), (int) slit.getPriority(), maskId, slit.getXce(), accuracy, slit.getYce(), accuracy, slit.getWidth(), slit.getLength());
                slitUpdates.add(sql);
            }
            for(int i = 1; i <= dalnetra.getSlits().size(); i++) {
                GSlit slit = dalnetra.getSlits().get(i-1);

                sql = String.format(Locale.US, "UPDATE RssMosSlitlet SET Slitlet_Id=%s, Tilt=%.2f, Magnitude=%.2f, Priority=%d "+
                        "WHERE RssMask_Id=%s AND ABS(RaD-(%.6f))<%f AND ABS(DecD-(%.6f))<%f AND Width=%.2f AND Height=%.2f;", i, slit.getTilt(),
                        slit.getMag(), (int) slit.getPriority(), maskId, slit.getXce(), accuracy, slit.getYce(), accuracy, slit.getWidth(), slit.getLength());
                slitUpdates.add(sql);
            }
        }
    }

    /**
     * Builds the tool from the arguments and runs all corrections; any failure propagates and ends
     * the program.
     */
    public static void main(String[] argv) throws Exception {
        new MosMaskCorrection(argv).applyCorrections();
    }
}
