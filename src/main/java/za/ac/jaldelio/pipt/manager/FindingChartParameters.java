/*
 * Builds the name-value parameters that describe an observation's finding chart to the chart
 * service. The acquisition and its target are looked up through the observation's reference
 * handler, and the parameters are then filled in order: instrument mode, position angle, target
 * name and coordinates, proposal code and PI name, image server, output format and, if an interval
 * is given, its UT start and end. The LinkedHashMap keeps the parameters in the order they are
 * added. Missing optional values become empty strings, except the coordinates, which are left out.
 */
package za.ac.jaldelio.pipt.manager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * The parameters describing the finding chart of an observation, as sent to the finding chart
 * service.
 */
public class FindingChartParameters
{
    /**
     * UT date format of the finding chart service, such as "2026-05-01 22:30:00".
     */
    public static final DateFormat DATE_FORMAT = utFormat();

    /**
     * Locale.US keeps the digits and separators fixed whatever the default locale is. The UTC zone
     * makes every Date print as UT, so an instant that reads 00:30 in a UTC+2 zone prints with
     * hour 22 of the previous day.
     */
    private static DateFormat utFormat()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Returns the parameters: "mode" (the instrument of the observation in lower case, or
     * "imaging"), "pa" (the position angle in degrees), "object_name", "ra" and "dec" (degrees),
     * "proposal_code", "pi_name", "image_server", "output_format" and, for an interval,
     * "start_time" and "end_time".
     */
    public static Map<String, String> fcParameters(Observation observation, ImageServer imageServer,
                                                   String outputFormat, Interval<Date> coveredInterval)
    {
        // Both references are checked before anything is built, so the method either throws or
        // returns a full map.
        if (observation.getAcquisition() == null) {
            throw new IllegalArgumentException("The observation has no acquisition.");
        }
        ReferenceHandler referenceHandler = observation.referenceHandler();
        Acquisition acquisition = referenceHandler.get(Acquisition.class, observation.getAcquisition());
        if (acquisition.getTarget() == null) {
            throw new IllegalArgumentException("No target has been chosen in the acquisition.");
        }
        Target target = referenceHandler.get(Target.class, acquisition.getTarget());

        Map<String, String> parameters = new LinkedHashMap<String, String>();
        // The mode is the first listed instrument's simple class name in lower case, so a class
        // named Salticam gives "salticam". An empty list gives "imaging".
        List<XmlElement> instruments = observation.instruments(false);
        parameters.put("mode", instruments.isEmpty() ? "imaging"
                                                     : instruments.get(0).getClass().getSimpleName().toLowerCase(Locale.US));

        // The first telescope configuration with a set on-sky position angle wins. Without one the
        // angle stays 0 and is sent as "0.0".
        double positionAngle = 0;
        for (TelescopeConfig telescopeConfig : observation.telescopeConfigurations(false)) {
            if (telescopeConfig.getOnSkyPositionAngle() != null
                    && telescopeConfig.getOnSkyPositionAngle().getValue() != null) {
                positionAngle = telescopeConfig.getOnSkyPositionAngle().getValue();
                break;
            }
        }
        parameters.put("pa", String.valueOf(positionAngle));

        parameters.put("object_name", target.getName() != null ? target.getName() : "");
        // "ra" and "dec" are added only when the coordinates and both their parts are set.
        // Otherwise both keys are left out.
        if (target.getCoordinates() != null && target.getCoordinates().getRightAscension() != null
                && target.getCoordinates().getDeclination() != null) {
            parameters.put("ra", String.valueOf(target.getCoordinates().getRightAscension().toAngle()));
            parameters.put("dec", String.valueOf(target.getCoordinates().getDeclination().toAngle()));
        }

        // A missing proposal gives an empty code and an empty PI name. The PI name is the name and
        // the surname joined by a single space.
        Proposal proposal = observation.proposal();
        parameters.put("proposal_code", proposal != null && proposal.getCode() != null ? proposal.getCode() : "");
        Investigator pi = proposal != null ? proposal.principalInvestigator() : null;
        parameters.put("pi_name", pi != null ? pi.getName() + " " + pi.getSurname() : "");

        parameters.put("image_server", imageServer.getServer());
        parameters.put("output_format", outputFormat);
        // The interval is optional. When it is given, both ends are formatted with the shared UT
        // format.
        if (coveredInterval != null) {
            parameters.put("start_time", DATE_FORMAT.format(coveredInterval.getFrom()));
            parameters.put("end_time", DATE_FORMAT.format(coveredInterval.getTo()));
        }
        return parameters;
    }
}
