/*
 * Builds a bordered Swing form titled Dithering with four labelled text fields: horizontal tile
 * count, vertical tile count, offset size in arcseconds and step count, plus a help link for the
 * step count. The constructor stores the element and then calls setupUI. setupUI first calls
 * createUIComponents, which builds the fields and the help link, and then places everything in a
 * four-row grid. The tile and step count fields are each built from the Dithering object and a
 * property name.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import za.ac.jaldelio.pipt.manager.gui.HelpLinkLabel;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

public class DitheringPanel {
    private JTextField horizontalTilesTextField;
    private JTextField verticalTilesTextField;
    private JTextField offsetTextField;
    private JTextField stepCountTextField;
    private JPanel rootPanel;
	private HelpLinkLabel stepCountHelpLinkLabel;
	/**
	 * The element this form edits. It must be non-null when setupUI runs, because
	 * createUIComponents reads it and calls getOffset on it.
	 */
	private Dithering dithering;
	
	public DitheringPanel(Dithering dithering) {
		this.dithering = dithering;
		setupUI();
	}
	
	private void createUIComponents() {
    	horizontalTilesTextField = new JDefaultManagerUpdatableTextField(dithering, "HorizontalTileCount");
    	verticalTilesTextField = new JDefaultManagerUpdatableTextField(dithering, "VerticalTileCount");
    	// Unlike the other three fields, the offset field is built from the object returned by
    	// getOffset(true) and its Value property, not from the Dithering itself.
    	offsetTextField = new JDefaultManagerUpdatableTextField(dithering.getOffset(true), "Value");
        stepCountTextField = new JDefaultManagerUpdatableTextField(dithering, "StepCount");
        
		// The help text is shown through the link label placed beside the step count field in
		// column 2 of the last row.
		String stepCountHelp = "The number of steps in your dithering pattern. This will usually be the number of horizontal " +
				"tiles times the number of vertical tiles, but you may choose another number if you don't need the complete " +
				"dithering pattern or want to do the pattern more than once.";
		stepCountHelpLinkLabel = new HelpLinkLabel(stepCountHelp, HelpLinkLabel.TextType.PLAIN);
	}
	
	private void setupUI() {
		// This must run first: every field and the help link must exist before the setColumns and
		// add calls below, or those calls would hit null fields.
		createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        // Grid plan: labels in column 0, editable fields in column 1, and extra text (the unit,
        // the help link) in column 2. There is one row per value, from row 0 to row 3.
        rootPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Dithering", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Number of horizontal tiles");
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // A bottom inset of 10 spaces out rows 0 to 2. The last row's label and field have no
        // bottom inset, so no gap is left under the form. A right inset of 10 separates each label
        // from its field.
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label1, gridBagConstraints);
        final JLabel label2 = new JLabel();
        label2.setText("Number of vertical tiles");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label2, gridBagConstraints);
        final JLabel label3 = new JLabel();
        label3.setText("Offset size");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label3, gridBagConstraints);
        final JLabel label4 = new JLabel();
        label4.setText("Number of dither positions (tiles)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        rootPanel.add(label4, gridBagConstraints);
        // A width of three columns gives a narrow field for short numbers such as tile counts.
        horizontalTilesTextField.setColumns(3);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(horizontalTilesTextField, gridBagConstraints);
        verticalTilesTextField.setColumns(3);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(verticalTilesTextField, gridBagConstraints);
        offsetTextField.setColumns(3);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(offsetTextField, gridBagConstraints);
        final JLabel label5 = new JLabel();
        label5.setText("arcseconds");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // A left inset of 5 keeps the unit next to the offset field. The bottom inset of 10
        // matches the other cells of row 2.
        gridBagConstraints.insets = new Insets(0, 5, 10, 0);
        rootPanel.add(label5, gridBagConstraints);
        stepCountTextField.setColumns(3);
        final GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 1;
        gridBagConstraints_1.gridy = 3;
        gridBagConstraints_1.anchor = GridBagConstraints.WEST;
        rootPanel.add(stepCountTextField, gridBagConstraints_1);
                
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        // A left inset of 10 sets the help link apart from the step count field in the same row.
        gbc.insets = new Insets(0, 10, 0, 0);
        rootPanel.add(stepCountHelpLinkLabel, gbc);

	}
	
	/**
	 * Returns the panel built by setupUI. This is the only way the form is exposed to a container.
	 */
	public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
