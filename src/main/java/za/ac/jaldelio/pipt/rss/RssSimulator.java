/*
 * Runs the RSS instrument simulator as a single lazily created instance and supplies the generic
 * InstrumentSimulator base with the RSS instrument class, the RSS setup objects, the frame, the
 * default instrument XML, the file extension and the version text. getInstance builds the instance
 * and calls init() once. main launches it standalone and optionally loads a setup file. The SNR
 * modes are read from and written to the current setup, which these methods cast to
 * RssSimulationSetup.
 */
package za.ac.jaldelio.pipt.rss;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.OSDependentCode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimulatorIO;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulatorFrame;
import za.ac.jaldelio.pipt.rss.setup.RssSimulationSetup;
import za.ac.jaldelio.pipt.rss.view.RssSimulatorFrame;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * The RSS simulator. Singleton; obtain it through getInstance().
 */
public class RssSimulator extends InstrumentSimulator {

    public static final String ID = "RSS Simulator";

    private static final String VERSION_FILE = "/conf/rss/Version.conf";
    private static final String RSS_DEFAULT_XML_FILE = "/conf/rss/RssDefaultValues.xml";

    private static RssSimulator rssSimulator;

    /**
     * Private, so instances come only from getInstance; the OS-dependent setup runs here, before
     * init() is called there.
     */
    private RssSimulator() {
        new OSDependentCode(this).initializeApplication();
    }

    @Override
    public String getFormListenerId() {
        // Delegates to the static method so callers can get the identifier without an instance.
        return getFormListenerIdString();
    }

    public static String getFormListenerIdString() {
        return "RSS_SIMULATOR_FORM";
    }

    @Override
    public Class<? extends XmlElement> instrumentClass() {
        return Rss.class;
    }

    @Override
    public SimulatorIO createSimulatorIO() {
        return new SimulatorIO(this);
    }

    @Override
    public InstrumentSimulationSetup createInstrumentSimulationSetup() {
        return new RssSimulationSetup();
    }

    @Override
    public InstrumentSimulationSetup createInstrumentSimulationSetup(File in) throws Exception {
        return new RssSimulationSetup(in);
    }

    @Override
    public InstrumentSimulatorFrame createFrame() {
        return RssSimulatorFrame.getInstance(this);
    }

    @Override
    public InputStream defaultInstrumentXml() {
        // Loaded from the classpath relative to this class; the caller gets a fresh stream on each
        // call.
        return RssSimulator.class.getResourceAsStream(RSS_DEFAULT_XML_FILE);
    }

    @Override
    public String fileExtension() {
        return AttachmentType.RSIM.getExtension();
    }

    @Override
    public String fileType() {
        return "RSS Simulator";
    }

    @Override
    public String getVersion() {
        return getVersionString();
    }

    /**
     * Reads the version resource as UTF-8, trimmed; a read error yields "?".
     */
    public static String getVersionString() {
        try {
            InputStream input = RssSimulator.class.getResourceAsStream(VERSION_FILE);
            ByteArrayOutputStream versionStream = new ByteArrayOutputStream();
            // Copies byte by byte until read() returns -1, then decodes the whole buffer at once,
            // so multi-byte UTF-8 characters are never split.
            for (int b = input.read(); b != -1; b = input.read()) {
                versionStream.write(b);
            }
            input.close();
            // trim() strips surrounding whitespace such as a trailing newline in the resource.
            String version = new String(versionStream.toByteArray(), "UTF-8").trim();
            versionStream.close();
            return version;
        } catch (IOException ioe) {
            return "?";
        }
    }

    @Override
    public String about() {
        // The HTML text is meant for Swing components that render HTML, and the version is re-read
        // from the resource on every call.
        return "<html>RSS Simulator<br><br>Version: " + getVersionString() + "<br><br>Please send any questions, " +
                "bug reports or suggestions to<br><code>support@simulator.example</code>.</html>";
    }

    @Override
    public String getName() {
        return "RSS Simulator";
    }

    public SNRModes getSNRModes() {
        // Assumes the current setup is an RssSimulationSetup; any other setup type causes a
        // ClassCastException.
        return ((RssSimulationSetup) instrumentSimulationSetup).getSNRModes();
    }

    public void setSNRModes(SNRModes snrModes) {
        ((RssSimulationSetup) instrumentSimulationSetup).setSNRModes(snrModes);
    }

    /**
     * Lazily creates the one instance. An init failure is displayed, but the instance is still
     * kept and returned.
     */
    public static RssSimulator getInstance() {
        // init() runs only on the first call. If it throws an IOException, the error is displayed
        // and the same instance is returned on this and later calls without init() being retried.
        if (rssSimulator == null) {
            rssSimulator = new RssSimulator();
            try {
                rssSimulator.init();
            } catch (IOException ioe) {
                ThrowableHandler.display(ioe);
            }
        }
        return rssSimulator;
    }

    private static void launchSimulator(File simulatorSetup) {
        RssSimulator rssSimulator = getInstance();
        // Standalone mode is set before either launch path runs.
        rssSimulator.setStandalone(true);
        if (simulatorSetup != null) {
            try {
                rssSimulator.launch(simulatorSetup);
            } catch (Exception e) {
                // Any failure while loading the file only shows this warning, and nothing else is
                // launched.
                JOptionPane.showMessageDialog(null, "The selected simulation setup file couldn't be loaded.", "Error",
                                              JOptionPane.WARNING_MESSAGE);
            }
        } else {
            rssSimulator.launch();
        }
    }

    public static void main(String[] argv) {
        // Only the first argument is used, as the setup file; any others are ignored.
        launchSimulator(argv.length > 0 ? new File(argv[0]) : null);
    }
}
