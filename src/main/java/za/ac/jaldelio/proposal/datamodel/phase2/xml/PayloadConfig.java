/*
 * Extends the generated XML-bound payload configuration with naming and type defaults, instrument
 * lookups and timing. Each entry in getInstrument() is an ElementReference that is resolved
 * through referenceHandler() whenever a method needs the actual instrument object. Exposure and
 * overhead times come from DefaultObservingTimesHandler over those references. updateObsTime() and
 * updateProposalComponent() store their results in fields that the getters return. Until those
 * update methods run, getObsTime() returns a zero time and getProposalComponent() returns null.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.DefaultObservingTimesHandler;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.GuideMethod;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PayloadConfig")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PayloadConfig")
public class PayloadConfig extends PayloadConfigImpl implements WithObsTime, Named, WithProposalComponent {
	
	/**
	 * Cached total and overhead time; stays at zero until updateObsTime() replaces it, and is kept
	 * out of the XML.
	 */
	@XmlTransient
	private ObservingTime obsTime = new ObservingTime(0, 0);
	
	/**
	 * Built by updateProposalComponent(); null before the first call.
	 */
	@XmlTransient
	private ProposalComponent proposalComponent;
	
	public PayloadConfig() {
		init();
	}

	final static String AUTOMATIC_NAME = "[Payload Configuration]";

	/**
	 * Fills in only values that are still null, so a name, type or guide method that is already
	 * set is kept.
	 */
	@Override
	protected void customInit() {
		if (getName() == null) {
			setName(AUTOMATIC_NAME);
		}
		
		if (getType() == null) {
			setType(PayloadConfigType.SCIENCE);
		}
		
		if (getGuideMethod() == null) {
			setGuideMethod(GuideMethod.DEFAULT);
		}
	}

	/**
	 * Looks only at the first instrument reference and casts it to Instrument; returns null when
	 * the list is empty.
	 */
	public Object getCalibrationLamp() {
		if (getInstrument().size() == 0) return null;
		
		Instrument inst = (Instrument) referenceHandler().get(getInstrument().get(0));
		return inst.getCalibrationLamp();
	}
	
	/**
	 * Resolves every reference in list order, so the result lines up index by index with
	 * getInstrument().
	 */
	public List<XmlElement> instruments() {
		List<XmlElement> instruments = new ArrayList<XmlElement>();
		for (ElementReference ref : getInstrument()) {
			instruments.add(referenceHandler().get(ref));
		}
		return instruments;
	}
	
	/**
	 * Keeps the references whose resolved element is a Salticam; together with getNonSalticam it
	 * splits every reference, with order kept.
	 */
	@XmlTransient
	public List<ElementReference> getSalticam() {
		List<ElementReference> salticamList = new ArrayList<>();
		for (ElementReference ref : getInstrument()) {
			if (referenceHandler().get(ref) instanceof Salticam) {
				salticamList.add(ref);
			}
		}
		return salticamList;
	}
	
	/**
	 * Anything that is not a Salticam lands here, including a reference that resolves to null.
	 */
	@XmlTransient
	public List<ElementReference> getNonSalticam() {
		List<ElementReference> nonSalticamList = new ArrayList<>();
		for (ElementReference ref : getInstrument()) {
			if (!(referenceHandler().get(ref) instanceof Salticam)) {
				nonSalticamList.add(ref);
			}
		}
		return nonSalticamList;
	}
	
	@XmlTransient
	private List<ElementReference> getNonCalibrationNonSalticam() {
		List<ElementReference> nonCalibrationNonSalticamList = new ArrayList<>();
		for (ElementReference ref : getInstrument()) {
			Instrument inst = (Instrument) referenceHandler().get(ref);
			if (inst instanceof Salticam || inst.isInCalibration()) 
				continue;
			
			nonCalibrationNonSalticamList.add(ref);
			
		}
		return nonCalibrationNonSalticamList;
	}
	
	/**
	 * Keeps Instrument entries not flagged as in calibration, plus every CalibrationSetup; other
	 * element types are dropped.
	 */
	@XmlTransient
	private List<ElementReference> getNonInCalibrationInstrument() {
		List<ElementReference> nonInCalibrationInstrumentList = new ArrayList<>();
		
		for (ElementReference ref : getInstrument()) {
			Object instrument = referenceHandler().get(ref);
			if (instrument instanceof Instrument) {
				Instrument inst = (Instrument) referenceHandler().get(ref);
				// A null in-calibration flag counts as false, so such an instrument is kept.
				if (inst != null && inst.isInCalibration() != null && inst.isInCalibration())
					continue;
				
				nonInCalibrationInstrumentList.add(ref);
			} else if (instrument instanceof CalibrationSetup) {
				nonInCalibrationInstrumentList.add(ref);
			}
		}
		return nonInCalibrationInstrumentList;
	}

	/**
	 * Reads the type field directly; SCIENCE and ACQUISITION both give false.
	 */
	@XmlTransient
	public boolean isCalibration() {
		return type == PayloadConfigType.NIGHTTIME_CALIBRATION ||
			   type == PayloadConfigType.DAYTIME_CALIBRATION;
	}
	
	/**
	 * A null pellicle flag counts as false; only an explicit true throws.
	 */
	public double exposureTime() {
		if (isPellicleConfig() != null && isPellicleConfig()) 
			throw new RuntimeException("Pellicle setups aren't supported yet.");
		
		return DefaultObservingTimesHandler.exposureTime(getInstrument(), 1);
	}

	public double overheadTime() {
		if (isPellicleConfig() != null && isPellicleConfig()) 
			throw new RuntimeException("Pellicle setups aren't supported yet.");
		
		return DefaultObservingTimesHandler.overheadTime(getInstrument(), 1);
	}


	/**
	 * Gives the switching time from this configuration to another in a fixed order of checks. For
	 * example, if this configuration ends with a Salticam and the next ends with an instrument of
	 * another class, the result is 300.
	 */
	@Override
	public double transitionTimeTo(WithObsTime to) {
		if (!(to instanceof PayloadConfig)) 
			throw new IllegalArgumentException("The argument must be a PayloadConfig.");

		PayloadConfig toPayloadConfig = (PayloadConfig) to;
		// Acquisition on either side short-circuits to zero before any instrument is looked at.
		if (this.getType() == PayloadConfigType.ACQUISITION ||
			toPayloadConfig.getType() == PayloadConfigType.ACQUISITION) {
			
			return 0;
		}
		
		// Compares the classes of the last element of each list; both references are resolved with
		// this object's referenceHandler().
		ElementReference instrumentForTypeRef1 = 
				this.getInstrument().size() > 0? this.getInstrument().get(this.getInstrument().size() - 1) : null;
		Object instrumentForType1 = 
				(instrumentForTypeRef1 != null)? referenceHandler().get(instrumentForTypeRef1) : null;
				 
		ElementReference instrumentForTypeRef2 = 
				toPayloadConfig.getInstrument().size() > 0? toPayloadConfig.getInstrument().get(toPayloadConfig.getInstrument().size() - 1) : null;

		Object instrumentForType2 = 
				(instrumentForTypeRef2 != null)? referenceHandler().get(instrumentForTypeRef2) : null;
				
		// A change of element class gives a fixed 300; an empty list on either side skips this
		// check.
		if (instrumentForType1 != null && instrumentForType2 != null &&
			!instrumentForType1.getClass().equals(instrumentForType2.getClass())) return 300;

		//get the last non-calibration instrument of this payload config
		ElementReference instrumentRef1 = 
				getNonInCalibrationInstrument().size() > 0? getNonInCalibrationInstrument().get(getNonInCalibrationInstrument().size() - 1) : null;
		// The cast assumes that every element left by getNonInCalibrationInstrument implements
		// WithObsTime.
		WithObsTime instrument1 = 
				(instrumentRef1 != null)? ((WithObsTime) referenceHandler().get(instrumentRef1)) : null;
						
		//get the first non-calibration instrument of the other one
		ElementReference instrumentRef2 = 
				toPayloadConfig.getNonInCalibrationInstrument().size() > 0? toPayloadConfig.getNonInCalibrationInstrument().get(0) : null;
		WithObsTime instrument2 =
				(instrumentRef2 != null)? ((WithObsTime) toPayloadConfig.referenceHandler().get(instrumentRef2)): null;

		// With matching classes, the time comes from the instruments themselves; if either side
		// has no non-calibration element, the result is zero.
		if (instrument1 != null && instrument2 != null) {
			if (!instrument1.getClass().equals(instrument2.getClass())) {
				return 300;
			} 
			return instrument1.transitionTimeTo(instrument2);
		} else {
			//no instruments -> no overhead
			return 0;
		}
	}
	

	/**
	 * Stores exposure plus overhead as the total and overhead on its own; for example, 100 and 20
	 * give ObservingTime(120, 20).
	 */
	@Override
	public void updateObsTime() {
		double exposureTime = exposureTime();
		double overheadTime = overheadTime();
		obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
	}

	@Override
	public ObservingTime getObsTime() {
		return obsTime;
	}

	@Override
	public ProposalComponent getProposalComponent() {
		return proposalComponent;
	}

	/**
	 * Throws for a pellicle configuration, as the time methods do.
	 */
	@Override
	public void updateProposalComponent(boolean recursive) {
		if (isPellicleConfig() != null && isPellicleConfig()) 
			throw new RuntimeException("Pellicle setups aren't supported yet.");
		
		// Passes true as the recursive flag whatever argument is given.
		proposalComponent = ProposalComponentHelper.createProposalComponent(this, "payload configuration", getInstrument().toArray(), true);
	}

	
}
