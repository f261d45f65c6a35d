/*
 * Shows a fixed RSS setup. The marshalled XML is formatted as HTML in a read-only pane on the
 * left, and a plot area fills the centre. The plot area stays empty until the throughput action
 * runs. That action rebuilds the throughput plot from the simulator's current instrument and
 * spectrum data, stores it, and swaps it into the plot area. restorePlots on the root panel puts
 * the last stored plot back in place.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.common.XmlFormatter;
import za.ac.jaldelio.pipt.common.gui.PlotPanel;
import za.ac.jaldelio.pipt.common.simulator.AbstractInstrumentSimulatorAction;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * Shows the RSS configuration (which cannot be edited, as the simulator was launched for a given
 * setup) and its throughput.
 */
public class NonEditableConfigurationPanel {
    private RssSimulator rssSimulator;
    private ContentPanel rootPanel = new ContentPanel();
    private JPanel plotPanel = new JPanel(new BorderLayout());
    /**
     * Null until the throughput action has run once. showPlot then leaves the plot area empty.
     */
    private PlotPanel throughputPlot;
    private Action throughputAction;

    public NonEditableConfigurationPanel(RssSimulator rssSimulator) {
        this.rssSimulator = rssSimulator;
        Rss rss = (Rss) rssSimulator.getInstrument();
        rootPanel.setLayout(new BorderLayout());
        // The XML is formatted once here, so later changes to the instrument are not shown in this
        // pane.
        JEditorPane xmlPane = new JEditorPane("text/html", new XmlFormatter().formatHTML(rss.marshal()));
        xmlPane.setEditable(false);
        JScrollPane xmlScrollPane = new JScrollPane(xmlPane);
        xmlScrollPane.setPreferredSize(new Dimension(500, 500));
        rootPanel.add(xmlScrollPane, BorderLayout.WEST);
        rootPanel.add(plotPanel, BorderLayout.CENTER);
        // This must follow the assignment of rssSimulator, because the inner action's constructor
        // passes that field to its superclass.
        throughputAction = new ThroughputAction();
    }

    public InstrumentSimulatorPanel getComponent() {
        return rootPanel;
    }

    public Action getThroughputAction() {
        return throughputAction;
    }

    private void showPlot() {
        // Clearing first keeps repeated calls from stacking several charts. revalidate and repaint
        // are needed because the children change after the panel may already be on screen.
        plotPanel.removeAll();
        if (throughputPlot != null) {
            plotPanel.add(throughputPlot.getChartPanel(), BorderLayout.CENTER);
        }
        plotPanel.revalidate();
        plotPanel.repaint();
    }

    /**
     * The root component, so the simulator framework can ask it to restorePlots, which re-shows
     * the stored throughput plot.
     */
    private class ContentPanel extends JPanel implements InstrumentSimulatorPanel {
        @Override
        public void restorePlots() {
            showPlot();
        }
    }

    private class ThroughputAction extends AbstractInstrumentSimulatorAction {
        public ThroughputAction() {
            super(rssSimulator, "Show throughput", null, "Show the throughput of the RSS configuration");
        }

        @Override
        public void actionPerformedCode(ActionEvent event) {
            List<String> errors = new ArrayList<String>();
            // The plot is recomputed on every invocation from the instrument and spectrum data as
            // they are at that moment, and it replaces the previous plot.
            throughputPlot = new RssThroughputPlotHelper((Rss) rssSimulator.getInstrument(),
                                                         rssSimulator.getSpectrumGenerationData()).throughputPlot(errors);
            showPlot();
        }
    }
}
