/*
 * Shows one Investigator as a form: a root panel with a bold "Investigator" title above a
 * container panel that holds an InvestigatorPanel built from the investigator and this form. The
 * constructor stores the investigator before building the layout, because building the layout
 * fills the container from that field.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.navigation.Form;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

public class InvestigatorForm implements Form {

	private JPanel investigatorPanel;
	private JPanel rootPanel;

	private Investigator investigator;

	public InvestigatorForm(Investigator investigator) {
		this.investigator = investigator;
		// Must follow the assignment above, since setupUI indirectly calls
		// updateInvestigatorPanel, which reads investigator.
		setupUI();
	}

	private void createUIComponents() {
		investigatorPanel = new JPanel();
		updateInvestigatorPanel();
	}

	public void updateInvestigatorPanel() {
		// Discards the previous child and adds a freshly built InvestigatorPanel; revalidate and
		// repaint make Swing lay out and redraw the container after the swap.
		investigatorPanel.removeAll();
		investigatorPanel.add(new InvestigatorPanel(investigator, this).getComponent());
		investigatorPanel.revalidate();
		investigatorPanel.repaint();
	}

	public Component getComponent() {
		return rootPanel;
	}

	public XmlElement getElementContainer() {
		return investigator;
	}

	// Builds the form layout: a bold title above the investigator panel.
	private void setupUI() {
		// Runs first so investigatorPanel exists before it is added in the second row.
		createUIComponents();
		rootPanel = new JPanel();
		rootPanel.setLayout(new GridBagLayout());
		JLabel label1 = new JLabel();
		label1.setFont(new Font(label1.getFont().getName(), Font.BOLD, 16));
		label1.setText("Investigator");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		// The 20-pixel bottom inset separates the title from the panel below.
		gbc.insets = new Insets(0, 0, 20, 0);
		rootPanel.add(label1, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		rootPanel.add(investigatorPanel, gbc);
	}

	public JComponent $$$getRootComponent$$$() {
		return rootPanel;
	}
}
