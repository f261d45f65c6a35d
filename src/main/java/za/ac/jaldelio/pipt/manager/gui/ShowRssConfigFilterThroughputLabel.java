package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.RssFilter;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.gui.LinkLabel;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;
import za.ac.jaldelio.pipt.salticam.setup.SalticamFilter;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * When the link label is clicked, show a plot of the throughput function of the filter.
 */
@SuppressWarnings("serial")
public class ShowRssConfigFilterThroughputLabel extends LinkLabel {

    /**
     * These are static and shared by every label, so all throughput plots appear in a single
     * reused window.
     */
    private static SpectrumPlotPanel filterPlot;          // need to cache this to be able to change properties
    private static JFrame frame;                          // need to cache this so we can revalidate and repaint on changes
    private static JPanel contentPanel;                   // need this to exchange the plot panel

    public enum FilterType {
        RSS, SALTICAM
    };

    /**
     * @param filterComboBox
     *            the combo box which contains the filter to be plotted.
     */
    public ShowRssConfigFilterThroughputLabel(JComboBox filterComboBox) {
        super("(show)", Color.BLUE, new ShowRssFilterThroughputAction(filterComboBox));
    }

    public ShowRssConfigFilterThroughputLabel(RssConfig rssConfig) {
        super("(show)", Color.BLUE, new ShowRssFilterThroughputAction(rssConfig));
    }

    /**
     * @param updateRequired
     *            set this to true when the plot is out of date.
     */
    public static void setUpdateRequired(boolean updateRequired) {
        // Nothing happens until a plot has been shown for the first time.
        if (filterPlot != null) {
            filterPlot.setOutOfDate(updateRequired);
        }
    }

    private static class ShowRssFilterThroughputAction extends AbstractManagerAction {

        private JComboBox filterComboBox;
        private RssConfig rssConfig;

        /**
         * Uses the combo box's current selection each time the action runs, not the value selected
         * when it was created.
         */
        public ShowRssFilterThroughputAction(JComboBox filterComboBox) {
            super("Show Filter Throughput", null, "Shows the throughput function of the currently selected filter.");
            this.filterComboBox = filterComboBox;
        }

        public ShowRssFilterThroughputAction(RssConfig rssConfig) {
            super("Show Filter Throughput", null, "Shows the throughput function of the filter.");
            this.rssConfig = rssConfig;
        }

        public void actionPerformedCode(ActionEvent event) {

            // get the selected filter from the combo box if supplied, otherwise from the RSS configuration
            Object selectedFilter = (filterComboBox != null) ? filterComboBox.getSelectedItem() : rssConfig.getFilter();
            SpectrumGrid filterGrid;

            // "not set" is the placeholder entry in the combo box and is handled the same way as
            // no selection.
            if (selectedFilter == null || selectedFilter.equals("not set")) {
                ManagerOptionPane.showMessageDialog("No filter has been selected.", "No filter selected",
                        JOptionPane.WARNING_MESSAGE, null);

                return;
            }

            // get the filter grid based on the filter type
            if (selectedFilter instanceof RssFilterId) {
                // RSS filters are looked up by their string form, while Salticam filters are built
                // from the enum value itself.
                RssFilter filter = new RssFilter(selectedFilter.toString());
                filterGrid = filter.getGrid();
            } else if (selectedFilter instanceof SalticamFilterName) {
                SalticamFilter filter = new SalticamFilter((SalticamFilterName) selectedFilter);
                filterGrid = filter.getGrid();
            } else {
                ManagerOptionPane.showMessageDialog("Unsupported filter: " + selectedFilter, "Filter not supported",
                        JOptionPane.WARNING_MESSAGE, null);

                return;
            }

            // plot the filter grid
            filterPlot = new SpectrumPlotPanel(filterGrid, "Throughput", "Throughput", null, null, new double[] { 0.0, 1.0 },
                    true, true);

            String title = selectedFilter.toString();

            // The window is created and packed only on first use. Later plots replace its content,
            // and the window keeps the size from that first pack.
            if (frame == null) {
                frame = new JFrame();
                contentPanel = new JPanel();
                contentPanel.add(filterPlot.getChartPanel());
                frame.setContentPane(contentPanel);
                frame.pack();
                frame.setVisible(true);
            } else {
                // Makes the window visible again in case the user closed it, since closing only
                // hides it.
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
