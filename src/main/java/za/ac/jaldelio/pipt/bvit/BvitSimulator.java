/*
 * Runs the BVIT simulator as one shared instance of the generic InstrumentSimulator and supplies
 * the BVIT-specific pieces it asks for: the Bvit model class, empty or file-loaded simulation
 * setups, the frame, the default instrument XML and the file extension. Version text is read from
 * a bundled resource and reused in the about text. main starts the simulator standalone and, when
 * a first argument is given, opens the setup file it names.
 */
package za.ac.jaldelio.pipt.bvit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.bvit.setup.BvitSimulationSetup;
import za.ac.jaldelio.pipt.bvit.view.BvitSimulatorFrame;
import za.ac.jaldelio.pipt.common.OSDependentCode;
import za.ac.jaldelio.pipt.common.OperatingSystem;
import za.ac.jaldelio.pipt.common.SimulatorIO;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulatorFrame;

public class BvitSimulator extends InstrumentSimulator {

    public final static String ID = "BVIT Simulator";

    private static final String VERSION_FILE = "/conf/bvit/Version.conf";
    private static final String BVIT_DEFAULT_XML_FILE = "/conf/bvit/BvitDefaultValues.xml";

	private static BvitSimulator bvitSimulator;


    /**
     * Private, so getInstance is the only way to create the simulator; OS-dependent application
     * setup runs once for each construction.
     */
    private BvitSimulator() {
        OSDependentCode odc = new OSDependentCode(this);
        odc.initializeApplication();
    }


    public String getFormListenerId() {
        return BvitSimulator.getFormListenerIdString();
    }

    public static String getFormListenerIdString() {
        return "BVIT_SIMULATOR_FORM";
    }


    public Class<? extends XmlElement> instrumentClass() {
		return Bvit.class;
	}


	public SimulatorIO createSimulatorIO() {
		return new SimulatorIO(this);
	}

    public InstrumentSimulationSetup createInstrumentSimulationSetup() {
        return new BvitSimulationSetup();
    }

    /**
     * Any exception from reading the setup file is passed to the caller unchanged.
     */
    public InstrumentSimulationSetup createInstrumentSimulationSetup(File observation) throws Exception {
        return new BvitSimulationSetup(observation);
    }

    public InstrumentSimulatorFrame createFrame() {
		return BvitSimulatorFrame.getInstance(this);
	}

	/**
	 * Returns a new stream on the bundled default BVIT XML, which the caller must close.
	 */
	public InputStream defaultInstrumentXml() {
		return BvitSimulator.class.getResourceAsStream(BVIT_DEFAULT_XML_FILE);
	}

    //
    // file types
    //
    public String fileExtension() {
        return AttachmentType.BSIM.getExtension();
    }

    public String fileType() {
        return "BVIT Simulator";
    }

    //
    // versions
    //
    public String getVersion() {
        return BvitSimulator.getVersionString();
    }

    /**
     * Copies the resource one byte at a time until read returns -1, then decodes the bytes as
     * UTF-8 and trims them, so a version line with a trailing newline yields just the version; any
     * IOException yields "?".
     */
    public static String getVersionString() {
        try {
             InputStream input = BvitSimulator.class.getResourceAsStream(VERSION_FILE);
            ByteArrayOutputStream versionStream = new ByteArrayOutputStream();
            int b;
            b = input.read();
            while (b != -1) {
                versionStream.write(b);
                b = input.read();
            }
            input.close();
            String version = (new String(versionStream.toByteArray(), "UTF-8")).trim();
            versionStream.close();
            return version;
        }
        catch (IOException ioe) {
            return "?";
        }
    }


    public String about() {
        return BvitSimulator.aboutInfo();
    }

    private static String aboutInfo() {
        String version = BvitSimulator.getVersionString();
        return "<html>BVIT Simulator<br>" +
               "<br>Version: " + version +
               "<br><br>Please send any questions, bug reports or suggestions to<br>" +
               "<code>support@helpdesk.example</code>.</html>";
    }

    public String getName() {
        return "BVIT Simulator";
    }


	private static void initAsMacApp() {
		if (! OperatingSystem.isMacOS())
			return;
	}


	/**
	 * Creates and initializes the instance on the first call only; if init throws an IOException
	 * it is shown to the user, and the instance is still stored and returned.
	 */
	public static BvitSimulator getInstance() {
		if (bvitSimulator == null) {
			bvitSimulator = new BvitSimulator();
			try { bvitSimulator.init(); } catch (IOException ioe) { ThrowableHandler.display(ioe); }
		}
		return bvitSimulator;

	}


	/**
	 * Marks the simulator standalone before launching; with a file it launches that setup and
	 * shows a warning dialog on any exception, otherwise it launches with no setup.
	 */
	private static void launchSimulator(File simulatorSetup) {
		BvitSimulator bvitSimulator = BvitSimulator.getInstance();
		bvitSimulator.setStandalone(true);
		if (simulatorSetup != null) {
			try {
				bvitSimulator.launch(simulatorSetup);
			}
			catch (Exception ioe) {
				JOptionPane.showMessageDialog(null, "The selected simulation setup file couldn't be loaded.", "Error", JOptionPane.WARNING_MESSAGE);
			}
		}
		else
			bvitSimulator.launch();
	}


    private static boolean handledOpenFileEvent = false;

	public static void main(String[] argv) {
		initAsMacApp();

        // On macOS this waits 100 ms before handledOpenFileEvent is checked; an interrupt just
        // ends the wait early.
        try { if (OperatingSystem.isMacOS()) Thread.sleep(100); }
        catch (InterruptedException ie) { }

		// Launches unless running on macOS with handledOpenFileEvent set; on other systems it
		// always launches.
		if (!OperatingSystem.isMacOS() || (!handledOpenFileEvent))
			launchSimulator((argv.length > 0)? new File(argv[0]): null);
	}

}
