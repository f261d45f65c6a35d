/*
 * Provides a blue "(show)" link that plots the throughput of the filter selected in a combo box.
 * All labels share one static window, content panel and plot, so each click swaps the chart inside
 * that window rather than opening a new one. setUpdateRequired marks the most recently shown plot
 * as out of date.
 */
package za.ac.jaldelio.pipt.bvit.view;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.bvit.setup.BvitFilter;
import za.ac.jaldelio.pipt.common.gui.LinkLabel;
import za.ac.jaldelio.pipt.common.gui.PlotPanel;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

public class ShowBvitFilterThroughputLabel extends LinkLabel {

    /**
     * Shared across every label and created lazily on the first click that has a filter selected.
     */
    private static JFrame frame;
    private static JPanel contentPanel;
    private static PlotPanel filterPlot;

    public ShowBvitFilterThroughputLabel(JDefaultUpdatableComboBox filterComboBox) {
        super("(show)", Color.BLUE, new ShowRssFilterThroughputAction(filterComboBox));
    }

    /**
     * Does nothing until a plot has been shown at least once.
     */
    public static void setUpdateRequired(boolean updateRequired) {
        if (filterPlot != null) {
            filterPlot.setOutOfDate(updateRequired);
        }
    }

    private static class ShowRssFilterThroughputAction extends AbstractManagerAction {

        private JDefaultUpdatableComboBox filterComboBox;

        public ShowRssFilterThroughputAction(JDefaultUpdatableComboBox filterComboBox) {
            super("Show Filter Throughput", null, "Shows the throughput function of the currently selected filter.");
            this.filterComboBox = filterComboBox;
        }

        @Override
        public void actionPerformedCode(ActionEvent ae) {
            Object selectedFilter = filterComboBox.getSelectedItem();
            // The "not set" entry counts as no selection, the same as an empty combo box.
            if (selectedFilter == null || selectedFilter.equals("not set")) {
                ManagerOptionPane.showMessageDialog(
                        "No filter has been selected.",
                        "No filter selected",
                        JOptionPane.WARNING_MESSAGE,
                        null);
            } else {
                BvitFilter bvitFilter = new BvitFilter(selectedFilter.toString());
                // A new plot is built on each click and replaces the static one that
                // setUpdateRequired acts on.
                filterPlot = new PlotPanel(bvitFilter, "Throughput", "Wavelength", "\u212b", "Throughput", null, null, new double[]{0, 1}, true, true);
                String title = selectedFilter.toString();

                // The first click creates and packs the window; later clicks reuse it, swapping
                // the chart in place and then revalidating and repainting so the new chart shows
                // without rebuilding the frame.
                if (frame == null) {
                    frame = new JFrame();
                    contentPanel = new JPanel();
                    contentPanel.add(filterPlot.getChartPanel());
                    frame.setContentPane(contentPanel);
                    frame.pack();
                    frame.setVisible(true);
                } else {
                    // Makes the window visible again if it was hidden by closing it earlier.
                    frame.setVisible(true);
                    contentPanel.removeAll();
                    contentPanel.add(filterPlot.getChartPanel());
                    contentPanel.revalidate();
                    contentPanel.repaint();
                }

                frame.setTitle(title);
                frame.requestFocus();
            }
        }
    }
}
