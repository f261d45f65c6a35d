/*
 * Loads the Fabry-Perot calibration tables (regions and lines) from CSV files into static caches
 * and answers questions about which region covers an etalon scan. The first public lookup loads
 * the tables from the local data directory if the files exist there, or from the copies bundled as
 * class resources otherwise. The loader groups regions by mode and sorts them, then joins each
 * region to its line by line_id to build a RingParameters entry. update() clears the caches,
 * downloads fresh tables as JSON, and writes them back as CSV with a checksum preference, so the
 * next lookup reloads from the new files. All of this state is static and shared by every caller,
 * and no method is synchronized.
 */
package za.ac.jaldelio.rss.datamodel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerJsonRequest;
import za.ac.jaldelio.pipt.manager.ManagerUserPreferences;
import za.ac.jaldelio.rss.datamodel.phase2.xml.FabryPerotCalibrationRegion;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

public class RssRingDetails {

    /**
     * Value parsed from the FPTablesChecksum preference. It is null until loadDetails reaches its
     * first step.
     */
    private static Long checksum = null;

    /**
     * Regions per mode, each list sorted by CalibrationRegion.sortedRegions. It is null while the
     * tables are not loaded, and once loaded every FabryPerotMode has a list, possibly empty.
     */
    private static Map<FabryPerotMode, List<CalibrationRegion>> orderedRegions = null;

    /**
     * Lines keyed by line_id. If the file has two rows with the same id, the later row replaces
     * the earlier one.
     */
    private static Map<Integer, CalibrationLine> lines = null;

    /**
     * Keys are the exact region objects held in orderedRegions, so a region taken from those lists
     * finds its parameters.
     */
    private static Map<CalibrationRegion, RingParameters> ringParametersMap = null;

    private static final File CALIBRATION_REGIONS_FILE = new File(LocalDataStorage.getGeneralDataDirectory(), "RssFPCalibrationRegions.csv");
    private static final File CALIBRATION_LINES_FILE = new File(LocalDataStorage.getGeneralDataDirectory(), "RssFPCalibrationLines.csv");

    private static final String FP_TABLES_CHECKSUM = "FPTablesChecksum";


    /**
     * Result of CalibrationRegion.coverage: whether a region encloses the whole scan range, only
     * part of it, or none of it.
     */
    public enum Coverage {
        FULL,
        PARTIAL,
        NONE
    }


    /**
     * A region joined with its calibration line: the range, mode, filter and validity come from
     * the region, and the lamp, wavelengths and exposure time come from the line.
     */
    public static class RingParameters {
        private double minimumWavelength;
        private double maximumWavelength;
        private FabryPerotMode mode;
        private RssFilterId filter;
        private ArcLamp lamp;
        private double lineWavelength;
        private double obsWavelength;
        private double exposureTime;
        private boolean valid;

        public RingParameters(FabryPerotMode mode, double minimumWavelength, double maximumWavelength,
                              RssFilterId filter, ArcLamp lamp, double lineWavelength, double obsWavelength,
                              double exposureTime, boolean valid) {
            this.mode = mode;
            this.minimumWavelength = minimumWavelength;
            this.maximumWavelength = maximumWavelength;
            this.filter = filter;
            this.lamp = lamp;
            this.lineWavelength = lineWavelength;
            this.obsWavelength = obsWavelength;
            this.exposureTime = exposureTime;
            this.valid = valid;
        }

        public FabryPerotMode getMode() {
            return mode;
        }

        public double getMinimumWavelength() {
            return minimumWavelength;
        }

        public double getMaximumWavelength() {
            return maximumWavelength;
        }

        public RssFilterId getFilter() {
            return filter;
        }

        public ArcLamp getLamp() {
            return lamp;
        }

        public double getLineWavelength() {
            return lineWavelength;
        }

        public double getObsWavelength() {
            return obsWavelength;
        }

        public double getExposureTime() {
            return exposureTime;
        }

        public boolean isValid() {
            return valid;
        }
    }


    /**
     * A wavelength range for one mode and filter, marked valid or not, that points to a
     * CalibrationLine through lineId.
     */
    public static class CalibrationRegion {
        private FabryPerotMode mode;
        private double minimumWavelength;
        private double maximumWavelength;
        private RssFilterId filter;
        private int lineId;
        private boolean valid;

        public CalibrationRegion(FabryPerotMode mode, double minimumWavelength,
                                 double maximumWavelength, RssFilterId filter, int lineId,
                                 boolean valid) {
            this.mode = mode;
            this.minimumWavelength = minimumWavelength;
            this.maximumWavelength = maximumWavelength;
            this.filter = filter;
            this.lineId = lineId;
            this.valid = valid;
        }

        /**
         * Wavelengths are compared within 0.00001 rather than exactly, and all six fields,
         * including valid, must match.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalibrationRegion)) {
                return false;
            }

            CalibrationRegion other = (CalibrationRegion) o;
            return other.mode == mode &&
                    Math.abs(other.minimumWavelength - minimumWavelength) < 0.00001 &&
                    Math.abs(other.maximumWavelength - maximumWavelength) < 0.00001 &&
                    other.filter == filter &&
                    other.lineId == lineId &&
                    other.valid == valid;
        }

        /**
         * Finds the loaded region in the procedure's mode whose bounds match the procedure's
         * calibration region. A load failure gives an empty result instead of an exception.
         */
        public static Optional<CalibrationRegion> fromRss(Rss rss) {
            if (orderedRegions == null) {
                try {
                    RssRingDetails.loadDetails();
                } catch (Exception e) {
                    return Optional.empty();
                }
            }

            FabryPerotCalibrationRegion fpRegion =
                    rss.getRssProcedure(true).getFabryPerotCalibrationRegion();
            RssFabryPerot fabryPerot = rss.getRssConfig(true).getMode(true).getFabryPerot();
            FabryPerotMode mode = fabryPerot != null ? fabryPerot.getFabryPerotMode() : null;

            // If the mode, the region, or either bound or its value is missing, there is nothing
            // to match against.
            if (mode == null ||
                    fpRegion == null ||
                    fpRegion.getMinimumWavelength() == null ||
                    fpRegion.getMinimumWavelength().getValue() == null ||
                    fpRegion.getMaximumWavelength() == null ||
                    fpRegion.getMaximumWavelength().getValue() == null) {
                return Optional.empty();
            }

            // Only the bounds are compared here, within 1e-4. The mode is already fixed by the
            // list, and the filter and lineId are ignored. Because the list is sorted, a valid
            // region wins over an invalid one with the same bounds.
            for (CalibrationRegion region : orderedRegions.get(mode)) {
                if (Math.abs(region.getMinimumWavelength() -
                        fpRegion.getMinimumWavelength().getValue()) < 1e-4 &&
                        Math.abs(region.getMaximumWavelength() -
                                fpRegion.getMaximumWavelength().getValue()) < 1e-4) {
                    return Optional.of(region);
                }
            }

            return Optional.empty();
        }

        /**
         * A scan without both a minimum and a maximum wavelength never overlaps.
         */
        public boolean isOverlappingWithScan(EtalonPattern pattern) {
            Optional<Double> scanMinimumWavelength = pattern.minimumWavelength();
            Optional<Double> scanMaximumWavelength = pattern.maximumWavelength();

            if (!scanMinimumWavelength.isPresent() || !scanMaximumWavelength.isPresent()) {
                return false;
            }

            // The region is rejected only if it lies wholly below or wholly above the scan. For
            // example, region 6500–6600 with scan 6550–6700 overlaps, while region 6400–6500 with
            // the same scan lies wholly below it.
            if (minimumWavelength < scanMinimumWavelength.get() &&
                    maximumWavelength < scanMinimumWavelength.get() ||
                    minimumWavelength > scanMaximumWavelength.get() &&
                            maximumWavelength > scanMaximumWavelength.get()) {
                return false;
            }

            return true;
        }

        /**
         * A null pattern, or one lacking either bound, counts as no coverage.
         */
        public Coverage coverage(EtalonPattern pattern) {
            if (pattern == null) {
                return Coverage.NONE;
            }

            Optional<Double> scanMinimumWavelength = pattern.minimumWavelength();
            Optional<Double> scanMaximumWavelength = pattern.maximumWavelength();

            if (!scanMinimumWavelength.isPresent() || !scanMaximumWavelength.isPresent()) {
                return Coverage.NONE;
            }

            // The region misses the scan if it ends before the scan starts or starts after the
            // scan ends.
            if (minimumWavelength < scanMinimumWavelength.get() &&
                    maximumWavelength < scanMinimumWavelength.get() ||
                    minimumWavelength > scanMaximumWavelength.get()) {
                return Coverage.NONE;
            }

            // FULL needs the region to enclose the scan, with ends allowed to touch. For example,
            // region 6500–6600 with scan 6520–6580 gives FULL, and with scan 6550–6700 gives
            // PARTIAL.
            return minimumWavelength <= scanMinimumWavelength.get() &&
                    maximumWavelength >= scanMaximumWavelength.get() ?
                    Coverage.FULL : Coverage.PARTIAL;
        }

        /**
         * Returns the first valid region in sorted order that fully covers the scan. If several
         * qualify, the one whose filter has the lowest central wavelength wins.
         */
        public static Optional<CalibrationRegion> defaultCalibrationRegion(
                List<CalibrationRegion> regions, EtalonPattern pattern) {
            for (CalibrationRegion region : sortedRegions(regions)) {
                if (region.isValid() && region.coverage(pattern) == Coverage.FULL) {
                    return Optional.of(region);
                }
            }

            return Optional.empty();
        }

        /**
         * Returns every valid region that covers the scan fully or partly, in sorted order.
         */
        public static List<CalibrationRegion> validOverlappingRegions(
                List<CalibrationRegion> regions, EtalonPattern pattern) {
            List<CalibrationRegion> overlappingRegions = new ArrayList<>();

            for (CalibrationRegion region : sortedRegions(regions)) {
                if (region.isValid() && region.coverage(pattern) != Coverage.NONE) {
                    overlappingRegions.add(region);
                }
            }

            return overlappingRegions;
        }

        /**
         * Sorts a copy, so the caller's collection is left unchanged.
         */
        public static List<CalibrationRegion> sortedRegions(Collection<CalibrationRegion> regions) {
            List<CalibrationRegion> sortedRegions = new ArrayList<>(regions);
            // Valid regions come before invalid ones, then regions are ordered by the central
            // wavelength of their filter. Collections.sort is stable, so ties keep their input
            // order.
            Collections.sort(sortedRegions, (region1, region2) -> {
                if (region1.isValid() && !region2.isValid()) {
                    return -1;
                }

                if (!region1.isValid() && region2.isValid()) {
                    return 1;
                }

                // Every region must have a non-null filter here, or value() cannot be called.
                double wavelength1 = RssInterferenceFilter.centralWavelength(
                        region1.getFilter().value());
                double wavelength2 = RssInterferenceFilter.centralWavelength(
                        region2.getFilter().value());
                return ((Double)wavelength1).compareTo(wavelength2);
            });

            return sortedRegions;
        }

        public FabryPerotMode getMode() {
            return mode;
        }

        public double getMinimumWavelength() {
            return minimumWavelength;
        }

        public double getMaximumWavelength() {
            return maximumWavelength;
        }

        public RssFilterId getFilter() {
            return filter;
        }

        public int getLineId() {
            return lineId;
        }

        public boolean isValid() {
            return valid;
        }

        /**
         * valid is part of equals, so changing it changes which regions compare equal.
         */
        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }


    /**
     * The constant order is the column order of the regions CSV. Both reading by name and the
     * header row written in storeCalibrationRegions depend on it.
     */
    private enum CalibrationRegionsHeaders {
        mode,
        w_min,
        w_max,
        filter,
        line_id,
        valid
    }

    /**
     * The constant order is the column order of the lines CSV, used both when reading and in
     * storeCalibrationLines.
     */
    private enum CalibrationLinesHeaders {
        line_id,
        lamp,
        w_line,
        w_obs,
        rel_intensity,
        exptime
    }


    /**
     * One arc-lamp line referenced by regions through lineId. relativeIntensity is read from the
     * file but is not carried into RingParameters.
     */
    public static class CalibrationLine {
        private int lineId;
        private ArcLamp lamp;
        private double lineWavelength;
        private double obsWavelength;
        private int relativeIntensity;
        private double exposureTime;

        public CalibrationLine(int lineId, ArcLamp lamp, double lineWavelength,
                               double obsWavelength, int relativeIntensity,
                               double exposureTime) {
            this.lineId = lineId;
            this.lamp = lamp;
            this.lineWavelength = lineWavelength;
            this.obsWavelength = obsWavelength;
            this.relativeIntensity = relativeIntensity;
            this.exposureTime = exposureTime;
        }

        public int getLineId() {
            return lineId;
        }

        public ArcLamp getLamp() {
            return lamp;
        }

        public double getLineWavelength() {
            return lineWavelength;
        }

        public double getObsWavelength() {
            return obsWavelength;
        }

        public int getRelativeIntensity() {
            return relativeIntensity;
        }

        public double getExposureTime() {
            return exposureTime;
        }
    }


    /**
     * The cache is tested on checksum rather than orderedRegions. checksum keeps its old value
     * after update() until something reloads the tables.
     */
    public static Long checksum() {
        // Returns null if the details cannot be loaded
        if (checksum == null) {
            try {
                loadDetails();
            } catch (Exception e) {
                return null;
            }
        }

        return checksum;
    }

    /**
     * Joins fromRss with the parameters map. If the tables fail to load or no region matches, the
     * result is empty.
     */
    public static Optional<RingParameters> ringParameters(Rss rss) {
        if (orderedRegions == null) {
            try {
                loadDetails();
            } catch (Exception e) {
                return Optional.empty();
            }
        }

        Optional<CalibrationRegion> region = CalibrationRegion.fromRss(rss);
        // If the region is found but has no entry in the map, map() turns the null into an empty
        // Optional.
        return region.map(calibrationRegion -> ringParametersMap.get(calibrationRegion));
    }

    /**
     * A configuration with no Fabry-Perot counts as calibrated. A configuration with a Fabry-Perot
     * passes only if every wavelength with a value has at least one valid region overlapping it.
     */
    public static boolean isCalibrated(Rss rss) {
        EtalonPattern pattern = rss.getRssProcedure(true).getEtalonPattern();

        // No fabry-perot options in use. In that case assume that the SCAN is calibrated
        RssFabryPerot fabryPerot = rss.getRssConfig(true).getMode(true).getFabryPerot();
        if (fabryPerot == null) {
            return true;
        }

        FabryPerotMode mode = fabryPerot.getFabryPerotMode();

        // A fabry-perot without a defined mode is not considered calibrated
        if (mode == null) {
            return false;
        }

        // If any defined fabry-perot wavelength has no valid calibration region,
        // report it as not being calibrated
        for (EtalonWavelength wavelength : pattern.getWavelength()) {
            if (wavelength.getValue() != null) {
                // Each wavelength is tested on its own by building a pattern that holds only that
                // wavelength. This way a gap between two calibrated wavelengths is not judged
                // against the whole scan range.
                EtalonPattern fakePattern = XmlElement.newInstance(EtalonPattern.class);
                EtalonWavelength fakeWavelength = XmlElement.newInstance(EtalonWavelength.class);
                fakeWavelength._setValue(wavelength.getValue());
                fakePattern.getWavelength().add(fakeWavelength);
                if (findValidCalibrationRegions(mode, fakePattern).size() == 0) {
                    return false;
                }
            }
        }

        return true;
    }

    public static Optional<CalibrationRegion> findCalibrationRegion(Rss rss) {
        return Optional.empty();
    }

    /**
     * Gives a default only when exactly one valid region fully covers the scan. With zero matches,
     * or with two or more, the choice is left open and the result is empty.
     */
    public static Optional<CalibrationRegion> findDefaultCalibrationRegion(FabryPerotMode mode, EtalonPattern pattern) {
        List<CalibrationRegion> allRegions = findValidCalibrationRegions(mode, pattern);
        List<CalibrationRegion> regions = new ArrayList<>();

        for (CalibrationRegion region : allRegions) {
            if (region.coverage(pattern) == Coverage.FULL) {
                regions.add(region);
            }
        }

        return regions.size() == 1 ? Optional.of(regions.get(0)): Optional.empty();
    }

    /**
     * Unlike the other lookups, this one rethrows a load failure as a RuntimeException instead of
     * returning an empty result.
     */
    public static List<CalibrationRegion> findValidCalibrationRegions(FabryPerotMode mode, EtalonPattern pattern) {
        if (orderedRegions == null) {
            try {
                loadDetails();
            } catch (Exception e) {
                // Fatal error
                throw new RuntimeException(e);
            }
        }

        // A null mode returns the shared immutable empty list, so callers must not add to it.
        if (mode == null) {
            return Collections.emptyList();
        }

        List<CalibrationRegion> coveringRegions = new ArrayList<>();

        // The result keeps the sorted order of orderedRegions, so regions whose filters have lower
        // central wavelengths come first.
        for (CalibrationRegion region : orderedRegions.get(mode)) {
            if (region.isValid() && region.isOverlappingWithScan(pattern)) {
                // Only show valid overlapping regions
                coveringRegions.add(region);
            }
        }

        return coveringRegions;
    }

    /**
     * Builds the caches in order: first the checksum, then the regions, then the lines, and
     * finally the joined parameters. If any step throws, the fields assigned after it keep their
     * previous values. checksum can therefore be set while orderedRegions is still null.
     */
    private static void loadDetails() throws Exception {
        // If the stored preference is not a parsable long, parseLong throws and no table is read.
        checksum = Long.parseLong(ManagerUserPreferences.getInstance().get(FP_TABLES_CHECKSUM));

        InputStream regionsIn;
        // A downloaded file in the general data directory takes precedence over the copy packaged
        // with the class.
        if (CALIBRATION_REGIONS_FILE.isFile()) {
            regionsIn = new FileInputStream(CALIBRATION_REGIONS_FILE);
        } else {
            // Use the bundled data
            regionsIn = RssRingDetails.class.getResourceAsStream("data/RssFPCalibrationRegions.csv");
        }

        Reader regionsReader = new InputStreamReader(regionsIn);
        // withHeader with the enum names the columns by constant, but it does not skip a header
        // line in the file. That is why the loops below start at record 1.
        List<CSVRecord> regionRecords = CSVFormat.RFC4180.withHeader(CalibrationRegionsHeaders.class).parse(regionsReader).getRecords();

        Map<FabryPerotMode, List<CalibrationRegion>> regions = new HashMap<>();
        // Each mode is given an empty list up front, so a row for any mode can be added with
        // get(mode), and later lookups by mode never get null.
        for (FabryPerotMode mode : FabryPerotMode.values()) {
            regions.put(mode, new ArrayList<>());
        }

        // Record 0 is the header row, which storeCalibrationRegions writes. A mode or filter text
        // not known to fromValue, or a number that fails to parse, aborts the whole load.
        for (int i = 1; i < regionRecords.size(); i++) {
            CSVRecord record = regionRecords.get(i);
            FabryPerotMode mode = FabryPerotMode.fromValue(record.get(CalibrationRegionsHeaders.mode));
            double minimumWavelength = Double.parseDouble(record.get(CalibrationRegionsHeaders.w_min));
            double maximumWavelength = Double.parseDouble(record.get(CalibrationRegionsHeaders.w_max));
            RssFilterId filter = RssFilterId.fromValue(record.get(CalibrationRegionsHeaders.filter));
            int lineId = Integer.parseInt(record.get(CalibrationRegionsHeaders.line_id));
            // parseBoolean gives true only for "true", ignoring case. Any other text, including an
            // empty cell, gives false.
            boolean valid = Boolean.parseBoolean(record.get(CalibrationRegionsHeaders.valid));

            regions.get(mode).add(new CalibrationRegion(mode,
                    minimumWavelength,
                    maximumWavelength,
                    filter, lineId, valid));
        }

        // The sorted lists are built in a fresh map before they are assigned to the field.
        orderedRegions = new HashMap<>();
        for (FabryPerotMode mode : FabryPerotMode.values()) {
            orderedRegions.put(mode, CalibrationRegion.sortedRegions(regions.get(mode)));
        }


        InputStream linesIn;
        if (CALIBRATION_LINES_FILE.isFile()) {
            linesIn = new FileInputStream(CALIBRATION_LINES_FILE);
        } else {
            // Use the bundled data
            linesIn = RssRingDetails.class.getResourceAsStream("data/RssFPCalibrationLines.csv");
        }
        Reader linesReader = new InputStreamReader(linesIn);
        List<CSVRecord> lineRecords = CSVFormat.RFC4180.withHeader(CalibrationLinesHeaders.class).parse(linesReader).getRecords();

        lines = new HashMap<>();
        // As with the regions, record 0 is the header row and is skipped.
        for (int i = 1; i < lineRecords.size(); i++) {
            CSVRecord record = lineRecords.get(i);
            int lineId = Integer.parseInt(record.get(CalibrationLinesHeaders.line_id));
            ArcLamp lamp = ArcLamp.fromValue(record.get(CalibrationLinesHeaders.lamp));
            double lineWavelength = Double.parseDouble(record.get(CalibrationLinesHeaders.w_line));
            double obsWavelength = Double.parseDouble(record.get(CalibrationLinesHeaders.w_obs));
            int relativeIntensity = Integer.parseInt(record.get(CalibrationLinesHeaders.rel_intensity));
            double exposureTime = Double.parseDouble(record.get(CalibrationLinesHeaders.exptime));

            lines.put(lineId, new CalibrationLine(lineId, lamp, lineWavelength, obsWavelength,
                    relativeIntensity, exposureTime));
        }

        // Each region is joined with its line here, so every region's line_id must exist in the
        // lines table. If it does not, line is null and the load fails with a
        // NullPointerException.
        ringParametersMap = new HashMap<>();

        for (FabryPerotMode mode : FabryPerotMode.values()) {
            for (CalibrationRegion region : orderedRegions.get(mode)) {
                CalibrationLine line = lines.get(region.getLineId());

                RingParameters rp = new RingParameters(mode, region.getMinimumWavelength(),
                        region.getMaximumWavelength(), region.getFilter(), line.getLamp(),
                        line.getLineWavelength(), line.getObsWavelength(), line.getExposureTime(),
                        region.isValid());
                ringParametersMap.put(region, rp);
            }
        }
    }

    /**
     * The checksum preference is written before the two CSV files. If writing a file fails, the
     * new checksum is already stored.
     */
    private static void storeDetails(JsonRingDetails ringDetails) throws IOException {
        ManagerUserPreferences.getInstance().put(FP_TABLES_CHECKSUM, String.valueOf(ringDetails.getChecksum()));
        storeCalibrationRegions(ringDetails.getFp_calibration_regions());
        storeCalibrationLines(ringDetails.getFp_calibration_lines());
    }

    /**
     * Overwrites the regions file with a header row and one row per downloaded region. Mode and
     * filter are written as the strings received, to be parsed back by fromValue on the next load.
     */
    private static void storeCalibrationRegions(List<JsonCalibrationRegion> regions) throws IOException {
        Writer out = new FileWriter(CALIBRATION_REGIONS_FILE);
        CSVPrinter printer = new CSVPrinter(out, CSVFormat.RFC4180);

        // The header constants match CalibrationRegionsHeaders. They print as their names, which
        // gives the header line that loadDetails skips.
        Object[] headers = new Object[] {
                CalibrationRegionsHeaders.mode,
                CalibrationRegionsHeaders.w_min,
                CalibrationRegionsHeaders.w_max,
                CalibrationRegionsHeaders.filter,
                CalibrationRegionsHeaders.line_id,
                CalibrationRegionsHeaders.valid
        };

        printer.printRecord(headers);

        for (JsonCalibrationRegion region : regions) {
            // The value order must match the header order, because loadDetails reads the columns
            // by position through the enum.
            List<Object> record = Arrays.asList(region.getMode(), region.getW_min(),
                    region.getW_max(), region.getFilter(), region.getLine_id(),
                    region.isValid());
            printer.printRecord(record);
        }

        out.close();
    }

    /**
     * Overwrites the lines file in the same way, with the columns in CalibrationLinesHeaders
     * order.
     */
    private static void storeCalibrationLines(List<JsonCalibrationLine> lines) throws IOException {
        Writer out = new FileWriter(CALIBRATION_LINES_FILE);
        CSVPrinter printer = new CSVPrinter(out, CSVFormat.RFC4180);

        Object[] headers = new Object[] {
                CalibrationLinesHeaders.line_id,
                CalibrationLinesHeaders.lamp,
                CalibrationLinesHeaders.w_line,
                CalibrationLinesHeaders.w_obs,
                CalibrationLinesHeaders.rel_intensity,
                CalibrationLinesHeaders.exptime
        };

        printer.printRecord(headers);

        for (JsonCalibrationLine line : lines) {
            // rel_intensity is written even though loadDetails parses it only into
            // CalibrationLine.
            List<Object> record = Arrays.asList(line.getLine_id(), line.getLamp(),
                    line.getW_line(), line.getW_obs(),
                    line.getRel_intensity(), line.getExptime());
            printer.printRecord(record);
        }

        out.close();
    }

    /**
     * Clears the three table caches before the request. Even if the download fails, the next
     * lookup reloads from the existing files. checksum is left as it is.
     */
    public static void update() throws Exception {
        orderedRegions = null;
        lines = null;
        ringParametersMap = null;

        ManagerJsonRequest request = new ManagerJsonRequest("RingDetails", "ringDetails",
                "ajax/ajaxRssDetails.php",
                JsonRingDetails.class);
        RequestParameter withValidFlag = new RequestParameter("with_valid_flag", "true");
        RequestParameter withMode = new RequestParameter("with_mode", "true");
        RequestParameter version = new RequestParameter("version", "2");
        // Sends the three request parameters and casts the decoded result to JsonRingDetails, the
        // type given to ManagerJsonRequest.
        JsonRingDetails jsonRingDetails = (JsonRingDetails) request.request(withValidFlag, withMode, version);
        storeDetails(jsonRingDetails);
    }


    /**
     * Decoded download: the checksum that storeDetails saves as a preference, plus the raw region
     * and line rows it writes to CSV.
     */
    private static class JsonRingDetails {
        private Long checksum;
        private List<JsonCalibrationRegion> fp_calibration_regions;
        private List<JsonCalibrationLine> fp_calibration_lines;

        public Long getChecksum() {
            return checksum;
        }

        public void setChecksum(Long checksum) {
            this.checksum = checksum;
        }

        public List<JsonCalibrationRegion> getFp_calibration_regions() {
            return fp_calibration_regions;
        }

        public void setFp_calibration_regions(List<JsonCalibrationRegion> fp_calibration_regions) {
            this.fp_calibration_regions = fp_calibration_regions;
        }

        public List<JsonCalibrationLine> getFp_calibration_lines() {
            return fp_calibration_lines;
        }

        public void setFp_calibration_lines(List<JsonCalibrationLine> fp_calibration_lines) {
            this.fp_calibration_lines = fp_calibration_lines;
        }
    }


    /**
     * One region row as received. Mode and filter stay strings until the CSV is read back.
     */
    private static class JsonCalibrationRegion {
        private String mode;
        private double w_min;
        private double w_max;
        private String filter;
        private int line_id;
        private boolean valid;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public double getW_min() {
            return w_min;
        }

        public void setW_min(double w_min) {
            this.w_min = w_min;
        }

        public double getW_max() {
            return w_max;
        }

        public void setW_max(double w_max) {
            this.w_max = w_max;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public int getLine_id() {
            return line_id;
        }

        public void setLine_id(int line_id) {
            this.line_id = line_id;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }


    /**
     * One line row as received, with fields in the order of the lines CSV columns.
     */
    private static class JsonCalibrationLine {
        private int line_id;
        private String lamp;
        private double w_line;
        private double w_obs;
        private int rel_intensity;
        private double exptime;

        public int getLine_id() {
            return line_id;
        }

        public void setLine_id(int line_id) {
            this.line_id = line_id;
        }

        public String getLamp() {
            return lamp;
        }

        public void setLamp(String lamp) {
            this.lamp = lamp;
        }

        public double getW_line() {
            return w_line;
        }

        public void setW_line(double w_line) {
            this.w_line = w_line;
        }

        public double getW_obs() {
            return w_obs;
        }

        public void setW_obs(double w_obs) {
            this.w_obs = w_obs;
        }

        public int getRel_intensity() {
            return rel_intensity;
        }

        public void setRel_intensity(int rel_intensity) {
            this.rel_intensity = rel_intensity;
        }

        public double getExptime() {
            return exptime;
        }

        public void setExptime(double exptime) {
            this.exptime = exptime;
        }
    }
}
