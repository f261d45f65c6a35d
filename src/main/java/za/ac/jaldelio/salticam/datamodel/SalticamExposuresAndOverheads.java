package za.ac.jaldelio.salticam.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibrationSetup;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.MorningFlatType;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * Class for calculating the time used by a Salticam/Acquisition element (including calibrations
 * and individual time steps due to dithering).
 * <p/>
 * <p/>
 * <p/>
 * This calculates:
 * <ul>
 * <li>the total exposure time of the {@link Salticam} element
 * (the total exposure time is equal to the exposure time per cycle times the number of cycles and dithering steps);
 * <li>the exposure time per cycle of the {@link Salticam} element
 * (the exposure time per cycle is equal to the sum of the exposure times for all the filters in the observing sequence times
 * the number of iterations);
 * <li>the readout time for a single exposure.
 * </ul>
 */
public class SalticamExposuresAndOverheads {

    /** Dithering move overhead in seconds. */
    public static final double DITHERING_MOVE_OVERHEAD = 30;

    /** Dithering move overhead in seconds.  Workaround for backward compatibility with pre-2014-2 proposals. */
    public static final double DITHERING_MOVE_OVERHEAD_PRE_2014_2 = 15;

    /** Time used in calibration with a flat field. */
    public static final double FLAT_OVERHEAD = 24;

    /** Lamp change overhead in seconds. */
    public static final double LAMP_CHANGE_OVERHEAD = 0;

    // Full-frame readout times in seconds, indexed by the smaller binning factor minus one.
    private static final double[] READOUT_FAST = {26.29, 13.678, 10.518, 9.297, 8.712, 7.868, 7.5, 7.5, 7.5};
    /**
     * Both tables hold nine entries, so the smaller pre-binning factor must lie between 1 and 9; a
     * factor of 0 or above 9 makes readoutTime index out of range.
     */
    private static final double[] READOUT_SLOW = {53.353, 20.51, 13.347, 10.895, 9.825, 9.034, 8.8, 8.8, 8.8};

    /**
     * Average filter change overhead.
     */
    public static final double AVERAGE_FILTER_CHANGE_OVERHEAD = 11d;

    /**
     * Calculate the total exposure time for a Salticam Element.  This is the total exposure time,
     * disregarding overheads such as readout time and filter changes (and excluding calibrations)
     * and is equal to the exposure time per cycle times the number of cycles (dithering steps).
     * <p/>
     * The total exposure time is the exposure time per cycle (all filters) times the number of
     * iterations times the number of cycles times the dithering factor.
     *
     * @param salticam a Salticam element
     * @return total exposure time (in seconds) for the Salticam element
     */
    public static double exposureTime( Salticam salticam ) {
        long stepCount = stepCount( salticam );
        return stepCount * exposureTimePerCycle( salticam );
    }

    /**
     * Get the exposure time in seconds of a Salticam element per cycle.
     * The exposure time per cycle is equal to the sum of the exposure times for all the filters
     * in the filter sequence times the number of iterations
     *
      * @param salticam a Salticam element
     * @return exposure time (in seconds) per cycle for a Salticam element
     */
    public static double exposureTimePerCycle( Salticam salticam ) {
        SalticamProcedure procedure = salticam.getSalticamProcedure();
        List<SalticamFilterArray> filters = (procedure != null) ? procedure.getSalticamFilterArray() : new ArrayList<SalticamFilterArray>();

        // Sum the exposure times per cycle for all the filters.
        double etPerExposureAllFilters = 0;
        for (SalticamFilterArray filter : filters) {
            etPerExposureAllFilters += (filter.getExposureTime()!=null && filter.getExposureTime().getValue()!=null) ? filter.getExposureTime().getValue() : 0;
        }

        SalticamDetector detector = salticam.getSalticamDetector();
        long iterations = (detector!=null && detector.getIterations()!=null) ? detector.getIterations() : 1;

        return iterations * etPerExposureAllFilters;
    }

    /**
     * Get the number of exposures of a Salticam element per cycle.
     * The number of exposures per cycle is equal to the number of filters
     * times the number of iterations
     *
     * @param salticam a Salticam element
     * @return the number of exposures for a Salticam element per cycle as a long
     */
    public static long exposureCountPerCycle( Salticam salticam ) {
        SalticamDetector detector = salticam.getSalticamDetector();
        long iterations = (detector!=null && detector.getIterations()!=null) ? detector.getIterations() : 1;

        // When there is no procedure, the count is one filter, whereas exposureTimePerCycle treats
        // the same case as zero filters with zero time.
        int filters = ( salticam.getSalticamProcedure() != null ) ? salticam.getSalticamProcedure().getSalticamFilterArray().size() : 1;

        return iterations * filters;
    }

    /**
     * Get the time overhead used by a Salticam/Acquisition element over all its cycles,
     * including readout time, filter change time, calibrations
     * and dithering moves.
     *
     * @param salticam a Salticam element
     * @return total overhead (in seconds) for a Salticam element
     */
    public static double overhead( Salticam salticam ) {
        SalticamDetector detector = salticam.getSalticamDetector();
        SalticamProcedure procedure = salticam.getSalticamProcedure();

        // Number of iterations = number of in-cycle repetitions per cycle.
        long iterations = (detector!=null && detector.getIterations()!=null) ? detector.getIterations() : 1;
        long steps = stepCount( salticam );
        double readoutTime = readoutTime( salticam );

        double overhead = 0;

        List<SalticamFilterArray> filters = (procedure != null) ? procedure.getSalticamFilterArray() : new ArrayList<SalticamFilterArray>();
        for ( int i = 0; i < filters.size(); i++ ) {
            SalticamFilterName filter1 = filters.get( i ).getFilter();
            SalticamFilterName filter2 = ( i < filters.size() - 1 ) ? filters.get( i + 1 ).getFilter() : filters.get( 0 ).getFilter();

            overhead += iterations * readoutTime; // readout time for single iteration
            overhead += SalticamExposuresAndOverheads.filterChangeOverhead( filter1, filter2 );
        }
        // Readout and filter-change time summed over one pass of the filter sequence is multiplied
        // by the total step count, cycles times dithering steps. Each pass includes the
        // wrap-around change from the last filter back to the first.
        overhead *= steps;

        // subtract filter change overhead for last filter change we've accounted for above
        if ( filters.size() > 0 )
            overhead -= SalticamExposuresAndOverheads.filterChangeOverhead( filters.get( filters.size() - 1 ).getFilter(), filters.get( 0 ).getFilter() );

        // add overhead for calibrations if the Salticam isn't itself in a SalticamCalibrationSetup
        if ( ! salticam.isInCalibration() )
            overhead += calibrationOverhead( salticam );

        // add overhead for dithering moves;
        double dm = ditheringMovesOverhead( salticam );
        overhead += dm;

        return overhead;
    }

    /**
     * Get the overhead charged against a row in a calibration summary table by a SalticamCalibrationSetup.
     * This includes all the overhead costs associated with setting up, performing and tearing down
     * the calibrations requested in the setup.
     *
     * @param calibrationSetup a SalticamCalibrationSetup
     * @return total overhead in seconds to charge to calibrations.
     */
    public static double overhead( SalticamCalibrationSetup calibrationSetup ) {
        SalticamCalibration salticamCalibration = calibrationSetup.getSalticamCalibration();
        ElementReference salticamRef = (calibrationSetup.getSalticam().size() > 0) ? calibrationSetup.getSalticam().get( 0 ) : null;
        Salticam salticam = (salticamRef != null) ? calibrationSetup.referenceHandler().get( Salticam.class, salticamRef ) : null;
        SalticamDetector detector = (salticam != null) ? salticam.getSalticamDetector() : null;
        // Only the first referenced Salticam supplies the detector. With none, detector is null
        // and any bias calibration in the setup uses a default detector.
        return (salticamCalibration != null) ? calibrationOverhead( salticamCalibration, detector, null, null, false ) : 0;
    }

    public static double ditheringMovesOverhead( Salticam salticam ) {
        Dithering dithering = salticam.getDithering();
        long ditheringSteps = (dithering==null || dithering.getStepCount()==null) ? 1 : dithering.getStepCount();
        // With N dither positions there are N - 1 moves between them. For example, 4 steps give 3
        // * 30 = 90 seconds.
        return (ditheringSteps > 1) ? (ditheringSteps - 1) * ditheringMoveOverhead( salticam ) : 0;
    }

    public static double ditheringMoveOverhead( Salticam salticam ) {
        Proposal proposal = salticam.proposal();
        Long year = (proposal != null) ? proposal.getYear() : null;
        Long semester = (proposal != null) ? proposal.getSemester() : null;
        // Year and semester combine into one comparable number. For example, year 2014 and
        // semester 1 give 20141, which is below 20142, so the older 15 second move applies. If
        // either value is missing, the current 30 second overhead is used.
        return ((year != null && semester != null) && (10 * year + semester < 20142)) ? DITHERING_MOVE_OVERHEAD_PRE_2014_2 : DITHERING_MOVE_OVERHEAD;
    }

    /**
     * Get the calibration overhead for a Salticam Element in seconds.
     * This is the time used for flats, twilight flats, bias, etc.
     *
      * @param salticam a Salticam element
     * @return Calibration overhead for a Salticam element in seconds.
     */
    public static double calibrationOverhead( Salticam salticam ) {
        // calibrationLineup always returns at least one sublist, so this early return guards only
        // against a lineup that has been changed to allow zero sublists.
        List<List<SalticamCalibration>> lineup  = calibrationLineup( salticam );
        if ( lineup.size() == 0 )
            return 0;
        double overhead = 0;

        // calculate times until first science
        overhead += sumCalibrationOverheads( lineup.get( 0 ), false );

        // calculate calibration times after each science observation
        for ( int i = 1; i < lineup.size(); i++ ) {
            overhead += sumCalibrationOverheads( lineup.get( i ), true );
        }

        return overhead;
    }

    private static double calibrationOverhead( SalticamCalibration calibration, SalticamDetector detector, SalticamCalibration calibrationBefore, SalticamCalibration calibrationAfter, boolean exposureBefore ) {
        double overhead = 0d;

        // If necessary, include time to put up or remove the calibration screen.
        if ( calibration.requiresCalibrationScreen() && ( calibrationBefore == null || !calibrationBefore.requiresCalibrationScreen() ) )
            overhead += DITHERING_MOVE_OVERHEAD;    // This is really the calibration move overhead, which is the same as the dithering move overhead

        // If necessary, include the overhead to change calibration lamps.
        if ( calibrationBefore != null )
            overhead += LAMP_CHANGE_OVERHEAD;

        if ( calibration.getSalticamCalibrationFlat() != null ) {
            long iterations = ( calibration.getSalticamCalibrationFlat().getIterations() != null ) ? calibration.getSalticamCalibrationFlat().getIterations() : 1;
            overhead += iterations * FLAT_OVERHEAD;
        }

        if ( calibration.getSalticamImagingFlat() != null ) {
            long iterations = ( calibration.getSalticamImagingFlat().getIterations() != null ) ? calibration.getSalticamImagingFlat().getIterations() : 1;
            overhead += iterations * FLAT_OVERHEAD;
        }

        if ( calibration.getSalticamBias() != null ) {
            long iterations = ( calibration.getSalticamBias().getIterations() != null ) ? calibration.getSalticamBias().getIterations() : 1;
            // A bias costs one normal-mode readout per iteration, using this detector's binning,
            // speed and windows.
            overhead += iterations * calibrationReadoutTime( detector );
        }

        // In the same way, removal is charged only if the next calibration does not need the
        // screen. Passing null for both neighbours charges both moves.
        if ( calibration.requiresCalibrationScreen() && ( calibrationAfter == null || !calibrationAfter.requiresCalibrationScreen() ) )
            overhead += DITHERING_MOVE_OVERHEAD;  // This is really the calibration move overhead, which is the same as the dithering move overhead

        return overhead;
    }

    /**
     * Get the calibration time in seconds used before the first science exposure.
     * This comprises calibrations before science and calibrations done either way.
     *
     * @param salticam a Salticam element
     * @return calibration time before the first science exposure for a Salticam element
     */
    public static Double calibrationTimeBeforeScience( Salticam salticam ) {
        List<List<SalticamCalibration>> lineup  = calibrationLineup( salticam );
        if ( lineup.size() == 0 )
            return 0.0;
        return sumCalibrationOverheads( lineup.get( 0 ), false );
    }

    /**
     * Get the calibration time in seconds used after the last science exposure.
     * This comprises calibrations after science and calibrations done either way.
     *
     * @param salticam a Salticam element
     * @return calibration time after the last science exposure for a Salticam element
     */
    public static Double calibrationTimeAfterScience( Salticam salticam ) {
        List<List<SalticamCalibration>> lineup  = calibrationLineup( salticam );
        if ( lineup.size() == 0 )
            return 0.0;
        return sumCalibrationOverheads( lineup.get( lineup.size() - 1 ), true );
    }

    /**
     * Get the readout time for a Salticam calibration with the given detector in seconds.
     * The readout mode of such a calibration is always DetMode.NORMAL.
     * The rest of the relevant characteristics of the detector element are given by the parameters.
     *
     * @param detector a SalticamDetector element describing the detector to be used for the calibration.
     * @return readout time in seconds.
     */
    public static double calibrationReadoutTime( SalticamDetector detector ) {
        return readoutTime( (detector != null) ? detector : XmlElement.newInstance( SalticamDetector.class ), DetMode.NORMAL );
    }

    /**
     * Get the the proposal components of a Salticam element.
     * Each component represents a section of the observation
     * (science, readouts and calibrations) that have the same charge type.
     *
     * @param salticam a Salticam element
     * @return a list of ProposalComponent objects
     */
    public static List<ProposalComponent> proposalComponents( Salticam salticam ) {
        List<List<SalticamCalibration>> calibrationLineup = calibrationLineup( salticam );

        int cycles = (salticam.getCycles() != null) ? salticam.getCycles().intValue() : 1;
        Dithering dithering = salticam.getDithering();
        int ditheringCount = (dithering!=null && dithering.getStepCount()!=null) ? salticam.getDithering().getStepCount().intValue() : 1;

        // the exposure number in the calibration lineup at which dithering occurs
        List<Integer> ditheringMoves = new ArrayList<Integer>();
        // Moves sit at multiples of the cycle count. For example, 3 cycles and 3 dither steps give
        // moves after lineup slots 3 and 6.
        for ( int i = 1; i < ditheringCount; i++ )
            ditheringMoves.add( i*cycles );

        List<ProposalComponent> proposalComponents = new ArrayList<ProposalComponent>();

        // add a proposal component for each calibration to be done before science
        List<SalticamCalibration> calibrations = calibrationLineup.get( 0 );
        for (int c=0; c<calibrations.size(); c++) {
            SalticamCalibration calibrationBefore = (c > 0) ? calibrations.get( c-1 ) : null;
            SalticamCalibration calibrationAfter = (c < calibrations.size()-1) ? calibrations.get( c+1 ) : null;
            boolean exposureBefore = false; // false if no science has been done before this calibration

            SalticamCalibration calibration = calibrations.get( c );
            double overhead = calibrationOverhead( calibration, salticam.getSalticamDetector(), calibrationBefore, calibrationAfter, exposureBefore );
            proposalComponents.add( new ProposalComponent( componentType(calibration), componentType(calibration).toString(), 0.0, overhead ) );
        }

        // add the science exposures, readouts and other calibration overheads
        for (int l=1; l<calibrationLineup.size(); l++) {
            // add a component indicating the collective time for the cycle
            double etPerCycle = exposureTimePerCycle( salticam );
            long ecPerCycle = exposureCountPerCycle( salticam );
            String scienceName = (ecPerCycle == 1) ? "Salticam exposure" : ecPerCycle + " Salticam exposures";
            proposalComponents.add( new ProposalComponent( ProposalComponent.ProposalComponentType.SCIENCE, scienceName, etPerCycle, 0.0 ) );

            double rtPerExposure = readoutTime( salticam );
            double rtPerCycle = ecPerCycle * rtPerExposure;
            String readoutsName = (ecPerCycle == 1) ? "Salticam readout" : ecPerCycle + " Salticam readouts";
            proposalComponents.add( new ProposalComponent( ProposalComponent.ProposalComponentType.READOUTS, readoutsName, 0.0, rtPerCycle ) );

            List<SalticamFilterArray> filterSequence = (salticam.getSalticamProcedure() != null) ? salticam.getSalticamProcedure().getSalticamFilterArray() : new ArrayList<SalticamFilterArray>();
            if ( filterSequence.size() > 1 ) {
                // The wrap-around filter change is counted for every step except the last,
                // matching the subtraction made in overhead(Salticam).
                boolean cycleAfter = l < calibrationLineup.size()-1;
                double filterChangeTimePerCycle = filterChangeOverhead( filterSequence, cycleAfter );
                long fcPerCycle = filterChangeCount( filterSequence, cycleAfter );
                String filterChangesName = (fcPerCycle == 1) ? "Salticam filter change" : fcPerCycle + " Salticam filter changes";
                proposalComponents.add( new ProposalComponent( ProposalComponent.ProposalComponentType.FILTER_CHANGES, filterChangesName, 0.0, filterChangeTimePerCycle ) );
            }

            // add proposal components for each calibration done after the science
            int counter = 0;
            calibrations = calibrationLineup.get( l );
            // the calibrations of this slot in the order in which they are done
            List<SalticamCalibration> ordered = new ArrayList<SalticamCalibration>();
            for ( SalticamCalibration cal : calibrations )
                if ( cal.calibrationRequirement().isDoneAfterScience() && !cal.calibrationRequirement().isDoneBeforeScience() )
                    ordered.add( cal );
            for ( SalticamCalibration cal : calibrations )
                if ( cal.calibrationRequirement().isDoneBeforeScience() )
                    ordered.add( cal );
            for ( SalticamCalibration calibration : calibrations ) {
                CalibrationRequirement calibrationRequirement = calibration.calibrationRequirement();
                // Calibrations that are done only after science come before any dither move. Those
                // marked as done before science come after the move, ready for the next step.
                if ( calibrationRequirement.isDoneAfterScience() && !calibrationRequirement.isDoneBeforeScience() ) {
                    SalticamCalibration calibrationBefore = (counter > 0) ? ordered.get( counter-1 ) : null;
                    SalticamCalibration calibrationAfter = (counter < ordered.size()-1) ? ordered.get( counter+1 ) : null;
                    // The counter indexes the calibrations of this slot in the order in which
                    // they are done, so the neighbours are the calibrations done just before
                    // and after this one.
                    boolean exposureBefore = (counter == 0);

                    double overhead = calibrationOverhead( calibration, salticam.getSalticamDetector(), calibrationBefore, calibrationAfter, exposureBefore );
                    proposalComponents.add( new ProposalComponent( componentType(calibration), componentType(calibration).toString(), 0.0, overhead ) );
                    counter++;
                }
            }

            // add a component for dithering, if it occurs at this exposure
            if ( ditheringMoves.contains( l ) )
                proposalComponents.add( new ProposalComponent( ProposalComponent.ProposalComponentType.DITHERING_MOVE, "dither move", 0.0, ditheringMoveOverhead( salticam ) ) );

            // add proposal components for each calibration done before the science
            for ( SalticamCalibration calibration : calibrations ) {
                CalibrationRequirement calibrationRequirement = calibration.calibrationRequirement();
                if ( calibrationRequirement.isDoneBeforeScience() ) {
                    SalticamCalibration calibrationBefore = (counter > 0) ? ordered.get( counter-1 ) : null;
                    SalticamCalibration calibrationAfter = (counter < ordered.size()-1) ? ordered.get( counter+1 ) : null;
                    boolean exposureBefore = (counter == 0);

                    double overhead = calibrationOverhead( calibration, salticam.getSalticamDetector(), calibrationBefore, calibrationAfter, exposureBefore );
                    proposalComponents.add( new ProposalComponent( componentType(calibration), componentType(calibration).toString(), 0.0, overhead ) );
                    counter++;
                }
            }
        }

        return proposalComponents;
    }

    /**
     * Get the proposal components of a SalticamCalibrationSetup element.
     * Each component represents a section of the observation
     * (science, readouts and calibrations) that have the same charge type.
     *
     * @param calibrationSetup a SalticamCalibrationSetup element
     * @return a list of ProposalComponent objects
     */
    public static List<ProposalComponent> proposalComponents( SalticamCalibrationSetup calibrationSetup ) {
        ElementReference salticamRef = (calibrationSetup.getSalticam().size() > 0) ? calibrationSetup.getSalticam().get( 0 ) : null;
        Salticam salticam = (salticamRef != null) ? calibrationSetup.referenceHandler().get( Salticam.class, salticamRef ) : null;
        SalticamDetector detector = (salticam != null) ? salticam.getSalticamDetector() : null;
        List<ProposalComponent> proposalComponents = new ArrayList<ProposalComponent>();

        SalticamCalibration calibration = calibrationSetup.getSalticamCalibration();
        if ( calibration != null ) {
            double overhead = calibrationOverhead( calibration, detector, null, null, false );
            proposalComponents.add( new ProposalComponent( componentType(calibration), componentType(calibration).toString(), 0.0, overhead ) );
        }

        return proposalComponents;
    }

    private static ProposalComponent.ProposalComponentType componentType( SalticamCalibration calibration ) {
        if ( calibration.getSalticamCalibrationFlat() != null )
            return ProposalComponent.ProposalComponentType.FLAT;
        else if ( calibration.getSalticamImagingFlat() != null ) {
            SalticamCalibration.SalticamImagingFlat imagingFlat = calibration.getSalticamImagingFlat();
            if ( imagingFlat.getType() == MorningFlatType.LAMP )
                return ProposalComponent.ProposalComponentType.TWILIGHT_LAMP_FLAT;
            else if ( imagingFlat.getType() == MorningFlatType.SKY )
                return ProposalComponent.ProposalComponentType.TWILIGHT_SKY_FLAT;
            else
                return ProposalComponent.ProposalComponentType.TWILIGHT_FLAT;
        }
        else if ( calibration.getSalticamBias() != null )
            return ProposalComponent.ProposalComponentType.BIAS;
        else
            return ProposalComponent.ProposalComponentType.CALIBRATION;
    }

    /**
     * Get the list of calibrations to be done before and/or after each science exposure of a Salticam element.
     * The returned value is a list with one sublist per science exposure.
     * The first sublist consists of the calibrations to be done before the first science observation,
     * the next sublist is the calibrations to be done between the first and second science observations, etc.
     * The final sublist is the calibrations to be done after the final science observation of the Salticam.
     * The calibrations in a given sublist can be done in any order.
     *
     * @param salticam a Salticam element
     * @return a list with one sublist per science exposure indicating the calibrations to be done before and/or after that science observation.
     */
    private static List<List<SalticamCalibration>> calibrationLineup( Salticam salticam ) {
        Map<SalticamCalibration, List<Integer>> allCalibrationIndices = new HashMap<SalticamCalibration, List<Integer>>();
        for ( SalticamCalibration calibration : salticam.getSalticamCalibration() ) {
             allCalibrationIndices.put( calibration, calibration.calibrationIndices(salticam.getCycles(), salticam.getDithering() ) );
        }

        List<List<SalticamCalibration>> lineup = new ArrayList<List<SalticamCalibration>>();
        // The loop runs from 0 to stepCount inclusive, so the lineup has stepCount + 1 sublists.
        // Slot 0 is before the first science step and slot i is after step i.
        for ( int i = 0; i <= stepCount(salticam); i++ ) {
            List<SalticamCalibration> calibrations = new ArrayList<SalticamCalibration>();
            for ( SalticamCalibration calibration : salticam.getSalticamCalibration() ) {
                // Each calibration's indices are computed once above and reused here, so
                // calibrationIndices is not called again for every slot.
                if ( allCalibrationIndices.get( calibration ).contains( i ) )
                    calibrations.add( calibration );
            }
            lineup.add( calibrations );
           }
        return lineup;
    }

    private static double sumCalibrationOverheads( List<SalticamCalibration> calibrations, boolean previousExposure ) {
        if ( calibrations.size() == 0 )
            return 0;
        double overhead = 0;

        // The parent of the first calibration is assumed to be a Salticam. Any other parent type
        // makes this cast throw.
        Salticam salticam = (Salticam)calibrations.get( 0 ).getParent();
        double readoutTime = readoutTime( salticam );
        // Every non-empty group of calibrations is charged one move overhead up front, whatever
        // the calibrations are.
        overhead += DITHERING_MOVE_OVERHEAD;

        // Only calibration flats add exposure time inside this sum. Imaging flats and biases
        // contribute just the lamp change overhead, which is currently 0.
        for (int i=0; i<calibrations.size()-1; i++) {
            SalticamCalibration calibration = calibrations.get( i );
            if ( calibration.getSalticamCalibrationFlat() != null) {
                long iterations = ( calibration.getSalticamCalibrationFlat().getIterations() != null ) ? calibration.getSalticamCalibrationFlat().getIterations() : 1;
                overhead += iterations * FLAT_OVERHEAD;
            }
            overhead += LAMP_CHANGE_OVERHEAD;
        }

        // for the last calibration there's a final dithering move to return the telescope to its nominal position
        SalticamCalibration calibration = calibrations.get( calibrations.size()-1 );
        if ( calibration.getSalticamCalibrationFlat()!= null ) {
            long iterations = (calibration.getSalticamCalibrationFlat().getIterations() != null) ? calibration.getSalticamCalibrationFlat().getIterations() : 1;
            // The extra move is charged only when the last calibration is a calibration flat. A
            // group that ends with any other kind gets no return move.
            overhead += iterations * FLAT_OVERHEAD + DITHERING_MOVE_OVERHEAD; // returning dithered telescope to its nominal position
        }

        return overhead;
    }

    /**
     * Calculation of internal calibration lamp flat time given a {@code flat} element and referencing an existing Salticam element.
     * The returned value is all lamp flat exposure times plus filter overheads in seconds.
     *
     * @param flat a flat element
     * @return the internal calibration lamp flat time given a flat element and referenced Salticam element
     */
    public static double flatObservingTime(SalticamCalibration.SalticamCalibrationFlat flat) {
        // A set is used so that each distinct filter gets one flat, however often the filter
        // repeats in the sequence.
        Set<SalticamFilterName> filters = new HashSet<SalticamFilterName>();
        // The flat's grandparent is assumed to be the owning Salticam.
        SalticamProcedure procedure = ((Salticam) flat.getParent().getParent()).getSalticamProcedure();
        if (procedure == null)
            return 0;
        for (SalticamFilterArray sfa : procedure.getSalticamFilterArray()) {
            if ( sfa.getFilter() != null)
                filters.add(sfa.getFilter());
        }

        double exposureTime = 0;
        for ( SalticamFilterName filter : filters ) {
            double et = (flat.getCalibrationFlatExposureTime() != null && flat.getCalibrationFlatExposureTime().getValue() != null) ? flat.getCalibrationFlatExposureTime().getValue() : 0;
            exposureTime += et;
        }

        // take into account the overhead for changing filters while taking lamp flats
        double overheadTime = (filters.size() > 0) ? (filters.size() - 1) * AVERAGE_FILTER_CHANGE_OVERHEAD : 0;
        return exposureTime + overheadTime;
    }

    /**
     * Calculation of the lamp flat exposure time for a  lamp flat element given the filter selected.
     * The same exposure time is currently returned for every filter.
     *
     * @param filter the filter selected for the lamp flat
     * @return exposure time in seconds for a filter exposure during lamp flat
     */
    public static double flatExposureTime(SalticamFilterName filter) {
        // The same flat exposure time is returned for every filter, and the filter argument is not
        // used.
        return 5;
    }

    /**
     * Get the total number of exposures/iterations a Salticam Element is going to take.  This is equal to the number of
     * cycles times the dithering factor.
     *
     * @param salticam a Salticam element
     * @return the total number of exposures for the Salticam element
     */
    private static long stepCount( Salticam salticam ) {
        long cycles = (salticam.getCycles() != null) ? salticam.getCycles() : 1;
        long ditheringSteps = (salticam.getDithering()==null || salticam.getDithering().getStepCount()==null) ? 1 : salticam.getDithering().getStepCount();
        // The product is the number of science steps. For example, 2 cycles with 4 dither steps
        // give 8.
        return cycles * ditheringSteps;
    }

    /**
     * Get the telescope overhead in seconds for moving between the configuration of one component and the configuration of another.
     *
     * @param obj1 an observing sequence/component object
     * @param obj2 a second observing sequence/component object
     * @return the telescope overhead in seconds for moving between obj1 and obj2.
     */
    public static double transitionOverhead( Object obj1, Object obj2 ) {
        Salticam salticam1 = extractSalticam( obj1 );
        Salticam salticam2 = extractSalticam( obj2 );

        // if change is going to or from a nonexistent configuration then ignore it
        if ( salticam1 != null && salticam2 != null ) {
            SalticamProcedure procedure1 = salticam1.getSalticamProcedure();
            List<SalticamFilterArray> sfa1 = procedure1 != null ? procedure1.getSalticamFilterArray() : null;
            // A missing procedure or an empty sequence gives a null filter, and a null filter is
            // charged the average change overhead rather than zero.
            SalticamFilterName lastFilter1 = sfa1 != null && sfa1.size() > 0 ? sfa1.get(sfa1.size() - 1).getFilter() : null;

            SalticamProcedure procedure2 = salticam2.getSalticamProcedure();
            List<SalticamFilterArray> sfa2 = procedure2 != null ? procedure2.getSalticamFilterArray() : null;
            SalticamFilterName firstFilter2 = sfa2 != null && sfa2.size() > 0 ? sfa2.get(0).getFilter() : null;

            return filterChangeOverhead(lastFilter1, firstFilter2);
        }
        
        return 0;
    }

    private static Salticam extractSalticam( Object o ) {
        if ( o instanceof Salticam )
            return (Salticam)o;
        else if ( o instanceof SalticamCalibrationSetup ) {
            SalticamCalibrationSetup calibrationSetup = (SalticamCalibrationSetup)o;
            Reference instrumentRef = (calibrationSetup.getInstrument().size() > 0) ? calibrationSetup.getInstrument().get( 0 ) : null;
            XmlElement instrument = (instrumentRef != null) ? calibrationSetup.referenceHandler().get( instrumentRef ) : null;
            // Only the first instrument reference is used, and it counts only if it resolves to a
            // Salticam.
            return (instrument instanceof Salticam) ? (Salticam)instrument : null;
        } else
            return null;
    }

    /**
     * Get the overhead in seconds for changing filters between frames in a given filter sequence.
     * If {@code cycleAfter} is {@code true}, the change from the last filter back to the first one is included.
     *
     * @param filterSequence         the sequence of filters used in the observation
     * @param cycleAfter    if {@code true} then the filter change overhead counts the filter move from the last frame in the sequence back to the first one.
     * @return overhead in seconds accumulated by filter changes in one cycle
     */
    public static double filterChangeOverhead( List<SalticamFilterArray> filterSequence, boolean cycleAfter ) {
        if ( filterSequence.size() < 2 )
            return 0;
        double overhead = 0;
        for (int i=0; i<filterSequence.size()-1; i++) {
            overhead += filterChangeOverhead( filterSequence.get( i ).getFilter(), filterSequence.get( i+1 ).getFilter() );
        }
        if ( cycleAfter )
            overhead += filterChangeOverhead( filterSequence.get( filterSequence.size()-1 ).getFilter(), filterSequence.get( 0 ).getFilter() );
        return overhead;
    }

    /**
     * Get the number of filter changes in the given filter sequence.
     * If {@code cycleAfter} is {@code true}, the change from the last filter back to the first one is included.
     *
     * @param filterSequence         the sequence of filters used in the observation
     * @param cycleAfter    if {@code true} then the count includes the filter move from the last frame in the sequence back to the first one.
     * @return number of filter changes between in the observation sequence
     */
    public static long filterChangeCount( List<SalticamFilterArray> filterSequence, boolean cycleAfter ) {
        if ( filterSequence.size() < 2 )
            return 0;
        long filterChanges = 0;
        for (int i=0; i<filterSequence.size()-1; i++) {
            // Filter names are compared by identity, which is reliable for enum constants.
            // Consecutive equal filters are not counted as a change.
            if ( filterSequence.get( i ).getFilter() != filterSequence.get( i+1 ).getFilter() )
                filterChanges++;
        }
        if ( cycleAfter ) {
            if ( filterSequence.get( filterSequence.size()-1 ).getFilter() != filterSequence.get( 0 ).getFilter() )
                filterChanges++;
        }
        return filterChanges;
    }

    /**
     * The filter change overhead for changing between two named positions. If the first and/or last filter
     * positions are missing then each filter change is taken to introduce the overhead AVERAGE_FILTER_CHANGE_OVERHEAD.
     *
     * @param filter1 first filter in filter sequence
     * @param filter2 second filter in filter sequence
     * @return the overhead for changing between the two positions in seconds, or AVERAGE_FILTER_CHANGE_OVERHEAD if a filter is missing
     */
    public static double filterChangeOverhead( SalticamFilterName filter1, SalticamFilterName filter2 ) {
        // A missing filter on either side is charged a full change, because it cannot be shown to
        // be the same filter.
        if ( filter1 != null && filter2 != null )
            return (filter1 != filter2) ? AVERAGE_FILTER_CHANGE_OVERHEAD : 0;
        else
            return AVERAGE_FILTER_CHANGE_OVERHEAD;
    }

    /**
     * Filter change overhead for a list of filters in a Salticam Element takes on a constant value for all filter changes.
     *
     * @param filters the filters of the observing sequence
     * @return the average overhead for changing between filters in seconds
     */
    public static double averageFilterChangeOverhead( List<SalticamFilterArray> filters ) {
        return AVERAGE_FILTER_CHANGE_OVERHEAD;
    }

    /**
     * Get the readout time in seconds with the given configuration of a Salticam.
     * This is intended to be used to compute overhead charges for various component types.
     * For instance, the Acquisition component would measure its readout time using the SalticamDetector
     * that belongs to the same Salticam element as does the Acquisition.
     *
     * @param detector a SalticamDetector element
     * @return readout time in seconds
     */
    public static double readoutTime( SalticamDetector detector ) {
        // The caller must pass a non-null detector, because its mode is read immediately.
        return readoutTime( detector, detector.getDetMode() );
    }

    /**
     * Get the readout time in seconds according to the given configuration of a Salticam,
     * overriding the actual DetMode setting with the given value.
     * A null mode is treated as NORMAL; any mode other than NORMAL gives a readout time of 0.
     *
     * @param detector a SalticamDetector element
     * @param detMode  the detector mode to assume
     * @return readout time in seconds
     */
    public static double readoutTime( SalticamDetector detector, DetMode detMode ) {
        if ( detMode == null )
            detMode = DetMode.NORMAL;
        // Modes other than NORMAL are charged no readout time.
        if ( detMode != DetMode.NORMAL ) {
            return 0;
        }

        // fill in default values for basic readout time parameters
        ReadoutSpeed readoutSpeed = detector.getReadoutSpeed();
        if ( readoutSpeed == null )
            readoutSpeed = ReadoutSpeed.SLOW;
        Long binnedRows = detector.getPreBinRows();
        // Unset pre-binning defaults to 2, which selects the second table entry.
        if ( binnedRows == null )
            binnedRows = 2L;
        Long binnedColumns = detector.getPreBinCols();
        if ( binnedColumns == null )
            binnedColumns = 2L;

        // determine fraction of CCD being read out
        double windowFraction;
        List<SalticamDetector.Window> windows = detector.getWindow();
        if ( windows.size() > 0 ) {
            double pixelCount = 0;
            for ( SalticamDetector.Window window : windows ) {
                SalticamDetector.Window.Height height = window.getHeight();
                SalticamDetector.Window.Width width = window.getWidth();
                // The scale factor converts a window dimension into pixels. An unset dimension
                // counts as the full 4096 pixels.
                double h = ( height != null && height.getValue() != null ) ? height.getValue() * 7.042 : 4096;
                double w = ( width != null && width.getValue() != null ) ? width.getValue() * 7.042 : 4096;
                pixelCount += w * h;
            }
            // This is the full frame of 4096 x 4096 pixels. Overlapping or oversized windows can
            // push the fraction above 1.
            int scamPixelCount = 16777216;

            windowFraction = pixelCount / scamPixelCount;
        } else {
            windowFraction = 1;
        }

        // Look up the full-frame readout time
        int minBinning = (int) Math.min( binnedRows, binnedColumns );
        double fullFrame;
        if ( readoutSpeed == ReadoutSpeed.FAST )
            fullFrame = READOUT_FAST[minBinning-1];
        else if ( readoutSpeed == ReadoutSpeed.SLOW )
            fullFrame = READOUT_SLOW[minBinning-1];
        else
            fullFrame = 0;

        return windowFraction * fullFrame;
    }

    /**
     * Get the readout time in seconds according to the configuration of a given Salticam element.
     *
     * @param salticam a Salticam element
     * @return readout time in seconds
     */
    public static double readoutTime( Salticam salticam ) {
        if ( salticam == null )
            return 0;
        SalticamDetector detector = salticam.getSalticamDetector();
        if ( detector == null )
            detector = XmlElement.newInstance( SalticamDetector.class );

        return readoutTime( detector, detector.getDetMode() );
    }

}
