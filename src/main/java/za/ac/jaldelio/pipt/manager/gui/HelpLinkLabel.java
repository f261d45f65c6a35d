/*
 * Help-icon link that opens a scrollable, read-only dialog showing the given text as plain text or
 * as HTML, optionally with an icon. Each click builds a fresh text pane from the stored text, type
 * and icon.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.common.gui.LinkLabel;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;

public class HelpLinkLabel extends LinkLabel {
    public HelpLinkLabel(String helpText, TextType textType) {
        this(helpText, textType, null);
    }

    public HelpLinkLabel(String helpText, TextType textType, Icon helpIcon) {
        // The check below can only follow the super call, which must come first, so the action is
        // already built when an icon combined with HTML text throws UnsupportedOperationException.
        super(ManagerIcons.getHelpIcon(), new HelpAction(helpText, textType, helpIcon));

        if (helpIcon != null && textType == TextType.HTML) {
            throw new UnsupportedOperationException("Icon specified for HTML text type");
        }
    }

    private static class HelpAction extends AbstractAction {
        private String helpText;
        private TextType textType;
        private Icon helpIcon;

        public HelpAction(String helpText, TextType textType, Icon helpIcon) {
            super(ManagerResourceBundle.get("actions_help"));
            putValue(SHORT_DESCRIPTION, ManagerResourceBundle.get("actions_help_sd"));
            this.helpText = helpText;
            this.textType = textType;
            this.helpIcon = helpIcon;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            JTextPane textPane = new JTextPane();
            textPane.setEditable(false);
            // The content type is set before the text, so setText reads it as HTML or plain text
            // accordingly.
            textPane.setContentType(textType.getMimeType());
            textPane.setPreferredSize(new Dimension(500, 200));
            textPane.setText(helpText);

            if (helpIcon != null) {
                // The icon goes in at the current caret position, after the text has been set.
                textPane.insertIcon(helpIcon);
            }

            // Scroll to top
            textPane.setCaretPosition(0);

            // Wrapping in a scroll pane lets text longer than the 500 by 200 preferred size
            // scroll, and the caret reset above makes the pane open at the top.
            ManagerOptionPane.showMessageDialog(new FastScrollPane(textPane), "Help", JOptionPane.PLAIN_MESSAGE, null);
        }
    }

    /**
     * Each text type carries the MIME type given to JTextPane.setContentType.
     */
    public enum TextType {
        PLAIN("text/plain"),
        HTML("text/html");

        private String mimeType;

        TextType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }
}
