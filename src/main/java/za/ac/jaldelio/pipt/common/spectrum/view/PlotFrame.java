/*
 * Reusable window rebuilt on each call as a vertical stack of the plots' chart panels. Its
 * visibility after each call is remembered, so a later call with plots can reopen it.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import javax.swing.Box;
import javax.swing.JFrame;

import za.ac.jaldelio.pipt.common.gui.PlotPanel;

public class PlotFrame extends JFrame {

    boolean wasVisible;
    boolean hidden;

    public PlotFrame() {
        super();
        setVisible(false);
    }

    public void displayPlots(String title, boolean enforceVisible, PlotPanel... plots) {
        boolean visible = isVisible();
        boolean hidden = plots.length == 0;

        getContentPane().removeAll();
        Box box = Box.createVerticalBox();
        for (PlotPanel plot : plots) {
            box.add(plot.getChartPanel());
        }
        getContentPane().add(box);
        pack();

        setTitle(title);
        // With no plots, the window is only opened when forced.
        if (!visible && (enforceVisible || (!hidden && wasVisible)))
            setVisible(true);
        if (enforceVisible) {
            setVisible(true);
            requestFocus();
        }
        wasVisible = isVisible();
    }
}
