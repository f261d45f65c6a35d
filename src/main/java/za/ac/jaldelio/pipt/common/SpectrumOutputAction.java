package za.ac.jaldelio.pipt.common;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.gui.forms.SpectrumOutputParamsPanel;
import za.ac.jaldelio.pipt.common.simulator.AbstractInstrumentSimulatorAction;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * An action to write the simulated spectrum to a file. Selecting this
 * action brings up a dialogue to select the minimum, maximum and step size of
 * the wavelengths to be written. The spectrum itself is implemented by
 * extensions of this class which define the abstract method "spectrum".
 */
public abstract class SpectrumOutputAction extends
		AbstractInstrumentSimulatorAction {

	public SpectrumOutputAction(InstrumentSimulator instrumentSimulator,
			String name, Icon icon, String shortDescription) {
		super(instrumentSimulator, name, icon, shortDescription);
	}

	/**
	 * The method in this class that is executed when the action is executed.
	 */
	public void actionPerformedCode(ActionEvent event) {

		// show the dialogue for the user to enter parameters for
		// the simulation
		SpectrumOutputParamsPanel sopp = new SpectrumOutputParamsPanel();
		int result = ManagerOptionPane.showConfirmDialog(sopp.getComponent(),
				"Choose parameters", JOptionPane.OK_CANCEL_OPTION, -1, null);

		// only proceed if the user clicked OK, not cancel
		if (result != JOptionPane.OK_OPTION)
			return;

		try {

			// get wavelength range to simulate from dialogue
			double minimumWavelength = sopp.getMinimumWavelength();
			double maximumWavelength = sopp.getMaximumWavelength();
			double wavelengthStepsize = sopp.getWavelengthStepsize();

			// remember these values in the static fields of the options panel
			// so that they will be displayed the same next time the dialogue
			// is displayed
			SpectrumOutputParamsPanel.setMinimumWavelength(minimumWavelength);
			// The values are stored before they are checked below, so an invalid range is still
			// offered as the default the next time the dialogue opens.
			SpectrumOutputParamsPanel.setMaximumWavelength(maximumWavelength);
			SpectrumOutputParamsPanel.setWavelengthStepsize(wavelengthStepsize);

			// get the file to write the output to. If it exists already,
			// show dialogue to user to let them know and ask whether
			// they want to continue or not
			File outputFile = sopp.getOutputFile();
			// This check runs before the range is validated, so the user may confirm replacing the
			// file and then get a range error. In that case the file has not been opened yet and
			// stays as it was.
			if (outputFile.exists()) {
				String message = "The file " + outputFile.getAbsolutePath()
						+ " exists already and will be replaced.";
				result = ManagerOptionPane.showConfirmDialog(message,
						"File exists", JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE, null);
				if (result != JOptionPane.OK_OPTION)
					return;
			}

			// if the parameters entered by the user don't make sense,
			// throw an exception. The exception handler further down
			// will catch it and display the error message in it to
			// the user
			if (minimumWavelength >= maximumWavelength)
				throw new IllegalArgumentException(
						"The minimum must be less than the maximum wavelength.");
			if (wavelengthStepsize <= 0)
				throw new IllegalArgumentException(
						"The wavelength step size must be positive.");

			// This is the spectrum to be written to file
			Spectrum spectrum;

			// Try make the spectrum, and if anything goes wrong, rethrow
			// with message to user
			try {
				spectrum = spectrum();
			} catch (Exception e) {
				// Only getMessage() reaches the error dialogue, so the user sees this generic text
				// and the underlying cause is not shown.
				throw new Exception(
						"The export failed, maybe because you haven't supplied all configuration data.",
						e);
			}

			// write the spectrum to the output file
			PrintWriter out = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile), "UTF-8"));
			// Opening the stream has already emptied any existing file. If a later step fails, the
			// finally block still closes the writer, which can leave a partly written file.
			try {
				// write the comment in front, each line prefixed with "# "
				String[] commentLines = comment().trim().split("\\n");
				for (String line : commentLines)
					out.println("# " + line);
				out.println("");

				// write the spectrum values themselves
				for (double wavelength = minimumWavelength; wavelength <= maximumWavelength; wavelength += wavelengthStepsize) {
					// The wavelength is built up by repeated addition, so rounding can push it
					// just past the maximum and skip the last point when the step is not exactly
					// representable.
					double value = spectrum.valueAt(wavelength);
					// Locale.US keeps a decimal point regardless of the default locale. Negative
					// values are written as zero, e.g. "5000.000 0.000e+00".
					out.println(String.format(Locale.US, "%.3f %.3e",
							wavelength, (value >= 0 ? value : 0)));
				}
			} catch (Exception e) {
				// rethrow with message to user
				throw new Exception(
						"The export failed, maybe because you haven't supplied all configuration data.",
						e);
			} finally {
				out.close();
			}

		} catch (Exception e) {
			// Show any error messages in a dialogue box in the GUI
			ThrowableHandler.displayErrorMessage(null, e.getMessage());
		}
	}

	/**
	 * Subclasses should implement this method to return the spectrum to be
	 * output. This is the spectrum that will be sampled according to the min
	 * and max values selected in the dialogue, and with the step size selected
	 * in the dialogue.
	 */
	public abstract Spectrum spectrum();

	/**
	 * Subclasses should implement this method to return a comment that can be
	 * included in the spectrum output. It will be included at the start of the
	 * output file.
	 */
	public abstract String comment();

}
