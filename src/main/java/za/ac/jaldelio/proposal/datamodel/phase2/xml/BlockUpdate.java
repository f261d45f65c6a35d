/*
 * Binds the Phase2 BlockUpdate XML element and implements BlockUpdateContent, so a block update
 * can be queried like a block for its pools, semester, visits and observing time. Most queries
 * hand this object to BlockHelper and return its result. The semester checks compare the update's
 * own year and semester values directly. Two fields are kept out of the XML: obsTime and
 * updatedBlock, which callers set through their setters. The nested InPool, PointingUpdate and
 * ObservationUpdate classes bind the anonymous nested XML types, and observationUpdates flattens
 * the last two.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockUpdateImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockUpdate")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockUpdate")
public class BlockUpdate extends BlockUpdateImpl implements BlockUpdateContent {

    /**
     * Starts at zero total and zero overhead time, so getObsTime returns a usable value even
     * before setObsTime is called. XmlTransient leaves the field out of marshalling.
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0.0, 0.0);

    /**
     * Not read from or written to XML. It stays null until a caller sets it.
     */
    @XmlTransient
    private Block updatedBlock;

    public BlockUpdate() {
        super();
        init();
    }

    @Override
    protected void customInit() {

    }

    public Block getUpdatedBlock() {
        return updatedBlock;
    }

    public void setUpdatedBlock(Block updatedBlock) {
        this.updatedBlock = updatedBlock;
    }

    @Override
    public Pool getPool() {
        return BlockHelper.getPool(this);
    }


    @Override
    public String getPoolCode() {
        return BlockHelper.getPoolCode(this);
    }

    @Override
    public boolean isInPool(String poolCode) {
        // Exact, case-sensitive match on each entry's pool code. With no InPool entries, anyMatch
        // yields false.
        return getInPool().stream().anyMatch(pool -> pool.getPoolCode().equals(poolCode));
    }

    @Override
    public boolean isInProposalSemester() {
        // Returns false when no enclosing proposal can be reached through proposal().
        Proposal proposal = (Proposal)proposal();

        if(proposal == null) {
            return false;
        }

        // Both values must match. Objects.equals counts two nulls as equal, so a block and a
        // proposal that both lack a semester still match.
        return Objects.equals(proposal.getYear(), year) && Objects.equals(proposal.getSemester(), semester);
    }

    @Override
    public boolean isCalibration() {
        // A fixed answer, whatever the update holds.
        return false;
    }

    @Override
    public boolean isInSemester(Long year, Long semester) {
        // For example, an update with semester 1 checked against the same year and semester 2
        // gives false.
        return Objects.equals(getYear(), year) && Objects.equals(getSemester(), semester);
    }

    @Override
    public Moon getMoon() {
        // Always reports ANY moon, with no moon condition read from the update.
        return Moon.ANY;
    }

    @Override
    public long doneVisits() {
        return BlockHelper.acceptedVisits(this);
    }

    @Override
    public long rejectedVisits() {
        return BlockHelper.rejectedVisits(this);
    }

    @Override
    public long remainingVisits() {
        return BlockHelper.remainingVisits(this);
    }

    /**
     * Passes the given statuses on to BlockHelper, which does the selection for this update's
     * semester.
     */
    public List<BlockVisit> blockVisits(BlockVisitStatus... blockVisitStatuses) {
        return BlockHelper.blockVisitsThisSemester(this, blockVisitStatuses);
    }

    @Override
    @XmlTransient
    public boolean isInQueue() {
        return BlockHelper.isInQueue(this);
    }


    @Override
    public ObservingTime getObsTime() {
        return obsTime;
    }

    /**
     * Replaces the held ObservingTime with a new instance rather than changing the one already
     * held.
     */
    public void setObsTime(double totalTime, double overheadTime) {
        obsTime = new ObservingTime(totalTime, overheadTime);
    }

    @Override
    public ObservingTime doneTimeThisSemester(int priority, Moon moon) {
        return BlockHelper.doneTimeThisSemester(this, priority, moon);
    }

    @Override
    public ObservingTime totalRequiredTime(Integer priority, Moon moon) {
        return BlockHelper.totalRequiredTime(this, priority, moon);
    }

    @Override
    public Boolean isNotForObserving() {
        // Treats a missing flag as false. An unset element makes the super call return null, which
        // gives false instead of an unboxing failure.
        return super.isNotForObserving() != null && super.isNotForObserving();
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-124")
    public static class InPool extends InPoolImpl implements za.ac.jaldelio.datamodel.InPool {

        public InPool() {
            super();
            init();
        }

        @Override
        protected void customInit() {
            // empty
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-125")
    public static class PointingUpdate extends PointingUpdateImpl {

        public PointingUpdate() {
            super();
            init();
        }

        @Override
        protected void customInit() {

        }

        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-126")
        public static class ObservationUpdate extends ObservationUpdateImpl {

            public ObservationUpdate() {
                super();
                init();
            }

            @Override
            protected void customInit() {
                // empty
            }
        }
    }

    /**
     * Builds a new list by joining the observation updates of each pointing update, in order. The
     * list is empty when there are no pointing updates.
     */
    public List<PointingUpdate.ObservationUpdate> observationUpdates() {
        List<PointingUpdate.ObservationUpdate> observationUpdates = new ArrayList<>();
        for (PointingUpdate pointingUpdate: getPointingUpdate()) {
            observationUpdates.addAll(pointingUpdate.getObservationUpdate());
        }
        return observationUpdates;
    }


}
