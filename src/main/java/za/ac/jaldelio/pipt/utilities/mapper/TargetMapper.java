/*
 * Writes a proposal target and its parts into database tables, returning each new row's primary
 * key as a string. insertTarget stores the child elements first through the inherited insert call
 * (coordinates, proper motion, periodic ephemeris, Horizons record, magnitude range) and then the
 * Target row that links their ids. For phase 2 Horizons targets it then fetches ephemerides over
 * the interval from requiredEphemeridesInterval and writes a thinned set of positions into
 * MovingTable. insertCoordinatesTable loads an uploaded coordinates file into MovingTable; it
 * needs its proposal and parent target to be mapped already, so it must run after the target is
 * inserted.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import za.ac.jaldelio.astro.HorizonsEphemeridesQuery;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.Ephemeris;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.MovingTargetCoordinates;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.CoordinatesTable;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;
import za.ac.jaldelio.shared.datamodel.xml.generated.Tracking;

public class TargetMapper extends  AbstractMapper {
    /**
     * Table handles keyed by database table name, taken from mappingInfo; every lookup below
     * assumes its name is present, since Map.get gives null for a missing key and the next call on
     * it fails.
     */
    private Map <String, Table> tables;

    private final static String CATALOG_INCONSISTENCY =
            "The target is included in a catalog (such as Simbad), but with different data.";

    /**
     * The proposal goes into the inherited field, which insertTarget later passes to
     * requiredEphemeridesInterval and to the mapped-id check.
     */
    public TargetMapper(Proposal proposal, MappingInfo mappingInfo) {
        super(mappingInfo);
        this.proposal = proposal;
        tables = mappingInfo.getTables();
    }

    /**
     * Children are inserted before the Target row because that row stores their keys; the method's
     * result is the Target key, which the moving-table rows also reference.
     */
    @Mapping(Target.class)
    public String insertTarget(Target target) throws Exception {
        Coordinates coordinates = target.getCoordinates();
        // if the coordinate was not filled
        if(coordinates == null) {
            coordinates = XmlElement.newInstance(Coordinates.class);
            coordinates.setRightAscension(RightAscension.fromAngle(0.0));
            coordinates.setDeclination(Declination.fromAngle(0.0));
            coordinates.setEquinox(2000.0);
        }
        Object coordinatesId = insert(coordinates);
        // Proper motion sits inside the coordinates element but is stored as a separate row and
        // linked from Target as MovingTarget_Id.
        ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch();
        Object pmaeId = pmae != null ? insert(pmae) : null;
        PeriodicTargetEphemeris pte = target.getPeriodicTargetEphemeris();
        Object pteId = pte != null ? insert(pte) : null;
        HorizonsEphemerides horizonsEphemerides = target.getHorizonsEphemerides();
        Object horizonsTargetId = horizonsEphemerides != null ? insert(horizonsEphemerides) : null;
        // Unlike the optional parts above, the magnitude range is inserted without a null check.
        Object magnitudeRangeId = insert(target.getMagnitudeRange());
        // The subtype is only looked up, not inserted, so a row whose StandardName equals the
        // target type value must already exist.
        Object targetSubTypeId = tables.get("TargetSubType").primaryKeyValue(
                new TableEntry("StandardName", target.getTargetType().value()));
        // the chars ' " ; in the target name are replaced by _
        String sanitizedTargetName = target.getName().replaceAll("['\";]", "_");
        String targetId =  tables.get("Target").primaryKeyValueWithInsert(
                new TableEntry("Target_Name", sanitizedTargetName),
                new TableEntry("TargetCoordinates_Id", coordinatesId),
                new TableEntry("MovingTarget_Id", pmaeId),
                new TableEntry("PeriodicTarget_Id", pteId),
                new TableEntry("HorizonsTarget_Id", horizonsTargetId),
                new TableEntry("TargetMagnitudes_Id", magnitudeRangeId),
                new TableEntry("TargetSubType_Id", targetSubTypeId)).toString();
        // for Horizons targets in phase 2 proposals, store the ephemerides in the moving table
        if (horizonsEphemerides != null && target.proposal().getPhase() == 2L) {
            System.err.println("Inserting Horizons ephemerides into MovingTable");
            String ephemerisServiceUrl = PIPTManager.getInstance().getHorizonsUrl();
            HorizonsEphemeridesQuery ephemeridesQuery = new HorizonsEphemeridesQuery(ephemerisServiceUrl);
            // The query covers only the time span where the target is needed, so fewer ephemerides
            // are requested and stored.
            Interval<Date> requiredInterval = requiredEphemeridesInterval(target, proposal);

            // When the interval is null, nothing is queried and only the Target row is written.
            if (requiredInterval != null) {
                List<Ephemeris> ephemerides = ephemeridesQuery.ephemerides(requiredInterval, horizonsEphemerides.getIdentifier(),
                        horizonsEphemerides.getOutputInterval().getValue());
                // The proposal must have been mapped before its targets; the moving rows
                // themselves are keyed by ProposalCode_Id, not by this id.
                String proposalId = mappingInfo.getMappedId((XmlElement) proposal);
                if (proposalId == null)
                    throw new IllegalArgumentException("The proposal for the coordinates table hasn't been mapped yet.");

                Table movingTable = tables.get("MovingTable");
                // The first ephemeris seeds the reference position, so the query must return at
                // least one entry or get(0) throws.
                Position currentPosition = new Position(ephemerides.get(0).getRightAscension(),
                        ephemerides.get(0).getDeclination(), AstronomicalData.J2000);
                // A later ephemeris is written only if its angular distance from the last written
                // position exceeds this value, in the units angularDistanceTo returns.
                double maximumAllowedDistance = .05;
                int counter = 1;
                for (int i = 0; i < ephemerides.size(); i++) {
                    Ephemeris ephemeris = ephemerides.get(i);
                    za.ac.jaldelio.astro.RightAscension ra = ephemeris.getRightAscension();
                    za.ac.jaldelio.astro.Declination dec = ephemeris.getDeclination();
                    Position pos = new Position(ra, dec, AstronomicalData.J2000);
                    // skip positions close to the last inserted one, but always insert the last ephemeris
                    if (!(i < ephemerides.size() -1 ) || !(currentPosition.angularDistanceTo(pos) <= maximumAllowedDistance)) {
                        currentPosition = pos;
                        counter++;
                        // Rates are stored only for non-sidereal tracking; any other tracking mode
                        // stores zero for both.
                        double raDot = horizonsEphemerides.getTracking() == Tracking.NON_MINUS_SIDEREAL ?
                                ephemeris.getRaDot() : 0;
                        double decDot = horizonsEphemerides.getTracking() == Tracking.NON_MINUS_SIDEREAL ?
                                ephemeris.getDecDot() : 0;
                        TableEntry[] fieldValues = {};
                        // The epoch is formatted in GMT to the second so the lookup condition can
                        // match the stored Epoch value.
                        SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        sdt.setTimeZone(TimeZone.getTimeZone("GMT"));
                        // ProposalCode_Id must already be in mappingInfo's other info as an
                        // Integer; a missing value fails on unboxing.
                        int proposalCodeId = (Integer) mappingInfo.getOtherInfo("ProposalCode_Id");
                        String whereCondition = String.format(Locale.US, "ProposalCode_Id=%d AND Target_Id=%s AND Epoch='%s'",
                                proposalCodeId, targetId, sdt.format(ephemeris.getTime()));
                        // Rows are unique per proposal code, target and epoch, so mapping the same
                        // target again skips epochs that are already stored instead of duplicating
                        // them.
                        Map<String, List<Object>> results = movingTable.select("COUNT(*) AS row_count", whereCondition);
                        // Check that the entry doesn't already exist
                        if (Integer.parseInt(results.get("row_count").get(0).toString()) == 0) {
                            // Hours, minutes and seconds are stored separately, with the
                            // declination sign as a string.
                            movingTable.insert(
                                    new TableEntry("ProposalCode_Id", proposalCodeId),
                                    new TableEntry("Target_Id", targetId),
                                    new TableEntry("Epoch", ephemeris.getTime()),
                                    new TableEntry("RaH", ra.getHours()),
                                    new TableEntry("RaM", ra.getMinutes()),
                                    new TableEntry("RaS", ra.getSeconds()),
                                    new TableEntry("DecSign", String.valueOf(dec.getSign())),
                                    new TableEntry("DecD", dec.getDegrees()),
                                    new TableEntry("DecM", dec.getArcminutes()),
                                    new TableEntry("DecS", dec.getArcseconds()),
                                    new TableEntry("RaDot", raDot),
                                    new TableEntry("DecDot", decDot),
                                    new TableEntry("Equinox", 2000)
                            );
                        }
                    }
                }
                // Progress goes to standard error, not to any log.
                System.err.println("Entered " + counter + " entries for " + target.getName());
            }
        }
        return targetId;
    }


    /**
     * Returns the date/time interval for which ephemerides should be queried.
     * <p>
     * The time interval is, in general, [now, semesterEnd], but it is "pruned" in various
     * ways:
     * <p>
     * - For phase 1 proposals, we return the whole semester remaining.
     * - For phase 2 proposals, we look at all the pairs (target, timeWindow) for the
     *   target provided, and return only the hull of such time windows.
     * - We only use times after now.
     * - If the post submission day limit for the phase 2 proposal is defined, then we
     *   limit the range also to be before (now + days + 1 day).
     *
     * @param target The target.
     * @param proposal The proposal.
     * @return The interval for ephemerides queries, intersected with the interval [now, semesterEnd].
     */
    private Interval<Date> requiredEphemeridesInterval(Target target, Proposal proposal) {
        // Starts from the current time, so the interval never begins in the past.
        Interval<Date> semesterLeft = new Interval<>(new Date(), proposal.getSemesterEnd());
        if (proposal.getPhase() == 1L)
            return semesterLeft;
        List<Interval<Date>> obsWindows = new ArrayList<>();
        // Any phase other than 1 is cast to the phase 2 proposal type; a different runtime type
        // throws ClassCastException.
        for (Block block: ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)proposal).getBlocks().getBlock())
            for (Observation observation: block.observations()) {
                // Each observation's acquisition is resolved by reference and matched on its
                // target ref against this target's id.
                Acquisition acquisition = (Acquisition) proposal.referenceHandler().get(observation.getAcquisition());
                String targetId = acquisition.getTarget().getRef();
                if (target.getId().equals(targetId))
                    obsWindows.addAll(
                            observation.getTimeRestriction()
                                    .stream().map(tr -> {
                                        Date startTime = tr.getTimeStart().toGregorianCalendar().getTime();
                                        Date endTime = tr.getTimeEnd().toGregorianCalendar().getTime();
                                        return new Interval<>(startTime, endTime);
                                    })
                                    .collect(Collectors.toList()));
            }
        Interval<Date> interval = semesterLeft;
        if (obsWindows.size() > 0) {
            // The hull spans from the earliest start to the latest end, gaps included: windows
            // over days 1–3 and 10–12 give days 1–12.
            Date startDate = obsWindows.stream().map(t -> t.getFrom()).min(Date::compareTo).get();
            Date endDate = obsWindows.stream().map(t -> t.getTo()).max(Date::compareTo).get();
            interval = new Interval<>(startDate, endDate);
        }
        // This limit applies with or without time windows, narrowing either the hull or the rest
        // of the semester.
        Integer dayLimit = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getPostSubmissionDayLimit();
        if (dayLimit != null) {
            long now = System.currentTimeMillis();
            // The limit plus one grace day, in milliseconds: a limit of 3 gives now + 4 ×
            // 86,400,000 = now + 345,600,000 ms; the long literal makes the product long.
            long nowPlusLimitPlusGrace = now + (dayLimit + 1)*86_400_000L;
            Interval<Date> limitInterval = new Interval<>(new Date(now), new Date(nowPlusLimitPlusGrace));
            interval = interval.intersection(limitInterval);
        }
        // A last intersection with the rest of the semester clips windows that start before now or
        // end after the semester.
        return semesterLeft.intersection(interval);
    }

    @Mapping(Coordinates.class)
    public String insertCoordinates(Coordinates coordinates) throws SQLException {
        // The equinox is kept to one decimal, e.g. 1950.04 becomes 1950.0.
        BigDecimal equinox = BigDecimal.valueOf(coordinates.getEquinox()).setScale(1, RoundingMode.HALF_UP);
        // seconds which round to 60 or more are capped just below 60
        Long raH = coordinates.getRightAscension().getHours();
        Long raM = coordinates.getRightAscension().getMinutes();
        // RA seconds keep two decimals; 59.996 rounds up to 60.00 and is replaced by 59.99, so
        // minutes and hours are never carried.
        BigDecimal raS = BigDecimal.valueOf(coordinates.getRightAscension().getSeconds()).setScale(2, RoundingMode.HALF_UP);
        final BigDecimal sixty = BigDecimal.valueOf(60);
        if (raS.compareTo(sixty) >= 0) {
            raS = BigDecimal.valueOf(59.99).setScale(2, RoundingMode.HALF_DOWN);
        }
        Sign decSign = coordinates.getDeclination().getSign();
        Long decD = coordinates.getDeclination().getDegrees();
        Long decM = coordinates.getDeclination().getArcminutes();
        // Declination seconds keep one decimal; 59.96 rounds to 60.0 and is replaced by 59.9.
        BigDecimal decS = BigDecimal.valueOf(coordinates.getDeclination().getArcseconds()).setScale(1, RoundingMode.HALF_UP);
        if (decS.compareTo(sixty) >= 0) {
            decS = BigDecimal.valueOf(59.9).setScale(1, RoundingMode.HALF_DOWN);
        }
        // The key returned comes from these rounded values, so coordinates that differ only beyond
        // these decimals give the same column values.
        return tables.get("TargetCoordinates").primaryKeyValueWithInsert(false,
                new TableEntry("RaH", raH),
                new TableEntry("RaM", raM),
                new TableEntry("RaS", raS),
                new TableEntry("DecSign", decSign),
                new TableEntry("DecD", decD),
                new TableEntry("DecM", decM),
                new TableEntry("DecS", decS),
                new TableEntry("Equinox", equinox)
        ).toString();
    }

    /**
     * Rows from the file go in as parsed, with no per-epoch existence check as in insertTarget.
     */
    @Mapping(CoordinatesTable.class)
    public String insertCoordinatesTable(CoordinatesTable coordinatesTable) throws Exception {
        // The file content comes from the submission by the path given in the element.
        byte[] data = mappingInfo.getSubmissionContent(coordinatesTable.getPath());
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        List<MovingTargetCoordinates> positions = new MovingTargetDataParser().parse(in);
        // The proposal, the parent Target and the mapping of both are checked before any row is
        // written, so a failed check leaves MovingTable unchanged.
        XmlElement proposal = (XmlElement)coordinatesTable.proposal();
        if (proposal == null)
            throw new IllegalArgumentException("The coordinates table element has no proposal ancestor");
        String proposalId = mappingInfo.getMappedId(proposal);
        if (proposalId == null)
            throw new IllegalArgumentException("The proposal for the coordinates table hasn't been mapped yet.");

        XmlElement target = coordinatesTable.getParent();

        // The coordinates table must sit directly under a Target, which gives the Target_Id for
        // its rows.
        if (! (target instanceof Target)) {
            String message = "Wrong parent type (expected: " + Target.class +
                    ", found: " + target.getClass();
            throw new IllegalArgumentException(message);
        }
        String targetId = mappingInfo.getMappedId(target);
        if (targetId == null)
            throw new IllegalArgumentException("The target for the coordinates table hasn't been mapped yet.");
        Table table = tables.get("MovingTable");
        for (MovingTargetCoordinates position : positions) {
            // As in insertTarget, rates are kept only for non-sidereal tracking and are zero
            // otherwise.
            double rightAscensionDot = coordinatesTable.getTracking() == Tracking.NON_MINUS_SIDEREAL ?
                    position.getRightAscensionDot() : 0.0;
            double declinationDot = coordinatesTable.getTracking() == Tracking.NON_MINUS_SIDEREAL ?
                    position.getDeclinationDot() : 0.0;
            table.insert(
                    new TableEntry("Proposal_Id", proposalId),
                    new TableEntry("Target_Id", targetId),
                    new TableEntry("Epoch", position.getEpoch().toGregorianCalendar().getTime()),
                    new TableEntry("RaH", position.getPosition().getRightAscension().getHours()),
                    new TableEntry("RaM", position.getPosition().getRightAscension().getMinutes()),
                    new TableEntry("RaS", position.getPosition().getRightAscension().getSeconds()),
                    new TableEntry("DecSign", String.valueOf(position.getPosition().getDeclination().getSign())),
                    new TableEntry("DecD", position.getPosition().getDeclination().getDegrees()),
                    new TableEntry("DecM", position.getPosition().getDeclination().getArcminutes()),
                    new TableEntry("DecS", position.getPosition().getDeclination().getArcseconds()),
                    new TableEntry("RaDot", rightAscensionDot),
                    new TableEntry("DecDot", declinationDot),
                    new TableEntry("Equinox", Position.equinoxAsDouble(position.getEquinox()))
            );
        }

        // also add the link to the coordinates table file
        return String.valueOf(tables.get("MovingTableFile").insert(
                new TableEntry("Proposal_Id", proposalId),
                new TableEntry("Target_Id", targetId),
                new TableEntry("Path", coordinatesTable.getPath())
        ));
    }

    @Mapping(ProperMotionAndEpoch.class)
    public String insertProperMotionAndEpoch(ProperMotionAndEpoch pmae) throws SQLException {
        // Rates are rounded to five decimals, e.g. 0.123456 becomes 0.12346.
        BigDecimal raDot = BigDecimal.valueOf(pmae.getRightAscensionDot().getValue()).setScale(5, RoundingMode.HALF_UP);
        BigDecimal decDot = BigDecimal.valueOf(pmae.getDeclinationDot().getValue()).setScale(5, RoundingMode.HALF_UP);
        // The epoch passes through a calendar's millisecond value to become a SQL Timestamp.
        Timestamp epoch = new Timestamp(pmae.getEpoch().toGregorianCalendar().getTimeInMillis());
        return tables.get("MovingTarget").primaryKeyValueWithInsert(false,
                new TableEntry("RaDot", raDot),
                new TableEntry("DecDot", decDot),
                new TableEntry("Epoch", epoch)
        ).toString();
    }

    @Mapping(HorizonsEphemerides.class)
    public String insertHorizonsEphemerides(HorizonsEphemerides horizonsEphemerides) throws SQLException {
        // A Horizons target is stored as its identifier and output interval value only;
        // ephemerides go elsewhere.
        return tables.get("HorizonsTarget").primaryKeyValueWithInsert(
                new TableEntry("Identifier", horizonsEphemerides.getIdentifier()),
                new TableEntry("OutputInterval", horizonsEphemerides.getOutputInterval().getValue())
        ).toString();
    }

    @Mapping(PeriodicTargetEphemeris.class)
    public String insertPeriodicTargetEphemeris(PeriodicTargetEphemeris pte) throws SQLException {
        // T0, period and Pdot are stored with twenty decimals.
        BigDecimal t0 = BigDecimal.valueOf(pte.getTimeZero().getTimeValue()).setScale(20, RoundingMode.HALF_UP);
        BigDecimal period = BigDecimal.valueOf(pte.getPeriod().getValue()).setScale(20, RoundingMode.HALF_UP);
        // A missing Pdot element, or one with a null value, is stored as zero.
        BigDecimal pdot = ( pte.getPdot() != null && pte.getPdot().getValue() != null) ?
                BigDecimal.valueOf(pte.getPdot().getValue()).setScale(20, RoundingMode.HALF_UP) :
                BigDecimal.valueOf(0).setScale(20, RoundingMode.HALF_UP);
        String timeBase = pte.getTimeZero().getTimeBase().value();
        // The time base is only looked up by its Time_Base name, so it must already exist in
        // TimeBase.
        Object timeBaseId = tables.get("TimeBase").primaryKeyValue("Time_Base", timeBase);
        return tables.get("PeriodicTarget").primaryKeyValueWithInsert(
                new TableEntry("T0", t0),
                new TableEntry("Period", period),
                new TableEntry("Pdot", pdot),
                new TableEntry("TimeBase_Id", timeBaseId)
        ).toString();
    }

    @Mapping(MagnitudeRange.class)
    public String insertMagnitudeRange(MagnitudeRange magnitudeRange) throws Exception {
        // The bandpass is looked up by FilterName, not inserted, so its name must already be in
        // Bandpass.
        String bandpassId = tables.get("Bandpass").primaryKeyValue("FilterName", magnitudeRange.getBandpass())
                .toString();
        // Magnitudes keep two decimals, e.g. 12.345 becomes 12.35 under HALF_UP.
        BigDecimal minimumMagnitude = BigDecimal.valueOf(magnitudeRange.getMinimum()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal maximumMagnitude = BigDecimal.valueOf(magnitudeRange.getMaximum()).setScale(2, RoundingMode.HALF_UP);

        return tables.get("TargetMagnitudes").primaryKeyValueWithInsert(false,
                new TableEntry("Bandpass_Id", bandpassId),
                new TableEntry("MinMag", minimumMagnitude),
                new TableEntry("MaxMag", maximumMagnitude)
        ).toString();
    }

    private List<CatalogueDifference> differencesToCatalogue(Target target) {
        return new ArrayList<>();
    }

    private static class CatalogueDifference {
        private String quantity;
        private Object userValue;
        private Object catalogueValue;

        public CatalogueDifference(String quantity, Object userValue, Object catalogueValue) {
            this.quantity = quantity;
            this.userValue = userValue;
            this.catalogueValue = catalogueValue;
        }

        public String getQuantity() {
            return quantity;
        }

        public Object getUserValue() {
            return userValue;
        }

        public Object getCatalogueValue() {
            return catalogueValue;
        }
    }
}
