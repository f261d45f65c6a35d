package za.ac.jaldelio.pipt.common.simulator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Application;
import za.ac.jaldelio.pipt.common.SimulatorIO;
import za.ac.jaldelio.pipt.common.UserPreferences;
import za.ac.jaldelio.pipt.common.gui.PlotPanel;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.view.PlotFrame;

/**
 * The common parent of the instrument simulators. A simulator holds the current simulation setup
 * (instrument and spectrum generation data) and the frame showing it.
 */
public abstract class InstrumentSimulator extends Application {

    /**
     * The current simulation setup.
     */
    protected InstrumentSimulationSetup instrumentSimulationSetup;

    private SimulatorIO simulatorIO;

    private boolean standalone;

    /**
     * Plots are keyed by their owner through its equals and hashCode; storing again for the same
     * owner replaces the earlier list.
     */
    private Map<Object, List<PlotPanel>> plots = new HashMap<Object, List<PlotPanel>>();

    /**
     * Initialises the simulator with a new setup, whose instrument is read from the default
     * instrument XML.
     */
    @Override
    protected void init() throws IOException {
        // The setup must exist before the default instrument can be put into it.
        super.init();
        simulatorIO = createSimulatorIO();
        instrumentSimulationSetup = createInstrumentSimulationSetup();
        InputStream defaultXml = defaultInstrumentXml();
        // A missing resource is reported as an IOException instead of failing inside unmarshal.
        if (defaultXml == null) {
            throw new IOException("The default instrument setup is missing.");
        }
        // The stream is closed even if unmarshalling throws.
        try {
            instrumentSimulationSetup.setInstrument((Instrument) XmlElement.unmarshal(defaultXml, true, 2, instrumentClass()));
        } finally {
            defaultXml.close();
        }
    }

    public abstract String getFormListenerId();

    public abstract Class<? extends XmlElement> instrumentClass();

    public abstract SimulatorIO createSimulatorIO();

    public abstract InstrumentSimulationSetup createInstrumentSimulationSetup();

    public abstract InstrumentSimulationSetup createInstrumentSimulationSetup(File in) throws Exception;

    public abstract InstrumentSimulatorFrame createFrame();

    /**
     * @return the XML of the instrument setup a new simulation starts with
     */
    public abstract InputStream defaultInstrumentXml();

    /**
     * @return the extension of simulation setup files
     */
    public abstract String fileExtension();

    /**
     * @return the description of simulation setup files
     */
    public abstract String fileType();

    public SimulatorIO getSimulatorIO() {
        return simulatorIO;
    }

    public InstrumentSimulationSetup getInstrumentSimulationSetup() {
        return instrumentSimulationSetup;
    }

    public void setInstrumentSimulationSetup(InstrumentSimulationSetup instrumentSimulationSetup) {
        this.instrumentSimulationSetup = instrumentSimulationSetup;
    }

    public Instrument getInstrument() {
        return instrumentSimulationSetup.getInstrument();
    }

    public SpectrumGenerationData getSpectrumGenerationData() {
        return instrumentSimulationSetup.getSpectrumGenerationData();
    }

    /**
     * Replaces the instrument of the current setup and shows it.
     *
     * @param instrument the new instrument
     */
    public void update(Instrument instrument) {
        instrumentSimulationSetup.setInstrument(instrument);
        getFrame().update();
    }

    public InstrumentSimulatorFrame getFrame() {
        // Each call returns whatever createFrame gives, and launch, update and quit all go through
        // it.
        return createFrame();
    }

    /**
     * The plots are shown within the simulator's panels, so there is no separate plot frame.
     *
     * @return null
     */
    public PlotFrame getPlotFrame() {
        return null;
    }

    /**
     * Stores the plots shown by a panel, so that they can be shown again.
     *
     * @param owner the panel showing the plots
     * @param plots the plots
     */
    public void storePlots(Object owner, PlotPanel... plots) {
        // The plots are copied into a new list, so later changes to the varargs array do not
        // change what is stored.
        List<PlotPanel> plotList = new ArrayList<PlotPanel>();
        for (PlotPanel plot : plots) {
            plotList.add(plot);
        }
        this.plots.put(owner, plotList);
    }

    /**
     * @param owner the panel showing the plots
     * @return the plots stored for the panel (an empty list if there are none)
     */
    public List<PlotPanel> storedPlots(Object owner) {
        List<PlotPanel> plotList = plots.get(owner);
        // An owner with no stored plots gets a fresh empty list on each call, and adding to it
        // stores nothing.
        return plotList != null ? plotList : new ArrayList<PlotPanel>();
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    /**
     * Shows the simulator window with the current setup.
     */
    public void launch() {
        InstrumentSimulatorFrame frame = getFrame();
        frame.packWithinScreen();
        frame.setVisible(true);
        frame.toFront();
    }

    /**
     * Opens the given simulation setup file and shows the simulator window with it.
     *
     * @param simulatorSetup the simulation setup file
     * @throws Exception if the file cannot be opened
     */
    public void launch(File simulatorSetup) throws Exception {
        // If opening the file throws, the window is not shown.
        simulatorIO.open(simulatorSetup);
        launch();
    }

    /**
     * Quits a standalone simulator, and closes the window of any other.
     */
    public void quit() {
        // A standalone simulator ends the JVM with status 0; otherwise only its window is disposed
        // and the hosting application keeps running.
        if (standalone) {
            System.exit(0);
        } else {
            getFrame().dispose();
        }
    }

    /**
     * The simulators have no preferences.
     */
    public void showPreferences() {
    }

    /**
     * The simulators keep no files of their own.
     *
     * @return null
     */
    @Override
    public File getRootDirectory() {
        return null;
    }

    @Override
    public UserPreferences getUserPreferences() {
        // Preferences without defaults: getDefault returns null for every name.
        return new UserPreferences(getClass()) {
            @Override
            public String getDefault(String name) {
                return null;
            }
        };
    }
}
