/*
 * Rebuilds a panel as two columns, with the first at the west edge and the second filling the
 * centre. Each column is its own GridBagLayout panel. It holds the content in a top row and a
 * spacer in a second row that soaks up the spare space, so the content stays pinned top-left.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TwoColumnLayout {
	public static void updateWithColumns(JPanel panel, JComponent column1, Insets insets1, JComponent column2, Insets insets2) {
		panel.setLayout(new BorderLayout());
		// Clearing first lets the method be called again on the same panel, replacing the earlier
		// columns.
		panel.removeAll();
		JComponent[] columnContent = { column1, column2 };
		GridBagConstraints gbcOuter = new GridBagConstraints();
		gbcOuter.gridy = 0;
		gbcOuter.anchor = GridBagConstraints.NORTHWEST;
		for (int columnIndex = 0; columnIndex < 2; columnIndex++) {
			JPanel columnPanel = new JPanel();
			columnPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbcInner = new GridBagConstraints();
			gbcInner.gridx = 0;

			gbcInner.gridy = 0;
			gbcInner.fill = GridBagConstraints.NONE;
			// The weights are small next to the spacer's 100, so the spacer takes nearly all the
			// extra space.
			gbcInner.weightx = 1;
			gbcInner.weighty = 1;
			gbcInner.anchor = GridBagConstraints.NORTHWEST;
			gbcInner.insets = (columnIndex == 0) ? insets1 : insets2;
			columnPanel.add(columnContent[columnIndex], gbcInner);

			gbcInner.gridy = 1;
			// The second column's spacer fills in both directions, so that column stretches
			// horizontally too.
			gbcInner.fill = (columnIndex == 0) ? GridBagConstraints.VERTICAL : GridBagConstraints.BOTH;
			gbcInner.weightx = (columnIndex == 0) ? 1 : 100;
			gbcInner.weighty = 100;	
			gbcInner.insets = new Insets(0, 0, 0, 0);
			JPanel vspacer = new JPanel();
			columnPanel.add(vspacer, gbcInner);

			gbcOuter.gridx = columnIndex;
			gbcOuter.fill = (columnIndex == 0) ? GridBagConstraints.VERTICAL : GridBagConstraints.BOTH;
			gbcOuter.insets = (columnIndex == 0) ? new Insets(10, 10, 10, 20) : new Insets(10, 0, 10, 10);
			panel.add(columnPanel, (columnIndex == 0) ? BorderLayout.WEST : BorderLayout.CENTER);
		}
		// The child list changed on a panel that may already be showing, so layout and painting
		// must be redone.
		panel.revalidate();
		panel.repaint();
	}
}
