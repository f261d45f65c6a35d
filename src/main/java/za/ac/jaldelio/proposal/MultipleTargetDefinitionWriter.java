/*
 * Exports sidereal targets as comma separated text in the layout that
 * MultipleTargetDefinitionParser reads: a header row of column names followed by one row per
 * target. data turns each target into a map from column name to text, and write places those
 * values in a fixed column order, filling absent ones with the undefined marker. Every target is
 * converted before the stream is touched, so an invalid target raises an exception before anything
 * is written. Observation columns are filled only for targets of a phase 1 proposal.
 */
package za.ac.jaldelio.proposal;

import static za.ac.jaldelio.proposal.MultipleTargetDefinitionParser.*;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;

/**
 * Writes an OutputStream with the target and observing details for the given Target list.
 */
public class MultipleTargetDefinitionWriter {

    /**
     * Fails for targets that are invalid under lenient checking, that lack coordinates, or that
     * have a comma in the name. Keys left out of the map become undefined in write.
     */
    private static Map<String, String> data(Target target) throws Exception {
        
        if (! target.isValid(SchemaType.LENIENT))
            throw new Exception("Target details are invalid: " + target.getName());
        
        Proposal proposal = target.proposal();
        // If proposal is phase 1 create Observation details instance.
        Observation observation = (proposal != null && proposal.getPhase() == 1L) ? 
                Observation.newOrExistingObservation(target) : null;
        
        Map<String, String> data = new HashMap<String, String>();

        String name = target.getName();
        // A comma would split the name into two values when the parser splits the row on commas,
        // so the row would hold one value more than the header and the parser would reject it.
        if (name.contains(",")) throw new Exception("Target names with quotes or commas aren't supported.");
        data.put(TARGET_NAME,outputValue(name));        
        data.put(TARGET_TYPE,outputValue(target.getTargetType()));
        // The column records optional, so mandatory true is written as false, and the parser
        // negates it back when reading.
        data.put(OPTIONAL,outputValue(! target.isMandatory())); //inverse of mandatory
        
        Coordinates coordinates = target.getCoordinates();
        if (coordinates == null) throw new Exception("Non-sidereal targets aren't supported.");
        // Angles are written as plain numbers, which the parser reads back through fromAngle
        // rather than the HMS or DMS form.
        if (coordinates.getRightAscension() != null) data.put(RIGHT_ASCENSION,outputValue(coordinates.getRightAscension().toAngle()));
        if (coordinates.getDeclination() != null) data.put(DECLINATION,outputValue(coordinates.getDeclination().toAngle()));
        data.put(EQUINOX,outputValue(coordinates.getEquinox()));
        
        MagnitudeRange magnitudeRange = target.getMagnitudeRange();
        if (magnitudeRange != null) {
            data.put(BANDPASS,outputValue(magnitudeRange.getBandpass()));
            data.put(MINIMUM_MAGNITUDE,outputValue(magnitudeRange.getMinimum()));
            data.put(MAXIMUM_MAGNITUDE,outputValue(magnitudeRange.getMaximum()));
        }
        
        ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch();
        if (pmae != null) {
            if (pmae.getRightAscensionDot() != null) data.put(PROPER_MOTION_RA,outputValue(pmae.getRightAscensionDot().getValue()));
            if (pmae.getDeclinationDot() != null) data.put(PROPER_MOTION_DEC,outputValue(pmae.getDeclinationDot().getValue()));
            // The XML date format matches what the parser passes to newXMLGregorianCalendar.
            if (pmae.getEpoch() != null) data.put(EPOCH,pmae.getEpoch().toXMLFormat());            
        }
       
        PeriodicTargetEphemeris pte = target.getPeriodicTargetEphemeris();
        if (pte != null) {
            if (pte.getTimeZero() != null) {
                data.put(EPHEMERIS_TIME_BASE,outputValue(pte.getTimeZero().getTimeBase()));
                data.put(EPHEMERIS_T0,outputValue(pte.getTimeZero().getTimeValue()));
            }
            if (pte.getPeriod() != null) data.put(EPHEMERIS_PERIOD,outputValue(pte.getPeriod().getValue()));
            if (pte.getPdot() != null) data.put(EPHEMERIS_PERIOD_CHANGE,outputValue(pte.getPdot().getValue()));
        }

        // Stays null when the proposal is missing or not phase 1, so these four columns then stay
        // undefined.
        if (observation != null) {
            data.put(VISITS, outputValue(observation.getVisits()));
            if (observation.getObservingTime() != null) {
                data.put(OBSERVING_TIME, outputValue(observation.getObservingTime().getValue()));
            }
            if (observation.getMaximumLunarPhase() != null) {
                data.put(MAXIMUM_LUNAR_PHASE, outputValue(observation.getMaximumLunarPhase().getValue()));
            }
            data.put(RANKING, outputValue(observation.getRanking()));
        }
        
        return data;
    }

    /**
     * Write the CSV contents to the output stream.
     * @param targets   A list of targets to write values for.
     * @param out    The output stream.
     * @throws Exception when writing fails
     */
    public static void write(List<Target> targets, OutputStream out) throws Exception  {
        // Both the header order and the row order come from this list, while the parser matches
        // columns by name and ignores case.
        final List<String> COLUMNS = Arrays.asList(TARGET_NAME, TARGET_TYPE, OPTIONAL,
            RIGHT_ASCENSION, DECLINATION, EQUINOX, BANDPASS, MINIMUM_MAGNITUDE, MAXIMUM_MAGNITUDE,
            PROPER_MOTION_RA, PROPER_MOTION_DEC, EPOCH, EPHEMERIS_TIME_BASE, EPHEMERIS_T0,
            EPHEMERIS_PERIOD, EPHEMERIS_PERIOD_CHANGE, 
            VISITS, OBSERVING_TIME, MAXIMUM_LUNAR_PHASE, RANKING);
        List<String[]> rows = new ArrayList<String[]>();
        
        for (Target target : targets) {
            Map<String,String> targetData = data(target);
            List<String> row = new ArrayList<String>();
            for (String column : COLUMNS) {
                // A column with no entry, such as visits for a phase 2 target, becomes undefined,
                // which the parser reads back as null.
                row.add(targetData.containsKey(column) ? targetData.get(column) : UNDEFINED);
            }
            rows.add(row.toArray(new String[row.size()]));
        }
        
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(out));
        writeRow(writer, COLUMNS.toArray(new String[COLUMNS.size()]));
        for (String[] row : rows) writeRow(writer, row);
        // Closing flushes the buffered text and also closes the given stream.
        writer.close();
    }
    
    private static void writeRow(PrintWriter writer, String[] row) {
        for (int i = 0; i < row.length; i++) {
            // Values are joined with commas and no quoting, so a row of a and b prints as a,b
            // followed by the line separator.
            if (i > 0) writer.print(",");
            writer.print(row[i]);
        }
        writer.println();
    }
    
    // only used for values, "undefined" is used for empty value!
    private static String outputValue(Object value) {
        // A null value prints as undefined rather than the text null.
        if (value != null) return value.toString();
        return UNDEFINED;
    }

}
