/*
 * Base for instrument configuration panels that show a throughput plot. updatePlot asks the
 * ThroughputPlotHelper for a new plot, saves it in the InstrumentSimulator under this panel and
 * displays it. The plot goes to the simulator's shared PlotFrame if there is one, otherwise into
 * the embedded throughputPanel. restorePlot shows a plot saved earlier instead of building a new
 * one.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.spectrum.view.PlotFrame;

/**
 * This is the base class for the instrument configuration panels.
 * 
 */
@SuppressWarnings("serial")
public abstract class InstrumentConfigurationPanel extends JPanel {

    private InstrumentSimulator instrumentSimulator;
    private ThroughputPlotHelper throughputPlotHelper;
    protected PlotFrame plotFrame;
    protected PlotPanel throughputPlot;
    protected JPanel throughputPanel = new JPanel();

    public InstrumentConfigurationPanel(InstrumentSimulator instrumentSimulator, ThroughputPlotHelper throughputPlotHelper) {
        super();
        this.instrumentSimulator = instrumentSimulator;
        this.throughputPlotHelper = throughputPlotHelper;
        this.plotFrame = instrumentSimulator.getPlotFrame();
    }

    public void restorePlot() {
        // Only the first saved plot is shown; a new one is built, silently, only when nothing was
        // saved for this panel.
        List<PlotPanel> storedPlots = instrumentSimulator.storedPlots(this);
        if (storedPlots.size() > 0) {
            displayPlot(storedPlots.get(0), false);
        } else {
            updatePlot(false, false);
        }
    }

    public void updatePlot(boolean showErrors, boolean enforceVisibility) {
        List<String> errors = new ArrayList<String>();
        throughputPlot = throughputPlotHelper.throughputPlot(errors);
        instrumentSimulator.storePlots(this, throughputPlot);
        // Errors from the helper are collected, not thrown, and only the first one is shown, and
        // only when showErrors is set.
        if (showErrors && errors.size() > 0) {
            String message = "<html>The throughput plot couldn't be updated:<br><br><i>" + errors.get(0) + "</i></html>";
            JOptionPane.showMessageDialog(instrumentSimulator.getFrame(), message, "Error", JOptionPane.WARNING_MESSAGE);
        }
        // A freshly built plot is marked current before it is displayed.
        throughputPlot.setOutOfDate(false);
        displayPlot(throughputPlot, enforceVisibility);
    }

    private void displayPlot(PlotPanel plot, boolean enforceVisibility) {
        // With no PlotFrame the embedded panel's old chart is swapped out, and it is revalidated
        // and repainted so the change shows.
        if (plotFrame == null) {
            throughputPanel.removeAll();
            throughputPanel.add(plot.getChartPanel());
            throughputPanel.revalidate();
            throughputPanel.repaint();
        } else {
            plotFrame.displayPlots("Throughput", enforceVisibility, plot);
        }
    }

    /**
     * Acts on the plot last built by updatePlot.
     */
    public void setOutOfDate(boolean outOfDate) {
        throughputPlot.setOutOfDate(outOfDate);
    }
}
