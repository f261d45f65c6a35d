/*
 * Models a calibration block as a Block that XML binding can read and write, filling in a
 * generated block code, a default name and a false doneAtNight flag wherever these are unset. The
 * block's doneAtNight flag is pushed down to the referenced calibration setups in two ways: when
 * the setter is called, and through a listener registered for the CalibrationSetup elements of its
 * setups container. Timing is computed from the referenced setups counted once. The scheduling
 * accessors return fixed values: one visit and no pool, wait, ranking or expiry date.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.Collections;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.DefaultObservingTimesHandler;
import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.UniqueCodeGenerator;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.CalibrationBlockImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * see {@link CalibrationBlockImpl}
 */
@javax.xml.bind.annotation.XmlType(name = "CalibrationBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
@javax.xml.bind.annotation.XmlRootElement(name = "CalibrationBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
public class CalibrationBlock extends CalibrationBlockImpl implements za.ac.jaldelio.proposal.datamodel.Block, WithObsTime, WithProposalComponent {

    /**
     * Concrete setups container bound to its own XML type; like the block, its constructor runs
     * init() and its customInit adds no defaults.
     */
    @javax.xml.bind.annotation.XmlType(name = "FakeType-92", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    public static class CalibrationSetups extends CalibrationBlockImpl.CalibrationSetupsImpl {

        public CalibrationSetups() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    /**
     * Default name that customInit gives a block that has none.
     */
    private static final String AUTOMATIC_NAME = "[CalibrationBlock]";

    /**
     * Not serialized; it stays at zero total and zero overhead until updateObsTime replaces it, so
     * getObsTime is stale after the setups change unless that method is called again.
     */
    private @javax.xml.bind.annotation.XmlTransient
    ObservingTime obsTime = new ObservingTime(0.0, 0.0);
    
    /**
     * Not serialized, and null until updateProposalComponent builds it.
     */
    private @javax.xml.bind.annotation.XmlTransient
    ProposalComponent proposalComponent;
    
    public CalibrationBlock() {
        init();
    }

    @Override
    protected void customInit() {
        // Each default is applied only while its value is still null, so values already present on
        // the object are kept.
        if (getBlockCode() == null) {
            setBlockCode(UniqueCodeGenerator.uniqueCode(this, "getBlockCode"));
        }

        if (getName() == null) {
            setName(AUTOMATIC_NAME);
        }

        if (isDoneAtNight() == null) {
            setDoneAtNight(false);
        }
        
        // Add an event to register doneAtNight to the CalibrationSetups
        // of the CalibrationBlock

        ElementChangeListener doneAtNightListener = new ElementChangeListener() {

            // A Reference is first resolved through referenceHandler, so the block's current flag
            // is copied onto the actual CalibrationSetup; values of any other type are ignored.
            public void elementChanged(ElementChangeEvent event) {
                Object newElement = event.getNewValue();

                // Handle References

                if (newElement instanceof Reference)
                    newElement = referenceHandler().get((Reference) newElement);

                // Set the value

                if (newElement instanceof CalibrationSetup)
                    ((CalibrationSetup) newElement).setDoneAtNight(isDoneAtNight());

            }

            // Limits the listener to the CalibrationSetup elements of this block's setups
            // container, creating that container if it is missing.
            public ElementDescription getElement() {
                return new ElementDescription(getCalibrationSetups(true), "CalibrationSetup");
            }
        };

        // Add the new Listener
        getCalibrationSetups(true).addElementChangeListener(doneAtNightListener, new ElementListenerTarget() {

            // Names this block, not the setups container, as the component the listener belongs
            // to.
            public Object getTargetComponent() {
                return CalibrationBlock.this;
            }

        });


    }

    /*
     * Override setDoneAtNight() to also set doneAtNight
     * for all "calibrationSetup" under the current calibration block
     */

    @Override
    public void setDoneAtNight(Boolean doneAtNight) {
        // The base setter runs first, so if its validation throws, none of the setups is changed.
        super.setDoneAtNight(doneAtNight);
        // getCalibrationSetups(true) creates an empty container when none exists, so a block
        // without setups only stores the flag.
        for (ElementReference calibrationSetupRef : getCalibrationSetups(true).getCalibrationSetup()) {

            // Each resolved reference is cast to CalibrationSetup, so a reference that resolves to
            // any other type makes this throw ClassCastException.
            CalibrationSetup calibrationSetup = (CalibrationSetup) referenceHandler().get(calibrationSetupRef);

            calibrationSetup.setDoneAtNight(doneAtNight);
        }
    }

    // ------ Block Interface ------// 
    public int doneVisits() {
        // This and the following Block and Observation methods pass this block to BlockHelper and
        // return its result unchanged.
        return BlockHelper.doneVisits(this);
    }
    
    public long remainingVisits() {
        return BlockHelper.remainingVisits(this);
    }
    
    public @javax.xml.bind.annotation.XmlTransient
    boolean isLocked() {
        return BlockHelper.isLocked(this);
    }

    public @javax.xml.bind.annotation.XmlTransient
    String getServerBlockCode() {
        return BlockHelper.getServerBlockCode(this);
    }

    public ObservingTime totalRequiredTime(Integer priority, Moon targetMoon) {
        return BlockHelper.totalRequiredTime(this, priority, targetMoon);
    }

    public ObservingTime doneTime(int priority, Moon targetMoon) {
        return BlockHelper.doneTime(this, priority, targetMoon);
    }

    // ------ Observation Interface ------// 
    
    public ObservingTime doneTime() {
        return BlockHelper.doneTime(this);
    }
    
    // ------ Observation Stuff ------// 
    public double exposureTime() {
        // Sums over the referenced setups, using the same fixed 1L that getVisits returns;
        // overheadTime below works the same way.
        return DefaultObservingTimesHandler.exposureTime(getCalibrationSetups(true).getCalibrationSetup(), 1L);
    }

    public double overheadTime() {
        double totalTime = DefaultObservingTimesHandler.overheadTime(getCalibrationSetups(true).getCalibrationSetup(), 1L);
        return totalTime;
    }

    // ------ TransitionBlock  ------  //
    public double transitionTimeTo(WithObsTime to) {
        // Any block is accepted; moving from a calibration block always costs zero transition
        // time.
        if (!(to instanceof za.ac.jaldelio.proposal.datamodel.Block)) {
            // A null argument also fails the instanceof test, so it throws here too.
            throw new IllegalArgumentException("to argument must be a Block instance.");
        }
        // Any Block target, whether a calibration block or not, costs zero transition time.
        return 0.0;
    }
    
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();
        // The total includes the overhead: an exposure of 600 and an overhead of 120 give
        // ObservingTime(720, 120).
        obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
    }
    
    public ObservingTime getObsTime() {
        return obsTime;
    }
    
    public Long getVisits () {
        return 1L;
    }

    // A calibration block is done once, in no pool, and has none of the scheduling details of a
    // science block.
    public Long getMaxVisits() {
        return 1L;
    }

    public List<BlockVisit> blockVisits(BlockVisitStatus... blockVisitStatuses) {
        return BlockHelper.blockVisits(this, blockVisitStatuses);
    }

    public long observationCount() {
        // Counts only visits whose status is ACCEPTED or REJECTED; visits in any other status are
        // left out.
        return blockVisits(BlockVisitStatus.ACCEPTED, BlockVisitStatus.REJECTED).size();
    }

    /**
     * No wait, ranking or expiry date applies to a calibration block, so callers must handle null
     * here and in the next two methods.
     */
    public Wait getWait() {
        return null;
    }

    public Ranking getRanking() {
        return null;
    }

    public XMLGregorianCalendar getExpiryDate() {
        return null;
    }

    /**
     * Empty lists mean the block has no pool membership and no sub-blocks, matching isInPool,
     * which returns false for every code.
     */
    public List<BlockSemester.InPool> getInPool() {
        return Collections.emptyList();
    }

    public List<ElementReference> getSubBlock() {
        return Collections.emptyList();
    }

    public boolean isInPool(String poolCode) {
        return false;
    }

    public Boolean isNotForObserving() {
        return false;
    }

    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }
    
    public void updateProposalComponent(boolean recursive){
        // Rebuilds the component on each call from the current setup references, with the label
        // "calibration block" and the recursive flag passed through, and replaces the previous
        // one.
        proposalComponent = ProposalComponentHelper.createProposalComponent(this, "calibration block", getCalibrationSetups(true).getCalibrationSetup().toArray(), recursive);
    }
}
