/*
 * Phase 2 XML element for a subblock that holds references to sub-subblocks, filling in a default
 * name, one iteration and one new sub-subblock reference when these are absent. Exposure, overhead
 * and transition times are delegated to DefaultObservingTimesHandler with the reference list and
 * iteration count. updateObsTime caches their sum in obsTime, which getObsTime returns unchanged
 * until updateObsTime runs again. Non-schema checking rejects more than one sub-subblock, and
 * collectWarnings records a warning when Phase1Phase2Consistency reports that the available time
 * is exceeded.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.DefaultObservingTimesHandler;
import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.SubBlockImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "SubBlock"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "SubBlock"
)
public class SubBlock extends SubBlockImpl implements WithObsTime, WithProposalComponent, Named {

    /**
     * Key under which collectWarnings stores the time-exceeded message in nonSchemaWarnings.
     */
    public static final String REQUESTED_TIME_WARNING = "RequestedTimeWarning";

    private static final String AUTOMATIC_NAME = "[SubBlock]";

    /**
     * Cached result of the last updateObsTime call; it is not recomputed when sub-subblocks or
     * iterations change.
     */
    @XmlTransient
    private ObservingTime obsTime;

    @XmlTransient
    private ProposalComponent proposalComponent;

    public SubBlock() {
        // Assigned before init() so getObsTime returns a zero time rather than null until
        // updateObsTime is called.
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
        // An empty list gets one fresh sub-subblock reference, and performNonSchemaChecking caps
        // the count at one.
        if (getSubSubBlock().size() == 0) {
            SubSubBlock subSubBlock = XmlElement.newInstance(SubSubBlock.class);
            getSubSubBlock().addAsReference(subSubBlock);
        }
    }


    public List<SubSubBlock> subSubBlocks() {
        List<SubSubBlock> subSubBlocks = new ArrayList<SubSubBlock>();
        // Each reference is resolved through this element's reference handler, so the result keeps
        // the reference order.
        ReferenceHandler referenceHandler = referenceHandler();
        for (ElementReference subSubBlockRef: getSubSubBlock()) {
            subSubBlocks.add(referenceHandler.get(SubSubBlock.class, subSubBlockRef));
        }
        return subSubBlocks;
    }


    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        if (getSubSubBlock().size() > 1) {
            throw new NonSchemaValidationException("A subblock must not have more than one subsubblock.", false);
        }
    }


    @Override
    protected void collectWarnings() {
        String timeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning(this);
        if (timeExceededWarning != null) {
            nonSchemaWarnings.put(REQUESTED_TIME_WARNING, timeExceededWarning);
        }
    }


    public double exposureTime() {
        return DefaultObservingTimesHandler.exposureTime(getSubSubBlock(), getIterations());
    }


    public double overheadTime() {
        return DefaultObservingTimesHandler.overheadTime(getSubSubBlock(), getIterations());
    }


    @Override
    public double transitionTimeTo(WithObsTime to) {
        // A null argument also fails this instanceof test and throws.
        if (!(to instanceof SubBlock)) {
            throw new IllegalArgumentException("to argument must be a SubBlock instance.");
        }
        return DefaultObservingTimesHandler.transitionTime(getSubSubBlock(), ((SubBlock) to).getSubSubBlock());
    }


    @Override
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();
        // The first argument is the total and the second the overhead part; for example exposure
        // 600 and overhead 120 give ObservingTime(720, 120).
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
        // Replaces the cached component with one built from the current sub-subblock references,
        // passing the recursive flag on to the helper.
        this.proposalComponent = ProposalComponentHelper.createProposalComponent(
                this,
                "subblock",
                getSubSubBlock().toArray(),
                recursive
        );
    }

}
