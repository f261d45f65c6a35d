/*
 * Phase 2 XML element for a telescope configuration that holds references to payload
 * configurations and, when these are absent, gets a default name, one iteration and one new
 * payload configuration. Payload configurations are resolved through the reference handler to list
 * instruments, raise warnings and compute transition times. Exposure and overhead times are
 * delegated to DefaultObservingTimesHandler and cached in obsTime by updateObsTime.
 * transitionTimeTo adds a fixed overhead for a change of on-sky position angle on top of the
 * handler's payload transition time, and the nested OnSkyPositionAngle keeps its units in step
 * with its value and parallactic-angle setting.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.DefaultObservingTimesHandler;
import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.transfer.BvitAcquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.GuideMethod;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.TelescopeConfigImpl;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Represents a telescope configuration, which is made up of payload configurations.
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TelescopeConfig"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TelescopeConfig"
)
public class TelescopeConfig extends TelescopeConfigImpl implements Named, WithObsTime, WithProposalComponent {
    
    /**
     * Warning key for the time-exceeded message from Phase1Phase2Consistency.
     */
    public static final String REQUESTED_TIME_WARNING = "RequestedTimeWarning";

    private static final String AUTOMATIC_NAME = "[Telescope Configuration]";
    
    /**
     * Warning key used when a guide star is given but a science payload configuration uses guide
     * method NONE.
     */
    public static final String GUIDE_STAR_WARNING = "NoGuideMethod";

    /**
     * Set to zero in the constructor and replaced only by updateObsTime.
     */
    @XmlTransient
    private ObservingTime obsTime;

    @XmlTransient
    private ProposalComponent proposalComponent;

    public TelescopeConfig() {
        obsTime = new ObservingTime(0, 0);
        init();
    }


    @Override
    protected void customInit() {
        if (getName() == null) {
            setName(AUTOMATIC_NAME);
        }
        if (getIterations() == null) {
            setIterations(1L);
        }
        // An empty payload list gets one fresh payload configuration reference.
        if (getPayloadConfig().size() == 0) {
            PayloadConfig payloadConfig = XmlElement.newInstance(PayloadConfig.class);
            getPayloadConfig().addAsReference(payloadConfig);
        }
    }


    @Override
    protected void collectWarnings() {
        // Only payload configurations not classed as night-time calibrations are checked for the
        // guide-method warning below.
        List<ElementReference> payloadConfigRefs = nonNighttimeCalibrationPayloadConfigs();
        
        String timeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning(this);
        if (timeExceededWarning != null) {
            nonSchemaWarnings.put(REQUESTED_TIME_WARNING, timeExceededWarning);
        }

        // Null and empty guide stars are skipped, so the guide-method warning needs a guide star
        // actually set.
        if (getGuideStar() != null && !guideStar.isEmpty()) {
            for (ElementReference payloadConfigRef : payloadConfigRefs) {
                // Resolved through the reference's own handler, whereas the rest of this class
                // uses this element's referenceHandler().
                PayloadConfig payloadConfig = (PayloadConfig) payloadConfigRef.referenceHandler().get(payloadConfigRef);
                // Only SCIENCE configurations with guide method explicitly NONE trigger the
                // warning; a null guide method does not, and several matches write the same
                // message under the same key.
                if (payloadConfig != null && (payloadConfig.getType() == PayloadConfigType.SCIENCE)
                        && (payloadConfig.getGuideMethod() != null) && payloadConfig.getGuideMethod().equals(GuideMethod.NONE)) {
                    String noGuideMethodWarning = "You have provided a guide star, but decided not to use a guide method.";
                    nonSchemaWarnings.put(TelescopeConfig.GUIDE_STAR_WARNING, noGuideMethodWarning);       
                }
            }
        }         
    }

    
    /**
     * Unresolved references are skipped, and with includeAcquisition false any configuration whose
     * type is ACQUISITION is dropped; the constant-first equals keeps configurations with a null
     * type.
     */
    public List<PayloadConfig> payloadConfigurations(boolean includeAcquisition) {
        List<PayloadConfig> payloadConfigs = new ArrayList<PayloadConfig>();
        ReferenceHandler referenceHandler = referenceHandler();
        for (ElementReference pcRef: getPayloadConfig()) {
            PayloadConfig pc = referenceHandler.get(PayloadConfig.class, pcRef);
            if (pc != null && (includeAcquisition || !PayloadConfigType.ACQUISITION.equals(pc.getType()))) {
                payloadConfigs.add(pc);
            }
        }
        return payloadConfigs;
    }

    
    /**
     * Flattens the resolved instruments of each selected payload configuration, in payload order.
     */
    public List<XmlElement> instruments(boolean includeAcquisition) {
        List<XmlElement> instruments = new ArrayList<XmlElement>();
        for (PayloadConfig pc: payloadConfigurations(includeAcquisition)) {
            instruments.addAll(pc.instruments());
        }
        return instruments;
    }

     
    /**
     * Same selection as instruments, but collects the instrument references themselves without
     * resolving them.
     */
    public List<XmlElement> instrumentRefs(boolean includeAcquisition) {
        List<XmlElement> instrumentRefs = new ArrayList<XmlElement>();
        for (PayloadConfig pc: payloadConfigurations(includeAcquisition)) {
            instrumentRefs.addAll(pc.getInstrument());
        }
        return instrumentRefs;
    }


    public double exposureTime() {
        return DefaultObservingTimesHandler.exposureTime(getPayloadConfig(), getIterations());
    }


    public double overheadTime() {
        return DefaultObservingTimesHandler.overheadTime(getPayloadConfig(), getIterations());
    }


    @Override
    public double transitionTimeTo(WithObsTime to) {
        // A move to a BvitAcquisition costs nothing and skips every check below.
        if (to instanceof BvitAcquisition) {
            return 0;
        }
        // Any other type, including null, is rejected.
        if (!(to instanceof TelescopeConfig)) {
            throw new IllegalArgumentException("to argument must be a TelescopeConfig instance.");
        }
        TelescopeConfig other = (TelescopeConfig) to;
        
        double overhead = 0;

        List<ElementReference> payloadConfigs = getPayloadConfig();
        List<ElementReference> otherPayloadConfigs = other.getPayloadConfig();
       
        // If the next configuration starts with an acquisition, the transition is free and neither
        // the angle overhead nor the handler's transition time is added.
        if (otherPayloadConfigs.size() > 0) {
            ElementReference payloadConfigRef2 = otherPayloadConfigs.get(0);
            PayloadConfig payloadConfig2 = referenceHandler().get(PayloadConfig.class, payloadConfigRef2);
            if (payloadConfig2 != null && payloadConfig2.getType() == PayloadConfigType.ACQUISITION) {
                return 0;
            }            
        }     
        
       
        PayloadConfigType payloadConfigType1 = null;
        if (payloadConfigs.size() > 0) {
            // The last payload configuration here is compared with the first of the next, since
            // the transition runs from the end of this configuration to the start of the next.
            ElementReference payloadConfigRef1 = payloadConfigs.get(payloadConfigs.size() - 1);
            PayloadConfig payloadConfig1 = referenceHandler().get(PayloadConfig.class, payloadConfigRef1);
            if (payloadConfig1 != null) {
                payloadConfigType1 = payloadConfig1.getType();
            }
        }
        
        OnSkyPositionAngle onSkyPositionAngle1 = getOnSkyPositionAngle();
        Double onSkyPositionAngleValue1 = onSkyPositionAngle1 != null ? onSkyPositionAngle1.getValue() : null;
        // A missing angle element or value counts as 0.0, so an unset angle and an explicit 0
        // degrees compare equal.
        double positionAngle1 = (onSkyPositionAngleValue1 != null ? onSkyPositionAngleValue1 : 0.0);
        
        OnSkyPositionAngle onSkyPositionAngle2 = other.getOnSkyPositionAngle();
        Double onSkyPositionAngleValue2 = onSkyPositionAngle2 != null ? onSkyPositionAngle2.getValue() : null;
        double positionAngle2 = (onSkyPositionAngleValue2 != null ? onSkyPositionAngleValue2 : 0.0);
        
        
        // unless coming from an acquisition, differing position angles add a reconfiguration overhead of 5 minutes
        if (payloadConfigType1 == PayloadConfigType.ACQUISITION) {
            overhead = 0.0;
        } else if (positionAngle1 == positionAngle2) {
            overhead = 0;
        } else {
            overhead = 5 * 60.0;
        }
        
        // The payload transition time is added in every branch, so after an acquisition with
        // unequal angles the result is just this term.
        overhead += DefaultObservingTimesHandler.transitionTime(payloadConfigs, otherPayloadConfigs);
            
        return overhead;
    }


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

    
    /**
     * A configuration is classed as a night-time calibration when its type is
     * NIGHTTIME_CALIBRATION or when every one of its instruments is an Rss in calibration. A
     * configuration with no instruments therefore counts as one and is excluded, while an
     * unresolved reference is kept. For example, a SCIENCE configuration with an Rss in
     * calibration plus one other instrument is kept.
     */
    private List<ElementReference> nonNighttimeCalibrationPayloadConfigs() {
        List<ElementReference> nonNighttimeCalibrationPayloadConfigs = new ArrayList<ElementReference>();
        for (ElementReference payloadConfigRef : getPayloadConfig()) {
            PayloadConfig payloadConfig = referenceHandler().get(PayloadConfig.class, payloadConfigRef);
            boolean isNighttimeCalibration = false;
            if (payloadConfig != null) {
                if (payloadConfig.getType() != PayloadConfigType.NIGHTTIME_CALIBRATION) {
                    isNighttimeCalibration = true;
                    for (ElementReference instrumentRef: payloadConfig.getInstrument()) {
                            // Instruments are resolved with this element's handler; the first
                            // instrument that is not an Rss in calibration ends the loop.
                            XmlElement instrument = referenceHandler().get(instrumentRef);
                            if (instrument instanceof Rss && ((Rss) instrument).isInCalibration()) {
                                continue;
                            }
                            isNighttimeCalibration = false;
                            break;
                    }
                } else {
                    isNighttimeCalibration = true;
                }
            }
            if (!isNighttimeCalibration) {
                nonNighttimeCalibrationPayloadConfigs.add(payloadConfigRef);
            }
        }
        return nonNighttimeCalibrationPayloadConfigs;
    }


    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }


    @Override
    public void updateProposalComponent(boolean recursive) {
        this.proposalComponent = ProposalComponentHelper.createProposalComponent(
                this,
                "telescope configuration",
                getPayloadConfig().toArray(),
                recursive
        );
    }

        /**
         * Nested guide-star element with no behaviour beyond its generated base.
         */
        @XmlType(
            namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
            name = "FakeType-115"
    )
    public static class GuideStar extends GuideStarImpl {

        public GuideStar() {
            init();
        }


        @Override
        protected void customInit() {
        }


    }

        /**
         * Nested position-angle element whose setters keep the units in step with the value and
         * the parallactic-angle setting.
         */
        @XmlType(
            namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
            name = "FakeType-116"
    )
    public static class OnSkyPositionAngle extends OnSkyPositionAngleImpl {

        public OnSkyPositionAngle() {
            init();
        }

        @Override
        protected void customInit() {
        }

        /**
         * Every child element of the position angle is reported as optional, whatever its name.
         */
        @Override
        public int getMinOccurs(String elementName) {
            return 0;
        }


        /**
         * Units follow the value: non-null gives degrees and null clears them, though _setUnits
         * below still forces null while a parallactic-angle setting is present.
         */
        @Override
        public void _setValue(Double value) {
            super._setValue(value);
            // set units according to value
            if (value == null) {
                this._setUnits(null);
            } else {
                this._setUnits("degrees");
            }
        }

        @Override
        public void _setUnits(String value) {
            // Any non-null units are discarded while useParallacticAngle is set, so degrees never
            // coexist with it.
            if ((value != null) && (super.getUseParallacticAngle() != null)) {
                value = null;
            }
            super._setUnits(value);
        }


        @Override
        public void _setUseParallacticAngle(String value) {
            // The flag is stored before units are set so _setUnits sees the new flag; clearing it
            // to null then sets units to an empty string, which under the old flag would have been
            // replaced by null.
            super._setUseParallacticAngle(value);
            // set units according to value
            if (value != null) {
                this._setUnits(null);
            } else {
                this._setUnits("");
            }
        }

    }

}
