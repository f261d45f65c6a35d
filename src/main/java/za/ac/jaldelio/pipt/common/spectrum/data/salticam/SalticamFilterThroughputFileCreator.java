/*
 * Converts a comma-separated throughput table into one two-column text file per throughput column,
 * covering 3000 to 11000 Angstrom. The constructor checks the paths and calls init, which loads
 * the header row and every data row into headers and data, storing empty cells as null and
 * clamping negatives to zero. createThroughputFiles walks the columns left to right. Each column
 * whose header starts with wavelength replaces the shared wavelengths list, and every other column
 * is written against the most recent such list, so a wavelength column must precede the columns it
 * serves.
 */
package za.ac.jaldelio.pipt.common.spectrum.data.salticam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SalticamFilterThroughputFileCreator {

	/**
	 * Holds the current wavelength column in Angstrom and is rebuilt for each wavelength header; a
	 * null entry marks a row where that column has ended.
	 */
	private List<Double> wavelengths = new ArrayList<Double>();
	private List<String> headers;
	private List<Double[]> data;
	private File spreadsheet;
	private File outputDir;

	private static final double MINIMUM_WAVELENGTH = 3000.0; // in Angstrom
	private static final double MAXIMUM_WAVELENGTH = 11000.0; // in Angstrom
	private static final double DEFAULT_WAVELENGTH_STEP = 5.0;

	/**
	 * A missing spreadsheet or output directory ends the process with status 0. A spreadsheet that
	 * is not a plain file only prints a warning, and loading continues.
	 */
	public SalticamFilterThroughputFileCreator(File spreadsheet, File outputDir) throws Exception {
		if (!spreadsheet.exists()) {
			System.err.println("The spread sheet " + spreadsheet.getAbsolutePath() + " doesn't exist.");
			System.exit(0);
		}
		if (!spreadsheet.isFile()) {
			System.err.println("The spread sheet " + spreadsheet.getAbsolutePath() + " is no file.");
		}
		if (!outputDir.exists()) {
			System.err.println("The output directory " + outputDir.getAbsolutePath() + " doesn't exist.");
			System.exit(0);
		}
		if (!outputDir.isDirectory()) {
			System.out.println("The output directory " + outputDir.getAbsolutePath() + " is no directory.");
			System.exit(0);
		}
		this.spreadsheet = spreadsheet;
		this.outputDir = outputDir;
		init();
	}

	public void createThroughputFiles() throws IOException {
		for (int i = 0; i < headers.size(); i++) {
			String header = headers.get(i);
			if (header.toLowerCase().startsWith("wavelength")) {
				wavelengths.clear();
				for (Double[] row : data) {
					Double wavelength = row[i];
					if (wavelength != null) {
						wavelengths.add(10 * row[i]); // convert to Angstrom
					} else {
						wavelengths.add(null);
					}
				}
			} else {
				// The header text becomes the file name, so a column titled V gives V.txt.
				File outputFile = new File(outputDir, header + ".txt");
				PrintWriter writer = new PrintWriter(new FileWriter(outputFile));
				double wavelength;
				
				// Pads below the first wavelength with zero rows every 5 Angstrom; a first
				// wavelength of 3202.0 yields 3000.0 through 3200.0, which is 41 rows.
				for(wavelength = MINIMUM_WAVELENGTH; wavelength < wavelengths.get(0)-0.001; wavelength += DEFAULT_WAVELENGTH_STEP) {
					writer.println(wavelength + "  0.0");
				}

				Double throughput;
				int j;
				for (j = 0; j < wavelengths.size(); j++) {
					// The first null wavelength ends the column, leaving j as the number of rows
					// used.
					if (wavelengths.get(j) == null) {
						break;
					}
					wavelength = wavelengths.get(j);
					throughput = data.get(j)[i];
					if (throughput == null) {
						throughput = 0.0;
					} else {
						// Cell values are divided by 100, so 85.0 is written as 0.85000.
						throughput /= 100;
					}
					// Points outside the range are dropped, with 0.001 of slack for rounding.
					if (wavelength > MINIMUM_WAVELENGTH-0.001 && wavelength < MAXIMUM_WAVELENGTH+0.001) {
						writer.printf(Locale.US, "%.1f  %.5f\n", wavelength, throughput);
					}
				}

				// Fill the rest of the range up to the maximum wavelength with
				// zero throughput
				Double lastWavelength = wavelengths.get(j - 1);
				// The tail starts at the next whole Angstrom above the last point, or 5 past it if
				// that point is already whole. So 10500.0 gives 10505 and 10502.4 gives 10503,
				// followed by steps of 5 up to 11000.
				double nextWavelength = Math.ceil(lastWavelength);
				if (Math.abs(nextWavelength-lastWavelength) < 0.01) {
					nextWavelength += DEFAULT_WAVELENGTH_STEP;
				}
				for(wavelength = nextWavelength; wavelength <= MAXIMUM_WAVELENGTH + 0.001; wavelength += DEFAULT_WAVELENGTH_STEP) {
					writer.println(wavelength + "  0.0");
				}
				writer.close();
			}
		}
	}

	private void init() throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(spreadsheet));
		String line;
		while ((line = reader.readLine()) != null) {
			if (!isComment(line)) {
				break;
			}
		}
		if(line == null) {
			return;
		}
		headers = new ArrayList<String>();
		for (String header : line.trim().split(",")) {
			header = header.trim();
			headers.add(header);
		}

		data = new ArrayList<Double[]>();
		while ((line = reader.readLine()) != null) {

			line = line.trim();
			if (isComment(line)) {
				continue;
			}
			Double[] row = new Double[headers.size()];
			// keep trailing empty cells
			String[] values = line.split(",", -1);
			// Only as many cells as there are headers are read, so extra cells at the end of a row
			// are ignored.
			for (int i = 0; i < headers.size(); i++) {
				String value = values[i].trim();
				if (!value.isEmpty()) {
					double v = Double.parseDouble(values[i]);
					if (v < 0.0) {
						v = 0.0;
					}
					row[i] = v;
				} else {
					row[i] = null;
				}
			}
			data.add(row);
		}
	}

	/**
	 * Blank lines and lines starting with # count as comments, both before the header and between
	 * data rows.
	 */
	private static boolean isComment(String line) {
		line = line.trim();
		return line.isEmpty() || line.startsWith("#");
	}

	public static void main(String[] argv) {
		if (argv.length != 2) {
			System.err.println("Usage: SalticamFilterThroughputFileCreator spreadsheet output_dir");
			System.exit(0);
		}
		File spreadsheet = new File(argv[0]);
		File outputDir = new File(argv[1]);
		try {
			new SalticamFilterThroughputFileCreator(spreadsheet, outputDir).createThroughputFiles();
		} catch (Exception e) {
			System.err.println("Converting failed: " + e.getMessage());
			System.exit(0);
		}
	}
}
