/*
 * Shows every Block of the proposal as a checkbox list, where a ticked row means the edited Block
 * holds a Link whose reference equals that row's Block id. Clicking a row adds or removes that
 * Link. The list model reads the proposal's block list live on each call rather than keeping its
 * own copy. A change listener registered in the constructor turns additions, removals and
 * replacements in that list into list-model events. The renderer and the mouse listener both ask
 * link() for the current state, so the Block's Links are the only record of which rows are ticked.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

public class LinkToBlocksPanel {
	private Block block;
	
	private Proposal proposal;

	private JList blockList;
	private JScrollPane blocksScrollPane;
	private JPanel rootPanel;

	public LinkToBlocksPanel(Block block) {
		this.block = block;

		// The UI must be built before the listener below is registered, because the listener is
		// handed blockList's model, which only exists once createUIComponents has run.
		$$$setupUI$$$();
		
		proposal = (Proposal) block.proposal();

		proposal.getBlocks(true).addElementChangeListener(
				new BlockListUpdateListener((BlockListDataModel) blockList.getModel()), () -> rootPanel);
	}

	/**
	 * Returns this Block's link to the given Block, or null if there is none.
	 */
	private Link link(Block to) {
		for (Link link : block.getLinkedTo()) {
			// A Link matches only when its target and the candidate's id are both non-null and the
			// target's ref equals that id. If several Links match, the first in list order is
			// returned.
			if (link.getTo() != null && to.getId() != null && to.getId().equals(link.getTo().getRef()))
				return link;
		}
		return null;
	}

	public JComponent getComponent() {
		return rootPanel;
	}
	
	/*
	 * Event handling
	 */
	private class BlockListMouseListener extends MouseAdapter {
		public void mouseClicked(MouseEvent event) {
			JList list = (JList) event.getSource();

			int index = list.locationToIndex(event.getPoint());

			// locationToIndex maps a click below the last row to the nearest row, so the click's y
			// is compared with that row's bottom edge to discard clicks in the empty area.
			if (index == -1 || event.getY() >= list.getCellBounds(index, index).getMaxY())
				// clicked an empty place, so nothing is to be done
				return;
			
			// The link to the clicked row's Block is added or removed, and the row is notified as
			// changed so the list repaints it.
			Block b = (Block) list.getModel().getElementAt(index);
			Link link = link(b);
			if (link != null) {
				block.getLinkedTo().remove(link);
			} else {
				// The new Link is appended to the Block first and then pointed at the clicked
				// Block's id.
				link = XmlElement.newInstance(Link.class);
				block.getLinkedTo().add(link);
				link.getTo(true).setRefNoValidation(b.getId());
			}
			
			((BlockListDataModel) list.getModel()).rowsUpdated(index, index);
		}
	}
	
	/*
	 * UI
	 */

	private class BlockListDataModel extends AbstractListModel {

		@Override
		public int getSize() {
			// The block list is fetched anew on every call, so the size and rows always follow the
			// proposal's current list.
			return proposal.getBlocks(true).getBlock().size();
		}

		@Override
		public Object getElementAt(int index) {
			return proposal.getBlocks(true).getBlock().get(index);
		}

		private void rowsUpdated(int index1, int index2) {
			fireContentsChanged(this, index1, index2);
		}

		private void rowsAdded(int index1, int index2) {
			fireIntervalAdded(this, index1, index2);
		}

		private void rowsDeleted(int index1, int index2) {
			fireIntervalRemoved(this, index1, index2);
		}

	}

	/**
	 * One checkbox instance is reused for every row, so each call must set all of its visible
	 * state: the text and whether this Block is linked to the row's Block.
	 */
	private class BlockListCellRenderer implements ListCellRenderer {
		private JCheckBox checkBox = new JCheckBox();
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			Block block = (Block) value;
			
			checkBox.setText(block.getName());
			// The box is ticked exactly when link() finds a Link to this row's Block. isSelected
			// and cellHasFocus are not used, so list selection leaves the row's look unchanged.
			checkBox.setSelected(link(block) != null);
			
			return checkBox;
		}
	}

	private class BlockListUpdateListener implements ElementChangeListener {
		private XmlElementList<Block> blocks;

		private BlockListDataModel model;

		public BlockListUpdateListener(final BlockListDataModel model) {
			this.model = model;

			blocks = proposal.getBlocks(true).getBlock();
		}

		@Override
		public void elementChanged(ElementChangeEvent event) {
			// Only events whose changed element carries the block list's element name get through,
			// and changes to other elements are ignored.
			if (!event.getChangedElement().getName().equals(blocks.getElementName()))
				return;

			Object oldValue = event.getOldValue();
			Object newValue = event.getNewValue();
			int index = event.getIndex();

			// Old and new values both set means a replacement, only an old value means a removal,
			// and anything else is an addition. For example, an event with a null old value and a
			// Block as new value at index 3 fires an interval-added event for row 3.
			if (oldValue != null && newValue != null)
				model.rowsUpdated(index, index);
			else if (oldValue != null)
				model.rowsDeleted(index, index);
			else
				model.rowsAdded(index, index);
		}
		
		@Override
		public ElementDescription getElement() {
			// The description names the block list's parent and element name, which is the same
			// name elementChanged filters on.
			return new ElementDescription(blocks.getParent(), blocks.getElementName());
		}
	}

	private void createUIComponents() {
		blockList = new JList();
		blockList.setModel(new BlockListDataModel());
		blockList.setCellRenderer(new BlockListCellRenderer());
		blockList.addMouseListener(new BlockListMouseListener());
		
		// The list is wrapped here so that $$$setupUI$$$ can size and place the scroll pane.
		blocksScrollPane = new FastScrollPane(blockList);
	}
	
	/**
	 * Method generated by IntelliJ IDEA GUI Designer >>> IMPORTANT!! <<< DO NOT
	 * edit this method OR call it in your code!
	 * 
	 * @noinspection all
	 */
	private void $$$setupUI$$$() {
		// This must run first, because the layout code below uses blocksScrollPane, which is only
		// created in createUIComponents.
		createUIComponents();
		rootPanel = new JPanel();
		rootPanel.setLayout(new GridBagLayout());
		rootPanel.setOpaque(true);
		rootPanel.setPreferredSize(new Dimension(555, 653));
		final JLabel label1 = new JLabel();
		label1.setText("Only observe this Block if any of the following has been observed.");
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 10, 0);
		rootPanel.add(label1, gbc);
		blocksScrollPane.setOpaque(true);
		blocksScrollPane.setPreferredSize(new Dimension(400, 400));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		rootPanel.add(blocksScrollPane, gbc);
	}

	/**
	 * @noinspection ALL
	 */
	public JComponent $$$getRootComponent$$$() {
		return rootPanel;
	}

}
