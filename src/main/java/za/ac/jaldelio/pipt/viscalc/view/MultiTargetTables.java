/*
 * Reads targets from UTF-8 text and writes tables of their east and west track visibility windows,
 * night by night, with moonrise, moonset, the Moon's illuminated fraction, sunset, twilight and
 * sunrise. Each target row holds a quoted name, right ascension, declination and equinox. It can
 * run from the command line, with args4j filling the option fields, or be built directly with
 * streams. Either constructor funnels into init, which stores the settings.
 * outputVisibilityWindows then parses every row into the targets list and writes one table, or a
 * zip with one table per target or per night. Each table row comes from outputRow, which computes
 * tracks per target and clips them with applyTrackLimitation.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.viscalc.view.MultitargetVisibilityParametersPanel.FileMode;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

public class MultiTargetTables {
    /**
     * Both formats use Locale.ENGLISH, so the decimal mark stays '.' whatever the default locale
     * is. fractionFormat is static and shared, and coordinatesFormat resets its digit counts on
     * every call.
     */
    public static final NumberFormat fractionFormat;
    /**
     * Fixed to exactly one decimal, so an illuminated fraction of 0.4567, scaled to 45.67, prints
     * as 45.7.
     */
    public static final NumberFormat moonPhaseFormat;

    static {
        fractionFormat = NumberFormat.getInstance(Locale.ENGLISH);
        moonPhaseFormat = NumberFormat.getInstance(Locale.ENGLISH);
        moonPhaseFormat.setMinimumFractionDigits(1);
        moonPhaseFormat.setMaximumFractionDigits(1);
    }

    /**
     * Created in init with the chosen zone and used by outputTrackInfo for track start and end
     * times as HH:mm:ss.
     */
    private SimpleDateFormat hmsTimeFormat;

    /**
     * Filled by parseRow in input order, one entry per non-blank row.
     */
    private List<TargetInfo> targets;
    /**
     * Both night dates come from parseDate as 12:00:00 on the given day. beginningLastNight is one
     * day before the end date given.
     */
    private Date beginningFirstNight;
    private Date beginningLastNight;
    /**
     * Step between consecutive nights, in days. The constructor rejects values below 1.
     */
    private int nightInterval;
    private TimeZone timeZone;
    private TrackLimitation trackLimitation;
    private InputStream in;
    private OutputStream out;
    private char separator;
    private FileMode fileMode;
    /**
     * Never true in FILE_PER_DAY mode; init forces it off there.
     */
    private boolean ignoringNightsWithoutWindows;

    /**
     * The args4j parser sets the annotated cmd* fields from the command line. They are only read
     * by the String[] constructor.
     */
    @Option(name = "-i", aliases = {"--in", "--input"}, required = true, usage = "input file")
    private File cmdInputFile;

    @Option(name = "-o", aliases = {"--out", "--output"}, required = true, usage = "output file")
    private File cmdOutputFile;

    @Option(name = "-b", aliases = "--beginning", required = true, usage = "beginning of first night (yyyy-mm-dd)")
    private String cmdBeginningFirstNight;

    @Option(name = "-e", aliases = "--end", required = true, usage = "end of last night (yyyy-mm-dd)")
    private String cmdEndLastNight;

    @Option(name = "--night-interval", required = true, usage = "interval between nights to consider")
    private Integer cmdNightInterval;

    @Option(name = "-z", aliases = "--time-zone", required = true, usage = "time zone (\"UT\" or \"SAST\"")
    private String cmdTimeZone;

    @Option(name = "-t", aliases = "--track-limitation", required = true, usage = "track limitation (\"sunset_sunrise\", \"twilight\" or \"none\"")
    private String cmdTrackLimitation;

    /**
     * Defaults to the comma, so -s may be left out.
     */
    @Option(name = "-s", aliases = "--separator", required = false, usage = "separator character (\"comma\" or \"tab\")")
    private String cmdSeparator = "comma";

    @Option(name = "--file-mode", required = false, usage = "file mode (single file, file per target, file per day)")
    private String cmdFileMode;

    /**
     * Inverted when passed to init: giving --all-nights turns off the skipping of nights without
     * any window.
     */
    @Option(name = "--all-nights", required = false, usage = "include nights without a visibility window")
    private boolean cmdIncludingNightsWithoutWindows;

    public MultiTargetTables(String[] arguments) throws Exception {
        // Binds the @Option fields of this instance to the parser.
        CmdLineParser parser = new CmdLineParser(this);
        try {
            if (arguments != null) {
                parser.parseArgument(arguments);
            }
        } catch (CmdLineException cle) {
            // On any parse error, such as a missing required option, prints the usage to standard
            // error and ends the process with status -1.
            System.err.println("Available command line arguments:");
            parser.printUsage(System.err);
            System.exit(-1);
        }

        InputStream in = new FileInputStream(cmdInputFile);
        FileMode fileMode = FileMode.fromValue(cmdFileMode);

        // The output file is opened before the .zip name check below runs.
        OutputStream out = new FileOutputStream(cmdOutputFile);
        // Both zip modes write a ZipOutputStream into this file, so their output name must end in
        // .zip, compared case-insensitively.
        if (fileMode != FileMode.SINGLE_FILE && !cmdOutputFile.getName().toLowerCase().endsWith(".zip")) {
            String message =
                    "The name of the output file must end with \".zip\" unless you are using the " + "--single-file flag.";
            throw new CmdLineException(message);
        }

        // parseDate returns null on any failure, and this turns that null into a CmdLineException
        // carrying the text given.
        Date beginningFirstNight = parseDate(cmdBeginningFirstNight);
        if (beginningFirstNight == null) {
            throw new CmdLineException("Wrong date format (expected yyy-mm-dd): " + cmdBeginningFirstNight);
        }

        Date endLastNight = parseDate(cmdEndLastNight);
        if (endLastNight == null) {
            throw new CmdLineException("Wrong date format (expected yyy-mm-dd): " + cmdEndLastNight);
        }

        // Unboxes the required option, which the parser has already set at this point.
        int nightInterval = cmdNightInterval;
        if (nightInterval < 1) {
            throw new CmdLineException("The night interval must be at least 1");
        }

        // Each of these lookups matches the option text exactly and case-sensitively against the
        // enum names. An unknown value returns null and is reported here.
        TimeZone timeZone = TimeZone.fromName(cmdTimeZone);
        if (timeZone == null) {
            throw new CmdLineException("Unknown time zone: " + cmdTimeZone);
        }

        TrackLimitation trackLimitation = TrackLimitation.fromName(cmdTrackLimitation);
        if (trackLimitation == null) {
            throw new CmdLineException("Unknown track limitation: " + cmdTrackLimitation);
        }

        Separator separator = Separator.fromName(cmdSeparator);
        if (separator == null) {
            throw new CmdLineException("Unknown separator character: " + cmdSeparator);
        }

        // Only the raw separator char is passed on, not the enum.
        init(in, out, beginningFirstNight, endLastNight, nightInterval, timeZone, trackLimitation,
             separator.getSeparator(), fileMode, !cmdIncludingNightsWithoutWindows);
    }

    public MultiTargetTables(InputStream in, OutputStream out, Date beginningFirstNight, Date endLastNight,
                             int nightInterval, TimeZone timeZone, TrackLimitation trackLimitation, char separator,
                             FileMode fileMode, boolean ignoringNightsWithoutWindows) throws IOException {
        init(in, out, beginningFirstNight, endLastNight, nightInterval, timeZone, trackLimitation, separator, fileMode,
             ignoringNightsWithoutWindows);
    }

    /**
     * Shared by both constructors. It stores the settings but reads nothing from the input stream;
     * reading waits for outputVisibilityWindows.
     */
    private void init(InputStream in, OutputStream out, Date beginningFirstNight, Date endLastNight, int nightInterval,
                      TimeZone timeZone, TrackLimitation trackLimitation, char separator, FileMode fileMode,
                      boolean ignoringNightsWithoutWindows) throws IOException {

        targets = new ArrayList<TargetInfo>();
        // Converts the end of the last night into the beginning of that night. With -b on day 1
        // and -e on day 5, nights beginning on days 1 to 4 are covered.
        Date beginningLastNight = new Date(endLastNight.getTime() - 86400000L);

        this.in = in;
        this.out = out;
        this.beginningFirstNight = beginningFirstNight;
        this.beginningLastNight = beginningLastNight;
        this.nightInterval = nightInterval;
        this.timeZone = timeZone;
        this.trackLimitation = trackLimitation;
        this.separator = separator;
        this.fileMode = fileMode;
        // FILE_PER_DAY tables print outputRow's result without a null check, so rows must never be
        // skipped there. Forcing the flag off keeps outputRow from returning null in that mode.
        this.ignoringNightsWithoutWindows = ignoringNightsWithoutWindows && fileMode != FileMode.FILE_PER_DAY;

        hmsTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Track times print in the selected zone, UT or SAST, not the JVM default.
        hmsTimeFormat.setTimeZone(timeZone.getTimeZone());
    }

    /**
     * Must be called once after construction. It consumes the input stream and closes the output
     * stream in every mode.
     */
    public void outputVisibilityWindows() throws Exception {
        // Parses every row before any output is written, so a bad row aborts the run before any
        // table is started.
        readTargetData();

        if (fileMode == FileMode.FILE_PER_TARGET) {
            ZipOutputStream zout = new ZipOutputStream(out);
            for (TargetInfo target : targets) {
                // Each character outside [A-Za-z0-9_] becomes '_', so "NGC 253" is stored as
                // VisibilityWindows/NGC_253.csv. Two targets whose names map to the same entry
                // name make putNextEntry throw a ZipException for the duplicate entry.
                ZipEntry zipEntry = new ZipEntry("VisibilityWindows/" +
                        target.getName().replaceAll("[^\\w]", "_") + ".csv");
                zout.putNextEntry(zipEntry);
                // outputTable only flushes its writer and never closes it, so the zip stays open
                // for the next entry.
                outputTable(zout, beginningFirstNight, beginningLastNight, target);
            }
            zout.close();
        } else if (fileMode == FileMode.FILE_PER_DAY) {
            ZipOutputStream zout = new ZipOutputStream(out);
            // Steps by whole days. nightInterval * 86400000L is computed as a long, so large
            // intervals don't overflow int. With an interval of 2 and nights beginning on days 1
            // to 4, the entries are for days 1 and 3.
            for (long t = beginningFirstNight.getTime(); t <= beginningLastNight.getTime(); t +=
                    (nightInterval * 86400000L)) {
                Date beginningOfNight = new Date(t);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Formats in UT, where each night begins at 12:00:00, so the entry name shows the
                // same calendar day that was given on the command line.
                dateFormat.setTimeZone(AstronomicalData.UT);
                ZipEntry zipEntry = new ZipEntry("VisibilityWindows/" + dateFormat.format(beginningOfNight) + ".csv");
                zout.putNextEntry(zipEntry);
                // Passes the same date as first and last night, so this table covers exactly one
                // night, with one row per target.
                outputTable(zout, beginningOfNight, beginningOfNight, targets.toArray(new TargetInfo[targets.size()]));
            }
            zout.close();
        } else {
            outputTable(out, beginningFirstNight, beginningLastNight, targets.toArray(new TargetInfo[targets.size()]));
            out.close();
        }
    }

    /**
     * Wraps any parse failure with the text of the offending row. Closing the LineNumberReader
     * also closes the underlying input stream.
     */
    private void readTargetData() throws Exception {
        LineNumberReader input;
        String line;

        input = new LineNumberReader(new InputStreamReader(in, "UTF-8"));
        while ((line = input.readLine()) != null) {
            try {
                parseRow(line);
            } catch (Exception e) {
                throw new IllegalArgumentException("Row couldn't be parsed: " + line, e);
            }
        }
        input.close();
    }

    /**
     * Writes one table to out: zone and limitation lines, a block of target coordinates, a header
     * row, and then data rows. The writer is flushed but not closed, so the caller still owns out.
     */
    private void outputTable(final OutputStream out, final Date beginningFirstNight, final Date beginningLastNight,
                             final TargetInfo... targets) throws IOException {

        long firstNightTimestamp = beginningFirstNight.getTime();
        long lastNightTimestamp = beginningLastNight.getTime();
        // For example, if -e is the same day as -b, the last night begins a day before the first,
        // and this exception is thrown.
        if (firstNightTimestamp > lastNightTimestamp) {
            throw new IllegalArgumentException("The first night must not be after the last night.");
        }

        PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));

        StringBuilder introductionRows = new StringBuilder();
        introductionRows
                .append("Time Zone: ").append(timeZone.getName()).append("\n")
                .append("Track limitation: ").append(trackLimitation).append("\n");
        // The built text already ends with "\n", so println leaves an empty line after the two
        // introduction lines.
        writer.println(introductionRows.toString());

        StringBuilder targetIntroduction = new StringBuilder();
        targetIntroduction
                .append("Target").append(separator)
                .append("RA").append(separator)
                .append("Dec").append(separator)
                .append("Equinox").append("\n");
        for (TargetInfo target : targets) {
            targetIntroduction.append(target.getName()).append(separator);
            RightAscension rightAscension = target.getRightAscension();
            long raHours = rightAscension.getHours();
            long raMinutes = rightAscension.getMinutes();
            double raSeconds = rightAscension.getSeconds();
            // Right ascension prints as hh:mm:ss.s with one fractional digit of seconds.
            targetIntroduction.append(coordinatesFormat(raHours, raMinutes, raSeconds, 1)).append(separator);
            Declination declination = target.getDeclination();
            Sign sign = declination.getSign();
            long degrees = declination.getDegrees();
            long arcminutes = declination.getArcminutes();
            double arcseconds = declination.getArcseconds();
            // The sign is written in front of the unsigned degrees:arcminutes:arcseconds, which
            // keep their own zero padding.
            targetIntroduction.append(sign).append(coordinatesFormat(degrees, arcminutes, arcseconds, 1)).append(separator);
            targetIntroduction.append(target.getEquinox()).append("\n");
        }
        targetIntroduction.append("\n");
        writer.print(targetIntroduction.toString());

        StringBuilder headerRow = new StringBuilder();
        headerRow.append("Beginning of Night").append(separator);

        if (fileMode != FileMode.FILE_PER_DAY) {
            for (TargetInfo targetInfo : targets) {
                String name = targetInfo.getName();

                // With more than one target, each target's six track columns are preceded by a
                // Target column. This matches the name column that outputRow writes under the same
                // condition.
                if (targets.length > 1) {
                    headerRow.append("Target").append(separator);
                }
                headerRow.append("East Track Start (").append(name).append(")").append(separator);
                headerRow.append("East Track End (").append(name).append(")").append(separator);
                headerRow.append("East Track Length (").append(name).append(")").append(separator);
                headerRow.append("West Track Start (").append(name).append(")").append(separator);
                headerRow.append("West Track End (").append(name).append(")").append(separator);
                headerRow.append("West Track Length (").append(name).append(")").append(separator);
            }
        } else {
            // The target name and the right ascension as well as the declination
            headerRow.append("Target").append(separator);
            headerRow.append("Right Ascension (Degrees)").append(separator);
            headerRow.append("Declination (Degrees)").append(separator);

            // the track headers don't include the target's name
            headerRow.append("East Track Start").append(separator);
            headerRow.append("East Track End").append(separator);
            headerRow.append("East Track Length").append(separator);
            headerRow.append("West Track Start").append(separator);
            headerRow.append("West Track End").append(separator);
            headerRow.append("West Track Length").append(separator);
        }

        // These seven night-wide columns close every header, matching the order in which outputRow
        // appends them.
        headerRow
                .append("Moonrise").append(separator)
                .append("Moonset").append(separator)
                .append("Illuminated fraction of the Moon").append(separator)
                .append("Sunset").append(separator)
                .append("End of Evening Twilight").append(separator)
                .append("Beginning of Morning Twilight").append(separator)
                .append("Sunrise");
        writer.println(headerRow.toString());
        writer.flush();

        if (fileMode != FileMode.FILE_PER_DAY) {
            // Uses the same day stepping as the per-day zip loop in outputVisibilityWindows.
            for (long t = beginningFirstNight.getTime(); t <= beginningLastNight.getTime(); t +=
                    (nightInterval * 86400000L)) {
                String row = outputRow(new Date(t), targets);
                if (row != null) { // only outputting a row if there is at least one visibility window for at least one
                    // target
                    writer.println(row);
                    writer.flush();
                }
            }
        } else {
            // Per-day mode writes one row per target for the single night held in
            // beginningFirstNight. outputRow allows only one target per row here.
            for (TargetInfo target : targets) {
                String row = outputRow(beginningFirstNight, target);

                writer.println(row);
                writer.flush();
            }
        }
    }

    /**
     * Expects a quoted name followed by whitespace- or colon-separated tokens. Token 0 after the
     * name is not read; tokens 1–3 are the RA hours, minutes and seconds; tokens 4–6 are the Dec
     * degrees, arcminutes and arcseconds; token 7 is the equinox. Null and blank rows are skipped
     * without adding a target.
     */
    public void parseRow(String row) {
        String illegalRowFormat = "Illegal row format: " + row;

        if (row == null) {
            return;
        }

        row = row.trim();
        if (row.isEmpty()) {
            return;
        }

        // The name runs from the opening quote to the next quote, so a name can't contain a quote
        // itself. For "M 31" the name is M 31, spaces included.
        boolean firstQuote = row.charAt(0) == '"';
        int secondQuoteIndex = row.indexOf("\"", 1);
        if (!firstQuote || secondQuoteIndex == -1) {
            throw new IllegalArgumentException("The name must be surrounded by quotes.");
        }
        String name = row.substring(1, secondQuoteIndex);

        if (row.length() == secondQuoteIndex) {
            throw new IllegalArgumentException(illegalRowFormat);
        }
        // Collapses runs of whitespace into single spaces, so the split below yields no empty
        // tokens.
        row = row.substring(secondQuoteIndex + 1).trim().replaceAll("\\s+", " ");

        // Splitting on either a space or a colon puts each sexagesimal component in its own token.
        // At least 8 tokens are needed, since index 7 is read.
        String[] rowParts = row.split(" |:");
        if (rowParts.length < 8) {
            throw new IllegalArgumentException(illegalRowFormat);
        }

        RightAscension rightAscension = XmlElement.newInstance(RightAscension.class);
        try {
            // The NoValidation setters store the values without range checks, so values such as 25
            // hours are accepted here.
            rightAscension.setHoursNoValidation(new Long(removeLeadingZeros(rowParts[1])));
            rightAscension.setMinutesNoValidation(new Long(removeLeadingZeros(rowParts[2])));
            rightAscension.setSecondsNoValidation(new Double(rowParts[3]));
        } catch (Exception exception) {
            String rightAscensionString = rowParts[1] + ":" + rowParts[2] + ":" + rowParts[3];
            throw new IllegalArgumentException(
                    "The right ascension " + rightAscensionString + " is invalid or not of the form" + " hh:mm:ss.s.");
        }
        Declination declination = XmlElement.newInstance(Declination.class);
        try {

            Sign sign;
            String degreesString = rowParts[4];
            // The sign is stored apart from the degrees, so "-00:30:00" keeps its minus sign even
            // though the degrees parse to 0. A missing sign means plus.
            if (degreesString.startsWith("+")) {
                sign = Sign.PLUS;
                degreesString = degreesString.substring(1);
            } else if (degreesString.startsWith("-")) {
                sign = Sign.MINUS;
                degreesString = degreesString.substring(1);
            } else {
                sign = Sign.PLUS;
            }
            long degrees = Long.parseLong(removeLeadingZeros(degreesString));

            declination.setSignNoValidation(sign);
            declination.setDegreesNoValidation(degrees);
            declination.setArcminutesNoValidation(new Long(removeLeadingZeros(rowParts[5])));
            declination.setArcsecondsNoValidation(new Double(rowParts[6]));
        } catch (Exception exception) {
            String declinationString = rowParts[4] + ":" + rowParts[5] + ":" + rowParts[6];
            throw new IllegalArgumentException(
                    "The declination " + declinationString + " is invalid or not of the form" + " " +
                            "degrees:arcminutes:arcseconds.");
        }

        double equinox;

        try {
            // The equinox is read as a plain number, so "2000" becomes 2000.0.
            equinox = Double.parseDouble(rowParts[7]);
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("The equinox value has a wrong format: " + rowParts[7]);
        }
        // Only a fully parsed row adds a target; any failure above throws before this point.
        targets.add(new TargetInfo(name, rightAscension, declination, equinox));
    }

    /**
     * Strips leading zeros but keeps the last character, so "007" becomes "7" and "0" or "00"
     * becomes "0".
     */
    private String removeLeadingZeros(String number) {
        while (number.startsWith("0") && number.length() > 1) {
            number = number.substring(1);
        }

        return number;
    }

    /**
     * Builds one table row for the night beginning at beginningOfNight. Returns null only when
     * nights without windows are ignored and no target has either track left after limitation.
     */
    public String outputRow(Date beginningOfNight, TargetInfo... targets) {
        if (fileMode == FileMode.FILE_PER_DAY) {
            if (targets.length > 1) {
                throw new RuntimeException("Only a single target per row is allowed for file mode: " + fileMode);
            }
        }

        // Year, month and day come from a GregorianUTCalendar set to the night's beginning.
        // Calendar.MONTH is zero-based, hence the added 1.
        Calendar calendar = new GregorianUTCalendar();
        calendar.setTime(beginningOfNight);
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The Moon, Sun and twilight times depend only on the night, so they are computed once and
        // shared by all targets.
        MoonForDay moonForDay = new MoonForDay(beginningOfNight);
        Date moonrise = moonForDay.getMoonrise();
        Date moonset = moonForDay.getMoonset();

        SunriseSunsetForNight sunriseSunsetForNight = new SunriseSunsetForNight(beginningOfNight);
        Date sunset = sunriseSunsetForNight.getSunset();
        Date sunrise = sunriseSunsetForNight.getSunrise();

        AstronomicalTwilightForNight twilightForNight = new AstronomicalTwilightForNight(beginningOfNight);
        Date eveningTwilight = twilightForNight.getEveningTwilight();
        Date morningTwilight = twilightForNight.getMorningTwilight();

        // Keyed by TargetInfo, which does not override equals or hashCode. Two rows with the same
        // name therefore stay separate entries.
        Map<TargetInfo, Interval<Date>> eastTracks = new HashMap<TargetInfo, Interval<Date>>();
        Map<TargetInfo, Interval<Date>> westTracks = new HashMap<TargetInfo, Interval<Date>>();

        for (TargetInfo target : targets) {

            EastWestTrackForDay tracks =
                    new EastWestTrackForDay(target.getRightAscension().toAngle(), target.getDeclination().toAngle(),
                                            beginningOfNight);
            Interval<Date> eastTrack = tracks.getEastTrack();
            Interval<Date> westTrack = tracks.getWestTrack();

            // A track may be null either because it doesn't exist or because limitation left no
            // window; both later print as n/a.
            eastTrack = applyTrackLimitation(eastTrack, sunset, eveningTwilight, morningTwilight, sunrise);
            westTrack = applyTrackLimitation(westTrack, sunset, eveningTwilight, morningTwilight, sunrise);

            eastTracks.put(target, eastTrack);
            westTracks.put(target, westTrack);
        }

        // One non-null east or west track for any target is enough to keep the row.
        if (ignoringNightsWithoutWindows) {
            boolean hasWindow = false;
            for (Interval<Date> track : eastTracks.values()) {
                if (track != null) {
                    hasWindow = true;
                    break;
                }
            }
            for (Interval<Date> track : westTracks.values()) {
                if (track != null) {
                    hasWindow = true;
                    break;
                }
            }
            if (!hasWindow) {
                // only outputting a row if there is at least one visibility window for at least one target
                return null;
            }
        }

        StringBuilder row = new StringBuilder();

        // prepend "0" to the month and day *only* if they are smaller than 10
        String leadingZeroMonth = month < 10 ? "0" : "";
        String leadingZeroDay = day < 10 ? "0" : "";

        row.append(year).append("-").append(leadingZeroMonth).append(month).append("-").append(leadingZeroDay)
           .append(day).append(separator);

        for (TargetInfo target : targets) {
            // Same condition as the header: the name column appears for multiple targets or in
            // per-day mode.
            if (targets.length > 1 || fileMode == FileMode.FILE_PER_DAY) {
                row.append(target.getName()).append(separator);
            }

            // Per-day rows add the RA and Dec angles as two extra columns, matching the header's
            // degree columns.
            if (fileMode == FileMode.FILE_PER_DAY) {
                row.append(target.getRightAscension().toAngle()).append(separator)
                   .append(target.getDeclination().toAngle()).append(separator);
            }

            // Each call appends three fields and a trailing separator, so the Moon columns follow
            // directly.
            outputTrackInfo(eastTracks.get(target), row);
            outputTrackInfo(westTracks.get(target), row);
        }

        // Moon and Sun events use HH:mm in the selected zone, while track times use HH:mm:ss.
        SimpleDateFormat hmTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        hmTimeFormat.setTimeZone(timeZone.getTimeZone());
        // Moonrise and moonset may not exist for a given night; either one then prints as n/a.
        if (moonrise != null) {
            row.append(hmTimeFormat.format(moonrise)).append(separator);
        } else {
            row.append("n/a").append(separator);
        }

        if (moonset != null) {
            row.append(hmTimeFormat.format(moonset)).append(separator);
        } else {
            row.append("n/a").append(separator);
        }

        // The fraction is shown as a percentage, so 0.4567 becomes 45.67 and prints as 45.7.
        double moonIlluminatedFraction = moonForDay.getIlluminatedFraction() * 100;
        row.append(moonPhaseFormat.format(moonIlluminatedFraction)).append(separator);

        row.append(hmTimeFormat.format(sunset)).append(separator)
           .append(hmTimeFormat.format(eveningTwilight)).append(separator)
           .append(hmTimeFormat.format(morningTwilight)).append(separator)
           .append(hmTimeFormat.format(sunrise));

        return row.toString();
    }

    /**
     * Clips a track to the chosen part of the night. For example, a track from 17:00 to 23:00 with
     * sunset at 18:30 and sunrise at 05:40 becomes 18:30–23:00 under BETWEEN_SUNSET_SUNRISE.
     */
    private Interval<Date> applyTrackLimitation(Interval<Date> track, Date sunset, Date eveningTwilight,
                                                Date morningTwilight, Date sunrise) {
        if (track == null) {
            // Can't limit a non-existing track.
            return null;
        } else if (trackLimitation == TrackLimitation.NO_LIMITATION) {
            // Track needs no further limitation.
            return track;
        }

        Date start = track.getFrom();
        Date end = track.getTo();

        if (trackLimitation == TrackLimitation.BETWEEN_SUNSET_SUNRISE) {
            if (start.before(sunset)) {
                start = sunset;
            }
            if (end.after(sunrise)) {
                end = sunrise;
            }
        } else if (trackLimitation == TrackLimitation.BETWEEN_EVENING_TWILIGHT_MORNING_TWILIGHT) {
            if (start.before(eveningTwilight)) {
                start = eveningTwilight;
            }
            if (end.after(morningTwilight)) {
                end = morningTwilight;
            }
        }

        // A track from 16:00 to 18:00 with sunset at 18:30 has its start moved past its end, so
        // null is returned. A window of zero length also becomes null.
        if (start.after(end) || start.equals(end)) {
            // No window left unless the start lies before the end.
            return null;
        }

        return new Interval<Date>(start, end);
    }

    /**
     * Appends start, end and length in whole seconds, each followed by the separator. A window
     * from 18:30:00 to 23:00:00 spans 16,200,000 ms and gives 16200. A null track gives n/a, n/a
     * and 0.
     */
    private void outputTrackInfo(Interval<Date> track, StringBuilder row) {
        if (track != null) {
            row
                    .append(hmsTimeFormat.format(track.getFrom())).append(separator)
                    .append(hmsTimeFormat.format(track.getTo())).append(separator)
                    .append(Math.round((track.getTo().getTime() - track.getFrom().getTime()) /
                            1000L)).append(separator);
        } else {
            row.append("n/a").append(separator)
               .append("n/a").append(separator)
               .append(Math.round(0f)).append(separator);
        }
    }

    /**
     * Reads yyyy-MM-dd in the default zone, then rebuilds that calendar day at 12:00:00 in a
     * GregorianUTCalendar. Any exception, including one from null input, returns null.
     */
    private Date parseDate(String date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = dateFormat.parse(date);
            if (d == null) {
                return null;
            }

            Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);

            GregorianUTCalendar utCalendar = new GregorianUTCalendar(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 12, 0, 0);

            return utCalendar.getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Zero-pads each component below 10 and prints the seconds with fractionDigits decimals, so 5,
     * 3, 7.26 with one digit gives "05:03:07.3". It changes the shared fractionFormat on every
     * call.
     */
    private String coordinatesFormat(long hours, long minutes, double seconds, int fractionDigits) {
        String leadingZeroHours = hours < 10 ? "0" : "";
        String leadingZeroMinutes = minutes < 10 ? "0" : "";
        String leadingZeroSeconds = seconds < 10 ? "0" : "";
        fractionFormat.setMinimumFractionDigits(fractionDigits);
        fractionFormat.setMaximumFractionDigits(fractionDigits);
        return leadingZeroHours + hours + ":" + leadingZeroMinutes + minutes + ":" + leadingZeroSeconds +
                fractionFormat.format(seconds);
    }

    /**
     * Any failure during setup or output prints only the exception message and exits with status
     * -1.
     */
    public static void main(String[] argv) {
        try {
            MultiTargetTables multiTargetTables = new MultiTargetTables(argv);
            multiTargetTables.outputVisibilityWindows();
        } catch (Exception exception) {
            System.err.println(exception.getMessage());
            System.exit(-1);
        }
    }

    /**
     * Immutable holder for one parsed row. As an inner class, it can only be created by a
     * MultiTargetTables instance.
     */
    private class TargetInfo {

        private String name;
        private RightAscension rightAscension;
        private Declination declination;
        private double equinox;

        public TargetInfo(String name, RightAscension rightAscension, Declination declination, double equinox) {
            this.name = name;
            this.rightAscension = rightAscension;
            this.declination = declination;
            this.equinox = equinox;
        }

        public String getName() {
            return name;
        }

        public RightAscension getRightAscension() {
            return rightAscension;
        }

        public Declination getDeclination() {
            return declination;
        }

        public double getEquinox() {
            return equinox;
        }

    }

    public enum Separator {

        /**
         * The name is the text accepted by -s; the char is what is written between columns.
         */
        TAB("tab", '\t'), COMMA("comma", ',');

        private String name;
        private char separator;

        Separator(String name, char separator) {
            this.name = name;
            this.separator = separator;
        }

        /**
         * Exact, case-sensitive match on the name; unknown names, and null, give null.
         */
        public static Separator fromName(String name) {
            for (Separator separator : Separator.values()) {
                if (separator.getName().equals(name)) {
                    return separator;
                }
            }

            return null;
        }

        public String getName() {
            return name;
        }

        public char getSeparator() {
            return separator;
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    /**
     * Named like java.util.TimeZone, so the wrapped platform zone is written fully qualified. Each
     * constant pairs the option text with a zone from AstronomicalData.
     */
    public enum TimeZone {
        UT("UT", AstronomicalData.UT), SAST("SAST", AstronomicalData.SAST);

        private String name;
        private java.util.TimeZone timeZone;

        TimeZone(String name, java.util.TimeZone timeZone) {
            this.name = name;
            this.timeZone = timeZone;
        }

        /**
         * Exact, case-sensitive match; "ut" or null gives null.
         */
        public static TimeZone fromName(String name) {
            for (TimeZone timeZone : TimeZone.values()) {
                if (timeZone.getName().equals(name)) {
                    return timeZone;
                }
            }

            return null;
        }

        public java.util.TimeZone getTimeZone() {
            return timeZone;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    /**
     * The name is the text accepted by -t; the description is what appears in the table's "Track
     * limitation:" line.
     */
    public enum TrackLimitation {

        BETWEEN_SUNSET_SUNRISE("sunset_sunrise", "between sunset and sunrise"), BETWEEN_EVENING_TWILIGHT_MORNING_TWILIGHT(
                "twilight", "between the end of evening twilight and the beginning of morning twilight"), NO_LIMITATION(
                "none", "no limitation");

        private String name;
        private String description;

        TrackLimitation(String name, String description) {
            this.name = name;
            this.description = description;
        }

        /**
         * Exact, case-sensitive match on the name; unknown names, and null, give null.
         */
        public static TrackLimitation fromName(String name) {
            for (TrackLimitation trackLimitation : TrackLimitation.values()) {
                if (trackLimitation.getName().equals(name)) {
                    return trackLimitation;
                }
            }

            return null;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the description rather than the name, which is why the table's introduction
         * shows the readable text.
         */
        @Override
        public String toString() {
            return getDescription();
        }
    }

}
