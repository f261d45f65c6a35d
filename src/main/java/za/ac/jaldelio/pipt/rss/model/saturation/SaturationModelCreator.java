package za.ac.jaldelio.pipt.rss.model.saturation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class creates an RSS CCD saturation model from data provided in a
 * text file.
 *
 * The text file should have the following format:
 *  - Empty lines and lines starting with a '#' are disregarded (interpreted as comments).
 *  - Lines containing saturation data start with the number of binned rows,
 *    followed by the saturation values for 1 to 9 columns binned (as a whitespace
 *    separated list).
 *  - The data for the six channels follow each other; the line for 9 binned
 *    rows concludes the data of a channel.
 *  - The value -1 signals that a value has not been measured yet.
 *
 * The model file is stored in the same directory as this file and the format
 * is as follows:
 *  - The saturation values are averages of all six channels.
 *  - The values are integer and in units of 1000 ADU.
 *  - The values are stored in matrix form where the rows are the numbers
 *    of rows binned, and the columns the numbers of columns binned (starting
 *    with 1 in each case).
 */
public class SaturationModelCreator {

    /**
     * The responsivity modes.
     */
    public static enum Responsivity {
        LOW_RESPONSIVITY("low responsivity", "SaturationModelLowResponsivityAllChannels.txt", "SaturationModelLowResponsivity.txt"),
        HIGH_RESPONSIVITY("high responsivity", "SaturationModelHighResponsivityAllChannels.txt", "SaturationModelHighResponsivity.txt");

        private String representation;
        private File measurementsFile;
        private File modelFile;

        private Responsivity(String representation, String measurementsFileName, String modelFileName) {
            this.representation = representation;

            // The directory is relative to the working directory, derived from this package name,
            // so the tool must be run from the source root for the files to be found.
            String saturationModelDir = SaturationModelCreator.class.getPackage().getName().replace('.', File.separatorChar) + File.separator;
            measurementsFile = new File(saturationModelDir, measurementsFileName);
            modelFile = new File(saturationModelDir, modelFileName);
        }

        @Override
        public String toString() {
            return representation;
        }

        public File getMeasurementsFile() {
            return measurementsFile;
        }

        public File getModelFile() {
            return modelFile;
        }
    }

    /**
     * Creates the saturation model file for one responsivity mode from the
     * data stored in the accociated measurements file.
     *
     * @param responsivity
     *          the responsivity mode to create the saturation model file for.
     * @throws IOException
     *          if the files can't be read from or written to.
     */
    private static void createModelFile(Responsivity responsivity)
            throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(responsivity.getMeasurementsFile()));
        PrintWriter out = new PrintWriter(new FileWriter(responsivity.getModelFile()));

        out.println("# Saturation values for the RSS detector in " + responsivity + " mode.");
        out.println();
        out.println("# In each line the first number is the number of binned rows,");
        out.println("# and for i > 1 the i-th number constitutes the saturation");
        out.println("# for i binned columns.");
        out.println();
        out.println("# The values have been computed from Alex Sample's report on");
        out.println("# saturation tests on the PDET CCD (as of October 2009) by");
        out.println("# means of " + SaturationModelCreator.class.getName() + ".");
        out.println();
        out.println("# If a value for m binned rows and n binned columns hasn't been");
        out.println("# been measured, the value for m-1 binned rows and the same");
        out.println("# number n of binned columns is assumed.");
        out.println();
        out.println("# The values are averaged over all channels.");
        out.println();

        // Rows that never appear in the measurements file stay 0 and pull the channel average
        // down.
        int[][][] measurements = new int[6][9][9]; // channel, number of rows binned, number of columns binned
        // The channel counter only advances after a row-9 line, so each channel block must end
        // with its 9-binned-rows line; a seventh block would index past the array.
        int channel = 1;
        int binnedRows, binnedColumns;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (!line.equals("") && !line.startsWith("#")) {
                String numbers[] = line.split("\\s+");

                binnedRows = Integer.parseInt(numbers[0]);
                for (binnedColumns = 1; binnedColumns <= 9; binnedColumns++) {
                    // Index 0 of the split line is the row count, so columns 1 to 9 come from
                    // indices 1 to 9; a line with fewer than ten numbers throws.
                    measurements[channel-1][binnedRows-1][binnedColumns-1] = Integer.parseInt(numbers[binnedColumns]);
                }
                if (binnedRows == 9) {
                    channel++;
                }
            }
        }

        for (channel = 1; channel <= 6; channel++) {
            for (binnedRows = 1; binnedRows <= 9; binnedRows++) {
                for (binnedColumns = 1; binnedColumns <= 9; binnedColumns++) {
                    // A -1 in the first binned row has no row above it to copy from and would
                    // index -1.
                    if (measurements[channel-1][binnedRows-1][binnedColumns-1] == -1) {
                        // Rows are filled in ascending order, so a chain of unmeasured values
                        // propagates downward from the last measured row.
                        measurements[channel-1][binnedRows-1][binnedColumns-1] = measurements[channel-1][binnedRows-2][binnedColumns-1];
                    }
                }
            }
        }

        int[][] averages = new int[9][9];
        for (binnedRows = 1; binnedRows <= 9; binnedRows++) {
            for (binnedColumns = 1; binnedColumns <= 9; binnedColumns++) {
                int sum = 0;
                for (channel = 1; channel <= 6; channel++) {
                    sum += measurements[channel-1][binnedRows-1][binnedColumns-1];
                }
                // Integer division truncates, e.g. a sum of 125 gives 20, not 20.83.
                averages[binnedRows-1][binnedColumns-1] = sum / 6;
            }
        }

        for (binnedRows = 1; binnedRows <= 9; binnedRows++) {
            for (binnedColumns = 1; binnedColumns <= 9; binnedColumns++) {
                out.print(averages[binnedRows-1][binnedColumns-1]);
                if (binnedColumns < 9) {
                    out.print(" ");
                }
            }
            out.println();
        }

        // The streams are only closed on success; an exception while parsing leaves both open.
        in.close();
        out.close();
    }

    /**
     * Creates the saturation model files for both responsivity modes from the
     * data stored in the associated measurements files.
     *
     * @param args
     *          the standard command line arguments.
     * @throws IOException
     *          if the files can't be read from or written to.
     */
    public static void main(String[] args) throws IOException {
        createModelFile(Responsivity.LOW_RESPONSIVITY);
        createModelFile(Responsivity.HIGH_RESPONSIVITY);
    }

}
