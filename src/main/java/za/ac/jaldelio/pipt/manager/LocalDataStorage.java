/*
 * Maps proposal codes to files under the PIPT directory and moves proposals between those files,
 * proposal objects and zip streams. The directory helpers resolve paths and create folders as they
 * go. Reading runs the stored XML through the legacy conversion and records in the static
 * ConversionState whether the conversion changed the root namespace. Saving and importing also
 * update each code's SavingStatus and the open proposals held by PIPTManager. Import unpacks into
 * a fresh Temp folder, reads the proposal from there and only then moves the folder into
 * Proposals/<code>.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlLegacyConverterFactory;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.proposal.ProposalPhase;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

/**
 * Stores proposals in the PIPT directory: each proposal lives in Proposals/&lt;code&gt;, with its
 * XML in Proposal.xml and its attachments in the Included and Auxiliary subdirectories. Zip files
 * hold the same content as a proposal directory.
 */
public class LocalDataStorage implements DataStorage
{
    /**
     * ASK_USER shows a confirmation dialog before an existing proposal directory is replaced.
     * ALWAYS_OVERWRITE replaces it without asking.
     */
    public enum OverwriteMode { ALWAYS_OVERWRITE, ASK_USER }

    public static final String PROPOSAL_FILE = "Proposal.xml";

    /**
     * A proposal directory whose name starts with this prefix counts as unsubmitted. Any other
     * name counts as submitted.
     */
    private static final String UNSUBMITTED_PREFIX = "Unsubmitted-";

    /**
     * The single instance is created when the class loads, and the private constructor keeps it
     * the only one.
     */
    private static LocalDataStorage localDataStorage = new LocalDataStorage();

    /**
     * When set, this directory is used in place of the directory stored in the user preferences.
     */
    private static File overridingPiptDirectory;

    public static LocalDataStorage getInstance()
    {
        return localDataStorage;
    }

    private LocalDataStorage()
    {
    }

    // ------------------------------------------------------------------ directories

    public static void setOverridingPiptDirectory(File directory)
    {
        overridingPiptDirectory = directory;
    }

    /**
     * The overriding directory if one is set, else the root directory from the user preferences,
     * else null (nothing installed yet).
     */
    public static File getPiptDirectory()
    {
        if (overridingPiptDirectory != null) {
            return overridingPiptDirectory;
        }
        String root = Preferences.userRoot().get(WhereAmI.ROOT_DIRECTORY_PREFERENCE, null);
        return root != null ? new File(root) : null;
    }

    /**
     * Creates the directory and any missing parents on demand. An unchecked exception is thrown if
     * it cannot be created.
     */
    private static File subdirectory(File parent, String name)
    {
        File dir = new File(parent, name);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("Couldn't create directory: " + dir.getAbsolutePath());
        }
        return dir;
    }

    private static File proposalsDirectory()
    {
        return subdirectory(getPiptDirectory(), "Proposals");
    }

    public static File getProposalDirectory(String code)
    {
        return getProposalDirectory(code, true);
    }

    public static File getProposalDirectory(String code, boolean create)
    {
        // Even with create false, proposalsDirectory() still creates the Proposals folder itself.
        // Only the code's own folder is left uncreated.
        File dir = new File(proposalsDirectory(), code);
        return create ? subdirectory(proposalsDirectory(), code) : dir;
    }

    public static File getProposalFile(String code)
    {
        return new File(getProposalDirectory(code, false), PROPOSAL_FILE);
    }

    public static File getProposalStructureFile(String code)
    {
        return new File(getProposalDirectory(code, false), "ProposalStructure.xml");
    }

    public static File getAutosaveProposalFile(String code)
    {
        // Calling this creates the Autosave folder if it does not exist. The file itself is not
        // created.
        return new File(subdirectory(getPiptDirectory(), "Autosave"), code + ".xml");
    }

    /**
     * Returns an empty directory of the given name in the PIPT directory's Temp folder.
     */
    public static File getTemporaryDirectory(String name) throws IOException
    {
        // Any old content of the named Temp folder is deleted first. The folder is then created
        // again under its parent, Temp, so the caller always gets an empty directory.
        File dir = new File(subdirectory(getPiptDirectory(), "Temp"), name);
        if (dir.exists()) {
            removeRecursively(dir);
        }
        return subdirectory(dir.getParentFile(), name);
    }

    public static File getGeneralDataDirectory()
    {
        File pipt = getPiptDirectory();
        // With no PIPT directory this falls back to the JVM temporary directory and creates
        // nothing.
        return pipt != null ? subdirectory(pipt, "Data") : new File(System.getProperty("java.io.tmpdir"));
    }

    public static File getResourcesDirectory()
    {
        return subdirectory(getPiptDirectory(), "Resources");
    }

    public File getPartnerInfoFile()
    {
        return new File(subdirectory(getPiptDirectory(), "Data"), "PartnerInfo.xml");
    }

    /**
     * Deletes the file or directory with all its content; a failure is an UncheckedIOException.
     */
    public static void removeRecursively(File file)
    {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first, because File.delete only removes empty directories.
        // listFiles returns null for a plain file, so a file goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeRecursively(child);
            }
        }
        if (!file.delete()) {
            throw new java.io.UncheckedIOException(new IOException("Couldn't delete " + file.getAbsolutePath()));
        }
    }

    public static void removeAutosaveFiles() throws IOException
    {
        try {
            removeRecursively(new File(getPiptDirectory(), "Autosave"));
        }
        catch (java.io.UncheckedIOException e) {
            // This unwraps the IOException carried by the UncheckedIOException, so callers get the
            // checked exception.
            throw e.getCause();
        }
    }

    // ------------------------------------------------------------------ codes

    private List<String> proposalCodes(boolean submitted)
    {
        List<String> codes = new ArrayList<String>();
        File[] dirs = proposalsDirectory().listFiles();
        if (dirs == null) {
            return codes;
        }
        for (File dir : dirs) {
            // Only directories that hold a Proposal.xml file count. The prefix test compared with
            // the submitted flag picks prefixed names for false and unprefixed names for true.
            if (dir.isDirectory() && new File(dir, PROPOSAL_FILE).isFile()
                    && dir.getName().startsWith(UNSUBMITTED_PREFIX) != submitted) {
                codes.add(dir.getName());
            }
        }
        // Codes are sorted as strings, so "Unsubmitted-010" comes after "Unsubmitted-009".
        java.util.Collections.sort(codes);
        return codes;
    }

    public List<String> unsubmittedProposalCodes()
    {
        return proposalCodes(false);
    }

    public List<String> submittedProposalCodes()
    {
        return proposalCodes(true);
    }

    /**
     * Returns an unsubmitted code ("Unsubmitted-001", ...) that neither a stored nor an open
     * proposal uses.
     */
    public String newUnsubmittedCode()
    {
        // The first free number is used. Numbers are padded to three digits, so i = 7 gives
        // "Unsubmitted-007" and i = 1000 gives "Unsubmitted-1000". A code is taken if its
        // directory exists or an open proposal uses it.
        for (int i = 1;; i++) {
            String code = String.format("%s%03d", UNSUBMITTED_PREFIX, i);
            if (!getProposalDirectory(code, false).exists() && PIPTManager.getInstance().getProposal(code) == null) {
                return code;
            }
        }
    }

    // ------------------------------------------------------------------ reading and writing

    /**
     * Reads a proposal from its XML, converting it to the current schema. If the content had to
     * be converted, the conversion state is set.
     */
    static Proposal readProposal(InputStream input) throws IOException
    {
        // The whole XML is buffered because it is parsed several times: for the original
        // namespace, for the conversion, for the converted namespace, for the phase and for
        // unmarshalling.
        byte[] xml = input.readAllBytes();
        ByteArrayOutputStream converted = new ByteArrayOutputStream();
        new Conversion(ProposalXmlLegacyConverterFactory.newInstance()).convert(new ByteArrayInputStream(xml), converted);
        byte[] convertedXml = converted.toByteArray();
        // A conversion counts only when the root element's namespace differs before and after it.
        // ConversionState must be reset by the caller beforehand.
        if (!rootNamespace(xml).equals(rootNamespace(convertedXml))) {
            ConversionState.setConverted();
        }
        // The phase is read from the converted XML and decides which proposal class it is
        // unmarshalled into.
        int phase = ProposalPhase.proposalPhase(new ByteArrayInputStream(convertedXml));
        return (Proposal) XmlElement.unmarshal(new ByteArrayInputStream(convertedXml), false, phase,
                                               ProposalPhase.proposalClass(phase));
    }

    private static String rootNamespace(byte[] xml) throws IOException
    {
        try {
            SAXReader reader = new SAXReader();
            // External general and parameter entities and external DTDs are not loaded, so only
            // the bytes given are parsed. Any failure is rethrown as an IOException that keeps the
            // cause.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(new ByteArrayInputStream(xml));
            return document.getRootElement().getNamespaceURI();
        }
        catch (Exception e) {
            throw new IOException("The proposal XML couldn't be read: " + e.getMessage(), e);
        }
    }

    @Override
    public Proposal openProposal(String code, Set<String> convertedProposals)
    {
        File file = getProposalFile(code);
        try (InputStream in = new FileInputStream(file)) {
            // Creating an instance clears the static converted flag. It has to happen before
            // readProposal, or an earlier read's conversion would still show.
            new ConversionState();
            Proposal proposal = readProposal(in);
            if (ConversionState.isConverted() && convertedProposals != null) {
                convertedProposals.add(code);
            }
            // A proposal stored without a code takes its directory name. It is then marked
            // unchanged so this fill-in does not count as an edit.
            if (proposal.getCode() == null) {
                proposal.setCode(code);
                proposal.markAsUnchanged();
            }
            SavingStatus.getInstance(code).setEnabled(true);
            return proposal;
        }
        catch (Exception e) {
            // Errors are shown to the user rather than thrown, and the caller gets null.
            ThrowableHandler.displayErrorMessage(null, e, "The proposal " + code + " couldn't be opened.");
            return null;
        }
    }

    @Override
    public void saveProposal(Proposal proposal) throws IllegalArgumentException, IOException
    {
        // An unsaved proposal with no code gets the next free unsubmitted code before anything is
        // written.
        if (proposal.getCode() == null) {
            proposal.setCode(newUnsubmittedCode());
        }
        String code = proposal.getCode();
        // The directory must exist first, because Files.write does not create missing parent
        // directories.
        getProposalDirectory(code, true);
        write(((XmlElement) proposal).marshal(), getProposalFile(code));

        // After a save the proposal is marked unchanged and its saving status is updated. The
        // autosave copy is deleted because the saved file is now the newer one.
        proposal.markAsUnchanged();
        SavingStatus savingStatus = SavingStatus.getInstance(code);
        savingStatus.setEnabled(true);
        savingStatus.setSavingRequired(false);
        savingStatus.setLastSaved(new Date());
        File autosaveFile = getAutosaveProposalFile(code);
        if (autosaveFile.exists()) {
            autosaveFile.delete();
        }
        // The proposals tree, if it is the parent, is told so that the saving status shown for the
        // proposal can follow.
        if (proposal.getParent() instanceof za.ac.jaldelio.pipt.manager.tree.Proposals) {
            ((za.ac.jaldelio.pipt.manager.tree.Proposals) proposal.getParent()).savingStatusChanged(proposal);
        }
    }

    @Override
    public void saveBlocks(List<Block> blocks, Proposal proposal) throws IllegalArgumentException, IOException
    {
        // Blocks are part of the proposal's XML, so the whole proposal is written.
        saveProposal(proposal);
    }

    public void autosaveProposal(Proposal proposal) throws IOException
    {
        // Autosave is skipped for proposals with no code or no changes. It does not mark the
        // proposal unchanged, so a later real save is still needed.
        if (proposal.getCode() == null || !proposal.hasChanged()) {
            return;
        }
        write(((XmlElement) proposal).marshal(), getAutosaveProposalFile(proposal.getCode()));
        SavingStatus.getInstance(proposal.getCode()).setLastAutosaved(new Date());
    }

    private static void write(String content, File file) throws IOException
    {
        // Writes the text as UTF-8, creating the file or replacing its old content.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public InputStream catalogTargetData(Proposal proposal)
    {
        // Returns null when the file is missing or any lookup fails. Closing a returned stream is
        // up to the caller.
        try {
            File file = new File(new File(proposal.proposalDirectory(), "Auxiliary"), "CatalogTargets.dat");
            return file.isFile() ? new FileInputStream(file) : null;
        }
        catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ zip files

    /**
     * Writes the proposal as a zip: its XML as Proposal.xml and the content of its Included
     * directory.
     */
    public static void zipProposal(Proposal proposal, OutputStream output) throws IOException
    {
        ZipOutputStream zip = new ZipOutputStream(output);
        zip.putNextEntry(new ZipEntry(PROPOSAL_FILE));
        zip.write(((XmlElement) proposal).marshal().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        File proposalDir = proposal.proposalDirectory();
        File included = proposalDir != null ? new File(proposalDir, "Included") : null;
        // Only plain files directly inside Included are zipped. Subdirectories and the Auxiliary
        // folder are not.
        File[] files = included != null ? included.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry("Included/" + file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        // finish writes the zip's central directory without closing the caller's stream. Closing
        // it stays with the caller.
        zip.finish();
        zip.flush();
    }

    public static void unzipProposal(InputStream input, File directory) throws IOException
    {
        ZipInputStream zip = new ZipInputStream(input);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            // Each entry is resolved to a canonical path under the target directory. An entry
            // whose path does not start with that directory's canonical path ends the unzip with
            // an IOException, and entries already written stay on disk.
            File file = new File(directory, entry.getName()).getCanonicalFile();
            if (!file.getPath().startsWith(directory.getCanonicalPath())) {
                throw new IOException("Illegal zip entry: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parent folders are created because entries can come without separate directory
            // entries.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                zip.transferTo(out);
            }
        }
    }

    public void exportProposalZip(Proposal proposal, File file) throws IOException
    {
        try (OutputStream out = new FileOutputStream(file)) {
            zipProposal(proposal, out);
        }
    }

    /**
     * Writes the blocks as a zip holding Blocks.xml, a Blocks element with the blocks' XML.
     */
    public void exportBlocksFile(List<? extends XmlElement> blocks, File file) throws IOException
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Blocks>\n");
        for (XmlElement block : blocks) {
            // The leading XML declaration of each block is removed so that the combined document
            // has only the one declaration at its top.
            xml.append(block.marshal().replaceFirst("^<\\?xml[^>]*\\?>", "")).append("\n");
        }
        xml.append("</Blocks>\n");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("Blocks.xml"));
            zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }

    public Proposal importProposalZip(File zipFile, String suggestedCode, OverwriteMode overwriteMode) throws IOException
    {
        try (InputStream in = new FileInputStream(zipFile)) {
            return importProposalZip(in, suggestedCode, overwriteMode);
        }
    }

    /**
     * Imports a proposal zip into the proposal directory of its code (or of the suggested code if
     * the proposal has none) and adds it to the open proposals, replacing an open proposal with
     * the same code. Returns null if the user declines to overwrite an existing proposal.
     */
    public Proposal importProposalZip(InputStream input, String suggestedCode, OverwriteMode overwriteMode) throws IOException
    {
        // The nanoTime suffix gives each import its own Temp folder.
        File tmpDir = getTemporaryDirectory("Import" + System.nanoTime());
        try {
            unzipProposal(input, tmpDir);
            File xmlFile = new File(tmpDir, PROPOSAL_FILE);
            if (!xmlFile.isFile()) {
                throw new IOException("The zip file contains no " + PROPOSAL_FILE + ".");
            }
            Proposal proposal;
            try (InputStream in = new FileInputStream(xmlFile)) {
                proposal = readProposal(in);
            }
            String code = proposal.getCode();
            // A code that is null, empty or "TBD" is replaced by the suggested code or, if there
            // is none, by a new unsubmitted code.
            if (code == null || code.equals("") || code.equals("TBD")) {
                code = suggestedCode != null ? suggestedCode : newUnsubmittedCode();
            }
            File proposalDir = getProposalDirectory(code, false);
            // The code must name a folder directly inside Proposals. For example, "a/b" resolves
            // to Proposals/a/b, whose parent is Proposals/a, so the import is refused.
            if (!proposalsDirectory().getCanonicalFile().equals(proposalDir.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid proposal code: " + code);
            }
            if (proposalDir.exists()) {
                if (overwriteMode == OverwriteMode.ASK_USER) {
                    int result = ManagerOptionPane.showConfirmDialog(
                            "<html>The proposal " + code + " exists already.<br>Do you want to overwrite it?</html>",
                            "Overwrite proposal?", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
                    // Declining returns null. The finally block still removes the unpacked Temp
                    // folder.
                    if (result != JOptionPane.OK_OPTION) {
                        return null;
                    }
                }
                removeRecursively(proposalDir);
            }
            // The unpacked folder becomes the proposal directory, so the Temp folder no longer
            // exists when finally runs.
            Files.move(tmpDir.toPath(), proposalDir.toPath());

            Proposal open = PIPTManager.getInstance().getProposal(code);
            if (open != null) {
                // An open proposal with the same code is taken out of the open proposals so the
                // imported one replaces it.
                PIPTManager.getProposals().getProposal().remove((XmlElement) open);
            }
            proposal.setCode(code);
            // Saving writes the converted proposal over the Proposal.xml that came from the zip
            // and resets its saving status.
            saveProposal(proposal);
            PIPTManager.getProposals().getProposal().add((XmlElement) proposal);
            // Marked unchanged again after it joins the open proposals, so the import starts with
            // no pending edits.
            proposal.markAsUnchanged();
            return proposal;
        }
        finally {
            if (tmpDir.exists()) {
                removeRecursively(tmpDir);
            }
        }
    }

    // ------------------------------------------------------------------ database information

    @Override
    public PartnerName[] partners()
    {
        // Partner and institute lists come from DatabaseInformation rather than from local files.
        return DatabaseInformation.getInstance().partners();
    }

    @Override
    public String[] institutes(PartnerName partnerName)
    {
        // The enum's value() string is passed as the partner key.
        return DatabaseInformation.getInstance().institutes(partnerName.value());
    }
}
