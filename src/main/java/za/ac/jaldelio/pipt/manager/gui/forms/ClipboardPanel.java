package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.ac.jaldelio.datamodel.Clipboard;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.common.gui.LinkLabel;

/**
 * A panel that lists and allows changes to the clipboard content.
 *
 */
public class ClipboardPanel {
    /**
     * These fields are built in createUIComponents, which setupUI calls first, before the root
     * panel is assembled.
     */
    private JScrollPane clipboardContentScrollPanel;
    private JLabel selectLabel;
    private JLabel removeSelectedLabel;
    private JLabel clearClipboardLabel;
    private JPanel rootPanel;
    private JPanel contentPanel;

    // maps the check boxes that represent all clipboard elements to the corresponding XML elements in the clipboard
    private Map<JCheckBox, XmlElement> elementCheckBoxes = new HashMap<JCheckBox, XmlElement>();

    /**
     * setupUI must run before update, since update fills contentPanel and sets selectLabel.
     */
    public ClipboardPanel(){
        setupUI();
        update();
    }

    /**
     * Creates the components that setupUI then lays out; the scroll pane wraps contentPanel, so
     * update only has to refill contentPanel.
     */
    private void createUIComponents() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        clipboardContentScrollPanel = new FastScrollPane();
        clipboardContentScrollPanel.setViewportView(contentPanel);

        selectLabel = new LinkLabel("Select all", Color.BLUE, new SelectOrDeselectAllAction());
        removeSelectedLabel = new LinkLabel("Remove selected from clipboard", Color.BLUE, new RemoveSelectedAction());
        clearClipboardLabel = new LinkLabel("Clear clipboard", Color.BLUE, new ClearClipboardAction());
    }

    public JPanel getComponent(){
        return rootPanel;
    }

    /**
     * Updates the panel to reflect the current content of the {@link Clipboard}.
     */
    private void update(){

        // clear current content
        contentPanel.removeAll();
        elementCheckBoxes.clear();

        // create categories of XML elements in the clipboard
        Map<String, List<XmlElement>> content = new HashMap<String, List<XmlElement>>();
        for (XmlElement element : Clipboard.getInstance().content()){
            // The simple class name is used as the key, so classes with the same simple name in
            // different packages share one category.
            String elementTypeName = element.getClass().getSimpleName();
            if (!content.containsKey(elementTypeName)){
                content.put(elementTypeName, new ArrayList<XmlElement>());
            }
            content.get(elementTypeName).add(element);
        }

        // sort categories
        List<String> elementTypeNames = new ArrayList<String>(content.keySet());
        Collections.sort(elementTypeNames);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;

        // message if there is nothing in the clipboard
        if (elementTypeNames.size() == 0){
            contentPanel.add(new JLabel("<html><b><i>The clipboard is empty.</i></b></html>"), gbc);
            gbc.gridy++;
        }
        // content headed by category name
        for (int i = 0; i < elementTypeNames.size(); i++){

            // Extra space only above the second and later headings.
            gbc.insets = new Insets(i > 0 ? 10 : 0, 0, 0, 0);

            // category name
            String elementTypeName = elementTypeNames.get(i);
            // The heading is the class name with an "s" appended, e.g. "Block" gives "Blocks".
            contentPanel.add(new JLabel("<html><b>" + elementTypeName + "s</b></html>"), gbc);
            gbc.gridy++;

            gbc.insets = new Insets(5, 0, 0, 0);

            // check boxes for each element
            for (XmlElement element : content.get(elementTypeName)){
                JCheckBox elementCheckBox = new JCheckBox(element.toString());
                elementCheckBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        updateSelectLabel();
                    }
                });
                elementCheckBoxes.put(elementCheckBox, element);
                contentPanel.add(elementCheckBox, gbc);
                gbc.gridy++;
            }

        }

        // Resets the label text, since all the new check boxes start unselected.
        updateSelectLabel();

        contentPanel.revalidate();
        contentPanel.repaint();

    }

    /**
     * Updates the 'Select all' label to read 'Select all' or 'Deselect all', depending on whether the elements
     * are already all selected or not.
     */
    private void updateSelectLabel(){
        selectLabel.setText(allSelected() ? "Deselect all" : "Select all");
    }

    /**
     * Returns whether all elements of the current clipboard content are selected or not.
     */
    private boolean allSelected(){
        for (JCheckBox elementCheckBox : elementCheckBoxes.keySet()){
            if (!elementCheckBox.isSelected()){
                return false;
            }
        }
        return true;
    }

    /**
     * Action for the label that selects or deselects all elements in the clipboard content.
     */
    private class SelectOrDeselectAllAction extends AbstractAction{

        public SelectOrDeselectAllAction(){
            super("Select all");
        }

        public void actionPerformed(ActionEvent actionEvent) {
            // Evaluated once before the loop, so every box is set to the same state: all selected,
            // or all cleared if they were already all selected.
            boolean allSelected = allSelected();
            for (JCheckBox elementCheckBox : elementCheckBoxes.keySet()){
                elementCheckBox.setSelected(!allSelected);
            }
            updateSelectLabel();
        }
    }

    /**
     * Action for the remove selected label.
     */
    private class RemoveSelectedAction extends AbstractAction{

        public RemoveSelectedAction(){
            super("Remove selected from clipboard");
        }

        /**
         * Removes each selected element from the clipboard, then rebuilds the panel so the check
         * boxes and the map match the new content.
         */
        public void actionPerformed(ActionEvent actionEvent) {
            for (JCheckBox elementCheckBox : elementCheckBoxes.keySet()){
                if (elementCheckBox.isSelected()){
                    Clipboard.getInstance().removeFromClipboard(elementCheckBoxes.get(elementCheckBox));
                }
            }
            update();
        }
    }

    /**
     * Action for the clear clipboard label.
     */
    private class ClearClipboardAction extends AbstractAction{

        public ClearClipboardAction(){
            super("Clear clipboard");
        }

        public void actionPerformed(ActionEvent actionEvent) {
            Clipboard.getInstance().clear();
            update();
        }
    }

    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

    /**
     * Sets up the panel's gui components.
     */
    private void setupUI(){
        createUIComponents();

        // rootPanel
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());

        // clipboardContentScrollPanel
        clipboardContentScrollPanel.setPreferredSize(new Dimension(300, 300));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        rootPanel.add(clipboardContentScrollPanel, gbc);

        // selectLabel
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(15, 0, 0, 0);
        rootPanel.add(selectLabel, gbc);

        // removeSelectedLabel
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(15, 0, 0, 0);
        rootPanel.add(removeSelectedLabel, gbc);

        // clearClipboardLabel
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(15, 0, 0, 0);
        rootPanel.add(clearClipboardLabel, gbc);

    }

}
