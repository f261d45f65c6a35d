/*
 * Shows the throughput curve of a chosen filter in a single shared window that is reused on every
 * call. It can also mark the current plot as out of date. Both the frame and the plot are static,
 * so all callers share them.
 */
package za.ac.jaldelio.pipt.common.gui;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;
import za.ac.jaldelio.pipt.salticam.setup.SalticamFilter;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

public class SalticamFilterDisplay {
    private static JFrame filterThroughputFrame;
    private static SpectrumPlotPanel filterPlot;

    public static void showThroughput(SalticamFilterName filter) {
        // A missing filter only produces a warning, and nothing is plotted.
        if (filter == null) {
            String message = "No filter selected.";
            ManagerOptionPane.showMessageDialog(message, "No filter selected", JOptionPane.WARNING_MESSAGE, null);
            return;
        }

        // Any filter whose name contains "own", in any letter case, has no known curve, so only a
        // warning is shown.
        if (filter.toString().toLowerCase().contains("own")) {
            String message = "The throughput function is unknown for a PI's own filter.";
            ManagerOptionPane.showMessageDialog(message, "Throughput unknown", JOptionPane.WARNING_MESSAGE, null);
            return;
        }

        SalticamFilter salticamFilter = new SalticamFilter(filter);

        // The frame is created on the first call and reused afterwards, so at most one throughput
        // window exists.
        if (filterThroughputFrame == null) {
            filterThroughputFrame = new JFrame();
        }

        // Set the title of the frame -- even if it is not first opened.
        filterThroughputFrame.setTitle(filter.toString());
        filterPlot = new SpectrumPlotPanel(salticamFilter.getGrid(),
                "Throughput", "Throughput", null, null, new double[] {0, 1}, true, true);
        // The previous plot is removed before the new one is added, so the frame shows only the
        // current filter.
        filterThroughputFrame.getContentPane().removeAll();
        filterThroughputFrame.getContentPane().add(filterPlot.getChartPanel());
        filterThroughputFrame.pack();
        filterThroughputFrame.setVisible(true);
        filterThroughputFrame.requestFocus();
    }

    public static void setUpdateRequired(boolean updateRequired) {
        // Before any filter has been shown there is no plot, so the call does nothing.
        if (filterPlot!= null) {
            filterPlot.setOutOfDate(updateRequired);
        }
    }
}
