/*
 * Prints, for each of six gratings, a block of lines covering every articulation station between
 * that grating's minimum and maximum articulation angles. Each line gives the station, its angle,
 * the grating angle and the wavelength and resolution figures computed by CCD and Grating. main
 * wraps System.out in the writer, then outputWavelengths() walks the gratings in a fixed order
 * with a blank line between blocks. The angle limits come from the two static maps. Stations and
 * angles are converted by a pair of inverse linear formulas with a 0.75 degree step.
 */
package test.za.ac.salt.pipt.rss.setup;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import za.ac.jaldelio.pipt.common.CCD;
import za.ac.jaldelio.pipt.common.Gratings;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * Class for outputting the central wavelength, chip gap and chip edge wavelengths as a function of the articulation angle.
 */
public class CCDWavelengths {

    /** The minimum articulation angles. */
    private static final Map<Grating,Double> MINIMUM_ARTICULATION_ANGLES = new HashMap<Grating,Double>();

    static {
        // Lower bounds looked up per grating by outputWavelengths(Grating), where each is rounded
        // to the nearest station; for example 10.00 becomes station 1 + round(8.25 / 0.75) = 12.
        MINIMUM_ARTICULATION_ANGLES.put(Grating.PG_0300,  10.00);
        MINIMUM_ARTICULATION_ANGLES.put(Grating.PG_0900,  24.25);
        MINIMUM_ARTICULATION_ANGLES.put(Grating.PG_1300,  37.75);
        MINIMUM_ARTICULATION_ANGLES.put(Grating.PG_1800,  55.75);
        MINIMUM_ARTICULATION_ANGLES.put(Grating.PG_2300,  60.25);
        MINIMUM_ARTICULATION_ANGLES.put(Grating.PG_3000,  61.75);
    }

    /** The maximum articulation angles. */
    private static final Map<Grating,Double> MAXIMUM_ARTICULATION_ANGLES = new HashMap<Grating,Double>();

    static {
        // Upper bounds, inclusive in the station loop; 100.0 maps to station 1 + round(98.25 /
        // 0.75) = 132.
        MAXIMUM_ARTICULATION_ANGLES.put(Grating.PG_0300,  19.75);
        MAXIMUM_ARTICULATION_ANGLES.put(Grating.PG_0900,  43.0);
        MAXIMUM_ARTICULATION_ANGLES.put(Grating.PG_1300,  73.0);
        MAXIMUM_ARTICULATION_ANGLES.put(Grating.PG_1800, 100.0);
        MAXIMUM_ARTICULATION_ANGLES.put(Grating.PG_2300, 100.0);
        MAXIMUM_ARTICULATION_ANGLES.put(Grating.PG_3000, 100.0);
    }

    /** Destination for formatted output. */
    private PrintWriter out;

    /**
     * Instantiate.
     *
     * @param out  destination for formatted output
     */
    public CCDWavelengths(OutputStream out) {
        // The PrintWriter is created without automatic flushing, so text reaches the stream only
        // when outputWavelengths(Grating) flushes.
        this.out = new PrintWriter(out);
    }

    /**
     * Output the wavelenghts for a grating.
     */
    private void outputWavelengths(Grating grating) {
        // Get the minimum and maximum articulation angles for this grating.
        final double minimumArtAngle = MINIMUM_ARTICULATION_ANGLES.get(grating);
        // Both map values are unboxed into doubles, so a grating without an entry in either map
        // throws NullPointerException here.
        final double maximumArtAngle = MAXIMUM_ARTICULATION_ANGLES.get(grating);

        // Loop through the articulation angles in steps of 0.75 degrees.
        final long minimumArtStation = articulationStation(minimumArtAngle);
        // Stations, not angles, drive the loop so that each printed angle lies exactly on the 0.75
        // degree grid; for PG_0900, 24.25 and 43.0 give stations 31 and 56, so 26 lines are
        // printed.
        final long maximumArtStation = articulationStation(maximumArtAngle);
        out.println("# Grating: " + grating.value());
        for (long artStation = minimumArtStation; artStation <= maximumArtStation; ++artStation) {
            final double artAngle = articulationAngle(artStation);
            // The grating angle is taken as half the articulation angle and is passed with it to
            // every CCD and Grating call.
            final double gratingAngle = artAngle / 2;
            final double gratingFrequency = Gratings.getFrequency(grating);
            final double centerWavelength = CCD.getCentralWavelength(gratingAngle, artAngle, gratingFrequency);
            // Fixed angular offset in degrees (the arctangent of the constant, converted from
            // radians), subtracted from and added to the articulation angle to give resolving
            // powers on either side of the central one.
            final double dbetaDetectorEdge = (180 / Math.PI) * Math.atan(0.14460365853658536);
            // Slit width passed unchanged to every resolving power and resolution element call.
            final double slitWidth = 1;
            // Print the wavelengths.
            final String line = String.format(
                Locale.US,
                "%d %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f",
                artStation,
                artAngle,
                gratingAngle,
                CCD.getBlueChipEdge(gratingAngle, artAngle, gratingFrequency),
                CCD.getBlueGapFarEdge(gratingAngle, artAngle, gratingFrequency),
                CCD.getBlueGapNearEdge(gratingAngle, artAngle, gratingFrequency),
                centerWavelength,
                CCD.getRedGapNearEdge(gratingAngle, artAngle, gratingFrequency),
                CCD.getRedGapFarEdge(gratingAngle, artAngle, gratingFrequency),
                CCD.getRedChipEdge(gratingAngle, artAngle, gratingFrequency),
                za.ac.jaldelio.pipt.common.Grating.getResolvingPower(gratingFrequency, artAngle - dbetaDetectorEdge, gratingAngle, slitWidth),
                za.ac.jaldelio.pipt.common.Grating.getResolvingPower(gratingFrequency, artAngle, gratingAngle, slitWidth),
                za.ac.jaldelio.pipt.common.Grating.getResolvingPower(gratingFrequency, artAngle + dbetaDetectorEdge, gratingAngle, slitWidth),
                za.ac.jaldelio.pipt.common.Grating.getResolutionElement(gratingFrequency, gratingAngle, slitWidth),
                za.ac.jaldelio.pipt.common.Grating.getResolutionElement(gratingFrequency, gratingAngle, slitWidth),
                za.ac.jaldelio.pipt.common.Grating.getResolutionElement(gratingFrequency, gratingAngle, slitWidth)
            );
            // The line has sixteen space-separated columns in the order of the format arguments,
            // formatted with Locale.US so decimals always use a point whatever the default locale.
            out.println(line);
        }
        // Flushing once per grating pushes this block, and any blank line written before it, to
        // the stream.
        out.flush();
    }

    /**
     * Output the wavelengths for all applicable gratings.
     */
    private void outputWavelengths() {
        // Blank lines separate the six blocks; none follows the last one, whose own flush ends the
        // output.
        outputWavelengths(Grating.PG_0300);
        out.println();
        outputWavelengths(Grating.PG_0900);
        out.println();
        outputWavelengths(Grating.PG_1300);
        out.println();
        outputWavelengths(Grating.PG_1800);
        out.println();
        outputWavelengths(Grating.PG_2300);
        out.println();
        outputWavelengths(Grating.PG_3000);
    }

    /**
     * Return the articulation station corresponding to an articulation angle (rounded to the nearest station).
     */
    private long articulationStation(double articulationAngle) {
        // Inverse of articulationAngle, rounded to the nearest station: 24.25 gives 1 + round(22.5
        // / 0.75) = 31, and 24.5 gives 1 + round(30.33) = 31 as well.
        return 1 + Math.round((articulationAngle - 1.75) / 0.75);
    }

    /**
     * Return the articulation angle corresponding to an articulation station.
     */
    private double articulationAngle(long articulationStation) {
        // Station 1 is 1.75 degrees and each further station adds 0.75, so station 31 is 1.75 + 30
        // * 0.75 = 24.25.
        return 1.75 + (articulationStation - 1) * 0.75;
    }

    /**
     * The main method.
     */
    public static void main(String[] argv) {
        // Writes the tables for all six gratings to standard output.
        CCDWavelengths ccdw = new CCDWavelengths(System.out);
        ccdw.outputWavelengths();
    }

}
