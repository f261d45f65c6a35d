package za.ac.jaldelio.proposal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.math.NumberUtils;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Bandpass;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TimeBase;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * Parse a targets input stream into a List of Target objects and a corresponding list of
 * Observation data objects.
 *
 */
public class MultipleTargetDefinitionParser {
    public static final String DOCUMENTATION_URL = "http://docs.observatory.example/importing-targets-into-the-pipt/";
    
    /**
     * Header cells are matched case-insensitively and may appear in any order. Unknown headers are
     * ignored. The writer uses the same names, so its output reads back.
     */
    public static final String TARGET_NAME = "target name",
                               TARGET_TYPE = "target type",
                               OPTIONAL = "optional",
                               RIGHT_ASCENSION = "right ascension",
                               DECLINATION = "declination",
                               EQUINOX = "equinox",
                               BANDPASS = "bandpass",
                               MINIMUM_MAGNITUDE = "minimum magnitude",
                               MAXIMUM_MAGNITUDE = "maximum magnitude",
                               PROPER_MOTION_RA = "proper motion ra",
                               PROPER_MOTION_DEC = "proper motion dec",
                               EPOCH = "epoch",
                               EPHEMERIS_T0 = "ephemeris T0",
                               EPHEMERIS_TIME_BASE = "ephemeris time base",
                               EPHEMERIS_PERIOD = "ephemeris period",
                               EPHEMERIS_PERIOD_CHANGE = "ephemeris period change",
                               VISITS = "visits",
                               OBSERVING_TIME = "observing time",
                               MAXIMUM_LUNAR_PHASE = "maximum lunar phase",
                               RANKING = "ranking";
    
    /**
     * Only an exact match after trimming is treated as null. "Undefined" in another case stays a
     * literal value.
     */
    public static final String UNDEFINED = "undefined"; //value when no value is present
    /**
     * Read the target data from the stream.
     * 
     * First line defines columns, following lines contain row data for all columns as comma separated.
     * 
     * @param phase Phase of proposal
     * @param in    The input stream
     * @return TargetDetails containing targets and observation data
     * @throws Exception when parsing fails
     */
    public TargetDetails read(int phase, InputStream in) throws Exception {
            // The platform default charset is used, as in the writer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            //parse first line for column information
            String[] columns = parseLine(reader.readLine());
        List<Target> targets = new ArrayList<Target>();
            List<Observation> observations = new ArrayList<Observation>();
            //parse following lines data columns
           String line;
            // Blank or whitespace-only lines are skipped. Every other line yields one target, and
            // in phase 1 also one observation.
            while ((line = reader.readLine()) != null) {
                    //skip empty lines
                    if (line.trim().isEmpty()) continue;
                
                    parseTargetData(phase, parseLine(line), columns, targets, observations);
            }
            
            // The two lists run in parallel in phase 1: observation i belongs to target i. For any
            // other phase the observation list is empty.
            return new TargetDetails(targets, observations);
    }
  
    private String[] parseLine(String line) {
           List<String> data = new ArrayList<String>();
           // get the individual column values for the targets
           for (String value : line.split(",")) {
                   // There is no quoting, so values cannot contain commas. String.split drops
                   // trailing empty fields, so "a,b," gives 2 values and then fails the count
                   // check. For example, "M31, undefined,  true" gives ["M31", null, "true"].
                   value = value.trim();
               //translate undefined into null
               if (value.equals(UNDEFINED)) value = null;
               data.add(value);
           }
           return data.toArray(new String[data.size()]);        
    }
    
    private void parseTargetData(int phase, String[] data, String[] columns, List<Target> targets, List<Observation> observations)  throws Exception  {
        
        // Every row must have exactly one value per header column. A mismatch aborts the whole
        // read, e.g. "The number of data values (3) differs from the number of columns (4)."
        if (data.length != columns.length) {
            String message = "The number of data values (" +  data.length + 
                    ") differs from the number of columns (" + columns.length + ").";
            throw new Exception(message);
        }
            Target target = XmlElement.newInstance(Target.class);
        // If Phase 1 proposal then create Observation details instance.
        Observation observation = (phase == 1) ? XmlElement.newInstance(Observation.class) : null;
        // get the individual column values for the targets
            for (int i = 0; i < data.length; i++) {
                    String column = columns[i];
                    String value = data[i];
                    if (column.equalsIgnoreCase(TARGET_NAME)) {
                            target.setName(value);
                    } else if (column.equalsIgnoreCase(TARGET_TYPE)) {
                           TargetType targetType = (value != null) ? TargetType.fromValue(value) : null; 
                            target.setTargetType(targetType);
                    } else if (column.equalsIgnoreCase(OPTIONAL)) {
                            // The file states "optional" but the model stores "mandatory", so the
                            // value is inverted. parseBoolean treats anything but "true" (any
                            // case) as false, so "yes" means mandatory.
                            Boolean mandatory = (value != null) ? ! Boolean.parseBoolean(value) : null;
                            target.setMandatory(mandatory);
                    } else if (column.equalsIgnoreCase(RIGHT_ASCENSION)) {
                           RightAscension ra = null;
                           if (value != null) {
                               // A numeric value is taken as an angle. Anything else must be a
                               // sexagesimal string.
                               ra = (NumberUtils.isNumber(value)) ?
                                            RightAscension.fromAngle(Double.parseDouble(value)) :
                                            RightAscension.fromHMS(value);
                           }                           
                            // getCoordinates(true) creates the coordinates element on demand, so
                            // the columns can come in any order.
                            target.getCoordinates(true).setRightAscension(ra);
                    } else if (column.equalsIgnoreCase(DECLINATION)) {
                            Declination dec = null;
                            if (value != null) {
                               dec = (NumberUtils.isNumber(value)) ?
                                           Declination.fromAngle(Double.parseDouble(value)) :
                                           Declination.fromDMS(value);
                            }          
                            target.getCoordinates(true).setDeclination(dec);
                    } else if (column.equalsIgnoreCase(EQUINOX)) {
                            Double equinox = (value != null) ? Double.parseDouble(value) : null;
                            target.getCoordinates(true).setEquinox(equinox);
                    } else if (column.equalsIgnoreCase(BANDPASS)) {
                           Bandpass bandpass =  (value != null) ? Bandpass.fromValue(value) : null;
                           target.getMagnitudeRange(true).setBandpass(bandpass);
                    } else if (column.equalsIgnoreCase(MINIMUM_MAGNITUDE)) {
                            Double magnitude = (value != null) ? Double.parseDouble(value) : null;
                            target.getMagnitudeRange(true).setMinimum(magnitude);
                    } else if (column.equalsIgnoreCase(MAXIMUM_MAGNITUDE)) {
                        Double magnitude = (value != null) ? Double.parseDouble(value) : null;
                            target.getMagnitudeRange(true).setMaximum(magnitude);
                    } else if (column.equalsIgnoreCase(PROPER_MOTION_RA)) {
                            Double properMotionRA = (value != null) ? Double.parseDouble(value) : null;
                            target.getCoordinates(true).getProperMotionAndEpoch(true).getRightAscensionDot(true).setValue(properMotionRA);
                    } else if (column.equalsIgnoreCase(PROPER_MOTION_DEC)) {
                            Double properMotionDec = (value != null) ? Double.parseDouble(value) : null;
                            target.getCoordinates(true).getProperMotionAndEpoch(true).getDeclinationDot(true).setValue(properMotionDec);
                    } else if (column.equalsIgnoreCase(EPOCH)) {
                           // The epoch must be in XML Schema lexical date/time form, as the writer
                           // emits it.
                           XMLGregorianCalendar epoch = (value != null) ? DatatypeFactory.newInstance().newXMLGregorianCalendar(value) : null;
                            target.getCoordinates(true).getProperMotionAndEpoch(true).setEpoch(epoch);
                    } else if (column.equalsIgnoreCase(EPHEMERIS_TIME_BASE)) {
                           TimeBase timeBase = (value != null) ? TimeBase.fromValue(value) : null;
                           // The time base and T0 share one TimeZero element, so either column may
                           // come first.
                           target.getPeriodicTargetEphemeris(true).getTimeZero(true).setTimeBase(timeBase);
                    } else if (column.equalsIgnoreCase(EPHEMERIS_T0)) {
                            Double timeZero = (value != null) ? Double.parseDouble(value) : null;
                            target.getPeriodicTargetEphemeris(true).getTimeZero(true).setTimeValue(timeZero);
                    } else if (column.equalsIgnoreCase(EPHEMERIS_PERIOD)) {
                            Double period = (value != null) ? Double.parseDouble(value) : null;
                            target.getPeriodicTargetEphemeris(true).getPeriod(true).setValue(period);
                    } else if (column.equalsIgnoreCase(EPHEMERIS_PERIOD_CHANGE)) {
                            Double periodChange = (value != null) ? Double.parseDouble(value) : null;
                            target.getPeriodicTargetEphemeris(true).getPdot(true).setValue(periodChange);
                    } 

                // If this is a Phase 1 proposal, then also parse Observation details
                if (observation != null) {
                    if (column.equalsIgnoreCase(VISITS)) {
                        // Visits and observing time must be integers. A value such as "1.5" throws
                        // and aborts the read.
                        Long visits = (value != null) ? Long.parseLong(value) : null;
                        observation.setVisits(visits);
                    } else if (column.equalsIgnoreCase(OBSERVING_TIME)) {
                        Long observingTime = (value != null) ? Long.parseLong(value) : null;
                        observation.getObservingTime(true).setValue(observingTime);
                    } else if (column.equalsIgnoreCase(MAXIMUM_LUNAR_PHASE)) {
                        Double maximumLunarPhase = (value != null) ? Double.parseDouble(value) : null;
                        observation.getMaximumLunarPhase(true).setValue(maximumLunarPhase);
                    } else if (column.equalsIgnoreCase(RANKING)) {
                        Ranking ranking = (value != null) ? Ranking.fromValue(value) : null;
                        observation.setRanking(ranking);
                    }
                }

                // This runs after every column and prunes elements that getX(true) created but
                // left empty, for example when the value was undefined.
                target.removeEmptyElements();

                // If proposal is phase 1 the remove any empty elements from the Observation details.
                if (observation != null) {
                    observation.removeEmptyElements();
                }
                
        }

        // Add target details to the List of Targets
            targets.add(target);
        
        // If proposal is phase 1 then also add Observation details to the List of Observations
        if (observation != null) {
            // Added only in phase 1, which keeps the observation list aligned with the target
            // list.
            observations.add(observation);
        }
        
    }

    /**
     * The columns named by the first line of the stream last read by targetDefinitions.
     */
    private String[] definitionColumns;

    /**
     * Reads the first line of the stream as the column names and returns the following non-empty
     * lines, one target definition each.
     */
    protected List<String> targetDefinitions(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        definitionColumns = parseLine(reader.readLine());
        List<String> targetDefinitions = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.trim().isEmpty()) targetDefinitions.add(line);
        }
        return targetDefinitions;
    }

    /**
     * The target of a target definition (a line returned by targetDefinitions).
     */
    protected Target extractTarget(String targetDefinition) throws Exception {
        List<Target> targets = new ArrayList<Target>();
        parseTargetData(2, parseLine(targetDefinition), definitionColumns, targets, new ArrayList<Observation>());
        return targets.get(0);
    }

    /**
     * The values of a target definition with their column names as ids, in column order, as they
     * stand in the line (trimmed; "undefined" is kept, see isUnknown).
     */
    protected List<OptionalValue> optionalData(String targetDefinition) {
        String[] values = targetDefinition.split(",");
        List<OptionalValue> optionalData = new ArrayList<OptionalValue>();
        for (int i = 0; i < Math.min(values.length, definitionColumns.length); i++) {
            optionalData.add(new OptionalValue(definitionColumns[i], values[i].trim()));
        }
        return optionalData;
    }

    /**
     * Whether a value stands for no value (empty or "undefined").
     */
    protected static boolean isUnknown(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equals(UNDEFINED);
    }

    /**
     * The Moon condition of a value (case ignored), or null for an unknown value.
     */
    protected static Moon parseMoon(String moon) {
        if (isUnknown(moon)) return null;
        for (Moon moonValue : Moon.values()) {
            if (moon.trim().equalsIgnoreCase(moonValue.value())) return moonValue;
        }
        throw new IllegalArgumentException("Illegal moon condition: " + moon);
    }

    /**
     * The ranking of a value (case ignored), or null for an unknown value.
     */
    protected static Ranking parseRanking(String ranking) {
        if (isUnknown(ranking)) return null;
        for (Ranking rankingValue : Ranking.values()) {
            if (ranking.trim().equalsIgnoreCase(rankingValue.value())) return rankingValue;
        }
        throw new IllegalArgumentException("Illegal ranking: " + ranking);
    }

    /**
     * A value of a target definition with the name (id) of its column.
     */
    public static class OptionalValue {
        private String id;
        private String value;

        public OptionalValue(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Contains the parsed target and observation data
     */
    public static class TargetDetails {
        
        /**
         * The caller's lists are stored as given. The getters return read-only views of them, not
         * copies.
         */
        private List<Target> targets;
        private List<Observation> observations;
        
        public TargetDetails(List<Target> targets, List<Observation> observations) {
            this.targets = targets;
            this.observations = observations;
        }
        
        public List<Target> getTargets() {
            return Collections.unmodifiableList(targets);
        }
        
        public List<Observation> getObservations() {
            return Collections.unmodifiableList(observations);
        }
        
    }

}
