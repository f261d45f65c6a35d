/*
 * Phase 2 XML element for a sub-subblock that holds references to pointings, filling in a default
 * name, one iteration and one new pointing reference when these are absent. Exposure, overhead and
 * transition times come from DefaultObservingTimesHandler applied to the pointing references and
 * iteration count, and updateObsTime caches their sum in obsTime for getObsTime. collectWarnings
 * records a warning when Phase1Phase2Consistency reports the available time is exceeded, and
 * updateProposalComponent rebuilds the cached proposal component from the pointing references.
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
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.SubSubBlockImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Represents a sub-subblock, which is made up of pointings.
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "SubSubBlock"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "SubSubBlock"
)
public class SubSubBlock extends SubSubBlockImpl implements WithObsTime, WithProposalComponent, Named {

    public static final String REQUESTED_TIME_WARNING = "RequestedTimeWarning";

    private static final String AUTOMATIC_NAME = "[SubSubBlock]";

    /**
     * Holds the value from the last updateObsTime call and starts at zero; changes to pointings or
     * iterations leave it stale until the next update.
     */
    @XmlTransient
    private ObservingTime obsTime;

    @XmlTransient
    private ProposalComponent proposalComponent;

    public SubSubBlock() {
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
        // Gives an empty pointing list one fresh reference; unlike SubBlock, no check here limits
        // how many there may be.
        if (getPointing().size() == 0) {
            Pointing pointing = XmlElement.newInstance(Pointing.class);
            getPointing().addAsReference(pointing);
        }
    }

    public List<Pointing> pointings() {
        List<Pointing> pointings = new ArrayList<Pointing>();
        // Resolves every pointing reference with this element's reference handler, keeping list
        // order.
        ReferenceHandler referenceHandler = referenceHandler();
        for (ElementReference pointingRef: getPointing()) {
            pointings.add(referenceHandler.get(Pointing.class, pointingRef));
        }
        return pointings;
    }


    @Override
    protected void collectWarnings() {
        String timeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning(this);
        if (timeExceededWarning != null) {
            nonSchemaWarnings.put(REQUESTED_TIME_WARNING, timeExceededWarning);
        }
    }


    public double exposureTime() {
        return DefaultObservingTimesHandler.exposureTime(getPointing(), getIterations());
    }


    public double overheadTime() {
        return DefaultObservingTimesHandler.overheadTime(getPointing(), getIterations());
    }


    @Override
    public double transitionTimeTo(WithObsTime to) {
        // Only another sub-subblock is accepted; null fails the instanceof test and also throws.
        if (!(to instanceof SubSubBlock)) {
            throw new IllegalArgumentException("to argument must be a Block instance.");
        }

        // Transition time depends only on the two pointing reference lists, not on iterations.
        return DefaultObservingTimesHandler.transitionTime(getPointing(), ((SubSubBlock) to).getPointing());
    }


    @Override
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();
        // Total time is exposure plus overhead, with the overhead also stored separately as the
        // second argument.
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
        // Rebuilds the cached component with the pointing references as children; the recursive
        // flag is passed on to the helper.
        this.proposalComponent = ProposalComponentHelper.createProposalComponent(
                this,
                "subsubblock",
                getPointing().toArray(),
                recursive
        );
    }

}
