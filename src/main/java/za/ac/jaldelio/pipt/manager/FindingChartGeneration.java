package za.ac.jaldelio.pipt.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.ServerRequest;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;

/**
 * Requests the finding chart of an observation from the finding chart service and stores it in a
 * file. The service is the one the system property pipt.findingchart.url names (by default the
 * one on this machine).
 */
public class FindingChartGeneration
{
    /**
     * This is read once at class loading, so setting the property later has no effect.
     */
    private static final String SERVICE_URL = System.getProperty("pipt.findingchart.url", "http://127.0.0.1:8765");

    private Observation observation;

    private ImageServer imageServer;

    private String outputFormat;

    public FindingChartGeneration(Observation observation, ImageServer imageServer, String outputFormat)
    {
        this.observation = observation;
        this.imageServer = imageServer;
        this.outputFormat = outputFormat;
    }

    /**
     * Generates the finding chart and returns the file it has been stored in.
     */
    public File generateFindingChart() throws Exception
    {
        // A null interval leaves out the start_time and end_time parameters.
        Map<String, String> parameters = FindingChartParameters.fcParameters(observation, imageServer, outputFormat, null);
        List<RequestParameter> requestParameters = new ArrayList<RequestParameter>();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            requestParameters.add(new RequestParameter(parameter.getKey(), parameter.getValue()));
        }
        // The file goes in the system temp directory, with the output format as its extension. It
        // is never deleted here; the caller owns it.
        final File file = File.createTempFile("FindingChart", "." + outputFormat);
        ServerRequest request = new ServerRequest("Finding Chart", "getFindingChart", SERVICE_URL, "finding-chart",
                                                  new ServerRequest.ServerResponseParser() {
            @Override
            public Object parse(InputStream response) throws Exception
            {
                // The file is closed before it is returned, so its content is complete when the
                // caller reads it.
                try (OutputStream out = new FileOutputStream(file)) {
                    response.transferTo(out);
                }
                return file;
            }
        });
        // The cast relies on the parser above always returning the file.
        return (File) request.request(requestParameters.toArray(new RequestParameter[0]));
    }
}
