package za.ac.jaldelio.pipt.common.gui.forms;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.pipt.common.InstrumentSimulationViewer;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.common.gui.LinkLabel;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.HelpLinkLabel;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextArea;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;

/**
 * A panel containing input elements for specifying an instrument simulation.
 */
public class SimulationFileInputPanel {
    private JButton chooseFileButton;
    private JTextArea commentsTextArea;
    private JPanel rootPanel;
    private JLabel removeFileLabel;
    private JTextField nameTextField;
    private HelpLinkLabel nameHelpLabel;
    private JButton viewButton;
    private Box simulationFileBox;
    private InstrumentSimulation instrumentSimulation;
    private List<InstrumentSimulation> instrumentSimulations;
    private AttachmentType attachmentType;
    private String simulationType;
    private InstrumentSimulationViewer simulationViewer;

    public SimulationFileInputPanel(InstrumentSimulation instrumentSimulation, List<InstrumentSimulation> instrumentSimulations, Box simulationFileBox, AttachmentType attachmentType, String simulationType, InstrumentSimulationViewer simulationViewer) {
        this.instrumentSimulation = instrumentSimulation;
        this.instrumentSimulations = instrumentSimulations;
        this.simulationFileBox = simulationFileBox;
        this.attachmentType = attachmentType;
        this.simulationType = simulationType;
        this.simulationViewer = simulationViewer;
        $$$setupUI$$$();
        updateGUI();
    }

    private void createUIComponents() {
        nameTextField = new JDefaultManagerUpdatableTextField(instrumentSimulation, "Name");
        String nameHelp = "A name for your simulation. You may use this name for referring " +
                "to the simulation in your technical justification.";
        nameHelpLabel = new HelpLinkLabel(nameHelp, HelpLinkLabel.TextType.PLAIN);
        chooseFileButton = new JButton();
        chooseFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                chooseSimulationFile();
            }
        });
        viewButton = new JButton();
        viewButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    if (instrumentSimulation.getAttachment().getAttachmentFile() == null) {
                        ManagerOptionPane.showMessageDialog("No simulation file has been selected.",
                                "No file selected", JOptionPane.WARNING_MESSAGE, null);
                        return;
                    }
                    simulationViewer.view(instrumentSimulation.getAttachment().getAttachmentFile());
                } catch (Exception e) {
                    ManagerOptionPane.showMessageDialog("The simulation cannot be viewed: " + e.getMessage(),
                            "Simulation not viewable", JOptionPane.WARNING_MESSAGE, null);
                }
            }
        });
        commentsTextArea = new JDefaultManagerUpdatableTextArea(instrumentSimulation, "Comments");
        commentsTextArea.setLineWrap(true);
        commentsTextArea.setWrapStyleWord(true);
        Action removeFileAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // delete the simulation from the list of simulations, then remove it from the user interface
                instrumentSimulations.remove(instrumentSimulation);
                simulationFileBox.remove(getComponent());
                simulationFileBox.revalidate();
                simulationFileBox.repaint();
            }
        };
        removeFileLabel = new LinkLabel("Remove this simulation file", Color.BLUE, removeFileAction);
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    private void chooseSimulationFile() {
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(PIPTManager.class, "importexport");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return AttachmentType.typeOfFile(file) == attachmentType || file.isDirectory();
            }

            @Override
            public String getDescription() {
                return simulationType + " files";
            }
        });

        fileChooser.showOpenDialog(null);
        if (fileChooser.isNoFileSelected()) return;

        File selectedFile = fileChooser.getSelectedFile();
        try {
            instrumentSimulation.deleteAttachedFiles();
            instrumentSimulation.updateAttachment(selectedFile);
        } catch (IOException ioe) {
            String message = "Couldn't update the instrument simulation: " + ioe.getMessage();
            ManagerOptionPane.showMessageDialog(message, "Updating failed", JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        updateGUI();
    }

    private void updateGUI() {
        boolean isFileChosen = (instrumentSimulation.getPath() != null);
        chooseFileButton.setText((isFileChosen ? "Replace" : "Select") + " simulation file");
        chooseFileButton.setForeground(isFileChosen ? Color.BLACK : Color.RED);
        viewButton.setEnabled(isFileChosen);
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
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.gridheight = 4;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(panel1, gbc);
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), "Instrument simulation", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Comments");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 5, 5);
        panel1.add(label1, gbc);
        final JScrollPane scrollPane1 = new JScrollPane();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 5, 20, 5);
        panel1.add(scrollPane1, gbc);
        commentsTextArea.setColumns(50);
        commentsTextArea.setRows(5);
        scrollPane1.setViewportView(commentsTextArea);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(5, 5, 0, 5);
        panel1.add(panel2, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 10, 5);
        panel2.add(chooseFileButton, gbc);
        viewButton.setText("View");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 10, 10, 0);
        panel2.add(viewButton, gbc);
        removeFileLabel.setText("Remove");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 5, 5);
        panel1.add(removeFileLabel, gbc);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(5, 5, 10, 5);
        panel1.add(panel3, gbc);
        final JLabel label2 = new JLabel();
        label2.setText("Name");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        panel3.add(label2, gbc);
        nameTextField.setColumns(20);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        panel3.add(nameTextField, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        panel3.add(nameHelpLabel, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
