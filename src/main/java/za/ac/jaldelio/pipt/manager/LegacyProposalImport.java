/*
 * Moves proposals from a legacy on-disk cache into the current local storage.
 * importLegacyProposals finds the cache root from a user preference and collects proposal
 * directories from its proposals and proposals/server subdirectories. When a name occurs in both,
 * it asks the user which copy to use, then runs importLegacyProposal on each chosen Proposal.xml
 * and records the proposal as imported or skipped. importLegacyProposal converts the legacy XML
 * and gathers the referenced justification and finding-chart files under Included/ names. It zips
 * these with the converted XML in a temporary directory and hands the zip to LocalDataStorage.
 * Missing attachments are dropped after a warning instead of failing the import.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Phase2ElementAccess;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.LegacyConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlLegacyConverterFactory;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.LocalOrServerLegacyProposalPanel;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;

public class LegacyProposalImport {

    /**
     * Phase number passed to unmarshal for the converted document.
     */
    private static final int PHASE_TWO = 2;

    public LegacyProposalImport() throws IOException {
    }

    /**
     * Returns null when the preference is unset. A set path is returned without checking that it
     * exists.
     */
    public static File getLegacyDirectory() {
        Preferences preferences = Preferences.userRoot();
        String rootDirPreference = preferences.get("za.ac.jaldelio.pipt.common.cache.rootdir", null);
        return rootDirPreference != null ? new File(rootDirPreference) : null;
    }

    public Map<String, ImportDetails> importLegacyProposals(JLabel messageLabel) throws Exception {
        File legacyDirectory = getLegacyDirectory();
        // No cache preference means there is nothing to import, which is not an error: the result
        // is an empty map.
        if (legacyDirectory == null) {
            return new HashMap<>();
        }
        if (!legacyDirectory.isDirectory()) {
            throw new IOException(legacyDirectory.getAbsolutePath() + " doesn't exist or is no directory.");
        }

        List<String> successfulImports = new ArrayList<>();
        Map<String,Throwable> skippedImports = new HashMap<>();

        File localProposalsRootDirectory = new File(legacyDirectory, "proposals");
        // The server directory sits inside the local proposals directory. Its name "server" fails
        // the local name test below, so it is never taken for a local proposal.
        File serverProposalsRootDirectory = new File(localProposalsRootDirectory, "server");

        // Get the local proposals
        Map<String, File> localProposals = new HashMap<>();
        if (localProposalsRootDirectory.isDirectory()) {
            for (File proposalDirectory : localProposalsRootDirectory.listFiles()) {
                String name = proposalDirectory.getName();
                // A name such as "2015-2-SCI-010" (four digits, then a hyphen) is accepted.
                // "unknown" is accepted only among local proposals.
                if (name.matches("\\d{4}-.*") || name.equals("unknown")) {
                    localProposals.put(name, proposalDirectory);
                }
            }
        }

        // Get the server proposals
        Map<String, File> serverProposals = new HashMap<>();
        if (serverProposalsRootDirectory.isDirectory()) {
            for (File proposalDirectory : serverProposalsRootDirectory.listFiles()) {
                String name = proposalDirectory.getName();
                if (name.matches("\\d{4}-.*")) {
                    serverProposals.put(name, proposalDirectory);
                }
            }
        }

        // Merge the two proposal lists
        Set<String> legacyProposals = new HashSet<>();
        legacyProposals.addAll(localProposals.keySet());
        legacyProposals.addAll(serverProposals.keySet());

        for (String proposalName : legacyProposals) {
            if (messageLabel != null) {
                messageLabel.setText("Importing proposal " + proposalName);
            }

            // If a proposal exists in both directories, the user has to determine which version to use.
            // If it only exists in one directory, I assume that this is the version that the user wants
            // to import.

            File proposal;
            if (localProposals.containsKey(proposalName) && serverProposals.containsKey(proposalName)) {
                LocalOrServerLegacyProposalPanel versionPanel = new LocalOrServerLegacyProposalPanel(localProposals.get(proposalName), serverProposals.get(proposalName));
                int result = ManagerOptionPane.showConfirmDialog(versionPanel.getComponent(), "Two versions exist", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);

                boolean localVersionSelected = versionPanel.isLocalVersionSelected();
                boolean serverVersionSelected = versionPanel.isServerVersionSelected();

                // Ignore this proposal if the import was canceled
                if (result != JOptionPane.OK_OPTION || (!localVersionSelected && !serverVersionSelected)) {
                    skippedImports.put(proposalName, null);
                    continue;
                }

                // Should the panel report both versions as selected, the local one is used.
                proposal = localVersionSelected ?
                        localProposals.get(proposalName) :
                        serverProposals.get(proposalName);
            } else if (localProposals.containsKey(proposalName)) {
                proposal = localProposals.get(proposalName);
            } else {
                proposal = serverProposals.get(proposalName);
            }

            try {
                importLegacyProposal(new File(proposal, "Proposal.xml"));
                // The directory name equals proposalName, so both result lists use the same keys.
                successfulImports.add(proposal.getName());
            } catch (Throwable t) {
                skippedImports.put(proposal.getName(), t);
            }
        }

        // Every proposal ends up in exactly one of the two lists, so each name gets one entry
        // here, with its state and any exception.
        Map<String,ImportDetails> importDetailsMap = new HashMap<>();
        for (String proposal : successfulImports) {
            importDetailsMap.put(proposal, new ImportDetails(proposal, ImportState.IMPORTED, null));
        }
        for (String proposal : skippedImports.keySet())  {
            importDetailsMap.put(proposal, new ImportDetails(proposal, ImportState.SKIPPED, skippedImports.get(proposal)));
        }
        return importDetailsMap;
    }

    public void importLegacyProposal(File legacyProposal) throws Exception {
        LegacyConverterFactory legacyConverterFactory = ProposalXmlLegacyConverterFactory.newInstance();
        Conversion conversion = new Conversion(legacyConverterFactory);

        FileInputStream legacyProposalStream = new FileInputStream(legacyProposal);
        ByteArrayOutputStream newProposalStream = new ByteArrayOutputStream();
        // The converted XML is kept in memory and parsed straight from these bytes.
        conversion.convert(legacyProposalStream, newProposalStream);

        Proposal proposal = XmlElement.unmarshal(new ByteArrayInputStream(newProposalStream.toByteArray()), false, PHASE_TWO, Proposal.class);

        Map<String, File> zippedFiles = new HashMap<>();
        // Relative attachment paths are resolved against the directory that holds the legacy
        // Proposal.xml.
        File parentDirectory = legacyProposal.getParentFile();

        // If there is a scientific justification, store it in the zip file.
        ScientificJustification scientificJustification = proposal.getScientificJustification(true);
        String scientificJustificationPath = scientificJustification.getPath();
        if (scientificJustificationPath != null) {
            File scientificJustificationFile;
            // With the proposal in /cache/proposals/2015-1-X, a relative path "sj.pdf" resolves to
            // /cache/proposals/2015-1-X/sj.pdf. The proposal then refers to it as
            // "Included/sj.pdf".
            if (new File(scientificJustificationPath).isAbsolute()) {
                scientificJustificationFile = new File(scientificJustificationPath);
            } else {
                scientificJustificationFile = new File(parentDirectory, scientificJustificationPath);
            }

            if (! scientificJustificationFile.isFile()) {
                String message = "<html>The scientific justification " + scientificJustificationFile.getAbsolutePath() + " doesn't exist or is no file.<br>" +
                        "It will be ignored.";
                JOptionPane.showMessageDialog(null, new JLabel(message), "Cannot include finding chart", JOptionPane.WARNING_MESSAGE, null);
                // The path is cleared so the converted proposal doesn't refer to a file that won't
                // be in the zip.
                scientificJustification.setPath(null);
            } else {
                String path = "Included/" + scientificJustificationFile.getName();
                scientificJustification.setPath(path);
                zippedFiles.put(path, scientificJustificationFile);
            }
        }

        // If there are finding charts, store them in the zip file.
        Phase2ElementAccess access = new Phase2ElementAccess(proposal);
        for (Observation observation : access.getObservations()) {
            // Observations without an acquisition have no finding charts and are passed over.
            Acquisition acquisition = observation.getAcquisition() != null ?
                    observation.referenceHandler().get(Acquisition.class, observation.getAcquisition()) :
                    null;
            if (acquisition == null) {
                continue;
            }
            for (FindingChart findingChart : acquisition.getFindingChart()) {
                String findingChartPath = findingChart.getPath();
                if (findingChartPath == null) {
                    continue;
                }

                File findingChartFile;
                if (new File(findingChartPath).isAbsolute()) {
                    findingChartFile = new File(findingChartPath);
                } else {
                    findingChartFile = new File(parentDirectory, findingChartPath);
                }

                if (! findingChartFile.isFile()) {
                    String message = "<html>The finding chart " + findingChartFile.getAbsolutePath() + " doesn't exist or is no file.<br>" +
                            "It will be ignored.";
                    JOptionPane.showMessageDialog(null, new JLabel(message), "Cannot include finding chart", JOptionPane.WARNING_MESSAGE, null);
                    findingChart.setPath(null);
                    continue;
                }

                // The current map size serves as a running number, keeping entry names unique when
                // two charts share a file name. With a justification already stored (size 1),
                // charts a.png and b.png become Included/FindingChart1-a.png and
                // Included/FindingChart2-b.png.
                String path = "Included/FindingChart" + zippedFiles.size() + "-" + findingChartFile.getName();
                findingChart.setPath(path);
                zippedFiles.put(path, findingChartFile);
            }
        }

        // Save the converted proposal to a temporary file and put it in the zippedFiles.
        LocalDataStorage localDataStorage = LocalDataStorage.getInstance();
        File tmpDir = LocalDataStorage.getTemporaryDirectory("legacyImportZip");
        File proposalFile = new File(tmpDir, "Proposal.xml");
        FileOutputStream proposalOutputStream = new FileOutputStream(proposalFile);
        // Marshalling happens after every attachment path has been rewritten, so the XML in the
        // zip refers to the Included/ entries. The text is encoded as UTF-8.
        ByteArrayInputStream proposalInputStream = new ByteArrayInputStream(proposal.marshal().getBytes("UTF-8"));
        byte[] buffer = new byte[1024];
        while (true) {
            int readBytes = proposalInputStream.read(buffer);
            if (readBytes == -1) {
                break;
            }
            proposalOutputStream.write(buffer, 0, readBytes);
        }
        proposalInputStream.close();
        proposalOutputStream.close();
        // The converted proposal goes at the root of the zip, next to the Included/ folder.
        zippedFiles.put("Proposal.xml", proposalFile);

        // Create the actual zip file
        File zipFile = new File(tmpDir, "Proposal.zip");
        // Entry names are the map keys; the entries are written in HashMap iteration order.
        ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zipFile));
        for (String includedName : zippedFiles.keySet()) {
            FileInputStream fileStream = new FileInputStream(zippedFiles.get(includedName));
            zipStream.putNextEntry(new ZipEntry(includedName));
            while (true) {
                int readBytes = fileStream.read(buffer);
                if (readBytes == -1) {
                    break;
                }
                zipStream.write(buffer, 0, readBytes);
            }
            fileStream.close();
            zipStream.closeEntry();
        }
        zipStream.close();

        // Now import the zip file
        localDataStorage.importProposalZip(zipFile, null, LocalDataStorage.OverwriteMode.ASK_USER);
    }

    public enum ImportState {
        IMPORTED,
        SKIPPED
    }

    /**
     * importException is null for imported proposals and for proposals the user chose to skip.
     * Otherwise it holds the failure that caused the skip.
     */
    public static class ImportDetails {
        private String proposalCode;
        private ImportState state;
        private Throwable importException;

        public String getProposalCode() {
            return proposalCode;
        }

        public Throwable getImportException() {
            return importException;
        }

        public ImportState getState() {
            return state;
        }

        public ImportDetails(String proposalCode, ImportState state, Throwable importException) {
            this.proposalCode = proposalCode;
            this.state = state;
            this.importException = importException;
        }
    }
}
