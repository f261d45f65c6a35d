/*
 * A JLabel that runs a Swing Action when it is left-clicked and shows a hand cursor, so it works
 * like a link. The public constructors take either text with a colour or an icon, and both go
 * through one private constructor that sets up the mouse listener. BrowserAction is a ready-made
 * action that opens a URL in the external browser.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.ExternalBrowser;

/**
 * A label which performs an action when it is clicked with the left mouse
 * button, similar to a JButton using a Swing Action.
 */
@SuppressWarnings("serial")
public class LinkLabel extends JLabel {

    public LinkLabel(String text, Color color, final Action action) {
        // The colour is set after delegating because this(...) has to be the first statement.
        this(null, text, action);
        setForeground(color);
    }

    public LinkLabel(Icon icon, final Action action) {
        this(icon, null, action);
    }

    private LinkLabel(Icon icon, String text, final Action action) {

        setIcon(icon);
        setText(text);

        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent event) {
                if (event.getButton() == MouseEvent.BUTTON1) {
                    // Only button 1 runs the action; the ActionEvent it gets has the label as its
                    // source, the ACTION_FIRST id and a null command.
                    action.actionPerformed(new ActionEvent(event.getSource(), ActionEvent.ACTION_FIRST, null));
                }
            }
        });
    }


    public static class BrowserAction extends AbstractAction {
        
        private String url;

        public BrowserAction(String url) {
            this.url = url;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // A malformed URL is reported in an error message and no exception is thrown to
                // the caller.
                ExternalBrowser.launch(new URL(url));
            } catch (MalformedURLException mue) {
                ThrowableHandler.displayErrorMessage(null, "Malformed URL: " + url);
            }
        }
    }
}
