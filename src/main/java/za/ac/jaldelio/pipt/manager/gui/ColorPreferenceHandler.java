/*
 * Binds one named user-preference key to a colour. The value is stored as the decimal string of
 * Color.getRGB(), read back with Integer.parseInt, and an optional example label is refreshed on
 * each change. getEditButton supplies a button that opens a colour chooser and writes the chosen
 * colour through setColor.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

import za.ac.jaldelio.pipt.common.UserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;

/**
 * Convenience class which reads and writes color preferences from the user preferences.
 * The class also handles the functionality of a color selection button,
 * and connects it to a preferences property (key/value pair).
 */
public class ColorPreferenceHandler {
    private String name;
    private JButton editButton;
    private ExampleLabel exampleLabel;
    private UserPreferences userPreferences;

    public ColorPreferenceHandler(String name) {
        userPreferences = PIPTManager.getInstance().getUserPreferences();
        this.name = name;
    }

    public Color getColor() {
        // For example, a stored "-65536" (0xFFFF0000) gives red. A null or non-numeric value makes
        // parseInt throw NumberFormatException.
        return new Color(Integer.parseInt(userPreferences.get(name)));
    }

    public void setExampleLabel(ExampleLabel exampleLabel) {
        this.exampleLabel = exampleLabel;
    }

    public void setColor(final Color color) {
        // A null colour stores null for the key. The example label is then refreshed from the
        // stored value.
        userPreferences.put(name, color != null ? color.getRGB() + "" : null);
        if (exampleLabel != null) {
            exampleLabel.update(getColor());
        }
    }

    public void revertToDefault() {
        // The default string is parsed the same way and routed through setColor, so the example
        // label updates too.
        setColor(new Color(Integer.parseInt(userPreferences.getDefault(name))));
    }

    public JButton getEditButton() {
        // Each call builds a new button, and the field refers to the latest one; its background is
        // set only after a colour has been chosen.
        editButton = new JButton("Set Color");
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                Color c = JColorChooser.showDialog(editButton, "Choose Color", getColor());
                // A null result means the chooser was cancelled, which leaves the preference
                // unchanged.
                if (c != null) {
                    setColor(c);
                    editButton.setBackground(c);
                }
            }
        });
        return editButton;
    }

    public static abstract class ExampleLabel extends JLabel {
        public ExampleLabel(String text) {
            super(text);
        }

        public abstract void update(Color color);
    }
}
