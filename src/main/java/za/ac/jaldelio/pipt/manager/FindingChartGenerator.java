package za.ac.jaldelio.pipt.manager;

import java.io.File;
import java.util.Date;
import java.util.List;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;

/**
 * Generates finding charts for an observation.
 */
public interface FindingChartGenerator
{
    /**
     * Generates the finding charts for the given observation and interval in the given (empty)
     * output directory and returns the generated files.
     */
    List<File> generateFindingCharts(Observation observation, ImageServer imageServer, String outputFormat,
                                     Interval<Date> coveredInterval, File outputDir,
                                     boolean basicAnnotations) throws Exception;

    /**
     * Returns the version of the generator.
     */
    String version() throws Exception;
}
