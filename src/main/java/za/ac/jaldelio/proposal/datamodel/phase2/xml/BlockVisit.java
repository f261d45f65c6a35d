/*
 * Binds the Phase2 BlockObservation XML element as BlockVisit. getBlock finds the block content
 * this visit belongs to: it looks in the owning proposal's blocks for the visit's year and
 * semester. ObsTimeSum adds up visit total and overhead times. Its accept and combine methods fit
 * the accumulator and combiner roles of Stream.collect, for example collect(ObsTimeSum::new,
 * ObsTimeSum::accept, ObsTimeSum::combine).
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockObservation")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockObservation")
public class BlockVisit extends BlockVisitImpl {
    
    public BlockVisit() {
        super();
        init();
    }

    @Override
    protected void customInit() {
        //empty
    }

    public BlockUpdateContent getBlock() {
        za.ac.jaldelio.datamodel.Proposal proposal = proposal();
        // Only a phase 2 proposal is searched, which is what makes the cast to the phase2 Proposal
        // type possible. Any other phase, or no proposal, gives null.
        if (proposal != null && proposal.getPhase().longValue() == 2L) {
            List<BlockUpdateContent> blocks =
                    ((Proposal) proposal).semesterBlocks(getYear(), getSemester()).stream()
                            .filter(b -> b.getBlockCode().equals(getBlockCode())).collect(Collectors.toList());
            // If several blocks share the code, the first one in semesterBlocks order wins. If
            // none match, the result is null.
            return blocks.size() > 0 ? blocks.get(0) : null;
        }
        return null;
    }

    public static class ObsTimeSum implements Consumer<BlockVisit> {

        private double totalTime = 0.0;

        private double overheadTime = 0.0;

        /**
         * Returns a snapshot. Later accept or combine calls do not change a value already
         * returned.
         */
        public ObservingTime observingTime() {
            return new ObservingTime(totalTime, overheadTime);
        }

        @Override
        public void accept(BlockVisit blockVisit) {
            // Example: visits with total times 100 and 200 and overheads 10 and 20 add up to 300
            // total and 30 overhead.
            totalTime += blockVisit.getTotalTime().getValue();
            overheadTime += blockVisit.getOverheadTime().getValue();
        }

        /**
         * Merges a partial sum from another ObsTimeSum, as a parallel collect needs. The other sum
         * is left unchanged.
         */
        public void combine(ObsTimeSum other) {
            totalTime += other.totalTime;
            overheadTime += other.overheadTime;
        }
    }

}
