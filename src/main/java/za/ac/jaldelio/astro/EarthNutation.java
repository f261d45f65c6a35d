package za.ac.jaldelio.astro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.astro.util.AngleHelper;

/**
 * A class for the calculation of nutation and obliquity.
 *
 * Please see Meeus' method for calculating those parameters, since this class is designated along
 * those guidelines. A File will be read in and as many terms as exists in that file can be used.
 *
 */
public class EarthNutation {
    /**
     * The three lists run in parallel: index i in each belongs to the same term. readInModel adds
     * to all three per line, so their sizes stay equal.
     */
    private List<int[]> multiplesList = new ArrayList<int[]>();
    private List<double[]> deltaEpsilonCoeffList = new ArrayList<double[]>();
    private List<double[]> deltaPsiCoeffList = new ArrayList<double[]>();

    /** Where the nutation data file resides */
    private static final String NUTATION_DATA = "/za/ac/jaldelio/astro/model/ecliptic/PeriodicNutationTerms.txt";

    /** Mean obliquity t^0 coefficient in degrees */
    private static final double MEAN_OBL_T0_COEFF = 23.43929111111111;

    /** Mean obliquity t^1 coefficient in degrees */
    private static final double MEAN_OBL_T1_COEFF = -0.013004166666666666;

    /** Mean obliquity t^2 coefficient in degrees */
    private static final double MEAN_OBL_T2_COEFF = -1.638888888888889e-07;

    /** Mean obliquity t^3 coefficient in degrees */
    private static final double MEAN_OBL_T3_COEFF = 5.036111111111111e-07;

    /** Use the singleton EarthNutation pattern */
    private static EarthNutation earthNutation;

    /**
     * Static constructor for initialising class elements.
     *
     * @return an instance of EarthNutation
     */
    public static EarthNutation getInstance() {
        // The model file is read only when the first instance is created.
        if (earthNutation == null) {
            earthNutation = new EarthNutation();
        }

        return earthNutation;
    }

    /**
     * Constructs a new EarthNutation calculator using the terms given in the model file.
     *
     * There is no validation of the lines read in the PeriodicNutationTerms.txt file and if any
     * value in that file is not both present and correct, strange things may happen.
     */
    private EarthNutation() {
        try {
            readInModel();
        } catch (IOException ioe) {
            // The IOException is wrapped unchecked, so getInstance declares no exception.
            throw new RuntimeException(ioe);
        }
    }

    /**
     * Returns the Nutation for the desired time.
     *
     * The returned values are in arcseconds.
     *
     * @param jde the time to calculate nutation for
     * @return the nutation for that time
     */
    public Nutation nutation(double jde) {
        double T = JulianDay.getT(jde);
        double T2 = T * T;
        double T3 = Math.pow(T, 3.);

        // element constants in degrees
        double D1 = 297.85036 + 445267.111480 * T;
        // D1 grows by about 445000 degrees per unit of T, so each angle is reduced before being
        // turned into radians.
        D1 = AngleHelper.reducedAngle(D1);

        double M = 357.52772 + 35999.050340 * T - 0.0001603 * T2 - (T3 / 300000);
        M = AngleHelper.reducedAngle(M);

        double Mp = 134.96298 + 477198.867398 * T + 0.0086972 * T2 + (T3 / 56250);
        Mp = AngleHelper.reducedAngle(Mp);

        double F = 93.27191 + 483202.017538 * T - 0.0036825 * T2 + (T3 / 327270);
        F = AngleHelper.reducedAngle(F);

        double Omega = 125.04452 - 1934.136261 * T + 0.0020708 * T2 + (T3 / 450000);
        Omega = AngleHelper.reducedAngle(Omega);

        // angular constants to radians
        D1 = AngleHelper.deg2rad(D1);
        M = AngleHelper.deg2rad(M);
        Mp = AngleHelper.deg2rad(Mp);
        F = AngleHelper.deg2rad(F);
        Omega = AngleHelper.deg2rad(Omega);

        double deltaPsi = 0;
        double deltaEpsilon = 0;

        // calculate nutation values
        for (int i = 0; i < multiplesList.size(); i++) {
            int[] multiples = multiplesList.get(i);
            double[] deltaPsiCoeff = deltaPsiCoeffList.get(i);
            double[] deltaEpsilonCoeff = deltaEpsilonCoeffList.get(i);

            // Each term's argument is an integer combination of the five angles, in radians.
            double sineCosineArgument = (D1 * multiples[0]) + (M * multiples[1]) + (Mp * multiples[2])
                + (F * multiples[3]) + (Omega * multiples[4]);

            // Each coefficient changes linearly with T. deltaPsi sums sines and deltaEpsilon sums
            // cosines of the same argument.
            deltaPsi += (deltaPsiCoeff[0] + (deltaPsiCoeff[1] * T)) * Math.sin(sineCosineArgument);
            deltaEpsilon += (deltaEpsilonCoeff[0] + (deltaEpsilonCoeff[1] * T)) * Math.cos(sineCosineArgument);
        }

        // the coefficients are in units of 0.0001 arcseconds
        deltaPsi *= 1e-4;
        // A coefficient of -171996 becomes -17.1996 arcseconds.
        deltaEpsilon *= 1e-4;

        return new Nutation(deltaPsi, deltaEpsilon);
    }

    /**
     * Returns the Nutation for the date given.
     *
     * @param date the date to calculate nutation for
     * @return the nutation for that date
     */
    public Nutation nutation(Date date) {
        double jde = JulianDay.toJulianDay(date);

        return nutation(jde);
    }

    /**
     * Returns the Mean Obliquity of the Ecliptic for the given time as per Meeus. The returned
     * value is in degrees.
     *
     * @param jde the time to calcuate mean obliquity for
     * @return the mean obliquity in degrees for the desired time
     */
    public double meanObliquity(double jde) {
        double T = JulianDay.getT(jde);

        // A cubic in T. At T = 0 it gives 23.43929111 degrees.
        return MEAN_OBL_T0_COEFF + (MEAN_OBL_T1_COEFF * T) + (MEAN_OBL_T2_COEFF * T * T)
            + (MEAN_OBL_T3_COEFF * Math.pow(T, 3.));
    }

    /**
     * Returns the Mean Obliquity of the Ecliptic for the given date. The returned value is in
     * degrees.
     *
     * @param date the date to calcuate mean obliquity for
     * @return the mean obliquity in degrees for the desired date
     */
    public double meanObliquity(Date date) {
        double jde = JulianDay.toJulianDay(date);

        return meanObliquity(jde);
    }

    /**
     * Returns the Obliquity of the Ecliptic for the given time as per Meeus. The returned value is
     * in degrees.
     *
     * @param jde the time for which to calculate obliquity
     * @return the obliquity in degrees for the desired time
     */
    public double obliquity(double jde) {
        // deltaEpsilon is in arcseconds, so it is divided by 3600: 9.2″ adds about 0.00256°.
        return meanObliquity(jde) + (nutation(jde).getDeltaEpsilon() / 3600);
    }

    /**
     * Returns the Obliquity of the Ecliptic for the given date. The returned value is in degrees.
     *
     * @param date the date for which to calculate obliquity
     * @return the obliquity in degrees for the desired date
     */
    public double obliquity(Date date) {
        double jde = JulianDay.toJulianDay(date);

        return obliquity(jde);
    }

    /**
     * Read in the nutation model.
     *
     * Lines starting with '#' and empty lines are ignored. Each other line is expected to contain
     * the five integer multiples of D, M, M', F and Omega, followed by the two deltaPsi
     * coefficients and the two deltaEpsilon coefficients.
     *
     * @throws IOException if an IO error occurs
     */
    private void readInModel() throws IOException {
        InputStream modelStream = EarthNutation.class.getResourceAsStream(NUTATION_DATA);
        BufferedReader modelReader = new BufferedReader(new InputStreamReader(modelStream, "UTF-8"));

        String line = modelReader.readLine();

        while (line != null) {
            line = line.trim();

            // Lines are trimmed first, so indented '#' lines and lines of only whitespace are
            // skipped too.
            if (line.startsWith("#") || line.equals("")) {
                line = modelReader.readLine();
                continue;
            }

            // Splits on runs of whitespace. A line with fewer than nine fields throws
            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException.
            String[] values = line.split("\\s+");
            int[] multiples = new int[5];

            for (int i = 0; i < 5; i++) {
                multiples[i] = Integer.parseInt(values[i]);
            }

            double[] deltaPsiCoeff = new double[2];
            // File column order is the deltaPsi pair (5, 6) then the deltaEpsilon pair (7, 8).
            deltaPsiCoeff[0] = Double.parseDouble(values[5]);
            deltaPsiCoeff[1] = Double.parseDouble(values[6]);

            double[] deltaEpsilonCoeff = new double[2];
            deltaEpsilonCoeff[0] = Double.parseDouble(values[7]);
            deltaEpsilonCoeff[1] = Double.parseDouble(values[8]);

            // The lists are added to in a different order than they are read, but all three get
            // the same index.
            multiplesList.add(multiples);
            deltaEpsilonCoeffList.add(deltaEpsilonCoeff);
            deltaPsiCoeffList.add(deltaPsiCoeff);

            line = modelReader.readLine();
        }
    }
}
