/*
 * Command-line check that compares a tracking-model data file with the visibility windows
 * SaltVisibilityWindows computes. checkVisibilityWindows groups consecutive data lines that share
 * the first-column declination. parseDeclinationData then turns each group into east and west
 * hour-angle limits and compares them with the computed windows. Any limit that differs by more
 * than half a minute is printed along with the declination.
 */
package test.za.ac.salt.pipt.viscalc.view;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.astro.SaltVisibilityWindows;

public class TrackDataChecking {

    /**
     * Text after '#' is a comment and blank lines are skipped. A new group begins whenever the
     * first column differs from the previous line's, so each declination's lines must be
     * contiguous in the file.
     */
    public static void checkVisibilityWindows(File trackingModelDataFile) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(trackingModelDataFile));
        Double declination = null;
        StringBuilder declinationData = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.contains("#")) {
                line = line.substring(0, line.indexOf("#")).trim();
            }
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+"); //one or more whitespaces
            double d = Double.parseDouble(parts[0]);
            // The finished group is handled only after a line with a new declination arrives. This
            // is why the last group needs the separate call after the loop.
            if (declination == null || d != declination) { //all data for one declination is grouped together
                declination = d;
                if (declinationData != null) {
                    parseDeclinationData(declinationData.toString());
                }
                declinationData = new StringBuilder();
            }
            declinationData.append(line).append("\n");
        }
        if (declinationData != null) { // handle final declination
            parseDeclinationData(declinationData.toString());
        }

    }

    /**
     * Each line is "declination startHourAngle lengthSeconds". Right ascension is fixed at 0
     * because only the declination feeds the comparison. The first line's start is the east start
     * and the last line's end is the west end. Any limit left null produces a difference of 0 and
     * is never reported.
     */
    private static void parseDeclinationData(String declinationData) {
        String[] lines = declinationData.split("\\n");
        RightAscension rightAscension = new RightAscension(0.0);
        Declination declination = new Declination(Double.parseDouble(lines[0].split("\\s+")[0]));
        SaltVisibilityWindows windows = new SaltVisibilityWindows(rightAscension, declination);
        Double eastStart = null, eastEnd = null, westStart = null, westEnd = null;
        if (windows.getEastStart() != null) {
            eastStart = hourAngle(lines[0], true);
            westEnd = hourAngle(lines[lines.length - 1], false);
        }

        if (windows.getEastEnd() != null) {
            // the first track starting at a positive hour angle separates the east from the west track
            int firstWestIndex = -1;
            // If no line starts at a positive hour angle (index -1), or the very first one does
            // (index 0), there is no east/west split. In that case east end and west start stay
            // null.
            for(int i = 0; i < lines.length; i++) {
                if(hourAngle(lines[i], true) > 0.0) {
                    firstWestIndex = i;
                    break;
                }
            }
            if (firstWestIndex > 0) {
                eastEnd = hourAngle(lines[firstWestIndex - 1], false);
                westStart = hourAngle(lines[firstWestIndex], true);
            }
        }
        double deltaEastStart = eastStart != null ? windows.getEastStart() - eastStart : 0.0;
        double deltaEastEnd = eastEnd != null ? windows.getEastEnd() - eastEnd : 0.0;
        double deltaWestStart = westStart != null ? windows.getWestStart() - westStart : 0.0;
        double deltaWestEnd = westEnd != null ? windows.getWestEnd() - westEnd : 0.0;
        deltaEastStart = normalize(deltaEastStart);
        deltaEastEnd = normalize(deltaEastEnd);
        deltaWestStart = normalize(deltaWestStart);
        deltaWestEnd = normalize(deltaWestEnd);

        if (deltaEastStart > .5 || deltaEastEnd > .5 || deltaWestStart > .5 || deltaWestEnd > .5) {
            System.out.println(declination.getDeclination() + " " + deltaEastStart + " " + deltaEastEnd + " " + deltaWestStart + " " + deltaWestEnd);
        }
    }

    /**
     * Converts the length from seconds to hours. For example, "-10 -3.5 3600" gives a start of
     * -3.5 and an end of -2.5.
     */
    private static double hourAngle(String line, boolean isStart) {
        String[] parts = line.split("\\s+");
        double trackStart = Double.parseDouble(parts[1]);
        double trackLength = Double.parseDouble(parts[2]) / 3600;
        return isStart ? trackStart : trackStart + trackLength;
    }

    /**
     * Turns an hour difference into minutes, wrapping by 24 h so that values just across midnight
     * come out small. For example, 23.9 h becomes 60 × (23.9 − 24) = −6 minutes, and 0.01 h
     * becomes 0.6 minutes.
     */
    private static double normalize(double ha) {
        if (ha > 12) {
            return 60*(ha - 24);
        } else if (ha < -12) {
            return 60*(ha + 24);
        } else {
            return 60*ha;
        }
    }

    /**
     * Takes one argument, the data file path. Errors during checking are printed, not rethrown.
     */
    public static void main(String[] argv) {
        if (argv.length != 1) {
            System.err.println("Usage: TrackDataChecking trackingDataModelFile");
            System.exit(0);
        }
        try {
            TrackDataChecking.checkVisibilityWindows(new File(argv[0]));
        } catch (Exception e) {
            System.err.println("Checking failed: " + e.getMessage());
        }
    }
}
