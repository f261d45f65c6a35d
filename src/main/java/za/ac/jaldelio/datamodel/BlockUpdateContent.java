package za.ac.jaldelio.datamodel;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;

/**
 * Read access to block data used when updating blocks, covering pool, semester, priority, visits
 * and time.
 */
public interface BlockUpdateContent {

    Pool getPool();

    String getPoolCode();

    boolean isInPool(String poolCode);

    String getBlockCode();

    boolean isInProposalSemester();

    boolean isCalibration();

    boolean isInSemester(Long requestedYear, Long requestedSemester);

    Integer getPriority();

    za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon getMoon();

    Long getVisits();

    Boolean isNotForObserving();

    Long getMaxVisits();

    /**
     * @return The number of visits done for the block. Returns long instead of
     *         Long so that this method can be used in numeric comparisons
     *         without having to convert to long.
     */
    long doneVisits();

    /**
     * @return The number of visits rejected for the block. Returns long instead
     *         of Long so that this method can be used in numeric comparisons
     *         without having to convert to long.
     */
    long rejectedVisits();

    /**
     * The number of visits still outstanding for the block.
     */
    long remainingVisits();

    boolean isInQueue();

    ObservingTime getObsTime();

    /**
     * Returns the total amount of time done during the given semester
     * 
     * @param year
     * @param moon
     * @return null if there was no time done in the semester.
     */
    ObservingTime doneTimeThisSemester(int year, za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon moon);

    /**
     * The total required time for this Block for the given proposal year and moon.
     * 
     * @return ObservingTime or null if not set.
     */
    ObservingTime totalRequiredTime(Integer proposalYear, za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon moon);

    Proposal proposal();

}
