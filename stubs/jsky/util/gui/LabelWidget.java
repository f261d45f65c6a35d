// Stand-in for JSky (jsky.util.gui.LabelWidget): only the members the slit-mask tool calls.
package jsky.util.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel with a label in its first grid cell; subclasses add their value widget beside or below
 * it through layoutUtil.
 */
public class LabelWidget extends JPanel {

    protected JLabel label;
    protected LayoutUtil layoutUtil;

    public LabelWidget(String labelText) {
        super(new GridBagLayout());
        label = new JLabel(labelText);
        layoutUtil = new LayoutUtil(this);
        layoutUtil.add(label, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    }

    /** Adds components to a grid bag layout. */
    public static class LayoutUtil {

        private final JPanel panel;

        public LayoutUtil(JPanel panel) {
            this.panel = panel;
        }

        public void add(Component c, int x, int y, int w, int h, double wx, double wy, int fill, int anchor) {
            GridBagConstraints gbc = new GridBagConstraints(x, y, w, h, wx, wy, anchor, fill,
                    new Insets(2, 2, 2, 2), 0, 0);
            panel.add(c, gbc);
        }
    }
}
