/*
 * Shows a bold title above one column of radio buttons: a "no template" option, selected at first,
 * then one button per template giving its name and description. The buttons share a group, so
 * exactly one is selected, and getSelectedTemplate maps the selected button back to its template.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import za.ac.jaldelio.pipt.manager.Template;

/**
 * Lets the user choose one of the given templates, or no template.
 */
public class TemplateSelectionPanel
{
    private JPanel panel = new JPanel(new GridBagLayout());
    /**
     * Holds only the template buttons, in the same order as templates, so index i of one matches
     * index i of the other; the no-template button is left out.
     */
    private List<JRadioButton> templateButtons = new ArrayList<JRadioButton>();
    private List<Template> templates;

    public TemplateSelectionPanel(List<Template> templates, String title, String noTemplateText, String templateText)
    {
        this.templates = templates;
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        panel.add(new JLabel("<html><b>" + title + "</b></html>"), gbc);
        ButtonGroup group = new ButtonGroup();
        JRadioButton noTemplateButton = new JRadioButton(noTemplateText, true);
        group.add(noTemplateButton);
        gbc.gridy++;
        panel.add(noTemplateButton, gbc);
        for (Template template : templates) {
            JRadioButton button = new JRadioButton("<html>" + templateText + " <b>" + template.getTemplateName()
                                                   + "</b>: " + template.getDescription() + "</html>");
            group.add(button);
            templateButtons.add(button);
            gbc.gridy++;
            panel.add(button, gbc);
        }
    }

    public JComponent getComponent()
    {
        return panel;
    }

    /**
     * Returns the selected template, or null if no template is to be used.
     */
    public Template getSelectedTemplate()
    {
        // When the no-template button is selected, no button in the list is, and the loop falls
        // through to null; the same happens for an empty template list.
        for (int i = 0; i < templateButtons.size(); i++) {
            if (templateButtons.get(i).isSelected()) {
                return templates.get(i);
            }
        }
        return null;
    }
}
