/*
 * Models an observing target bound to an XML element, validates its name and position data, and
 * computes where the target is on the sky at a given time. position picks whichever of four
 * alternative position sources is set: fixed coordinates with optional proper motion, an attached
 * file of timed positions, ephemerides fetched from a query service, or a placeholder at the
 * origin. Parsed file data and service results are cached in transient fields, the service results
 * in four maps keyed by identifier and filled together. observationInterval works out the time
 * span a Phase 2 proposal needs the target for, and submission checking requires the attached
 * positions to cover that span.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.astro.EphemeridesQuery;
import za.ac.jaldelio.astro.HorizonsEphemeridesQuery;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.TargetPosition;
import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.Ephemeris;
import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.MovingTargetCoordinates;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;
import za.ac.jaldelio.pipt.manager.FindingChartParameters;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TargetImpl;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;

/**
 * Binds the class to the Target element and type of the shared proposal namespace, so JAXB
 * marshals instances under that name.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Target")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Target")
/**
 * The datamodel class for Target elements.
 */
public class Target extends TargetImpl implements Named, TargetPosition {
    @XmlTransient
    private Moon moonHint;
    @XmlTransient
    private Ranking rankingHint;
    @XmlTransient
    private Long observingTimeHint;
    /**
     * Parsed rows of the attached positions file, kept index-aligned with movingTargetEpochs;
     * reused between calls only while retainingMovingTargetCoordinates is true.
     */
    @XmlTransient
    private List<MovingTargetCoordinates> movingTargetCoordinatesList;
    /**
     * This map and the next three are keyed by the ephemerides identifier and are all written
     * together by initEphemerides, so one identifier is present in all four or in none.
     */
    @XmlTransient
    private Map<String, List<Ephemeris>> ephemerides = new HashMap<String, List<Ephemeris>>();
    @XmlTransient
    private Map<String, Long[]> ephemerisTimestamps = new HashMap<String, Long[]>();
    @XmlTransient
    private Map<String, Position[]> ephemerisPositions = new HashMap<String, Position[]>();
    @XmlTransient
    private Map<String, WSEphemerides> wsEphemerides = new HashMap<String, Target.WSEphemerides>();
    /**
     * Epoch of each entry in movingTargetCoordinatesList at the same index, converted once so the
     * nearest-entry search avoids repeated calendar conversions.
     */
    @XmlTransient
    private List<Date> movingTargetEpochs;
    @XmlTransient
    private boolean retainingMovingTargetCoordinates;
    /**
     * Static, so one query object serves every Target instance; setEphemeridesQuery replaces it
     * for all of them without clearing identifiers already cached.
     */
    @XmlTransient
    private static EphemeridesQuery ephemeridesQuery = new HorizonsEphemeridesQuery(
            "http://ephemerides.example/finder_chart/ephemerides.cgi");
    @XmlTransient
    public static final String TARGET_COPY_NAME_PREFIX = "((==COPY==)) ";
    @XmlTransient
    public static final int HORIZONS_COVERED_DAYS = 3;
    /**
     * Key under which collectWarnings stores the name warning in nonSchemaWarnings.
     */
    public static final String TARGET_NAME_WARNING = "TargetNameWarning";

    public Target() {
        init();
    }

    @Override
    protected void customInit() {
        // Gives every target a target code: when none has been set, a random UUID string is
        // assigned, so two new targets get different codes.
        if (getTargetCode() == null) {
            _setTargetCode(String.valueOf(UUID.randomUUID()));
        }
    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        // Same test as collectWarnings, but here a name containing any character above 0x80 fails
        // validation instead of only producing a warning.
        if (illegalCharacters(getName()).size() > 0) {
            throw new NonSchemaValidationException(illegalCharactersMessage(getName()), false);
        }
    }

    @Override
    public void performOnSubmissionChecking() throws NonSchemaValidationException {
        // Only targets whose positions come from an attached table are checked; other position
        // sources pass unconditionally.
        if (getCoordinatesTable() != null) {
            try {
                List<MovingTargetCoordinates> positions = getCoordinatesTable().positions();
                Interval<Date> observationInterval = observationInterval();
                // Takes the first and last rows as the covered span, which relies on the file
                // listing positions in time order.
                Date startTime = positions.get(0).getEpoch().toGregorianCalendar().getTime();
                Date endTime = positions.get(positions.size() - 1).getEpoch().toGregorianCalendar().getTime();
                // Allows one second of slack on each side; for example, a table ending at
                // 12:00:00.000 still covers an interval ending at 12:00:00.800, but not one ending
                // at 12:00:01.500.
                if (observationInterval.getFrom().getTime() < startTime.getTime() - 1000
                        || observationInterval.getTo().getTime() > endTime.getTime() + 1000) {
                    String message = "The file of target positions doesn't cover the full observation interval"
                            + " (" + observationInterval.getFrom() + " to " + observationInterval.getTo() + ") "
                            + "for the target " + getName();
                    throw new NonSchemaValidationException(message, false);
                }
            } catch (NonSchemaValidationException nsve) {
                // Rethrown as is, so the coverage message is not replaced by the generic wrapper
                // in the next catch.
                throw nsve;
            } catch (Exception e) {
                // Any other failure, such as an unreadable file, an empty table (positions.get(0)
                // throws) or a target outside a proposal, becomes a validation error carrying the
                // original message.
                throw new NonSchemaValidationException("Cannot obtain non-sidereal coordinates: " + e.getMessage(),
                        false);
            }
        }
    }

    @Override
    protected void collectWarnings() {
        if (illegalCharacters(getName()).size() > 0) {
            nonSchemaWarnings.put(TARGET_NAME_WARNING, illegalCharactersMessage(getName()));
        }

    }

    /**
     * Collects each distinct character with a code above 0x80, so repeated occurrences count once;
     * a null name yields an empty set.
     */
    private Set<Character> illegalCharacters(String name) {
        Set<Character> forbiddenCharacters = new HashSet<Character>();
        if (name != null) {
            for (char c : getName().toCharArray()) {
                if (c > 0x80) {
                    forbiddenCharacters.add(c);
                }
            }
        }
        return forbiddenCharacters;
    }

    /**
     * Builds a message using singular or plural wording depending on how many distinct characters
     * were found, listing them sorted by character code and separated by commas.
     */
    private String illegalCharactersMessage(String name) {
        Set<Character> forbiddenCharacters = illegalCharacters(name);
        StringBuilder message = new StringBuilder("The target name \"" + getName() + "\" contains ");
        if (forbiddenCharacters.size() == 1) {
            message.append("a non-ASCII character (maybe a non-ASCII dash?): ");
        } else {
            message.append("non-ASCII characters (maybe a non-ASCII dash?): ");
        }
        Character[] forbiddenCharactersList = forbiddenCharacters.toArray(new Character[0]);
        Arrays.sort(forbiddenCharactersList);
        for (int i = 0; i < forbiddenCharactersList.length; i++) {
            if (i > 0) {
                message.append(", ");
            }
            message.append(String.valueOf(forbiddenCharactersList[i]));
        }
        return message.toString();
    }

    /**
     * @return the part of the semester covered by the time restrictions of the
     *         observations using this target, or the whole semester for Phase 1
     *         proposals or if there are no such time restrictions
     */
    public Interval<Date> observationInterval() throws Exception {
        // Requires the target to belong to a proposal, since the semester bounds come from it.
        Proposal proposal = proposal();
        if (proposal == null) {
            throw new Exception("Target not part of a proposal");
        }
        Date semesterStart = proposal.getSemesterStart();
        Date semesterEnd = proposal.getSemesterEnd();
        // Phase 1 proposals carry no observations, so the whole semester is returned without
        // looking at time restrictions.
        if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) {
            return new Interval<Date>(semesterStart, semesterEnd);
        }
        Date start = null;
        Date end = null;
        // Scans every observation and keeps only those whose acquisition references a target equal
        // to this one; the two-step lookup resolves the acquisition reference first and then its
        // target reference.
        for (Observation observation : ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getObservations(
                true).getObservation()) {
            Acquisition acquisition = observation.getAcquisition() != null ? observation.referenceHandler().get(
                    Acquisition.class, observation.getAcquisition()) : null;
            Target t = acquisition != null && acquisition.getTarget() != null ? observation.referenceHandler().get(
                    Target.class, acquisition.getTarget()) : null;
            if (t != null && equals(t)) {
                // Grows start and end to the earliest from and latest to over all matching
                // restriction intervals, so gaps between intervals are included; e.g. restrictions
                // Mar 1–5 and Mar 20–22 give Mar 1 to Mar 22.
                for (Interval<Date> interval : observation.timeRestrictionIntervals().getIntervals()) {
                    if (start == null || start.getTime() > interval.getFrom().getTime()) {
                        start = interval.getFrom();
                    }
                    if (end == null || end.getTime() < interval.getTo().getTime()) {
                        end = interval.getTo();
                    }
                }
            }
        }
        // Without any restricting interval among the matching observations, each missing bound
        // falls back to the semester bound.
        if (start == null) {
            start = semesterStart;
        }
        if (end == null) {
            end = semesterEnd;
        }
        // Clamps to the semester; e.g. a restriction ending after semesterEnd is cut back to
        // semesterEnd.
        if (start.getTime() < semesterStart.getTime()) {
            start = semesterStart;
        }
        if (end.getTime() > semesterEnd.getTime()) {
            end = semesterEnd;
        }
        // An empty or inverted span, as when all restrictions lie outside the semester, is
        // reported as an exception rather than returned.
        if (end.getTime() <= start.getTime()) {
            throw new Exception("There exists no meaningful observation interval");
        }
        return new Interval<Date>(start, end);
    }

    @Override
    public Position position(Date t) {
        if (this.getCoordinates() != null) {
            return siderealTargetPosition(t);
        }
        if (this.getCoordinatesTable() != null) {
            return nonSiderealTargetPosition(t);
        }
        if (this.getHorizonsEphemerides() != null) {
            return horizonsTargetPosition(t);
        }
        if (getDummyTarget() != null) {
            return dummyTargetPosition();
        }
        return null;
    }

    @Override
    public boolean isSidereal() {
        // True for fixed coordinates, for a dummy target and also when no position source is set
        // at all.
        return getCoordinatesTable() == null && getHorizonsEphemerides() == null;
    }

    /**
     * Returns null whenever epoch, proper-motion rates, equinox or either angle is missing.
     * Without proper motion the reference time is now and the rates are zero, so the stored
     * coordinates are returned unchanged.
     */
    private Position siderealTargetPosition(Date t) {
        removeEmptyElements();
        ProperMotionAndEpoch properMotionAndEpoch = getCoordinates().getProperMotionAndEpoch();
        Date t0, equinox;
        double dAlphaDT, dDeltaDt;
        if (properMotionAndEpoch != null) {
            if (properMotionAndEpoch.getEpoch() == null) {
                return null;
            }
            if (properMotionAndEpoch.getRightAscensionDot(true).getValue() == null) {
                return null;
            }
            if (properMotionAndEpoch.getDeclinationDot(true).getValue() == null) {
                return null;
            }
            t0 = properMotionAndEpoch.getEpoch().toGregorianCalendar().getTime();
            dAlphaDT = properMotionAndEpoch.getRightAscensionDot().getValue();
            dDeltaDt = properMotionAndEpoch.getDeclinationDot().getValue();
        } else {
            t0 = new Date();
            dAlphaDT = 0;
            dDeltaDt = 0;
        }
        Double alpha = getCoordinates().getRightAscension(true).toAngle();
        Double delta = getCoordinates().getDeclination(true).toAngle();
        if (getCoordinates().getEquinox() == null) {
            return null;
        }
        equinox = Position.equinoxAsDate(coordinates.getEquinox());
        if (alpha == null || delta == null) {
            return null;
        }
        // Rates are divided by 3600 and scaled by elapsed years, i.e. treated as arcseconds per
        // year on degree angles; a rate of 3600 over half a year moves the coordinate by 0.5.
        double dAlpha = dAlphaDT / 3600 * ((double) (t.getTime() - t0.getTime()) / AstronomicalData.MILLISECONDS_PER_YEAR);
        double dDelta = dDeltaDt / 3600 * ((double) (t.getTime() - t0.getTime()) / AstronomicalData.MILLISECONDS_PER_YEAR);
        return new Position(alpha + dAlpha, delta + dDelta, equinox);
    }

    /**
     * Reads the file of target positions and extrapolates the position at the
     * given time from the entry closest to it, using that entry's rates of
     * change.
     *
     * @param t - the time
     * @return the position at the given time
     */
    private Position nonSiderealTargetPosition(Date t) {
        Attachment attachment = getCoordinatesTable().getAttachment();
        if (attachment == null) {
            return null;
        }
        try {
            double minDeltaT = Double.POSITIVE_INFINITY;
            int minMTCIndex = -1;
            // Re-parses the file on every call unless retaining is on and both cached lists exist;
            // turning retaining off therefore forces a fresh read each time.
            if (movingTargetCoordinatesList == null || movingTargetEpochs == null
                    || !retainingMovingTargetCoordinates) {
                File file = attachment.getAttachmentFile();
                MovingTargetDataParser parser = new MovingTargetDataParser();
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    movingTargetCoordinatesList = parser.parse(inputStream);
                }

                movingTargetEpochs = new ArrayList<Date>();
                for (MovingTargetCoordinates mtc : movingTargetCoordinatesList) {
                    movingTargetEpochs.add(mtc.getEpoch().toGregorianCalendar().getTime());
                }
            }

            // Linear scan for the entry whose epoch is nearest to t; on a tie the strict
            // comparison keeps the earlier index. An empty file leaves the index at -1, so the get
            // below throws and is wrapped.
            for (int i = 0; i < movingTargetCoordinatesList.size(); i++) {
                double absDeltaT = Math.abs(t.getTime() - movingTargetEpochs.get(i).getTime());
                if (absDeltaT < minDeltaT) {
                    minDeltaT = absDeltaT;
                    minMTCIndex = i;
                }
            }

            MovingTargetCoordinates minMTC = movingTargetCoordinatesList.get(minMTCIndex);
            Date equinox = minMTC.getEquinox();
            long epoch = movingTargetEpochs.get(minMTCIndex).getTime();

            double deltaTYears = (double) (t.getTime() - epoch) / AstronomicalData.MILLISECONDS_PER_YEAR;
            // Outside the span covered by the file no extrapolation is applied, so the first or
            // last entry is returned as it stands.
            if (t.getTime() < movingTargetEpochs.get(0).getTime()
                    || t.getTime() > movingTargetEpochs.get(movingTargetEpochs.size() - 1).getTime()) {
                deltaTYears = 0;
            }
            // Extrapolates from the nearest entry with its own rates; right ascension is reduced
            // into range afterwards, declination is not adjusted.
            double ra = minMTC.getPosition().getRAAngle() + deltaTYears * minMTC.getRightAscensionDot() / 3600;
            ra = AngleHelper.reducedAngle(ra);
            double dec = minMTC.getPosition().getDecAngle() + deltaTYears * minMTC.getDeclinationDot() / 3600;

            return new Position(ra, dec, equinox);
        } catch (Exception e) {
            throw new RuntimeException("The target position couldn't be calculated: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces the shared query object for every Target; useful to substitute another
     * implementation of the service.
     */
    public static void setEphemeridesQuery(EphemeridesQuery ephemeridesQuery) {
        Target.ephemeridesQuery = ephemeridesQuery;
    }

    /**
     * Returns the ephemeris position at the given time, or else the position
     * linearly interpolated between the ephemerides around that time.
     *
     * @param t - the time
     * @return the position at the given time
     */
    public Position horizonsTargetPosition(Date t) {
        // Fetches the ephemerides on first use of an identifier, so the first call per identifier
        // makes a service request.
        String identifier = getHorizonsEphemerides().getIdentifier();
        if (identifier == null) {
            throw new RuntimeException("identifier missing");
        }
        if (!ephemerisTimestamps.containsKey(identifier) || !ephemerisPositions.containsKey(identifier)) {
            initEphemerides(identifier);
        }
        // Requires timestamps in ascending order. A negative result encodes the insertion point;
        // e.g. timestamps [0, 60000, 120000] and t = 90000 give -3, so index becomes 2 and
        // interpolation runs between entries 1 and 2.
        int index = Arrays.binarySearch(ephemerisTimestamps.get(identifier), t.getTime());
        if (index >= 0) {
            return ephemerisPositions.get(identifier)[index];
        } else {
            index = -(index + 1);
        }

        // Times before the first fetched ephemeris cannot be interpolated, so t must lie inside
        // the fetched span.
        if (index == 0) {
            throw new RuntimeException("The date doesn't lie in the proposal semester: " + t);
        }

        double ra1 = ephemerisPositions.get(identifier)[index - 1].getRAAngle();
        double dec1 = ephemerisPositions.get(identifier)[index - 1].getDecAngle();
        double ra2 = ephemerisPositions.get(identifier)[index].getRAAngle();
        double dec2 = ephemerisPositions.get(identifier)[index].getDecAngle();

        // treat special case for RA just below and above 360 degrees
        if (ra1 < 40 && ra2 > 320) {
            ra1 += 360;
        }
        if (ra1 > 320 && ra2 < 40) {
            ra2 += 360;
        }

        long t1 = ephemerisTimestamps.get(identifier)[index - 1];
        long t2 = ephemerisTimestamps.get(identifier)[index];
        double dt = t2 - t1;
        // Linear interpolation in time; e.g. one minute apart with t thirty seconds after t1 gives
        // the midpoint of both coordinates.
        double ra = ra1 + (ra2 - ra1) / dt * (t.getTime() - t1);
        if (ra >= 360) {
            ra -= 360;
        }
        double dec = dec1 + (dec2 - dec1) / dt * (t.getTime() - t1);

        return new Position(ra, dec, AstronomicalData.J2000);
    }

    /**
     * Fixed origin position in J2000, used when the target is only a placeholder.
     */
    public Position dummyTargetPosition() {
        return new Position(0, 0, AstronomicalData.J2000);
    }

    /**
     * Returns the cached service result for the current identifier, fetching it on first use;
     * throws when no identifier is set.
     */
    public List<Ephemeris> ephemerides() {
        String identifier = getHorizonsEphemerides().getIdentifier();
        if (identifier == null) {
            throw new RuntimeException("identifier missing");
        }
        if (!ephemerides.containsKey(identifier)) {
            initEphemerides(identifier);
        }
        return ephemerides.get(identifier);
    }

    /**
     * Same caching as ephemerides, returning the list-based form built from the same fetch.
     */
    public WSEphemerides wsEphemerides() {
        String identifier = getHorizonsEphemerides().getIdentifier();
        if (identifier == null) {
            throw new RuntimeException("identifier missing");
        }
        if (!wsEphemerides.containsKey(identifier)) {
            initEphemerides(identifier);
        }
        return wsEphemerides.get(identifier);
    }

    /**
     * Initialize the ephemerides by querying the ephemerides service.
     *
     * @param identifier - the identifier of the target to retrieve the ephemerides for
     */
    private void initEphemerides(String identifier) {

        // Checked before any request, so targets outside a proposal never trigger a service call.
        if (proposal() == null) {
            throw new RuntimeException("The target must be part of a proposal");
        }

        // The fetched window depends on the current date, not on the proposal, so cached values go
        // stale if the object outlives the day it was filled.
        Date jdTodayStart = AstronomicalData.beginningOfJulianDay(new Date());
        // from two days before to five days after the start of the current Julian day
        Date start = new Date(jdTodayStart.getTime() - 172800000L);
        Date end = new Date(jdTodayStart.getTime() + 432000000L);
        List<Ephemeris> ephemerisList;
        try {
            ephemerisList = ephemeridesQuery.ephemerides(new Interval<Date>(start, end),
                    getHorizonsEphemerides().getIdentifier(), getHorizonsEphemerides().getOutputInterval().getValue());
        } catch (Exception e) {
            throw new RuntimeException("The ephemerides couldn't be obtained", e);
        }
        // Converts each ephemeris into a timestamp and a J2000 position in parallel lists, so
        // index i in both arrays describes the same ephemeris.
        List<Long> ephemerisTimestampsList = new ArrayList<Long>();
        List<Position> ephemerisPositionsList = new ArrayList<Position>();
        for (Ephemeris ephemeris : ephemerisList) {
            ephemerisTimestampsList.add(ephemeris.getTime().getTime());
            ephemerisPositionsList.add(new Position(ephemeris.getRightAscension(), ephemeris.getDeclination(),
                    AstronomicalData.J2000));
        }
        ephemerides.put(identifier, ephemerisList);
        ephemerisTimestamps.put(identifier, ephemerisTimestampsList.toArray(new Long[ephemerisTimestampsList.size()]));
        ephemerisPositions.put(identifier, ephemerisPositionsList.toArray(new Position[ephemerisPositionsList.size()]));
        wsEphemerides.put(identifier, new WSEphemerides(ephemerisList));
    }

    /**
     * Switching retention off drops the cached file rows, so the next position call re-reads the
     * attached file.
     */
    public void setRetainingMovingTargetCoordinates(boolean retainingMovingTargetCoordinates) {
        if (!retainingMovingTargetCoordinates) {
            movingTargetCoordinatesList = null;
        }
        this.retainingMovingTargetCoordinates = retainingMovingTargetCoordinates;
    }

    public boolean isRetainingMovingTargetCoordinates() {
        return retainingMovingTargetCoordinates;
    }

    @Override
    public String[][][] choiceGroups() {
        // Declares one choice group whose four alternatives are the position sources that position
        // checks in the same order.
        String[][][] choiceGroups = new String[1][1][];
        choiceGroups[0][0] = new String[4];
        choiceGroups[0][0][0] = "Coordinates";
        choiceGroups[0][0][1] = "CoordinatesTable";
        choiceGroups[0][0][2] = "HorizonsEphemerides";
        choiceGroups[0][0][3] = "DummyTarget";
        return choiceGroups;
    }

    /**
     * Holds the ephemerides as parallel lists, where index i of every list describes the i-th
     * ephemeris; the getters return these lists themselves, so changes by a caller alter this
     * object.
     */
    public static class WSEphemerides {

        List<String> times = new ArrayList<String>();
        List<Double> ra = new ArrayList<Double>();
        List<Double> dec = new ArrayList<Double>();
        List<Double> ra_rate = new ArrayList<Double>();
        List<Double> dec_rate = new ArrayList<Double>();
        List<Double> mag = new ArrayList<Double>();

        public WSEphemerides(List<Ephemeris> ephemerides) {
            for (Ephemeris ephemeris : ephemerides) {
                // Formats each time with the date format of FindingChartParameters and stores the
                // angles as plain numbers.
                times.add(FindingChartParameters.DATE_FORMAT.format(ephemeris.getTime()));
                ra.add(ephemeris.getRightAscension().getAngle());
                dec.add(ephemeris.getDeclination().getAngle());
                ra_rate.add(ephemeris.getRaDot());
                dec_rate.add(ephemeris.getDecDot());
                mag.add(ephemeris.getMagnitude());
            }
        }

        public List<String> getTimes() {
            return times;
        }

        public List<Double> getRa() {
            return ra;
        }

        public List<Double> getDec() {
            return dec;
        }

        public List<Double> getRa_rate() {
            return ra_rate;
        }

        public List<Double> getDec_rate() {
            return dec_rate;
        }

        public List<Double> getMag() {
            return mag;
        }
    }
}
