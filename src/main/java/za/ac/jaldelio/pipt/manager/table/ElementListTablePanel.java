/*
 * Wraps an ElementListTable in a panel with a title label, an optional help link and an optional
 * warning sign in a header row above the table. The constructor stores its arguments before
 * building the layout, because createUIComponents builds the components from those fields.
 * getComponent hands the finished root panel to callers, and rescale later changes only the
 * preferred size of the table's scroll pane. The header holds the title in column 0, the
 * warning-sign holder in column 1 and the help holder in column 2, and the table spans four
 * columns below it.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.ac.jaldelio.pipt.common.gui.WarningSign;
import za.ac.jaldelio.pipt.manager.gui.HelpLinkLabel;

public class ElementListTablePanel {

	private String title;
	private HelpLinkLabel helpLabel;
	private ElementListTable table;

	private JScrollPane tableScrollPane;
	private JLabel titleLabel;
	private JPanel rootPanel;
    private WarningSign warningSign;
    private JPanel helpLabelPanel;
    private JPanel warningSignPanel;
	
	public ElementListTablePanel(String title, ElementListTable table) {
		// Without a help label or warning sign, their holder panels are still created but stay
		// empty, so the header layout keeps the same columns.
		this(title, table, null, null);
	}
	
	public ElementListTablePanel(String title, ElementListTable table, HelpLinkLabel helpLabel, WarningSign warningSign) {
		this.title = title;
		this.table = table;
		this.helpLabel = helpLabel;
		this.warningSign = warningSign;
		// Must follow the field assignments, since the components are built from title, table,
		// helpLabel and warningSign.
		$$$setupUI$$$();
	}
	
	public void rescale(double widthRescalingFactor, double heightRescalingFactor) {
		// Scales the current preferred size and rounds to the nearest pixel, so factors 1.5 and
		// 0.5 turn 400×200 into 600×100. Repeated calls compound, because each starts from the
		// size the previous call set.
		int rescaledWidth = (int) Math.round(widthRescalingFactor * tableScrollPane.getPreferredSize().width);
		int rescaledHeight = (int) Math.round(heightRescalingFactor * tableScrollPane.getPreferredSize().height);
		tableScrollPane.setPreferredSize(new Dimension(rescaledWidth, rescaledHeight));
	}

	private void createUIComponents() {
		titleLabel = new JLabel(title);

		helpLabelPanel = new JPanel();
		helpLabelPanel.setLayout(new GridBagLayout());
		// One constraints object serves both holder panels, and only its insets change: the help
		// link gets a 10-pixel left gap and the warning sign a 5-pixel one.
		GridBagConstraints gbc = new GridBagConstraints();

		if(helpLabel != null) {
			gbc.insets = new Insets(0, 10, 0, 0);
			helpLabelPanel.add(helpLabel, gbc);
		}

		warningSignPanel = new JPanel();
		warningSignPanel.setLayout(new GridBagLayout());

		if(warningSign != null) {
			gbc.insets = new Insets(0, 5, 0, 0);
			warningSignPanel.add(warningSign, gbc);
		}

		// The scroll pane supplies the add-element popup and the empty-table hint image.
		tableScrollPane = new ElementListTableScrollPane(table);
	}

    public JPanel getComponent() {
        return rootPanel;
    }

	/**
	 * @noinspection ALL
	 */
	private void $$$setupUI$$$() {
		// The child components must exist before the code below adds them to the root panel.
		createUIComponents();
		rootPanel = new JPanel();
		rootPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 4;
		gbc.fill = GridBagConstraints.BOTH;
		// The table fills its cell in both directions and sits 10 pixels below the header row.
		gbc.insets = new Insets(10, 0, 0, 0);
		rootPanel.add(tableScrollPane, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		rootPanel.add(titleLabel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.VERTICAL;
		rootPanel.add(helpLabelPanel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.VERTICAL;
		rootPanel.add(warningSignPanel, gbc);
	}

	/**
	 * @noinspection ALL
	 */
	public JComponent $$$getRootComponent$$$() {
		return rootPanel;
	}
}
