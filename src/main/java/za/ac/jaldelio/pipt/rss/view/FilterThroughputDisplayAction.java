/*
 * Builds the throughput curve for whichever RSS mode is configured (imaging, spectroscopy or
 * Fabry-Perot) and plots it in a window. The constructor caches the spectrum generation data and
 * the Rss instrument from the simulator's setup. actionPerformedCode runs plotThroughput and turns
 * any exception it throws into an error message for the parent component. The frame and its
 * content panel are static, so every instance of the action shares one window: the first
 * successful plot creates and packs it, and later plots only swap the chart inside it.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.simulator.AbstractInstrumentSimulatorAction;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.rss.RssResourceBundle;
import za.ac.jaldelio.pipt.rss.setup.RssThroughput;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * Displays the RSS filter throughput as deduced from the current configuration in a frame.
 */
public class FilterThroughputDisplayAction extends AbstractInstrumentSimulatorAction {
	/**
	 * Read only in the spectroscopy branch, for the target's diffuse flag and the telescope
	 * properties.
	 */
	private SpectrumGenerationData spectrumGenerationData;
    private Rss rss;
	private JComponent parent;
    /**
     * Shared by all instances and null until the first successful plot; later plots reuse it
     * instead of opening a new window.
     */
    private static JFrame frame;
    /**
     * Created together with the frame; its single child is replaced by the new chart on each later
     * plot.
     */
    private static JPanel contentPanel;


	/**
	 * Constructor.
	 */
	public FilterThroughputDisplayAction(InstrumentSimulator instrumentSimulator, JComponent parent) {
		super(instrumentSimulator,
				RssResourceBundle.get("actions_configurationDisplay_name"),
				null,  // no icon
				RssResourceBundle.get("actions_configurationDisplay_sd"));
        InstrumentSimulationSetup simulationSetup = instrumentSimulator.getInstrumentSimulationSetup();
        this.spectrumGenerationData = simulationSetup.getSpectrumGenerationData();
        // The cast requires the simulator's instrument to be an Rss, otherwise construction fails
        // with a ClassCastException.
        this.rss = (Rss) simulationSetup.getInstrument();
		this.parent = parent;
	}

	/**
	 * Action code for displaying the filter throughput.
	 */
	@Override
	public void actionPerformedCode(ActionEvent event) {
		try {
            plotThroughput();
		}
		catch (NullPointerException npe) {
			// A null met anywhere while reading the configuration, such as a missing procedure or
			// etalon pattern, lands here rather than in the generic handler.
			String message = "The throughput couldn't be calculated as you haven't provided all required data.";
			ThrowableHandler.displayErrorMessage(parent, message);
		}
		catch (Exception e) {
			// Any other exception is shown instead of the filter throughput,
			// for example if no mode has been selected.
			String message = "The throughput couldn't be calculated because of the following problem:<br><br><i>" +
									e.getMessage() + "</i>";
			ThrowableHandler.displayErrorMessage(parent, message);
		}
	}

    private void plotThroughput() {
        RssProcedure procedure = rss.getRssProcedure();
        RssMode mode = rss.getRssConfig(true).getMode();
        RssImaging imaging = mode.getImaging();
        RssSpectroscopy spectroscopy = mode.getSpectroscopy();
        RssFabryPerot fabryPerot = mode.getFabryPerot();

        // The branches are tested in order, so if more than one mode element is set, imaging takes
        // precedence, then spectroscopy, then Fabry-Perot.
        Spectrum filter;
        if (imaging != null) {
            filter = RssThroughput.getImagingThroughputFilter(imaging, procedure);
        } else if (spectroscopy != null) {
            try {
                SourceExtent sourceExtent;
                // A diffuse target uses the diffuse source extent; every other target is treated
                // as a point source.
                if (spectrumGenerationData.getTargetSpectrum().isDiffuse()) {
                    sourceExtent = SourceExtent.DIFFUSE;
                } else {
                    sourceExtent = SourceExtent.POINT;
                }
                filter = RssThroughput.getSpectroscopyThroughputFilter(spectroscopy, procedure, spectrumGenerationData.getTelescopeProperties(), sourceExtent);
            } catch (InvalidValueException ive) {
                // This error is handled here with a plain dialog and an early return, so no chart
                // is built and an existing window keeps its old plot.
                String message = "<html>The throughput cannot be calculated because of the following reason:<br><br><em>" +
                        ive.getMessage() + "</em></html>";
                JOptionPane.showMessageDialog(parent, message);
                return;
            }
        } else if (fabryPerot != null) {
            List<EtalonWavelength> wavelengths = procedure.getEtalonPattern().getWavelength();
            if (wavelengths.size() == 0) {
                throw new IllegalArgumentException("No etalon pattern defined");
            }
            // With several etalon wavelengths only the first is plotted, after a notice dialog
            // with no parent component.
            if (wavelengths.size() > 1) {
                String message = "The throughput is shown for the first wavelength of the etalon pattern";
                JOptionPane.showMessageDialog(null, message);
            }
            filter = RssThroughput.getFabryPerotThroughputFilter(fabryPerot, procedure, wavelengths.get(0).getValue());

        } else {
            String message = "The filter throughput couldn't be calculated as no mode has been selected.";
            throw new IllegalArgumentException(message);
        }

        // The copy gives access to the wavelength grid that the plot panel needs.
        GenericSpectrum gridSpectrum = new GenericSpectrumCopy(filter);

        // The vertical range is fixed from 0 to 1.
        SpectrumPlotPanel spectrumPlot = new SpectrumPlotPanel(gridSpectrum.getGrid(), "Throughput", "Throughput", null, null, new double[]{0,1}, true, true);
        JPanel spectrumPlotPanel = spectrumPlot.getChartPanel();

        if(frame==null) {
            frame = new JFrame("Throughput");
            contentPanel = new JPanel();
            contentPanel.add(spectrumPlotPanel);
            frame.setContentPane(contentPanel);
            frame.pack();
            frame.setVisible(true);
        }
        else {
                // Making the frame visible again reshows it if the user closed it. Revalidate and
                // repaint are needed because the children change after the window is displayed.
                // The frame is not repacked, so it keeps its current size.
                frame.setVisible(true);
                contentPanel.removeAll();
                contentPanel.add(spectrumPlotPanel);
                contentPanel.revalidate();
                contentPanel.repaint();

        }
        frame.requestFocus();
    }
}
