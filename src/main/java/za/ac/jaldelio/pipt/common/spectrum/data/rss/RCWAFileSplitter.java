/*
 * Reads a grating efficiency table and writes one text file for each grating angle column. The
 * constructor fills the four required option fields from the command line and checks the paths.
 * split then reads the comment file and validates the header row of angles. It collects the
 * wavelengths and the efficiency column for each angle in memory. Files are written only after the
 * whole input has been read, so a malformed line produces no output files at all.
 */
package za.ac.jaldelio.pipt.common.spectrum.data.rss;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

/**
 * 
 * This class splits one RCWA file of all grating efficiencies to single files
 * for each grating angle.
 * <p>
 * Empty lines and lines starting with "!" or "#" are ignored. The first
 * remaining line of the input file lists the grating angles, each with exactly
 * three fractional digits. Every following line contains a wavelength followed
 * by one efficiency value per grating angle, in the order in which the grating
 * angles are listed. The wavelengths are multiplied by 10 for the output.
 * <p>
 * Each output file starts with the content of the comment file, followed by
 * the grating angle and the wavelength and efficiency values for that angle.
 * </p>
 */
public class RCWAFileSplitter {

	@Option(name = "-c", aliases = "--comment", usage = "file with generic comment", required = true)
	private File commentFile;

	@Option(name = "-i", aliases = "--input", usage = "RCWA input file", required = true)
	private File inputFile;

	@Option(name = "-o", aliases = "--output-dir", usage = "output directory", required = true)
	private File outputDir;

	@Option(name = "-p", aliases = "--prefix", usage = "name prefix", required = true)
	private String prefix;

	/**
	 * A parse failure prints the usage text and ends the process with status -1. The path checks
	 * run after parsing, and the first failing check is reported as an IOException.
	 */
	public RCWAFileSplitter(String[] cmdLineArguments) throws IOException {
		CmdLineParser parser = new CmdLineParser(this);
		try {
			if (cmdLineArguments != null) {
				parser.parseArgument(cmdLineArguments);
			}
		} catch (CmdLineException cle) {
			System.err.println("Available command line arguments:");
			parser.printUsage(System.err);
			System.exit(-1);
		}
		if (!commentFile.exists()) {
			throw new IOException("File doesn't exist: " + commentFile.getAbsolutePath());
		}
		if (!commentFile.isFile()) {
			throw new IOException("No file: " + commentFile.getAbsolutePath());
		}
		if (!inputFile.exists()) {
			throw new IOException("File doesn't exist: " + inputFile.getAbsolutePath());
		}
		if (!inputFile.isFile()) {
			throw new IOException("No file: " + inputFile.getAbsolutePath());
		}
		if (!outputDir.exists()) {
			throw new IOException("Directory doesn't exist: " + outputDir.getAbsolutePath());
		}
		if (!outputDir.isDirectory()) {
			throw new IOException("No directory: " + outputDir.getAbsolutePath());
		}
	}

	public void split() throws IOException {
		String comment = readComment();

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "UTF-8"));
		String line;
		// nextLine skips blank and comment lines, so the header is the first content line; null
		// means the input holds nothing else.
		line = nextLine(in);
		if (line == null) {
			throw new IOException("No gratings defined in file: " + inputFile.getAbsolutePath());
		}
		String[] gratingAngles = line.trim().split("\\s+");

		for (String gratingAngle : gratingAngles) {
			// matches requires the whole token to fit, so 6.000 passes while 6.0 or 6 fail. The
			// angle text is reused verbatim in file names and headers.
			if (!gratingAngle.matches("^\\d+\\.\\d{3}")) {
				String message = "Invalid grating angle value: " + gratingAngle;
				message += "\nA grating angles must be a float with exactly three fractional digits, such as 17.125 or 6.000.";
				throw new IOException(message);
			}
		}

		List<String> wavelengths = new ArrayList<String>();
		// Efficiencies are kept per angle as their original strings, so the written form matches
		// the input exactly.
		Map<String, List<String>> efficiencies = new HashMap<String, List<String>>();
		for (String gratingAngle : gratingAngles) {
			efficiencies.put(gratingAngle, new ArrayList<String>());
		}
		while ((line = nextLine(in)) != null) {
			String[] values = line.trim().split("\\s+");
			// A row needs one wavelength plus one value per angle, so with three angles each row
			// must hold four tokens.
			if (values.length != gratingAngles.length + 1) {
				String message = "Expected " + (gratingAngles.length + 1) + " values, ";
				message += "but found " + values.length + " in line: " + line;
				throw new IOException(message);
			}
			// Every token is parsed first, so a bad value aborts before anything from this row is
			// stored. This keeps wavelengths and all efficiency lists the same length.
			for (String value : values) {
				try {
					Double.parseDouble(value);
				} catch (NumberFormatException nfe) {
					throw new IOException("Invalid value in line: " + nfe.getMessage());
				}
			}
			// The factor of 10 turns the token 350.5 into the string 3505.0, using Double's own
			// formatting.
			String wavelength = String.valueOf(10.0 * Double.parseDouble(values[0]));
			wavelengths.add(wavelength);
			for (int i = 0; i < values.length - 1; i++) {
				efficiencies.get(gratingAngles[i]).add(values[i + 1]);
			}
		}

		for (String gratingAngle : gratingAngles) {
			// With prefix g_ and angle 17.125 the file is g_17.125.txt, and an existing file of
			// that name is overwritten.
			File outputFile = new File(outputDir, prefix + gratingAngle + ".txt");
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			try {
				// The comment already ends in a newline, so println leaves a blank line before the
				// angle header.
				out.println(comment);
				out.println("! Grating Angle " + gratingAngle + " degrees");
				out.println("! Wavelength (A) Efficiency");
				for (int i = 0; i < wavelengths.size(); i++) {
					out.println(wavelengths.get(i) + " " + efficiencies.get(gratingAngle).get(i));
				}
			} finally {
				out.close();
			}
		}
	}

	/**
	 * Reads the comment file whole and ends every line with a single newline, whatever line
	 * endings the file uses.
	 */
	private String readComment() throws IOException {
		StringBuilder comment = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(commentFile), "UTF-8"));
		String line;
		try {
			while ((line = in.readLine()) != null) {
				comment.append(line).append("\n");
			}
		} finally {
			in.close();
		}
		return comment.toString();
	}

	private String nextLine(BufferedReader in) throws IOException {
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || (line.startsWith("!")) || (line.startsWith("#"))) {
				continue;
			}
			// The appended newline is removed again by the callers' trim before splitting, but it
			// stays in the line quoted by the wrong-count message.
			return line + "\n";
		}
		// Reaching this point means readLine returned null, which signals the end of input to
		// callers.
		return line;
	}

	public static void main(String[] argv) {
		try {
			new RCWAFileSplitter(argv).split();
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}
}
