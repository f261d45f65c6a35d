/*
 * Reads a UTF-8 text table into MovingTargetCoordinates objects, one per data line. parse strips
 * '#' comments, records the equinox and proper-motion-unit header lines in two fields, and hands
 * every other non-empty line to parsePositionLine. parsePositionLine reads those fields, so header
 * lines must come before the data lines that depend on them. Both fields are reset at the start of
 * each parse call. coordinatesRange runs a full parse and reduces the result to pairs of angles.
 */
package za.ac.jaldelio.pipt.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.RightAscension;

public class MovingTargetDataParser {
    /**
     * Units of the table's rate columns; the per-hour variant is scaled to per-year values.
     */
    enum ProperMotionUnits {ARCSECONDS_PER_HOUR, ARCSECONDS_PER_YEAR}

    /**
     * Header values as read from the table, null until their line is seen in the current parse.
     */
    private Double equinox;
    private ProperMotionUnits pmUnits;

    public List<MovingTargetCoordinates> parse(InputStream  coordinatesTable) throws Exception {
        // Clearing both fields stops values from an earlier stream leaking into this one.
        equinox = null;
        pmUnits = null;

        List<MovingTargetCoordinates> positions = new ArrayList<MovingTargetCoordinates>();

        String equinoxKeyword = "equinox:";
        String pmUnitsKeyword = "proper motion units:";

        BufferedReader reader = new BufferedReader(new InputStreamReader(coordinatesTable, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            //trim
            line = line.trim();

            //strip comments
            if (line.contains("#")) {
                // Everything from the first '#' is dropped, so "equinox: 2000 # note" becomes
                // "equinox: 2000". A line that is only a comment ends up empty and is skipped.
                line = line.substring(0, line.indexOf("#")).trim();
            }

            if (line.isEmpty()) {
                continue;
            }
            else if (line.toLowerCase().startsWith(equinoxKeyword)) {
                if (equinox != null) {
                    throw new IllegalArgumentException("Equinox defined more than once");
                }
                line = line.substring(equinoxKeyword.length()).trim();
                equinox = Double.parseDouble(line);
            }
            else if (line.toLowerCase().startsWith(pmUnitsKeyword)) {
                if (pmUnits != null) {
                    throw new IllegalArgumentException("Proper motion units defined more than once");
                }
                line = line.substring(pmUnitsKeyword.length()).trim();
                // Keywords match case-insensitively as prefixes, but the unit value after them
                // must match exactly, so "Arcsec/Hour" is rejected.
                if (line.equals("arcsec/hour")) {
                    pmUnits = ProperMotionUnits.ARCSECONDS_PER_HOUR;
                }
                else if(line.equals("arcsec/year")) {
                    pmUnits = ProperMotionUnits.ARCSECONDS_PER_YEAR;
                }
                else {
                    throw new IllegalArgumentException("Unsupported proper motion units: " + line);
                }
            }
            else {
                // Any other line is data. It uses whatever equinox has been read so far, so a
                // later equinox line does not change positions already parsed.
                positions.add(parsePositionLine(line));
            }
        }

        return positions;
    }

    /**
     * Accepts nine whitespace-separated tokens (epoch, right ascension as hours minutes seconds,
     * declination as signed degrees arcminutes arcseconds, two rates) or five (epoch, decimal
     * right ascension, decimal declination, two rates). In both layouts the rates are the last two
     * tokens.
     */
    private MovingTargetCoordinates parsePositionLine(String line) {
        line = line.trim();
        String[] parts = line.split("\\s+");

        if  (parts.length != 9 && parts.length != 5) {
            throw new IllegalArgumentException("Illegal line format: " + line);
        }

        MovingTargetCoordinates coordinates = new MovingTargetCoordinates();

        //epoch
        try {
            XMLGregorianCalendar calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(parts[0]);
            // This overwrites the offset field with zero minutes rather than converting, so the
            // clock fields as written are read as UTC.
            calendar.setTimezone(0); //UTC
            coordinates.setEpoch(calendar);
        } catch (Exception exception) {
            // Any failure above, including creating the DatatypeFactory, is reported with this
            // message.
            throw new IllegalArgumentException("Couldn't parse " + parts[0] + " as a datetime");
        }

        //position
        //right ascension
        RightAscension rightAscension;
        if (parts.length == 9) {
            //we read in hh mm ss.ss format

            int raHours;
            try {
                raHours = Integer.parseInt(parts[1]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Couldn't parse " + parts[1] + " as right ascension hours");
            }

            int raMinutes;
            try {
                raMinutes = Integer.parseInt(parts[2]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Couldn't parse " + parts[2] + " as right ascension minutes");
            }

            double raSeconds;
            try {
                raSeconds = Double.parseDouble(parts[3]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Couldn't parse " + parts[3] + " as right ascension seconds");
            }

            rightAscension = new RightAscension(raHours, raMinutes, raSeconds);
        }
        else {
            // An unparsable number throws NumberFormatException, which is itself an
            // IllegalArgumentException, so callers still see one exception type.
            rightAscension = new RightAscension(Double.parseDouble(parts[1]));
        }

        //declination
        Declination declination;
        if (parts.length == 9) {
            //we read in +dd mm ss.ss format

            //read sign if present
            char sign;
            // The sign is kept apart from the degrees because Integer.parseInt("-00") gives 0 and
            // would lose it. For "-00 30 00" the sign '-' survives while degrees become 0. A
            // missing sign means positive.
            if (parts[4].startsWith("+")) {
                parts[4] = parts[4].substring(1); //chop off plus
                sign = '+';
            } else if (parts[4].startsWith("-")) {
                parts[4] = parts[4].substring(1); //chop off minus
                sign = '-';
            }
        else {
                sign = '+';
        }

            int decDegrees;
            try {
                decDegrees = Integer.parseInt(parts[4]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Couldn't parse " + parts[4] + " as declination degrees");
            }

            int decArcminutes;
            try {
                decArcminutes = Integer.parseInt(parts[5]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Couldn't parse " + parts[5] + " as declination arcminutes");
            }

            double decArcseconds;
            try {
                decArcseconds = Double.parseDouble(parts[6]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Couldn't parse " +parts[6] +" as declination arcseconds");
            }

            declination = new Declination(sign, decDegrees, decArcminutes, decArcseconds);
        }
        else {
            declination = new Declination(Double.parseDouble(parts[2])); 
        }

        // The equinox field may still be null here if no equinox line came before this line.
        Date equinoxAsDate = Position.equinoxAsDate(equinox);

        Position position = new Position(rightAscension, declination, equinoxAsDate);
        coordinates.setPosition(position);

        // pm units should have been parsed by now. If missing, better to have exception thrown

        double pmUnitsConversionFactor;
        // If no units line came before this line, switching on the null pmUnits throws
        // NullPointerException.
        switch (pmUnits) {
            case ARCSECONDS_PER_YEAR:
                pmUnitsConversionFactor = 1.0;
                break;

            case ARCSECONDS_PER_HOUR:
                // Uses 8766 hours in a 365.25-day year, so 0.1 arcsec/hour becomes 876.6
                // arcsec/year.
                pmUnitsConversionFactor = 365.25 * 24.0;
                break;

            default:
                throw new IllegalArgumentException("Unsupported proper motion units: " + pmUnits);
        }

        String pmRA = parts[parts.length - 2];
        try {
            coordinates.setRightAscensionDot(pmUnitsConversionFactor * Double.parseDouble(pmRA));
        }
        catch (Exception exception) {
            throw new IllegalArgumentException("Couldn't parse " + pmRA + " as a right ascension rate of change");
        }

        String pmDec = parts[parts.length - 1];
        try {
            coordinates.setDeclinationDot(pmUnitsConversionFactor * Double.parseDouble(pmDec));
        }
        catch (Exception exception) {
            throw new IllegalArgumentException("Couldn't parse " + pmDec + " as a declination rate of change");
        }

        return coordinates;
    }

    /**
     * Reads the stream to its end through parse. Each list entry is a two-element array: right
     * ascension angle, then declination angle.
     */
    public CoordinatesRange coordinatesRange(InputStream  coordinatesTable) throws Exception
    {
        List<Double[]> coordinatesList = new ArrayList<Double[]>();

        for(MovingTargetCoordinates coordinates: parse(coordinatesTable))
        {
            Double ra = coordinates.getPosition().getRAAngle();
            Double dec = coordinates.getPosition().getDecAngle();
            coordinatesList.add(new Double[] {ra, dec});
        }

        return CoordinatesRange.coordinatesRangeFromCoordinates(coordinatesList);
    }
}
