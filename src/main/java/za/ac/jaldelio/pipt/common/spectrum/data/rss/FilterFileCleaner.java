package za.ac.jaldelio.pipt.common.spectrum.data.rss;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Locale;

import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * Searches all {@link RssFilterId} enum members and cleans the corresponding
 * filter .txt files. The following changes will be done:
 * <ul>
 * 	<li>White spaces at the line beginnings and line endings will be deleted.</li>
 *  <li>All wavelength and throughput values will be formatted: 0.00000.</li>
 *  <li>All negative throughput values will be truncated to 0.0.</li>
 *  <li>All values will separated using one tabulator.</li>
 * </ul>
 * 
 */
public class FilterFileCleaner {

	private File outputDir;

	public FilterFileCleaner(File outputDir) throws Exception {
		if (!outputDir.isDirectory()) {
			throw new IOException("No directory: " + outputDir.getAbsolutePath());
		}
		this.outputDir = outputDir;
	}

	public void cleanFilterFiles() throws Exception {
		Field[] fields = RssFilterId.class.getFields();
		for (Field field : fields) {
			// Only enum constants pass this check; the argument is ignored for static fields, so
			// any constant works as the receiver.
			if (field.get(RssFilterId.PC_00000) instanceof RssFilterId) {
				RssFilterId filter = (RssFilterId) field.get(RssFilterId.PC_00000);
				// The resource is looked up relative to this class's package, using the
				// upper-cased enum value, and the output file takes the same name.
				String filename = filter.value().toUpperCase() + ".txt";
				File outputFile = new File(outputDir, filename);
				InputStream in = getClass().getResourceAsStream(filename);
				if (in != null) {

					cleanFilterFile(in, outputFile);
				} else {
					System.out.println("Skipped: " + filename);
				}
			}
		}
	}

	private void cleanFilterFile(InputStream in, File outputFile) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		PrintWriter out = new PrintWriter(new FileWriter(outputFile));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			// Comment and empty lines are copied unchanged, so line structure is kept.
			if (line.startsWith("!") || line.startsWith("#") || (line.isEmpty())) {
				out.println(line);
				continue;

			}
			// Splitting on runs of whitespace lets spaces or tabs separate values; a line with one
			// value fails on parts[1] and stops the run.
			String[] parts = line.split("\\s+");
			double wavelength = Double.parseDouble(parts[0]);
			double throughput = Double.parseDouble(parts[1]);
			if(throughput < 0.0) {
				throughput = 0.0;
			}
			// Locale.US forces a dot as decimal separator whatever the default locale is.
			out.format(Locale.US, "%.5f\t%.5f\n", wavelength, throughput);
		}
		in.close();
		out.close();
	}

	public static void main(String[] argv) throws Exception {
		if (argv.length != 1) {
			System.err.println("Usage: FilterFileCleaner outputDir");
			System.exit(0);
		}
		new FilterFileCleaner(new File(argv[0])).cleanFilterFiles();
	}
}
