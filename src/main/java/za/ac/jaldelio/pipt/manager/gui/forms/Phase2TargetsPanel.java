package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.Clipboard;
import za.ac.jaldelio.datamodel.ListWithParent;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.SortedFilteredSubList;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.gui.LinkLabel;
import za.ac.jaldelio.pipt.common.gui.StateSavingFileChooser;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.JsonMaximumLunarPhases;
import za.ac.jaldelio.pipt.manager.ManagerJsonRequest;
import za.ac.jaldelio.pipt.manager.add.TargetsAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.HelpLinkLabel;
import za.ac.jaldelio.pipt.manager.navigation.Form;
import za.ac.jaldelio.pipt.manager.table.ElementListTable;
import za.ac.jaldelio.pipt.manager.table.ElementListTableScrollPane;
import za.ac.jaldelio.pipt.manager.table.TargetsTableModel;
import za.ac.jaldelio.pipt.manager.table.UpdatableList;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeHandler;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionParser;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;

/**
 * Composite form for handling the editing and composition  of target information for a phase 2 proposal.
 */
public class Phase2TargetsPanel implements Form {

    private ElementListTableScrollPane mandatoryTargetsTableScrollPane;

    private JButton importMandatoryFromFileButton;
    private HelpLinkLabel importMandatoryHelpLinkLabel;
    private JLabel importMandatoryFormatLinkLabel;
    private FramedBoxPanel noChangeInfoPanel;
    private JPanel rootPanel;
    private BulkTableActionPanel bulkActionPanel;

    private Targets targets;

    /**
     * Constructor for the target panel.
     *
     * @param targets the targets under consideration
     */
    public Phase2TargetsPanel(Targets targets) {

        this.targets = targets;
        $$$setupUI$$$();
    }

    /**
     * Creates the control elements. These depend on the targets under consideration, so we need to do ths
     * at the specified point of time. For other user interface elements the automatically generated code is
     * sufficient.
     */
    private void createUIComponents() {

        // Set up the contents of the info panel. This is *only* visible for a science proposal, see below
        String noChangeMessage = "<html>" +
                "<b>Targets should only be added in exceptional cases. If you add<br>"
                + "any targets, ensure you state the reasons in your comments.</b></html>";
        this.noChangeInfoPanel = new FramedBoxPanel(noChangeMessage);
        if (((Proposal) this.targets.proposal()).getProposalType() != ProposalType.SCIENCE)
            this.noChangeInfoPanel.getComponent().setVisible(false);

        // Set up the contents of the mandatory targets panel
        XmlElementList<Target> mandatoryTargets = new Targets.TargetList(this.targets.getTarget(), true);
        Comparator<Target> cmpTargets = (o1, o2) -> TreeNodeHandler.compareTargets(o1, o2);
        ListWithParent<Target> sortedFilteredMandatoryTargets = new SortedFilteredSubList<Target>(mandatoryTargets, null, cmpTargets);
        ElementListTable mandatoryTargetsTable = new ElementListTable(sortedFilteredMandatoryTargets,
                new TargetsTableModel((UpdatableList) sortedFilteredMandatoryTargets, this.targets.getProposalPhase()),
                new TargetsAdditionHandler(this.targets, true, true),
                new TargetsAdditionHandler(this.targets, true, true),
                true);
        this.mandatoryTargetsTableScrollPane = new ElementListTableScrollPane(mandatoryTargetsTable);
        this.mandatoryTargetsTableScrollPane.rescale(1.0, 1.3);

        // create the bulk table action menu
        List<BulkTableActionPanel.BulkTableAction> actions = new ArrayList<>();
        actions.add(new BulkTableActionPanel.BulkTableAction() {

            @Override
            public void execute() {
                Semester semester = new Semester(Phase2TargetsPanel.this.targets.proposal().getYear(), Phase2TargetsPanel.this.targets.proposal().getSemester());

                List<Target> selectedTargets = new ArrayList<>();
                for (Object selectedElement : mandatoryTargetsTable.selectedElements()) {
                    selectedTargets.add((Target) selectedElement);
                }
                Clipboard.getInstance().addToClipboard(semester, selectedTargets.toArray(new Target[0]));
            }

            @Override
            public String toString() {
                return "Add to clipboard";
            }
        });

        actions.add(new BulkTableActionPanel.BulkTableAction() {

            @Override
            public void execute() {
                for (Object selectedElement : mandatoryTargetsTable.selectedElements()) {
                    Target target = (Target) selectedElement;
                    Clipboard.getInstance().removeFromClipboard(target);
                    Phase2TargetsPanel.this.targets.getTarget().remove(target);
                }
            }

            @Override
            public String toString() {
                return "Remove from proposal and clipboard";
            }
        });

        actions.add(new BulkTableActionPanel.BulkTableAction() {

            @Override
            public void execute() {

                try {
                    ManagerJsonRequest request = new ManagerJsonRequest("Maximum lunar phases", "maximumLunarPhases", "ajax/ajaxMaximumLunarPhases.php", JsonMaximumLunarPhases.class);
                    request.setAuthentication(DefaultAuthentication.getInstance());
                    JsonMaximumLunarPhases phases = (JsonMaximumLunarPhases) request.request(new RequestParameter("proposal_code", Phase2TargetsPanel.this.targets.proposal().getCode()));

                    Map<Target, Double> targetPhases = new HashMap<>();
                    for (JsonMaximumLunarPhases.JsonMaximumLunarPhase p : phases.getPhases()) {
                        Target t = Phase2TargetsPanel.this.targets.getTargetByName(p.getTarget());
                        targetPhases.put(t, p.getPhase());
                    }

                    for (Object selectedElement : mandatoryTargetsTable.selectedElements()) {
                        Target target = (Target) selectedElement;
                        for (Block block : ((Proposal) Phase2TargetsPanel.this.targets.proposal()).getBlocks().getBlock()) {
                            Target blockTarget = block.target();

                            if (target.equals(blockTarget)) {
                                if (targetPhases.containsKey(target)) {
                                    block.getMaximumLunarPhase().setValue(targetPhases.get(target));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ThrowableHandler.displayErrorMessage(null, e.getMessage());
                }
            }

            @Override
            public String toString() {
                return "Apply maximum lunar phase to blocks";
            }
        });

        this.bulkActionPanel = new BulkTableActionPanel(mandatoryTargetsTable, actions);

        this.importMandatoryFromFileButton = new JButton(new ImportFromFileAction(mandatoryTargets));
        // create the help label
        String message = "You may import targets from a file. Click on the &quot;What format is required?&quot; link to download the specification for the import file format.";
        this.importMandatoryHelpLinkLabel = new HelpLinkLabel(message, HelpLinkLabel.TextType.PLAIN);
        // create the link button
        Action importLinkAction = new LinkLabel.BrowserAction("http://astronomers.jaldelio.ac.za/importing-targets-into-the-pipt/");
        this.importMandatoryFormatLinkLabel = new LinkLabel(null, Color.BLUE, importLinkAction);

    }

    /**
     * Part of the form interface. A form must be able to return its user interface component.
     *
     * @return the component
     */
    public Component getComponent() {

        return this.rootPanel;
    }

    /**
     * Part of the form interface. A form must be able to return its element list container.
     *
     * @return the xml element data that make up this Form.
     */
    public XmlElement getElementContainer() {

        return this.targets;
    }

    /**
     * Action for importing targets from a file.
     */
    private class ImportFromFileAction extends AbstractManagerAction {

        private List<Target> targetList = null;

        /**
         * Creates and sets up the action.
         *
         * @param targetList The list where the targets are to be added.
         */
        private ImportFromFileAction(List<Target> targetList) {

            super("Add Targets from File", null, "Lets you add targets from a file.");

            this.targetList = targetList;
        }

        /**
         * Code to peform when the action is performed. The new elements are added.
         *
         * @param event the event that occurred and which led to the action being called. Can safely be ignored.
         */
        @Override
        public void actionPerformedCode(ActionEvent event) {

            // create the file chooser
            JFileChooser fileChooser = new StateSavingFileChooser("MultipleTargetDefinition", null, "Multiple Target Definition Files");
            int result = fileChooser.showOpenDialog(Phase2TargetsPanel.this.getComponent());
            if (result != JFileChooser.APPROVE_OPTION || fileChooser.getSelectedFile() == null)
                return;
            File selectedFile = fileChooser.getSelectedFile();

            try {

                // get the input stream
                InputStream input = new FileInputStream(selectedFile);
                // parse the file and add its targets
                for (Target t : new MultipleTargetDefinitionParser().read(2, input).getTargets()) {
                    this.targetList.add(t);
                }
            } catch (Exception exception) {
                String message = "<html>The target data couldn't be read in from '" + selectedFile.getName() + "'." + "<br><br>Reason: " + exception.getMessage();
                JOptionPane.showMessageDialog(Phase2TargetsPanel.this.getComponent(), message, "Target import failed", JOptionPane.WARNING_MESSAGE);

            }
        }
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 20, 0);
        rootPanel.add(noChangeInfoPanel.$$$getRootComponent$$$(), gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(mandatoryTargetsTableScrollPane, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(importMandatoryFromFileButton, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 10, 0, 0);
        rootPanel.add(importMandatoryHelpLinkLabel, gbc);
        importMandatoryFormatLinkLabel.setText("(What format is required?)");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 10, 0, 0);
        rootPanel.add(importMandatoryFormatLinkLabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(15, 0, 0, 0);
        rootPanel.add(bulkActionPanel.$$$getRootComponent$$$(), gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

}
