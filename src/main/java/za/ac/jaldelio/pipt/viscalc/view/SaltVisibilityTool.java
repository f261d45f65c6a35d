package za.ac.jaldelio.pipt.viscalc.view;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.ReplacedFormListenerTargetUse;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

/**
 * Facade class for the visibility tool. The class acts as a proxy between the
 * actual visibility calcuation classes (e.g.
 * <tt>za.ac.jaldelio.pipt.viscalc.view.SaltVisToolFrame</tt>) and the outside world.
 * The main programme code deals almost exclusively with this class to instiate,
 * update etc. the visibility tool and to get data from it.
 */
public class SaltVisibilityTool {

    /**
	 * The ID of the individual form fields within this application.
	 * Any form introduced herein will use this ID.
	 */
	private static final String ID = SaltVisibilityTool.class.getSimpleName();

	/**
	 * The resource containing the version.
	 */
	private static final String VERSION_FILE = "/viscalc/Version.conf";

	/**
	 * The target whose visibility is shown.
	 */
	private Target target;

	/**
	 * Signalises that the GUI is displayed as a stand-alone.
	 */
	private boolean standalone;

    /**
     * The calculator displaying the visibility tool frame.
     */
    private SaltVisibilityCalculator visibilityCalculator;
    /**
     * This is the singleton returned by getInstance. Instances made with new in main do not set
     * it.
     */
    private static SaltVisibilityTool visibilityTool;

	@Option(name="--ra_deg", usage="right ascension of target in degrees", required = false, aliases = {"-r"})
	private double ra = 0.0;
	@Option(name="--dec_deg", usage="declination of target in degrees", required = false, aliases = {"-d"})
	private double dec = 0.0;
	@Option(name="--equinox", usage="equinox", required = false, aliases = {"-e"})
	private double equinox = 2000.0;
	@Option(name="--timestamp", usage="Unix timestamp (seconds since 1 January 1970", required = false, aliases = {"-t"})
	private String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

	private static String[] commandLineArguments;


	/**
	 * Get singleton instance.
	 */
	public static SaltVisibilityTool getInstance() {
		if (visibilityTool == null) {
			 visibilityTool = new SaltVisibilityTool();
		}
		return visibilityTool;
	}


	/**
	 * Creates a stand-alone visibility tool.
	 */
	private SaltVisibilityTool() {
		standalone = true;
	}


	/**
	 * Calling this method indicates the program to put a visibility window on screen
	 * for the given target and the current time. If the tool has been launched already,
	 * it is updated instead. Errors are displayed to the user.
	 * */
	public void launch(Target aNewTarget) {
       launch(aNewTarget, new Date());
	}

    public void launch(Target aNewTarget, Date aNewDate) {
		try {
	        // Once a calculator exists, the given date is ignored and only the target is updated,
	        // so the start time shown stays the same.
	        if (visibilityCalculator != null) {               
	            update(aNewTarget);
            } else {
            	target = aNewTarget;
		        visibilityCalculator = new SaltVisibilityCalculator();
	            visibilityCalculator.init(this, aNewDate);
	        }
		} catch (NullPointerException npe) {
			String message = "The visibility couldn't be calculated, as you haven't provided all the required information.";
			ThrowableHandler.displayErrorMessage(null, message);
		} catch (Exception exception) {
			String message = "The visibility couldn't be calculated. (Have you provided all the required information?)";
			ThrowableHandler.displayErrorMessage(null, message);
		}
	}

    /** This method is called when parameters such as right ascension, declination,
     * equinox, unix timestamp and launched from the command line.
     * Usage: <br> 
     * --ra_deg             right ascension of target in degrees <br>                                                     
     * --dec_deg            declination of target in degrees<br> <br>
     * --equinox            equinox<br>                                                     
     * --timestamp          Unix timestamp (seconds since 1 January 1970).<br> 
     * 						Default is the current unix time<br>
     */
	public void launch(String[] args) {
		CmdLineParser parser = new CmdLineParser(this);
		try {
			// With null arguments, the field defaults are used: RA 0, Dec 0, equinox 2000 and the
			// current time.
			if (args != null) {
				parser.parseArgument(args);
			}
		} catch (CmdLineException cle) {
			System.err.println("Available command line arguments:");
			parser.printUsage(System.err);
			System.exit(-1);
		}

		Target aNewTarget = XmlElement.newInstance(Target.class);
		RightAscension raInHours = new RightAscension(ra);
		Declination decInDegrees = new Declination(dec);

		Coordinates coordinates = aNewTarget.getCoordinates(true);
		// Right ascension in degrees is converted to hours, minutes and seconds. Hours and minutes
		// are truncated to whole numbers, and seconds keep the fraction.
		coordinates.getRightAscension(true).setHours((long) raInHours.getHours());
		coordinates.getRightAscension().setMinutes( (long) raInHours.getMinutes());
		coordinates.getRightAscension().setSeconds( raInHours.getSeconds());

		// The sign is stored separately from the degrees, so declinations between 0 and -1 degrees
		// keep their minus sign.
		coordinates.getDeclination(true).setSign(decInDegrees.getSign() == '-' ? Sign.MINUS : Sign.PLUS);
		coordinates.getDeclination(true).setDegrees( (long) decInDegrees.getDegrees());
		coordinates.getDeclination().setArcminutes( (long) decInDegrees.getArcminutes());
		coordinates.getDeclination().setArcseconds( decInDegrees.getArcseconds());
		coordinates.setEquinox(equinox);
        Date date = new Date(); // initializing with current date and being over written when timestamp is provided by command line 
        try {
        	// The timestamp is in seconds and Date expects milliseconds, so for example 1000
        	// becomes 1,000,000 ms.
        	date = new Date(1000L * Long.parseLong(timestamp));
        } catch (NumberFormatException nfe) {
        	System.err.println("Invalid Unix timestamp: " + timestamp);
        	System.exit(-1);
        }
        launch(aNewTarget, date);
	}

    /**
     * Update the visibility tool according to the coordinates of the given target.
     */
    public void update(Target aNewTarget) {
		// The listeners of the old frame content are removed before the target changes, so forms
		// built for the previous target stop listening to the model.
		if (visibilityCalculator != null && visibilityCalculator.hasFrame()) {
			// Remove the listeners of the current frame content.
            XmlElement.removeListeners(new ReplacedFormListenerTargetUse(visibilityCalculator.getContentPane()));
        }
		target = aNewTarget;
        if (visibilityCalculator != null) {
			visibilityCalculator.update();
			visibilityCalculator.setVisible(true);
		} else {
			// update cannot create the calculator itself. Use launch for the first display.
			throw new IllegalStateException("The Visibility Tool hasn't been launched yet");
		}
	}

	public void toFront() {
		if (visibilityCalculator != null) {
			visibilityCalculator.toFront();
		}
	}

	/**
	 * Get the version of the SALT Visibility Calculator.
	 *
	 * @return the version number as a String
	 */
	public static String getVersion() throws IOException {
		InputStream versionStream =
				SaltVisibilityTool.class.getResourceAsStream(VERSION_FILE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The resource is read one byte at a time to its end and decoded as UTF-8, with
		// surrounding whitespace trimmed.
		int c = versionStream.read();
		while (c != -1) {
			baos.write(c);
			c = versionStream.read();
		}
		versionStream.close();
		String result = new String(baos.toByteArray(), "UTF-8").trim();
		baos.close();
		return result;
	}


	/**
	 * @return the current version of the SALT target, that has been set by SaltVisibilityTool.launch(Target).
	 */
	public Target getTarget() {
		return target;
	}

    /**
     * Access standalone
     */
    public boolean isStandalone() {
        return standalone;
    }

    public void setStandalone(boolean aStandalone) {
        standalone = aStandalone;
    }


    /**
     * The form listener id used by the forms of the visibility tool.
     *
     * @return "SaltVisibilityTool"
     */
    public String getFormListenerId() {
        return ID;
    }

    public boolean getExitOnClose() {
        return standalone;
    }

    public static void main(String[] args) throws IOException {
        // The tool is started through a new instance rather than getInstance, so the stand-alone
        // run does not set the singleton.
        XmlElement.setFragment(true);
        new SaltVisibilityTool().launch(args);
    }

}
