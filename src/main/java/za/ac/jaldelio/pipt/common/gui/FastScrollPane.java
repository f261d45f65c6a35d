/*
 * A JScrollPane whose scroll bars move 48 units per unit step instead of the default. Each
 * constructor applies the shared default after the superclass has built both scroll bars.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A JScrollPane with a larger default unit increment for easier
 * navigation of long tables.
 */
public class FastScrollPane extends JScrollPane {

    private static int defaultUnitIncrement = 48;

    public FastScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
        changeUnitIncrement(defaultUnitIncrement);
    }

    public FastScrollPane(Component view) {
        super(view);
        changeUnitIncrement(defaultUnitIncrement);
    }

    public FastScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
        changeUnitIncrement(defaultUnitIncrement);
    }

    public FastScrollPane() {
        super();
        changeUnitIncrement(defaultUnitIncrement);
    }
    
    /**
     * Sets the step on both the vertical and horizontal scroll bar, which also lets one pane
     * differ from the default.
     */
    public void changeUnitIncrement(int unitIncrement) {
        this.getVerticalScrollBar().setUnitIncrement(unitIncrement);
        this.getHorizontalScrollBar().setUnitIncrement(unitIncrement);
    }
    
    /**
     * Changes only panes created afterwards; existing panes keep their step.
     */
    public static void changeDefaultUnitIncrement(int unitIncrement) {
        defaultUnitIncrement = unitIncrement;
    }
}
