/*
 * Produces finding charts for a target whose position comes from Horizons ephemerides, by running
 * an external script and collecting whatever files it writes. generateFindingCharts first checks
 * that the output directory exists, is a directory and is empty. It then resolves the
 * observation's acquisition and target through the observation's reference handler. It turns the
 * Horizons identifier, the output step size, the covered interval and the values from
 * FindingChartParameters into command-line options. The script's combined output is kept only to
 * report a non-zero exit. version runs the same script with --version and returns the last
 * space-separated word it prints.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;

public class HorizonsFindingChartGenerator implements FindingChartGenerator {

    /**
     * Script executable. Its absolute path is the first element of every command line built here.
     */
    private File command;
    /**
     * Set as the HOME environment variable of each process started here, replacing the value
     * inherited from this JVM.
     */
    private String home;

    public HorizonsFindingChartGenerator(File command, String home) {
        this.command = command;
        this.home = home;
    }

    @Override
    public List<File> generateFindingCharts(Observation observation, ImageServer imageServer, String outputFormat,
                                            Interval<Date> coveredInterval, File outputDir,
                                            boolean basicAnnotations) throws Exception {
        // The empty-directory check below matters because the result is simply every file found in
        // outputDir after the script exits. Leftover files would be returned as if they were
        // charts.
        if (!outputDir.exists()) {
            throw new IOException("No such directory: " + outputDir.getAbsolutePath());
        }

        if (!outputDir.isDirectory()) {
            throw new IOException("No directory: " + outputDir.getAbsolutePath());
        }

        if (outputDir.listFiles().length > 0) {
            throw new IOException("The output directory isn't empty: " + outputDir.getAbsolutePath());
        }

        ReferenceHandler referenceHandler = observation.referenceHandler();
        if (observation.getAcquisition() == null) {
            throw new IllegalArgumentException("The observation has no acquisition.");
        }

        // The observation only holds a reference to its acquisition, so it is looked up through
        // the reference handler. The target is resolved the same way.
        Acquisition acquisition = referenceHandler.get(Acquisition.class, observation.getAcquisition());
        if (acquisition.getTarget() == null) {
            throw new IllegalArgumentException("No target has been chosen in the acquisition.");
        }

        Target target = referenceHandler.get(Target.class, acquisition.getTarget());
        HorizonsEphemerides horizonsEphemerides = target.getHorizonsEphemerides();
        if (horizonsEphemerides == null) {
            throw new IllegalArgumentException("The target is not a Horizons target.");
        }

        String horizonsId = horizonsEphemerides.getIdentifier();
        // Passed to the script as the ephemeris step size, written with toString (for example 5
        // becomes "5").
        Long stepsize = horizonsEphemerides.getOutputInterval().getValue();

        // The keys read from this map are mode, pa, slitwidth, object_name, proposal_code and
        // pi_name. Of these, only slitwidth is treated as optional.
        Map<String,String> fcParameters = FindingChartParameters.fcParameters(observation, imageServer, outputFormat, coveredInterval);
        List<String> commandParts = new ArrayList<String>();
        commandParts.add(command.getAbsolutePath());

        commandParts.add("--mode");
        commandParts.add(fcParameters.get("mode"));
        commandParts.add("--horizons-id");
        commandParts.add(horizonsId);
        commandParts.add("--horizons-stepsize");
        commandParts.add(stepsize.toString());
        commandParts.add("--start-time");
        // Start and end times use the shared date format of FindingChartParameters, so they match
        // the times the parameter builder worked with.
        commandParts.add(FindingChartParameters.DATE_FORMAT.format(coveredInterval.getFrom()));
        commandParts.add("--end-time");
        commandParts.add(FindingChartParameters.DATE_FORMAT.format(coveredInterval.getTo()));
        commandParts.add("--position-angle");
        commandParts.add(fcParameters.get("pa"));
        if (fcParameters.containsKey("slitwidth")) {
            commandParts.add("--slitwidth");
            commandParts.add(fcParameters.get("slitwidth"));
        }
        commandParts.add("--output-dir");
        commandParts.add(outputDir.getAbsolutePath());
        commandParts.add("--basename");
        // With basicAnnotations true the basename is "Finding_Chart_NoEphemAnnotations", otherwise
        // "Finding_Chart". This keeps the two kinds of chart distinguishable by file name.
        String prefix = "Finding_Chart" + (basicAnnotations ? "_NoEphemAnnotations" : "");
        commandParts.add(prefix);
        commandParts.add("--title");
        // For object "Obj", proposal code "CODE" and PI name "PI" the title becomes "Obj (CODE;
        // PI)". Locale.US keeps the formatting independent of the default locale.
        commandParts.add(String.format(Locale.US, "%s (%s; %s)", fcParameters.get("object_name"), fcParameters.get("proposal_code"), fcParameters.get("pi_name")));
        if (basicAnnotations) {
            commandParts.add("--basic-annotations");
        }

        ProcessBuilder processBuilder = new ProcessBuilder(commandParts);
        processBuilder.environment().put("HOME", home);
        // Merging stderr into stdout lets one reader drain everything the script prints. The
        // merged text is what the failure message shows.
        processBuilder.redirectErrorStream(true);
        Process process = processBuilder.start();
        InputStream is = process.getInputStream();
        Reader r = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(r);
        StringBuilder output = new StringBuilder();
        String line;
        // The output is read to end of stream before waitFor, so the child cannot block on a full
        // output pipe while this thread waits for it to exit.
        while ((line = br.readLine()) != null) {
            output.append(line).append("\n");
        }
        int result = process.waitFor();
        if (result != 0) {
            // Arguments are joined with plain spaces, so an argument containing spaces looks split
            // in this message.
            String executedCommand = String.join(" ", commandParts);
            throw new Exception("Script execution failed with the following output:\n" + output +
                    "\nExecuted command (without quotes around arguments):\n" + executedCommand + "\n");
        }

        // Returns every file the script left in the directory, in whatever order listFiles yields.
        return Arrays.asList(outputDir.listFiles());
    }

    @Override
    public String version() throws Exception {
        // Prints the script path to standard error on every call.
        System.err.println(command.getAbsolutePath());
	    ProcessBuilder processBuilder = new ProcessBuilder(command.getAbsolutePath(),
                "--version");
        processBuilder.environment().put("HOME", home);
        Process process = processBuilder.start();
        InputStream is = process.getInputStream();
        InputStream es = process.getErrorStream();
        Reader r = new InputStreamReader(is);
        Reader er = new InputStreamReader(es);
        BufferedReader br = new BufferedReader(r);
        BufferedReader ebr = new BufferedReader(new InputStreamReader(es));

        StringBuilder output = new StringBuilder();
        String line;
        // Lines are appended without separators, so multi-line output becomes one string before it
        // is split into words.
        while ((line = br.readLine()) != null) {
            output.append(line);
        }
        StringBuilder error_output = new StringBuilder();
        String error_line;
        // Standard error is only read after standard output has reached end of stream.
        while ((error_line = ebr.readLine()) != null) {
            error_output.append(error_line);
        }

        int result = process.waitFor();
        if (result != 0) {
            System.err.println("Error when executing command: " + error_output.toString());
            throw new Exception("Getting the version failed.");
        }

        // "tool 1.4.2" yields "1.4.2". Trailing empty strings are dropped by split, so "tool 1.4.2
        // " gives the same result, and empty output gives "".
        String[] parts = output.toString().split(" ");
        return parts[parts.length - 1];
    }
}
