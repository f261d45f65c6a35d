/*
 * Shows a single-selection list of candidate elements to add under a parent, greying out any
 * element the addition handler does not allow at its index and refusing to select it. The
 * constructor sorts the items once, keeps them, and only then builds the UI. The list, the
 * renderer and the selection model all index into that same sorted items array, so it must keep
 * the list's order. Callers embed getComponent() in a dialog and read getSelectedElement() once
 * the user confirms.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeHandler;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * This class provides the list of elements to pick from, when adding a new element to a parent element.
 * It only allows to select those list items which are also allowed to be added at this location.
 */
public class AddElementSelectionPanel {
    private JLabel pleaseSelectLabel;
    private JList elementsList;
    private JPanel rootPanel;
    private JScrollPane listScrollPane;

    /**
     * Sorted items; list row i always shows items[i], and both getSelectedElement and the
     * selection model rely on that.
     */
    private XmlElement[] items;
    private ElementAdditionHandler additionHandler;
    /**
     * Gives, per element, the index passed to isAllowedAsChild; the constructor replaces this
     * empty map with the caller's, and an element missing from it is looked up as null.
     */
    private Map<XmlElement, Integer> indices = new HashMap<XmlElement, Integer>();
    /**
     * Verb put into the prompt label, so "add" gives "Please select the element to add.".
     */
    private String action;

    public AddElementSelectionPanel(ElementAdditionHandler additionHandler, XmlElement[] items, Map<XmlElement, Integer> indices, String action) {
        this.additionHandler = additionHandler;
        this.indices = indices;

        // Arrays.asList is a fixed-size view backed by the array, so on the Collections.sort paths
        // the caller's array is reordered in place as well.
        List<XmlElement> itemList = Arrays.asList(items);

        // The first item's type picks the ordering: blocks and targets use their TreeNodeHandler
        // orderings, anything else its natural ordering. The casts require every item to share the
        // first item's type.
        if (itemList.size() > 0) {
            if (itemList.get(0) instanceof Block) {
                List<Block> blocks = itemList.stream().map(v -> (Block) v).collect(Collectors.toList());
                itemList = TreeNodeHandler.sortBlocks(blocks).stream().map(b -> (XmlElement) b).collect(Collectors.toList());
            } else if (itemList.get(0) instanceof Target) {
                List<Target> targets = itemList.stream().map(v -> (Target) v).collect(Collectors.toList());
                itemList = TreeNodeHandler.sortTargets(targets).stream().map(t -> (XmlElement) t).collect(Collectors.toList());
            } else {
                Collections.sort(itemList);
            }
        } else {
            Collections.sort(itemList);
        }

        this.items = itemList.toArray(new XmlElement[0]);
        this.action = action;
        // Must run after items and action are assigned, because createUIComponents reads both.
        $$$setupUI$$$();
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    private void createUIComponents() {
        pleaseSelectLabel = new JLabel("Please select the element to " + action + ".");
        listScrollPane = new FastScrollPane();
        listScrollPane.getViewport().setPreferredSize(new Dimension(300, 400));
        elementsList = new JList(items);
        elementsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        elementsList.setCellRenderer(new SelectionListCellRenderer());
        elementsList.setSelectionModel(new ElementSelectionModel());
    }

    public XmlElement getSelectedElement() {
        // getSelectedIndex gives -1 when nothing is selected, which maps to null.
        int selectedIndex = elementsList.getSelectedIndex();
        return selectedIndex != -1 ? items[selectedIndex] : null;
    }

    private class SelectionListCellRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            XmlElement element = (XmlElement) value;
            // Disallowed elements stay in the list but are drawn grey; an element absent from
            // indices is checked with a null index.
            boolean isAllowed = additionHandler.isAllowedAsChild(element, indices.get(element));
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (!isAllowed) {
                label.setForeground(Color.GRAY);
            }
            return label;
        }
    }

    /**
     * Vetoes selection changes instead of only drawing rows grey, so neither mouse nor keyboard
     * can select a disallowed element; index -1, used for clearing, always passes.
     */
    private class ElementSelectionModel extends DefaultListSelectionModel {
        @Override
        public void setSelectionInterval(int index0, int index1) {
            XmlElement item = index0 != -1 ? items[index0] : null;
            // && binds tighter than ||, so this is index0 == -1 || (single row && allowed): a
            // range such as 2 to 4 is ignored entirely, and so is a click on a disallowed row.
            if (index0 == -1 || index0 == index1 && additionHandler.isAllowedAsChild(item, indices.get(item))) {
                super.setSelectionInterval(index0, index1);
            }
        }

        @Override
        public void addSelectionInterval(int index0, int index1) {
            XmlElement item = index0 != -1 ? items[index0] : null;
            if (index0 == -1 || index0 == index1 && additionHandler.isAllowedAsChild(item, indices.get(item))) {
                super.addSelectionInterval(index0, index1);
            }
        }

        @Override
        public void setAnchorSelectionIndex(int anchorIndex) {
            // Anchor and lead are guarded the same way, so neither is moved onto a disallowed row.
            XmlElement item = anchorIndex != -1 ? items[anchorIndex] : null;
            if (anchorIndex == -1 || additionHandler.isAllowedAsChild(item, indices.get(item))) {
                super.setAnchorSelectionIndex(anchorIndex);
            }
        }

        @Override
        public void setLeadSelectionIndex(int leadIndex) {
            XmlElement item = leadIndex != -1 ? items[leadIndex] : null;
            if (leadIndex == -1 || additionHandler.isAllowedAsChild(item, indices.get(item))) {
                super.setLeadSelectionIndex(leadIndex);
            }
        }
    }

    /**
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Runs first so that every component added below already exists.
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(pleaseSelectLabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        rootPanel.add(listScrollPane, gbc);
        // The list becomes the scroll pane's view, whose viewport was given a preferred size of
        // 300 by 400.
        listScrollPane.setViewportView(elementsList);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
