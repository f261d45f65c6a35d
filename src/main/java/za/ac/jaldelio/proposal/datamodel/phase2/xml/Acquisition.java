/*
 * Models a proposal acquisition as an XML-bound element whose customInit fills in a default chain
 * of telescope configuration, payload configuration and Salticam instrument. These are linked by
 * element references that the reference handler resolves. The finding-chart and Salticam accessors
 * walk that same reference chain back. Timing is computed, not stored: exposure is zero, and
 * overhead comes from the observation in the owning proposal that refers to this acquisition by
 * id. Call updateObsTime and updateProposalComponent once the proposal's blocks and observations
 * exist. The nested blind offset types add nothing to their inherited initialisation.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.AcquisitionImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.GuideMethod;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Acquisition")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Acquisition")
public class Acquisition extends AcquisitionImpl implements WithObsTime, WithProposalComponent, Named {

    /**
     * Starts as zero time and is replaced only by updateObsTime.
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0, 0);

    /**
     * Stays null until updateProposalComponent has been called.
     */
    @XmlTransient
    private ProposalComponent proposalComponent;

    public Acquisition() {
        init();
    }

    /**
     * The finding charts associated with this acquisition and its target
     */
    public Set<FindingChart> findingCharts() {
        // Copying into a new set leaves the acquisition's own list unchanged when the target's
        // charts are added, and charts found in both collapse to one entry under their equality.
        Set<FindingChart> fcs = new HashSet<>(getFindingChart());
        // A missing or unresolvable target reference yields just the acquisition's own charts.
        if (getTarget()!=null && getTarget().getRef()!=null) {
            if (referenceHandler().get(Target.class,getTarget())!=null) {
                Target t = referenceHandler().get(Target.class, getTarget());
                fcs.addAll(t.getFindingChart());
            }
        }
        return fcs;
    }

    @Override
    protected void customInit() {
        // With no telescope configuration reference, a new configuration is created and
        // registered, and this acquisition points to it by id. Registration must come first so
        // that the lookup below can resolve the reference.
        if (this.getTelescopeConfig() == null){
            TelescopeConfig telescopeConfig = XmlElement.newInstance(TelescopeConfig.class);
            this.referenceHandler().addReferenceable(telescopeConfig);
            telescopeConfig.setIterations(1L);
            ElementReference<TelescopeConfig> telescopeConfigReference = XmlElement
                    .newInstance(ElementReference.class);
            telescopeConfigReference.setRef(telescopeConfig.getId());
            this.setTelescopeConfig(telescopeConfigReference);
        }
        ElementReference<TelescopeConfig> telescopeConfigRef = this.getTelescopeConfig();
        TelescopeConfig telescopeConfig = referenceHandler().get(TelescopeConfig.class,
                telescopeConfigRef);
        // An empty payload list gets an acquisition-type payload with no guiding. Only the first
        // payload is ever used below.
        if (telescopeConfig.getPayloadConfig().size() == 0) {
            PayloadConfig payloadConfig = XmlElement.newInstance(PayloadConfig.class);
            payloadConfig.setType(PayloadConfigType.ACQUISITION);
            payloadConfig.setGuideMethod(GuideMethod.NONE);
            telescopeConfig.getPayloadConfig().addAsReference(payloadConfig);
        }
        ElementReference<PayloadConfig> payloadConfigRef = telescopeConfig
                .getPayloadConfig().get(0);
        PayloadConfig payloadConfig = telescopeConfig.referenceHandler().get(
                PayloadConfig.class, payloadConfigRef);
        // If the first payload reference does not resolve, the method stops here and no Salticam
        // defaults are applied.
        if (payloadConfig == null) {
            return;
        }
        if (payloadConfig.getInstrument().size() == 0) {
            Salticam salticam = XmlElement.newInstance(Salticam.class);
            payloadConfig.getInstrument().addAsReference(salticam);
        }
        // Both casts assume the first instrument is a Salticam; any other instrument type there
        // raises a ClassCastException.
        ElementReference<Salticam> salticamRef = (ElementReference<Salticam>) payloadConfig.getInstrument().get(0);
        Salticam salticam = (Salticam) payloadConfig.referenceHandler().get(salticamRef.getRef());

        // Names, iterations, guide method and payload type are overwritten on every call. The
        // Salticam fields below are set only when null, so values already chosen survive.
        telescopeConfig.setName("Telescope Configuration");
        telescopeConfig.setIterations(Long.valueOf(1));

        payloadConfig.setName("Payload Configuration");
        payloadConfig.setGuideMethod(GuideMethod.NONE);
        payloadConfig.setType(PayloadConfigType.ACQUISITION);

        if (salticam.getName() == null) salticam.setName("Salticam Configuration");

        if (salticam.getCycles() == null) salticam.setCycles(1L);

        if (salticam.getMinimumSN() == null) salticam.setMinimumSN(0L);

        SalticamProcedure procedure = salticam.getSalticamProcedure(true);
        List<SalticamFilterArray> filterArrayList = procedure.getSalticamFilterArray();
        // An empty filter list gets a single Johnson V filter with an exposure time of 1.0.
        if (filterArrayList.size() == 0){
            SalticamFilterArray filterArray = XmlElement.newInstance(SalticamFilterArray.class);
            filterArray.setFilter(SalticamFilterName.JOHNSON_V);
            ExposureTime exposureTime = XmlElement.newInstance(ExposureTime.class);
            exposureTime.setValue(1.0);
            filterArray.setExposureTime(exposureTime);
            filterArrayList.add(filterArray);
        }

        SalticamDetector detector = salticam.getSalticamDetector(true);
        // Each detector default applies only to a null field: normal mode, 2x2 pre-binning, bright
        // gain, fast readout and one iteration.
        if (detector.getDetMode() == null) detector.setDetMode(DetMode.NORMAL);
        if (detector.getPreBinRows() == null) detector.setPreBinRows(2L);
        if (detector.getPreBinCols() == null) detector.setPreBinCols(2L);
        if (detector.getGain() == null) detector.setGain(Gain.BRIGHT);
        if (detector.getReadoutSpeed() == null) detector.setReadoutSpeed(ReadoutSpeed.FAST);
        if (detector.getIterations() == null) detector.setIterations(1L);

    }

    /**
     * Follows the telescope configuration, then its first payload configuration, then that
     * payload's first instrument. Any missing link gives null.
     */
    public Salticam salticam(){
        ElementReference<TelescopeConfig> tcRef = getTelescopeConfig();
        if (tcRef!=null && tcRef.getRef()!=null) {
            TelescopeConfig tc = tcRef.referenceHandler().get(TelescopeConfig.class, tcRef);
            List<PayloadConfig> pc = tc.payloadConfigurations(true);
            if (pc.size()==0) return null;
            List<XmlElement> instruments = pc.get(0).instruments();
            // The cast assumes the first instrument is a Salticam.
            return instruments.size()>0 ?(Salticam)instruments.get(0): null;
        } else {
            return null;
        }
    }

    public double exposureTime() {
        // no exposure time is counted for an acquisition
        return 0;
    }

    /**
     * Searches every block's observations for the one whose acquisition reference equals this
     * element's id, and returns that observation's acquisition overhead.
     */
    public double overheadTime() {
        // The acquisition overhead is stored per observation
        // See what block contains this acquisition
        try {
            Proposal proposal = (Proposal) this.proposal();
            List<Block> blocks = proposal.getBlocks(true).getBlock();
            for (Block block : blocks) {
                List<Observation> observations = block.observations();
                for (Observation observation : observations) {
                    if (observation.getAcquisition() != null && observation.getAcquisition().getRef() != null && observation
                            .getAcquisition().getRef().equals(this.getId())){
                        // We have our observation
                        // Find the overhead...
                        return observation.acquisitionOverhead();
                    }
                }
            }
            // With no observation referring to this acquisition, the overhead defaults to 600.
            return 600;
        } catch (Exception e) {
            // Any failure also gives 600, for example when proposal() is not a Proposal or a value
            // along the chain is null.
            return 600;
        }
    }

    /**
     * This returns the transition time of this acquisition's telescope configuration to the given element
     */
    @Override
    public double transitionTimeTo(WithObsTime to) {

        // Returns 0 when there is no telescope configuration reference or it does not resolve;
        // otherwise the configuration computes the time.
        ElementReference<TelescopeConfig> telescopeConfigRef = this.getTelescopeConfig();
        TelescopeConfig telescopeConfig = telescopeConfigRef != null ? referenceHandler().get(TelescopeConfig.class,
                telescopeConfigRef) : null;
        return telescopeConfig != null ? telescopeConfig.transitionTimeTo(to) : 0;
    }

    @Override
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();

        // Because exposure is always 0, the total equals the overhead; with the default overhead
        // this gives a total of 600 and an overhead of 600.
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

    @Override
    public void updateProposalComponent(boolean recursive) {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();

        // A new component is built on each call from the same exposure and overhead values as the
        // observing time.
        proposalComponent = new ProposalComponent(ProposalComponent.ProposalComponentType.ACQUISITION,
                "acquisition",
                exposureTime,
                overheadTime
        );
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-130")
    public static class BlindOffset extends BlindOffsetImpl {

        public BlindOffset() {
            init();
        }

        @Override
        protected void customInit() {

        }

        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-131")
        public static class EastOffset extends EastOffsetImpl {

            public EastOffset() {
                init();
            }

            @Override
            protected void customInit() {
            }
        }

        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-132")
        public static class NorthOffset extends NorthOffsetImpl {

            public NorthOffset() {
                init();
            }

            @Override
            protected void customInit() {
            }
        }
    }
}
