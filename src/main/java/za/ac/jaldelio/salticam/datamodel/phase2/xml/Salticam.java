/*
 * Models a Phase2 Salticam setup, adding checks, time accounting and calibration handling to the
 * generated JAXB base for callers that use it as an Instrument, WithObsTime and
 * WithProposalComponent. Timing comes from SalticamExposuresAndOverheads. updateObsTime and
 * updateProposalComponent store their results in two transient fields, so getObsTime shows zero
 * time and getProposalComponent returns null until those update methods have run.
 * performNonSchemaChecking rejects slot-mode binnings of 5 or 7 and exposures below a minimum that
 * depends on the binning. collectWarnings records a warning when the requested time exceeds what
 * is available. Calibrations are read as an unmodifiable copy and changed through addCalibration
 * and clearCalibrations.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.salticam.datamodel.SalticamExposuresAndOverheads;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.SalticamImpl;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;

@XmlType(
			namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
			name = "Salticam" )
@XmlRootElement(
			namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
			name = "Salticam" )
public
class Salticam extends SalticamImpl implements Instrument, WithObsTime, WithProposalComponent
{
	/**
	 * Key under which collectWarnings stores the available-time warning in nonSchemaWarnings.
	 */
	public static final String REQUESTED_TIME_WARNING = "RequestedTimeWarning";

	@XmlTransient
	private              ObservingTime       obsTime = new ObservingTime( 0.0, 0.0 );
	@XmlTransient
	private              ProposalComponent   proposalComponent;
	// minimum exposure times in seconds, indexed by binning - 1; -1 marks an unsupported binning
	@XmlTransient
	private static final double[]            MINIMUM_FRAME_TRANSFER_EXPOSURES =
		{ 15.9, 4.7, 2.8, 2, 1.7, 1.4, 1.3, 1.1, 1.1 };
	/**
	 * Entries for binnings 5 and 7 are never looked up, because performNonSchemaChecking rejects
	 * those binnings in slot mode before reaching the table.
	 */
	@XmlTransient
	private static final double[]            MINIMUM_SLOT_MODE_TRANSFER_EXPOSURES =
		{ 0.7, 0.3, 0.2, 0.15, -1, 0.08, -1, 0.07, 0.05 };

	public
	Salticam()
	{
		init();
	}

	@Override
	protected void
	customInit()
	{
		// Reads the superclass value because the override below never returns null and would hide
		// the unset case.
		if( super.isInCalibration() == null )
			_setInCalibration( false );
	}

	/**
	 * A missing InCalibration flag (as for a setup made with the constructor) counts as false.
	 */
	@Override
	public Boolean
	isInCalibration()
	{
		return Boolean.TRUE.equals( super.isInCalibration() );
	}

	@Override
	public void
	performNonSchemaChecking()
		throws NonSchemaValidationException
	{
		// Without a detector, all three settings stay null, which skips both the slot-mode check
		// and the exposure check.
		final SalticamDetector procedureComponent = getSalticamDetector();
		final Long preBinRows = procedureComponent != null ? procedureComponent.getPreBinRows() : null;
		final Long preBinCols = procedureComponent != null ? procedureComponent.getPreBinCols() : null;
		final DetMode detMode = procedureComponent != null ? procedureComponent.getDetMode() : null;

		// One axis is enough: rows of 5 with columns of 2 in slot mode fail here.
		if( detMode == DetMode.SLOT_MODE &&
		    ( preBinRows != null && ( preBinRows == 5 || preBinRows == 7 ) ||
		      preBinCols != null && ( preBinCols == 5 || preBinCols == 7 ) ) )
			throw new NonSchemaValidationException( "A binning of 5 or 7 pixels is impossible for slot mode.", true );

		Double minExposureTime = null;
		Long binning = null;

		// The binning used is the smaller of rows and columns, or whichever one is set; rows 4 and
		// columns 2 give 2.
		if( preBinRows != null )
			binning = preBinRows;
		if( preBinCols != null && ( binning == null || binning > preBinCols ) )
			binning = preBinCols;

		// Binning 2 reads index 1: 4.7 s in frame transfer or 0.3 s in slot mode; any other mode
		// leaves the minimum null and skips the check.
		if( detMode == DetMode.FRAME_TRANSFER && binning != null )
			minExposureTime = MINIMUM_FRAME_TRANSFER_EXPOSURES[ binning.intValue() - 1 ];
		else if( detMode == DetMode.SLOT_MODE && binning != null )
			minExposureTime = MINIMUM_SLOT_MODE_TRANSFER_EXPOSURES[ binning.intValue() - 1 ];

		// Setups in calibration, setups with detector windows and setups without a procedure all
		// skip the minimum-exposure check.
		if( !isInCalibration() )
		{
			final SalticamProcedure procedure = getSalticamProcedure();
			final int windowCount = procedureComponent != null ? procedureComponent.getWindow().size() : 0;
			if( procedure != null && minExposureTime != null && windowCount == 0 )
				for( final SalticamFilterArray filterArray : procedure.getSalticamFilterArray() )
				{
					final Double duration = filterArray.getExposureTime( true ).getValue();
					// The first filter array below the minimum throws, while a null duration
					// passes; binning 2 in frame transfer demands at least 4.7 seconds.
					if( duration != null && duration < minExposureTime )
						throw new NonSchemaValidationException( "The exposure time is too short for a binning of " + binning +
						                                        " pixels.<br>It must be at least " + minExposureTime +
						                                        " seconds.", true );
				}
		}
	}

	@Override
	protected void
	collectWarnings()
	{
		// A null result means no warning, so nothing is stored.
		final String availableTimeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning( this );
		if( availableTimeExceededWarning != null )
			nonSchemaWarnings.put( REQUESTED_TIME_WARNING, availableTimeExceededWarning );
	}

	@Override
	public double
	readoutTime()
	{
		return SalticamExposuresAndOverheads.readoutTime( this );
	}

	@Override
	public Object
	getCalibrationLamp()
	{
		// The lamp of the first calibration that has a flat wins; with no flats, or an empty list,
		// the result is null.
		final List<SalticamCalibration> calibrationList = getSalticamCalibration();
		for( final SalticamCalibration calibration : calibrationList )
			if( calibration.getSalticamCalibrationFlat() != null )
				return calibration.getSalticamCalibrationFlat().getCalibrationFlatLamp();
		return null;
	}

	@Override
	public List<Calibration>
	calibrations()
	{
		// The double cast is needed because a List of SalticamCalibration is not a List of
		// Calibration; since this is a copy, later changes to the calibrations are not seen
		// through it.
		@SuppressWarnings( "unchecked" )
		final List<Calibration> lst = (List<Calibration>) (List<?>) new ArrayList<>( getSalticamCalibration() );
		return Collections.unmodifiableList( lst );
	}

	@Override
	public void
	clearCalibrations()
	{
		getSalticamCalibration().clear();
	}

	@Override
	public void
	addCalibration( final Calibration calib )
		throws IllegalArgumentException
	{
		// Null fails the instanceof test too, giving the message "Unsupported calibration: null".
		if( calib instanceof SalticamCalibration )
			getSalticamCalibration().add( (SalticamCalibration) calib );
		else
			throw new IllegalArgumentException( "Unsupported calibration: " + calib );
	}

	public double
	exposureTime()
	{
		return SalticamExposuresAndOverheads.exposureTime( this );
	}

	public double
	overheadTime()
	{
		return SalticamExposuresAndOverheads.overhead( this );
	}

	@Override
	public double
	transitionTimeTo( final WithObsTime next )
	{
		double time = 0;

		// Another Salticam setup gets the dedicated transition overhead; any other next item only
		// costs this setup's readout time.
		if( next instanceof Salticam )
			time = SalticamExposuresAndOverheads.transitionOverhead( this, (Salticam) next );
		else
			time = SalticamExposuresAndOverheads.readoutTime( this );

		// 60 seconds are taken off when this setup's trailing calibration and the next
		// instrument's leading calibration both need the calibration screen.
		if( endsWithCalibrationScreen() && next instanceof Instrument && ( (Instrument) next ).startsWithCalibrationScreen() )
			time -= 60.0;

		return time;
	}

	@Override
	public void
	updateObsTime()
	{
		final double exposureTime = exposureTime();
		final double overhead = overheadTime();

		// The total includes the overhead: an exposure time of 300 s and an overhead of 120 s give
		// ObservingTime(420, 120).
		obsTime = new ObservingTime( exposureTime + overhead, overhead );
	}

	@Override
	public ObservingTime
	getObsTime()
	{
		return obsTime;
	}

	@Override
	public ProposalComponent
	getProposalComponent()
	{
		return proposalComponent;
	}

	@Override
	public void
	updateProposalComponent( final boolean recursive )
	{
		final List<ProposalComponent> components = SalticamExposuresAndOverheads.proposalComponents( this );
		double totalTime = 0;
		double totalOverhead = 0;

		// Adds up each component's total and overhead times, reading them through getValue.
		for( final ProposalComponent pc : components )
		{
			final ObservingTime time = pc.getObservingTime();
			totalTime += time.getTotalTime().getValue();
			totalOverhead += time.getOverheadTime().getValue();
		}
		final List<List<ProposalComponent>> l = new ArrayList<List<ProposalComponent>>();
		l.add( components );
		// The science time passed on is the total minus the overhead: components of 100 s and 50 s
		// with overheads of 20 s and 10 s give 120 s and 30 s, kept as one MIXED component named
		// Salticam that holds all of them in a single group.
		proposalComponent =
			new ProposalComponent( ProposalComponent.ProposalComponentType.MIXED, "Salticam", totalTime - totalOverhead, totalOverhead, l );
	}

	@Override
	public double
	calibrationTimeBeforeScience()
	{
		return SalticamExposuresAndOverheads.calibrationTimeBeforeScience( this );
	}

	@Override
	public double
	calibrationTimeAfterScience()
	{
		return SalticamExposuresAndOverheads.calibrationTimeAfterScience( this );
	}

	@Override
	public void
	removeDithering()
	{
		// Clears the dithering by setting it to null.
		setDithering( null );
	}

	@Override
	public void
	setExposureTime( final Double time )
	{
		// Every filter array gets the same time; if there are none, nothing is set.
		final SalticamProcedure procedure = getSalticamProcedure( true );
		for( final SalticamFilterArray filterArray : procedure.getSalticamFilterArray() )
			filterArray.getExposureTime( true ).setValue( time );
	}

	@Override
	public boolean
	startsWithCalibrationScreen()
	{
		// True as soon as any calibration both needs the calibration screen and runs before the
		// science; transitionTimeTo relies on this and on endsWithCalibrationScreen below.
		for( final Calibration calib : calibrations() )
			if( calib.requiresCalibrationScreen() && calib.calibrationRequirement().isDoneBeforeScience() )
				return true;
		return false;
	}

	@Override
	public boolean
	endsWithCalibrationScreen()
	{
		// The mirror of startsWithCalibrationScreen, for calibrations that run after the science.
		for( final Calibration calib : calibrations() )
			if( calib.requiresCalibrationScreen() && calib.calibrationRequirement().isDoneAfterScience() )
				return true;
		return false;
	}
}
