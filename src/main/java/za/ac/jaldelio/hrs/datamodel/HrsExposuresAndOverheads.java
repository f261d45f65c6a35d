/*
 * Works out the time an HRS setup costs: the exposure time, the readout and calibration overheads,
 * the charge for changing setup, and lists of proposal components that break the time down. Every
 * member is static, and the only shared state is the constant readout tables and the setup-change
 * charge. exposureTime and overhead each compute a total for both the blue and the red range
 * through totalTime, then report figures for whichever range is larger. readoutTime turns a
 * detector's binning, readout speed, amplifier count and proposal semester into one table entry.
 * The component builders, exposure counts and total readout times all reuse these per-range
 * helpers.
 */
package za.ac.jaldelio.hrs.datamodel;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.ExposurePattern;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsDetector;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.IodineCellPosition;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.hrs.setup.Detector;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class HrsExposuresAndOverheads {
    /**
     * Red readout tables, all indexed the same way by readoutTime: index 0 for 3x3 binning, 1 for
     * 2x2, 2 for 1 column by 3 rows, and 3 for unbinned. The PRE_2017_1 table replaces the slow
     * single-amplifier table for proposals up to 2016 semester 2, and QUAD is chosen when the
     * detector has exactly four amplifiers.
     */
    private static final double[] HRS_READOUT_RED_SLOW_SINGLE_PRE_2017_1 = {6.0, 11.0, 13.0, 37.0};
    private static final double[] HRS_READOUT_RED_SLOW_SINGLE  = {11.5, 16.5, 18.5, 46.0};
    private static final double[] HRS_READOUT_RED_FAST_SINGLE = {9.5, 11.5, 12.5, 24.5};
    private static final double[] HRS_READOUT_RED_SLOW_QUAD = {7.5, 8.5, 9.5, 15.5};
    private static final double[] HRS_READOUT_RED_FAST_QUAD = {6.5, 7.5, 7.5, 10.5};

    /**
     * Blue readout tables use the same binning index as the red ones; DOUBLE is chosen when the
     * detector has exactly two amplifiers.
     */
    private static final double[] HRS_READOUT_BLUE_SLOW_SINGLE_PRE_2017_1 = {5.0, 8.0, 8.0, 23.0};
    private static final double[] HRS_READOUT_BLUE_SLOW_SINGLE  = {10.5, 13.5, 13.5, 29.0};
    private static final double[] HRS_READOUT_BLUE_FAST_SINGLE = {8.5, 9.5, 10.5, 15.5};
    private static final double[] HRS_READOUT_BLUE_SLOW_DOUBLE = {8.5, 9.5, 10.5, 17.5};
    private static final double[] HRS_READOUT_BLUE_FAST_DOUBLE = {7.5, 7.5, 8.5, 10.5};

    /**
     * A 45 s charge for each setup change, shared by overhead, proposalComponents and
     * transitionOverhead.
     */
    private static final double HRS_SETUP_CHANGE_OVERHEAD = 45;

    /**
     * @return the total exposure time as per the following formulas:
     *  total = cycles * exposure time per cycle
     *  exposure time per cycle = t_blue or t_red, for the wavelength range with the larger total time
     *  t_blue = Sum(t_ei * Ni) over blue exposures
     *  t_red = Sum(t_ei * Ni) over red exposures
     */
    public static double exposureTime(Hrs hrs) {
        HrsProcedure procedure = hrs.getHrsProcedure(true);

        // The cycle count comes from the procedure here and falls back to 1 when unset.
        long cycles = procedure.getCycles() != null ? procedure.getCycles() : 1;
        double blueTotalTime = totalTime(hrs, Detector.WavelengthRange.BLUE);
        double redTotalTime = totalTime(hrs, Detector.WavelengthRange.RED);

        // Ties go to red. For example, a blue total of 300 against a red total of 300 returns
        // cycles times the red per-cycle exposure time.
        if (blueTotalTime > redTotalTime)
            return cycles * exposureTimePerCycle(hrs, Detector.WavelengthRange.BLUE);
        else
            return cycles * exposureTimePerCycle(hrs, Detector.WavelengthRange.RED);
    }

    /**
     * @return the exposure time for the given wavelength range as per the following formula:
     *  t = Sum(t_ei * Ni) over all exposures for the given wavelength range
     */
    private static double exposureTimePerCycle(Hrs hrs, Detector.WavelengthRange wavelengthRange) {
        ExposurePattern exposurePattern = null;
        HrsDetector detector = null;

        if (wavelengthRange == Detector.WavelengthRange.BLUE) {
            exposurePattern = hrs.getHrsProcedure(true).getBlueExposurePattern(true);
            detector = hrs.getHrsBlueDetector(true);
        } else if (wavelengthRange == Detector.WavelengthRange.RED) {
            exposurePattern = hrs.getHrsProcedure(true).getRedExposurePattern(true);
            detector = hrs.getHrsRedDetector(true);
        }

        // check for mandatory HRS configurations (handled in the error reporting tool)
        if (exposurePattern == null)
            return 0.0;

        // the iterations parameter defaults to 1 when not specified
        long iterations = detector.getIterations() != null ? detector.getIterations() : 1;

        // Each exposure in the pattern is repeated iterations times. For example, with iterations
        // 2 and exposure times of 100 and 200 the sum is 2*100 + 2*200 = 600, and entries whose
        // value is null add nothing.
        double exposureTime = 0.0;

        for (ExposureTime et : exposurePattern.getExposureTime())
            if (et.getValue() != null)
                exposureTime += iterations * et.getValue();

        return exposureTime;
    }

    /**
     * Full time for one range, meaning all cycles of exposures plus that range's overhead. It is
     * used only to decide which range limits the setup, and it reads cycles from hrs rather than
     * from the procedure.
     */
    private static double totalTime(Hrs hrs, Detector.WavelengthRange wavelengthRange) {
        long cycles = hrs.getCycles() != null ? hrs.getCycles() : 1;
        return cycles * exposureTimePerCycle(hrs, wavelengthRange) + overhead(hrs, wavelengthRange);
    }

    /**
     * @return the overhead for the wavelength range (blue or red) with the larger total time
     *
     * @see za.ac.jaldelio.hrs.datamodel.HrsExposuresAndOverheads#overhead(za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs, za.ac.jaldelio.pipt.hrs.setup.Detector.WavelengthRange)
     */
    public static double overhead(Hrs hrs) {
        double blueTotalTime = totalTime(hrs, Detector.WavelengthRange.BLUE);
        double redTotalTime = totalTime(hrs, Detector.WavelengthRange.RED);

        if (blueTotalTime > redTotalTime)
            return overhead(hrs, Detector.WavelengthRange.BLUE);
        else
            return overhead(hrs, Detector.WavelengthRange.RED);
    }

    /**
     * @return the overhead for the given wavelength range, consisting of the readouts of all exposures and, in high
     * stability mode with the iodine cell in and ThAr used with it, an additional ThAr calibration unit and the
     * setup changes
     *
     * @see za.ac.jaldelio.hrs.datamodel.HrsExposuresAndOverheads#overhead(za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs)
     */
    public static double overhead(Hrs hrs, Detector.WavelengthRange wavelengthRange) {
        // Both branches below yield rt, the readout time charged per exposure, and the same cycle
        // fallback of 1 is used.
        long cycles = hrs.getCycles() != null ? hrs.getCycles() : 1;
        double rt = 0.0;
        Proposal proposal = hrs.proposal();
        Long year = proposal != null ? proposal.getYear() : null;
        Long semester = proposal != null ? proposal.getSemester() : null;

        // The semester is encoded as 10 * year + semester. Year 2014 semester 1 gives 20141, so it
        // takes this branch and charges only the asked range's detector, while 2014 semester 2
        // gives 20142 and goes to the else branch. A proposal that is null or lacks a year or
        // semester also goes to the else branch.
        if (year != null && semester != null && 10 * year + semester <= 20141L) {
            if (wavelengthRange == Detector.WavelengthRange.BLUE) {
                rt = readoutTime(hrs.getHrsBlueDetector(), Detector.WavelengthRange.BLUE);
            } else if (wavelengthRange == Detector.WavelengthRange.RED) {
                rt = readoutTime(hrs.getHrsRedDetector(), Detector.WavelengthRange.RED);
            }
        } else {
            // From 2014 semester 2 on, each exposure is charged the readout of both detectors,
            // blue plus red.
            double rtBlue = readoutTime(hrs.getHrsBlueDetector(), Detector.WavelengthRange.BLUE);
            double rtRed = readoutTime(hrs.getHrsRedDetector(), Detector.WavelengthRange.RED);

            rt = rtBlue + rtRed;
        }

        // take iterations into account
        long exposureCount = cycles * exposureCountPerCycle(hrs, wavelengthRange);
        // For example, 2 cycles of 3 exposures (pattern size times iterations) at rt 20 gives 6 *
        // 20 = 120.
        double overhead = exposureCount * rt;

        // currently the setup change overhead is only applicable in high stability mode
        if (hrs.getHrsConfig(true).getMode() == Mode.HIGH_STABILITY && hrs.getHrsConfig().getIodineCellPosition() == IodineCellPosition.IN
                && Boolean.TRUE.equals(hrs.getHrsConfig().isUseThArWithIodineCell())) {

            // add an observation unit for ThAr calibration
            overhead += cycles * exposureTimePerCycle(hrs, wavelengthRange) + overhead;

            // taking semester 2014-2 into account, each setup change adds a 45s overhead
            if (year != null && semester != null && 10 * year + semester > 20141L) {
                // there is a setup change before and after the ThAr exposure, except before the first and after the last
                overhead += (2 * cycles - 1) * HRS_SETUP_CHANGE_OVERHEAD;
            }
        }

        // Worked case with iodine cell in, ThAr used, 2 cycles, readout overhead 120, exposure
        // time per cycle 100, after 2014-1: 120 + (2*100 + 120) = 440, plus (2*2 - 1) * 45 = 135,
        // gives 575. Outside that mode the result is just the readout product.
        return overhead;
    }

    /**
     * Builds a flat list per cycle of optional configuration-change components followed by science
     * and readout pairs. Each top-level component nests blue and red sub-lists for detail, while
     * its own time figures come from the limiting range.
     */
    public static List<ProposalComponent> proposalComponents(Hrs hrs) {

        List<ProposalComponent> proposalComponents = new ArrayList<>();

        // proposal component(s) are grouped by cycle
        long cycles = hrs.getCycles() != null ? hrs.getCycles() : 1;

        // proposal component(s) are grouped by wavelength range
        long ecPerCycleBlue = exposureCountPerCycle(hrs, Detector.WavelengthRange.BLUE);
        long ecPerCycleRed = exposureCountPerCycle(hrs, Detector.WavelengthRange.RED);
        // ecPerCycle counts both ranges together and feeds only the readout name.
        long ecPerCycle = ecPerCycleBlue + ecPerCycleRed;
        double blueExposureTimePerCycle = exposureTimePerCycle(hrs, Detector.WavelengthRange.BLUE);
        double redExposureTimePerCycle = exposureTimePerCycle(hrs, Detector.WavelengthRange.RED);
        double rtBluePerExposure = readoutTime(hrs.getHrsBlueDetector(), Detector.WavelengthRange.BLUE);
        double rtRedPerExposure = readoutTime(hrs.getHrsRedDetector(), Detector.WavelengthRange.RED);
        double rtBluePerCycle = ecPerCycleBlue * rtBluePerExposure;
        double rtRedPerCycle = ecPerCycleRed * rtRedPerExposure;
        // The readout charged per cycle is the sum of blue and red readouts, each being exposure
        // count times per-exposure readout, and it is the same figure for both ranges.
        double rtPerCycle = rtBluePerCycle + rtRedPerCycle;

        // this one is used to determine if blue or red is the limiting factor
        double blueTotalTimePerCycle = blueExposureTimePerCycle + rtPerCycle;
        // Both totals add the same rtPerCycle, so the blue-or-red choice below depends only on
        // exposure time, and ties go to red.
        double redTotalTimePerCycle = redExposureTimePerCycle + rtPerCycle;

        boolean usingIodineCell = hrs.getHrsConfig() != null && hrs.getHrsConfig().getIodineCellPosition() == IodineCellPosition.IN;
        boolean usingThArWithIodineCell = hrs.getHrsConfig() != null && hrs.getHrsConfig().isUseThArWithIodineCell() != null && hrs.getHrsConfig().isUseThArWithIodineCell();
        // Two passes per cycle are made only when the iodine cell is in and ThAr is used with it;
        // calibrationQualifers holds one suffix per pass and so has proposalComponentsCount
        // entries.
        int proposalComponentsCount = usingIodineCell && usingThArWithIodineCell ? 2 : 1;
        String[] calibrationQualifers;

        if (usingIodineCell) {
            if (usingThArWithIodineCell)
                calibrationQualifers = new String[] {" (with ThAr)", " (with iodine cell)"};
            else
                calibrationQualifers = new String[] {" (with iodine cell)"};
        } else
            calibrationQualifers = new String[] {""};

        // Order is cycle first, then pass, so each cycle alternates the ThAr and the iodine-cell
        // components.
        for (int i = 0; i < cycles; i++) {

            for (int pc = 0; pc < proposalComponentsCount; pc++) {
                // A configuration change comes before every pass except the very first one. For
                // example, 2 cycles with ThAr give ThAr, change, iodine, change, ThAr, change,
                // iodine, which is 3 changes and matches the (2 * cycles - 1) setup charge in
                // overhead. With a single pass no change is ever added.
                if (pc > 0 || i > 0 && proposalComponentsCount > 1) {
                    // add a PC for the setup change with zero exposure time
                    List<ProposalComponent> configChangeBlue = new ArrayList<>();
                    configChangeBlue.add(new ProposalComponent(
                            ProposalComponent.ProposalComponentType.CONFIGURATION_CHANGE, "Configuration change", 0.0, HRS_SETUP_CHANGE_OVERHEAD));
                    List<ProposalComponent> configChangeRed = new ArrayList<>();
                    configChangeRed.add(new ProposalComponent(
                            ProposalComponent.ProposalComponentType.CONFIGURATION_CHANGE, "Configuration change", 0.0, HRS_SETUP_CHANGE_OVERHEAD));
                    List<List<ProposalComponent>> configChangeComponents = new ArrayList<>();
                    configChangeComponents.add(configChangeBlue);
                    configChangeComponents.add(configChangeRed);
                    // The top-level change carries 45 with zero exposure time, and its blue and
                    // red children each repeat the same 45.
                    proposalComponents.add(new ProposalComponent(
                            ProposalComponent.ProposalComponentType.CONFIGURATION_CHANGE, "Configuration change", 0.0, HRS_SETUP_CHANGE_OVERHEAD,
                            configChangeComponents));
                }

                // Names are built as count, qualifier, range. For example, 3 exposures with ThAr
                // in blue give "3 HRS exposures (with ThAr) (blue)", and a count of 1 gives the
                // singular "HRS exposure".
                String scienceNameBlue = ecPerCycleBlue == 1 ? "HRS exposure" : ecPerCycleBlue + " HRS exposures";
                scienceNameBlue += calibrationQualifers[pc];
                scienceNameBlue += " (blue)";
                String scienceNameRed = ecPerCycleRed == 1 ? "HRS exposure" : ecPerCycleRed + " HRS exposures";
                scienceNameRed += calibrationQualifers[pc];
                scienceNameRed += " (red)";
                // The readout name counts the exposures of both ranges, matching rtPerCycle, which
                // covers both detectors.
                String readoutsName = ecPerCycle == 1 ? "HRS readout" : ecPerCycle + " HRS readouts";
                List<ProposalComponent> pcBlueScience = new ArrayList<>();
                List<ProposalComponent> pcBlueReadout = new ArrayList<>();
                pcBlueScience.add(new ProposalComponent(ProposalComponent.ProposalComponentType.SCIENCE, scienceNameBlue, blueExposureTimePerCycle, 0.0));
                // The blue and red readout children both carry the full combined rtPerCycle, not a
                // per-range share.
                pcBlueReadout.add(new ProposalComponent(ProposalComponent.ProposalComponentType.READOUTS, readoutsName, 0.0, rtPerCycle));
                List<ProposalComponent> pcRedScience = new ArrayList<>();
                List<ProposalComponent> pcRedReadout = new ArrayList<>();
                pcRedScience.add(new ProposalComponent(ProposalComponent.ProposalComponentType.SCIENCE, scienceNameRed, redExposureTimePerCycle, 0.0));
                pcRedReadout.add(new ProposalComponent(ProposalComponent.ProposalComponentType.READOUTS, readoutsName, 0.0, rtPerCycle));
                List<List<ProposalComponent>> scienceComponents = new ArrayList<>();
                scienceComponents.add(pcBlueScience);
                scienceComponents.add(pcRedScience);
                List<List<ProposalComponent>> readoutComponents = new ArrayList<>();
                readoutComponents.add(pcBlueReadout);
                readoutComponents.add(pcRedReadout);
                double exposureTimePerCycle;
                double readoutTimePerCycle;
                String scienceName;

                if (blueTotalTimePerCycle > redTotalTimePerCycle) {
                    exposureTimePerCycle = blueExposureTimePerCycle;
                    readoutTimePerCycle = rtPerCycle;
                    scienceName = scienceNameBlue;
                } else {
                    exposureTimePerCycle = redExposureTimePerCycle;
                    readoutTimePerCycle = rtPerCycle;
                    scienceName = scienceNameRed;
                }

                // The readout component takes the science name of the limiting range, not
                // readoutsName; the nested lists keep the per-range breakdown.
                ProposalComponent proposalComponentScience = new ProposalComponent(
                        ProposalComponent.ProposalComponentType.SCIENCE, scienceName, exposureTimePerCycle, 0.0, scienceComponents);
                ProposalComponent proposalComponentReadout = new ProposalComponent(
                        ProposalComponent.ProposalComponentType.READOUTS, scienceName, 0.0, readoutTimePerCycle, readoutComponents);

                proposalComponents.add(proposalComponentScience);
                proposalComponents.add(proposalComponentReadout);
            }
        }

        return proposalComponents;
    }

    /**
     * Older layout with one MIXED component per cycle and pass, each holding a blue and a red list
     * of science plus readout, with readouts charged per range rather than combined.
     */
    public static List<ProposalComponent> proposalComponentsPre2014_2(Hrs hrs) {

        List<ProposalComponent> proposalComponents = new ArrayList<>();

        // proposal component(s) are grouped by cycle
        long cycles = hrs.getCycles() != null ? hrs.getCycles() : 1;

        // proposal component(s) are grouped by wavelength range
        long ecPerCycleBlue = exposureCountPerCycle(hrs, Detector.WavelengthRange.BLUE);
        long ecPerCycleRed = exposureCountPerCycle(hrs, Detector.WavelengthRange.RED);
        double blueExposureTimePerCycle = exposureTimePerCycle(hrs, Detector.WavelengthRange.BLUE);
        double redExposureTimePerCycle = exposureTimePerCycle(hrs, Detector.WavelengthRange.RED);
        double rtBluePerExposure = readoutTime(hrs.getHrsBlueDetector(), Detector.WavelengthRange.BLUE);
        double rtRedPerExposure = readoutTime(hrs.getHrsRedDetector(), Detector.WavelengthRange.RED);
        double rtBluePerCycle = ecPerCycleBlue * rtBluePerExposure;
        double rtRedPerCycle = ecPerCycleRed * rtRedPerExposure;

        // this one is used to determine if blue or red is the limiting factor
        double blueTotalTimePerCycle = blueExposureTimePerCycle + rtBluePerCycle;
        // Here each range's total adds only its own readout, so readout speed and binning can
        // change which range limits.
        double redTotalTimePerCycle = redExposureTimePerCycle + rtRedPerCycle;

        boolean usingIodineCell = hrs.getHrsConfig() != null && hrs.getHrsConfig().getIodineCellPosition() == IodineCellPosition.IN;
        boolean usingThArWithIodineCell = hrs.getHrsConfig() != null && hrs.getHrsConfig().isUseThArWithIodineCell() != null && hrs.getHrsConfig().isUseThArWithIodineCell();
        int proposalComponentsCount = usingIodineCell && usingThArWithIodineCell ? 2 : 1;
        String[] calibrationQualifers;

        if (usingIodineCell) {
            if (usingThArWithIodineCell)
                calibrationQualifers = new String[] {" (with ThAr)", " (with iodine cell)"};
            else
                calibrationQualifers = new String[] {" (with iodine cell)"};
        } else
            calibrationQualifers = new String[] {""};

        // Order is pass first, then cycle, so every ThAr cycle comes before every iodine-cell
        // cycle and no configuration-change components are produced.
        for (int pc = 0; pc < proposalComponentsCount; pc++) {
            for (int i = 0; i < cycles; i++) {
                List<List<ProposalComponent>> components = new ArrayList<>();
                List<ProposalComponent> pcBlue = new ArrayList<>();
                String scienceNameBlue = ecPerCycleBlue == 1 ? "HRS exposure" : ecPerCycleBlue + " HRS exposures";
                scienceNameBlue += calibrationQualifers[pc];
                scienceNameBlue += " (blue)";
                String scienceNameRed = ecPerCycleRed == 1 ? "HRS exposure" : ecPerCycleRed + " HRS exposures";
                scienceNameRed += calibrationQualifers[pc];
                scienceNameRed += " (red)";
                // Readout names carry the range suffix and that range's own count, unlike the
                // combined name in proposalComponents.
                String readoutsNameBlue = ecPerCycleBlue == 1 ? "HRS readout" : ecPerCycleBlue + " HRS readouts";
                readoutsNameBlue += " (blue)";
                String readoutsNameRed = ecPerCycleRed == 1 ? "HRS readout" : ecPerCycleRed + " HRS readouts";
                readoutsNameRed += " (red)";
                pcBlue.add(new ProposalComponent(ProposalComponent.ProposalComponentType.SCIENCE, scienceNameBlue, blueExposureTimePerCycle, 0.0));
                pcBlue.add(new ProposalComponent(ProposalComponent.ProposalComponentType.READOUTS, readoutsNameBlue, 0.0, rtBluePerCycle));
                List<ProposalComponent> pcRed = new ArrayList<>();
                pcRed.add(new ProposalComponent(ProposalComponent.ProposalComponentType.SCIENCE, scienceNameRed, redExposureTimePerCycle, 0.0));
                pcRed.add(new ProposalComponent(ProposalComponent.ProposalComponentType.READOUTS, readoutsNameRed, 0.0, rtRedPerCycle));
                components.add(pcBlue);
                components.add(pcRed);
                double exposureTimePerCycle;
                double readoutTimePerCycle;
                String scienceName;

                // The MIXED component takes the limiting range's exposure time, readout and
                // science name, and ties go to red.
                if (blueTotalTimePerCycle > redTotalTimePerCycle) {
                    exposureTimePerCycle = blueExposureTimePerCycle;
                    readoutTimePerCycle = rtBluePerCycle;
                    scienceName = scienceNameBlue;
                } else {
                    exposureTimePerCycle = redExposureTimePerCycle;
                    readoutTimePerCycle = rtRedPerCycle;
                    scienceName = scienceNameRed;
                }

                ProposalComponent proposalComponent = new ProposalComponent(
                        ProposalComponent.ProposalComponentType.MIXED, scienceName, exposureTimePerCycle, readoutTimePerCycle, components);
                proposalComponents.add(proposalComponent);
            }
        }

        return proposalComponents;
    }

    /**
     * Picks the range's detector and exposure pattern and counts exposures per cycle.
     */
    private static long exposureCountPerCycle(Hrs hrs, Detector.WavelengthRange wavelengthRange) {
        HrsProcedure procedure = hrs.getHrsProcedure(true);

        if (wavelengthRange == Detector.WavelengthRange.BLUE)
            return exposureCountPerCycle(hrs.getHrsBlueDetector(true), procedure.getBlueExposurePattern(true));
        else
            return exposureCountPerCycle(hrs.getHrsRedDetector(true), procedure.getRedExposurePattern(true));
    }

    private static long exposureCountPerCycle(HrsDetector detector, ExposurePattern exposurePattern) {
        long iterations = detector.getIterations() != null ? detector.getIterations() : 1;
        // Counts every entry in the pattern, including those with a null value that
        // exposureTimePerCycle skips. For example, 3 entries with iterations 2 give 6.
        return exposurePattern.getExposureTime().size() * iterations;
    }

    /**
     * The larger of the two ranges' readout totals over all cycles.
     */
    public static double totalReadoutTime(Hrs hrs) {
        return Math.max(totalReadoutTime(hrs, Detector.WavelengthRange.BLUE),
                totalReadoutTime(hrs, Detector.WavelengthRange.RED));
    }

    public static double totalReadoutTime(Hrs hrs, Detector.WavelengthRange wavelengthRange) {
        long cycles = hrs.getCycles() != null ? hrs.getCycles() : 1;

        // Result is cycles times exposures per cycle times the per-exposure readout, for example 2
        // * 6 * 20 = 240.
        if (wavelengthRange == Detector.WavelengthRange.BLUE)
            return cycles * exposureCountPerCycle(hrs, Detector.WavelengthRange.BLUE) *
                    readoutTime(hrs.getHrsBlueDetector(true), Detector.WavelengthRange.BLUE);
        else
            return cycles * exposureCountPerCycle(hrs, Detector.WavelengthRange.RED) *
                    readoutTime(hrs.getHrsRedDetector(true), Detector.WavelengthRange.RED);
    }

    public static double readoutTime(HrsDetector detector, Detector.WavelengthRange wavelengthRange)
            throws IllegalArgumentException {
        // if prior 2017-1, use the old values
        Proposal proposal = detector.proposal();
        // Proposals for 2016 semester 2 or earlier use the older slow single-amplifier tables. A
        // detector without a proposal uses the newer ones.
        boolean pre2017_1 = proposal != null && proposal.isForOrEarlier(2016L, 2L);

        double readoutTime;
        Long binnedColumns = detector.getPreBinCols();
        Long binnedRows = detector.getPreBinRows();

        // the preBinCols and preBinRows parameters default to 1 when not specified
        if (binnedRows == null || binnedColumns == null)
            binnedColumns = binnedRows = 1L;

        boolean isBlue = wavelengthRange == Detector.WavelengthRange.BLUE;
        int index = 0;

        // Only four binnings are mapped to table entries, and any other combination keeps index 0,
        // the 3x3 entry. Columns and rows are set to 1 together whenever either is missing.
        if (binnedColumns == 1 && binnedRows == 1) {
            index = 3;
        } else if (binnedColumns == 1 && binnedRows == 3) {
            index = 2;
        } else if (binnedColumns == 2 && binnedRows == 2) {
            index = 1;
        } else if (binnedColumns == 3 && binnedRows == 3) {
            index = 0;
        }

        // the numberOfAmplifiers parameter defaults to 1 when not specified
        long numberOfAmplifiers = detector.getNumberOfAmplifiers() != null ? detector.getNumberOfAmplifiers() : 1;
        // Any speed other than FAST, including an unset one, is treated as slow.
        boolean isFast = detector.getReadoutSpeed() == ReadoutSpeed.FAST;
        double[] readoutValues;

        // An amplifier count that matches no branch, such as 3 on blue, falls through to the slow
        // single-amplifier table even when the readout is fast.
        if (isBlue) {
            if (isFast && numberOfAmplifiers == 2)
                readoutValues = HRS_READOUT_BLUE_FAST_DOUBLE;
            else if (isFast && numberOfAmplifiers == 1)
                readoutValues = HRS_READOUT_BLUE_FAST_SINGLE;
            else if (!isFast && numberOfAmplifiers == 2)
                readoutValues = HRS_READOUT_BLUE_SLOW_DOUBLE;
            else
                // note that the normal single readout time for blue has been revised for 2017-1
                readoutValues = pre2017_1 ? HRS_READOUT_BLUE_SLOW_SINGLE_PRE_2017_1 : HRS_READOUT_BLUE_SLOW_SINGLE;
        } else {
            // Red checks for four amplifiers where blue checks for two; otherwise the selection
            // mirrors the blue branch.
            if (isFast && numberOfAmplifiers == 4)
                readoutValues = HRS_READOUT_RED_FAST_QUAD;
            else if (isFast && numberOfAmplifiers == 1)
                readoutValues = HRS_READOUT_RED_FAST_SINGLE;
            else if (!isFast && numberOfAmplifiers == 4)
                readoutValues = HRS_READOUT_RED_SLOW_QUAD;
            else
                readoutValues = pre2017_1 ? HRS_READOUT_RED_SLOW_SINGLE_PRE_2017_1 : HRS_READOUT_RED_SLOW_SINGLE;
        }

        // For example, a red detector with 2x2 binning, fast readout and four amplifiers gives
        // index 1 of the RED_FAST_QUAD table, which is 7.5.
        readoutTime = readoutValues[index];
        return readoutTime;
    }

    /**
     * Charge for moving from one setup to the next. It is zero unless both arguments are Hrs
     * objects with configurations, and it is one 45 s setup change when they differ.
     */
    public static double transitionOverhead(Object o1, Object o2) {
        Hrs hrs1 = extractHrs(o1);
        Hrs hrs2 = extractHrs(o2);

        if (hrs1 == null || hrs2 == null)
            return 0.0;

        HrsConfig hrsConfig1 = hrs1.getHrsConfig();
        HrsConfig hrsConfig2 = hrs2.getHrsConfig();

        if (hrsConfig1 == null || hrsConfig2 == null)
            return 0.0;

        Double fibreSeparation1 = hrsConfig1.getFibreSeparation() != null ? hrsConfig1.getFibreSeparation().getValue() : null;
        Double fibreSeparation2 = hrsConfig2.getFibreSeparation() != null ? hrsConfig2.getFibreSeparation().getValue() : null;
        // A separation missing on either side counts as no difference.
        double diffFibreSeparation = fibreSeparation1 != null && fibreSeparation2 != null ?
                Math.abs(fibreSeparation2 - fibreSeparation1) : 0.0;

        // if there was no setup change, there is no overhead
        if (hrsConfig1.getMode() == hrsConfig2.getMode() &&
                hrsConfig1.getExposureType() == hrsConfig2.getExposureType() &&
                hrsConfig1.getTargetLocation() == hrsConfig2.getTargetLocation() &&
                diffFibreSeparation < 0.01)
            return 0.0;

        // Reached when mode, exposure type or target location differ, or when the fibre
        // separations differ by 0.01 or more, for example 1.00 against 1.02.
        return HRS_SETUP_CHANGE_OVERHEAD;
    }

    /**
     * Returns null for null or for any object that is not an Hrs, which makes transitionOverhead
     * return 0.
     */
    private static Hrs extractHrs(Object o) {
        if (o instanceof Hrs)
            return (Hrs) o;
        else
            return null;
    }
}
