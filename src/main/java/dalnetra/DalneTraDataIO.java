package dalnetra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes slit data to a text format or reads that data.
 *
 */
public class DalneTraDataIO {

    /**
     * Identifies a reference star entry.
     */
    private static final String REF_STAR_IDENTIFIER = "REF";

    /**
     * Identifies a slit entry.
     */
    private static final String SLIT_IDENTIFIER = "SLI";

    /**
     * Formatter used to parse right ascension values.
     */
    private static final RightAscensionFormatter raFormatter = new RightAscensionFormatter();

    /**
     * Formatter used to parse declination values.
     */
    private static final DeclinationFormatter decFormatter = new DeclinationFormatter();

    /**
     * Writes the slit data of a slit mask in RA/DEC coordinates.
     *
     * @param dalnetra The slit information that will be exported
     * @param out      The output stream the slit information will be written to
     * @throws IOException thrown if the file can't be written
     */
    public static void exportDalneTraData(Dalnetra dalnetra, OutputStream out) throws IOException {
        // Get the dalnetra in RA/DEC data
        Dalnetra radecDalnetra = new Dalnetra(dalnetra);
        // The copy keeps the caller's dalnetra in its own coordinate system.
        radecDalnetra.setCoosys(Coosys.RADEC);

        // UTF-8 is required for the degree and prime signs in the header; the import reads UTF-8
        // as well.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
        try {
            final String comment =
                "# This file contains slit data for the RSS Dalnetra Tool.\n" +
                "#\n# Its columns contain the following data.\n#\n# For a slit:\n" +
                "# Column 1: the string " + SLIT_IDENTIFIER + "\n" +
                "# Column 2: right ascension of the slit center (in degrees or as hh:mm:ss.s)\n" +
                "# Column 3: declination of the slit center (in degrees or as [+-]dd\u00b0mm\u2032ss.s\u2033)\n" +
                "# Column 4: slit width (in arcseconds)\n" +
                "# Column 5: slit height (in arcseconds)\n" +
                "# Column 6: slit tilt (in degrees)\n" +
                "#\n" +
                "# For a reference star:\n" +
                "# Column 1: the string " + REF_STAR_IDENTIFIER + "\n" +
                "# Column 2: right ascension of the reference star center (in degrees or as hh:mm:ss.s)\n" +
                "# Column 3: declination of the reference star center (in degrees or as [+-]dd\u00b0mm\u2032ss.s\u2033)\n" +
                "\n";
            // Every header line starts with "#" so that the import skips it.
            writer.print(comment);

            // Write the slits
            List<GSlit> slits = radecDalnetra.getSlits();
            for (GSlit slit : slits) {
                // The columns are space separated and in the order the import expects: center,
                // width, length, tilt.
                writer.println(SLIT_IDENTIFIER + " " + slit.getXce() + " " + slit.getYce() + " " + slit.getWidth() +
                        " " + slit.getLength() + " " + slit.getTilt());
            }

            // Write the reference stars
            List<GRefstar> refstars = radecDalnetra.getRefstars();
            for (GRefstar refstar : refstars) {
                writer.println(REF_STAR_IDENTIFIER + " " + refstar.getXce() + " " + refstar.getYce());
            }

            // checkError flushes the writer and reports any error that occurred while writing.
            if (writer.checkError()) {
                throw new IOException("The slit data could not be written completely.");
            }
        } finally {
            // Closing the writer also closes out.
            writer.close();
        }
    }

    /**
     * Imports slit mask data from an input stream. The data is appended to the slit mask specified as a parameter.
     *
     * @param dalnetra The slit mask, to which the data will be appended
     * @param in       The input stream holding the slit mask data
     * @throws Exception thrown if there is some format error that allows the data not to be read successfully.
     */
    public static void importDalneTraData(Dalnetra dalnetra, InputStream in) throws Exception {

        // Slits and reference stars that will be added
        List<GSlit> slits = new ArrayList<GSlit>();
        // All lines are parsed before anything is added, so any bad line throws and leaves the
        // dalnetra unchanged.
        List<GRefstar> refstars = new ArrayList<GRefstar>();

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        String line;
        while ((line = reader.readLine()) != null) {
            // The line is trimmed so that leading blanks do not produce an empty first column.
            line = line.trim();

            // Skip comments and empty lines
            if (line.equals("") || line.startsWith("#") || line.startsWith("!")) {
                continue;
            }

            String message = "Wrong line format: " + line;
            String[] parts = line.split("\\s+");
            if (parts.length == 0) {
                throw new IllegalArgumentException(message);
            }
            // The identifiers are matched without regard to case.
            if (parts[0].equalsIgnoreCase(REF_STAR_IDENTIFIER)) {
                refstars.add(parseRefstarData(line, dalnetra));
            } else {
                if (parts[0].equalsIgnoreCase(SLIT_IDENTIFIER)) {
                    slits.add(parseSlitData(line, dalnetra));
                } else {
                    throw new IllegalArgumentException(message);
                }
            }
        }

        // Reference stars are added before the slits
        for (GRefstar refstar : refstars) {
            dalnetra.addRefstar(refstar);
        }
        for (GSlit slit : slits) {
            dalnetra.addSlit(slit);
        }
    }

    /**
     * Parses reference star data.
     *
     * @param line     The line holding the data
     * @param dalnetra The dalnetra that will be the parent of the returned reference star
     * @return Reference star with the data from this line
     */
    private static GRefstar parseRefstarData(String line, Dalnetra dalnetra) throws IllegalArgumentException {
        String[] parts = line.split("\\s+");

        // If this line is a reference star...
        if ((parts.length != 3)) {
            String message =
                "Illegal number of columns (required: 3, found: " + parts.length + ")";
            throw new IllegalArgumentException(message);
        }

        double xce;
        try {
            // As the header states, the right ascension may be in degrees or hh:mm:ss.s.
            xce = (Double) raFormatter.stringToValue(parts[1]);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("Illegal right ascension value: " + parts[1]);
        }

        double yce;
        try {
            yce = (Double) decFormatter.stringToValue(parts[2]);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("Illegal declination value: " + parts[2]);
        }

        // Create a reference star
        int id = dalnetra.createId();
        return new GRefstar(id, String.valueOf(id), xce, yce, 1.0, dalnetra);
    }

    /**
     * Parses slit data.
     *
     * @param line     The line holding the data
     * @param dalnetra The dalnetra that will be the parent of the returned slit
     * @return Slit with the data from this line
     */
    private static GSlit parseSlitData(String line, Dalnetra dalnetra) throws IllegalArgumentException {
        String[] parts = line.split("\\s+");

        // If this line is a slit...
        if ((parts.length != 6)) {
            String message =
                "Illegal number of columns (required: 6, found: " + parts.length + ")";
            throw new IllegalArgumentException(message);
        }

        double xce;
        try {
            xce = (Double) raFormatter.stringToValue(parts[1]);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("Illegal right ascension value: " + parts[1]);
        }

        double yce;
        try {
            yce = (Double) decFormatter.stringToValue(parts[2]);
        } catch (ParseException pe) {
            throw new IllegalArgumentException("Illegal declination value: " + parts[2]);
        }

        double width;
        try {
            // Width, height and tilt are plain decimals: arcseconds, arcseconds and degrees.
            width = Double.parseDouble(parts[3]);
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("Illegal width value: " + parts[3]);
        }

        double height;
        try {
            height = Double.parseDouble(parts[4]);
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("Illegal height value: " + parts[4]);
        }

        double tilt;
        try {
            tilt = Double.parseDouble(parts[5]);
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("Illegal tilt value: " + parts[5]);
        }

        // Create a slit
        int id = dalnetra.createId();
        // The height column is passed as the slit length.
        return new GSlit(id, String.valueOf(id), xce, yce, width, height, tilt, 1.0, dalnetra);
    }
}
