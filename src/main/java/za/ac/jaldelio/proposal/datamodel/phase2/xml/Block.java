package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.DefaultObservingTimesHandler;
import za.ac.jaldelio.datamodel.LinkSource;
import za.ac.jaldelio.datamodel.LinkTarget;
import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.visibility.Phase2ObservationFeasibility;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Convenience subclass of the basic Block type from the generated classes.
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "Block"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "Block"
)
public class Block extends BlockImpl implements
        za.ac.jaldelio.proposal.datamodel.Block,
        BlockUpdateContent,
        WithObsTime,
        WithProposalComponent,
        Named,
        LinkSource,
        LinkTarget {

    private static final String AUTOMATIC_NAME = "[Block]";

    public static final String REQUESTED_TIME_WARNING = "RequestedTimeWarning";
    public static final String DONE_VISITS_WARNING = "DoneVisitsWarning";
    public static final String MAX_VISITS_WARNING = "MaxVisitsWarning";
    public static final String EXPIRY_DATE_WARNING = "ExpiryDateWarning";
    public static final String SEEING_WARNING = "SeeingWarning";
    public static final String MOON_WARNING = "MoonWarning";
    public static final String LUNAR_PHASE_WARNING = "LunarPhaseWarning";
    public static final String TRANSPARENCY_WARNING = "TransparencyWarning";
    public static final String NAME_WARNING = "NameWarning";
    public static final String LONG_OBSERVATION_WARNING = "LongObservationWarning";


    /**
     * No-arg constructor, as required by JAXB.
     */
    @SuppressWarnings("unused")
    public Block() {
        init();
    }

    /**
     * Set the default block code and name if none set. Create one default subblock if there is none, and set the
     * default minimum lunar angular distance if none set.
     */
    @Override
    protected void customInit() {
        // A freshly created block gets a random UUID code. A code that was loaded from XML is kept
        // as it is.
        if (getBlockCode() == null) {
            // generate block code
            setBlockCode(UUID.randomUUID().toString());
        }

        if (getName() == null) {
            setName(AUTOMATIC_NAME);
        }

        // This guarantees exactly one subblock with a single iteration, which matches the rule
        // enforced in performNonSchemaChecking that a block must not have more than one subblock.
        if (getSubBlock().size() == 0) {
            // create and add an initial SubBlock
            SubBlock subBlock = newInstance(SubBlock.class);
            subBlock.setIterations(1L);
            getSubBlock().addAsReference(subBlock);
        }

        // The default is applied both when the element is missing and when the element exists but
        // has no value.
        if (getMinimumLunarAngularDistance() == null || getMinimumLunarAngularDistance().getValue() == null) {
            // set default minimum lunar angular distance
            getMinimumLunarAngularDistance(true).setValue(MinimumLunarAngularDistance.DEFAULT_MINIMUM_LUNAR_DISTANCE);
        }
    }

    @Override
    public boolean isCalibration() {
        return getBlockType() == BlockType.CALIBRATION;
    }

    /**
     * Get the blocksemester for the given year and semester.
     * @param year a semester year
     * @param semester a semester number
     * @return the block semester for the given year and semester, or null if there is none
     */
    public BlockSemester blockSemester(Long year, Long semester) {
        // A null year or semester never matches any entry.
        if (year == null || semester == null) return null;

        for (BlockSemester bs : getBlockSemester()) {
            // Entries whose year or semester is null are skipped, and the first entry that matches
            // is returned.
            if (bs.getYear() != null && bs.getYear().equals(year) &&
                    bs.getSemester() != null && bs.getSemester().equals(semester)) {
                return bs;
            }
        }

        return null;

    }

    /**
     * Get the block's blocksemester for the proposal semester, or null if there is none.
     * @return the blocksemester, or null
     */
    public BlockSemester blockSemester() {
        // A block not attached to a proposal has no block semester, so every per-semester getter
        // returns its fallback value.
        za.ac.jaldelio.datamodel.Proposal proposal = proposal();
        if (proposal == null) return null;

        return blockSemester(proposal.getYear(), proposal.getSemester());
    }

    /**
     *
     * Found out the latest block semester according to the block's years and semesters
     * @return latestBlockSemester
     */
    public BlockSemester latestBlockSemester() {
       return getBlockSemester()
                .stream().sorted((bs1, bs2) -> {
                        // The sort key packs year and semester into one number, which orders
                        // correctly only while the semester stays below 10. For example, 2023
                        // semester 2 gives 20232 and 2024 semester 1 gives 20241. Comparing v2 to
                        // v1 sorts in descending order, so index 0 is the latest. An empty block
                        // semester list makes get(0) throw.
                        Long v1 = 10 * bs1.getYear() + bs1.getSemester();
                        Long v2 = 10 * bs2.getYear() + bs2.getSemester();
                        return v2.compareTo(v1);
                }).collect(Collectors.toList()).get(0);
    }

    /**
     * Convenience method to answer the question whether the block occurs in the proposal's semester.
     * @return true if the block occurs in the proposal's semester
     */
    @Override
    @XmlTransient
    public boolean isInProposalSemester() {
        return blockSemester() != null;
    }

    /**
     * Convenience method to find out if the Block occurs in the given semester.
     * @param year the Phase 2 proposal year
     * @param semester the Phase 2 proposal semester
     * @return true if the block is in the given year and semester
     */
    @Override
    public boolean isInSemester(Long year, Long semester) {
        return blockSemester(year, semester) != null;
    }

    @Override
    public Moon getMoon() {
        // After the 2015-1 semester, the Moon condition does not exist any more
        za.ac.jaldelio.datamodel.Proposal p = proposal();
        // For proposals later than the semester given to isForOrEarlier, the stored Moon value is
        // ignored and ANY is always returned. The Moon check in performNonSchemaChecking therefore
        // applies only to earlier proposals.
        if (p != null && !p.isForOrEarlier(2015L, 1L)) {
            return Moon.ANY;
        }

        return super.getMoon();
    }

    /**
     * Visits, priority, comments, wait, ranking and pools are all read from the BlockSemester for
     * the proposal semester, not from the block itself. Visits fall back to 0 when that semester
     * entry is missing; the others fall back to null or false.
     */
    @Override
    public Long getVisits() {
        BlockSemester bs = blockSemester();
        if (bs == null) return 0L;
        return bs.getVisits();
    }

    @Override
    public Integer getPriority() {
        BlockSemester bs = blockSemester();
        if (bs == null) return null;
        return bs.getPriority();
    }

    @Override
    public String getComments() {
        BlockSemester bs = blockSemester();
        if (bs == null) return null;
        return bs.getComments();
    }

    public Wait getWait(boolean ensureExistence) {
        BlockSemester bs = blockSemester();
        if (bs == null) {
            return null;
        }
        return bs.getWait(ensureExistence);
    }

    @Override
    public Wait getWait() {
        return getWait(false);
    }

    @Override
    public Ranking getRanking() {
        BlockSemester bs = blockSemester();
        if (bs == null) return null;
        return bs.getRanking();
    }

    @Override
    public List<BlockSemester.InPool> getInPool() {
        BlockSemester bs = blockSemester();
        if (bs == null) return null;
        return bs.getInPool();
    }

    @Override
    public String getPoolCode() {
        return BlockHelper.getPoolCode(this);
    }

    @Override
    public boolean isInPool(String poolCode) {
        BlockSemester bs = blockSemester();
        if (bs == null) return false;
        // This returns false when there is no block semester for the proposal semester.
        return bs.getInPool().stream().filter((p) -> poolCode.equals(p.getPoolCode())).count() > 0;
    }

    public void removeFromPool(String poolCode) {
        XmlElementList<BlockSemester.InPool> blockSemesterPools = blockSemester().getInPool();
        // The matches are collected into a separate list first, so that removal does not change
        // the pool list while it is still being streamed. Every entry with this code is removed,
        // not just the first one.
        List<BlockSemester.InPool> pools = blockSemesterPools.stream()
                .filter(
                        (p) -> poolCode.equals(p.getPoolCode())
                )
                .collect(Collectors.toList());
        pools.forEach((p) -> blockSemesterPools.remove(p));
    }

    public void addToPool(String poolCode) {
        // This uses the proposal semester's BlockSemester, so one must exist. The code is added
        // even if the block is already in that pool.
        XmlElementList<BlockSemester.InPool> blockSemesterPools = blockSemester().getInPool();
        BlockSemester.InPool pool = XmlElement.newInstance(BlockSemester.InPool.class);
        pool.setPoolCode(poolCode);
        blockSemesterPools.add(pool);
    }

    public void addToPool(String poolCode, Long year, Long semester) {
        BlockSemester blockSemester = blockSemester(year, semester);
        // If the block has no entry for the given semester, nothing is added.
        if (blockSemester == null) return;

        XmlElementList<BlockSemester.InPool> blockSemesterPools = blockSemester.getInPool();
        BlockSemester.InPool pool = XmlElement.newInstance(BlockSemester.InPool.class);
        pool.setPoolCode(poolCode);
        blockSemesterPools.add(pool);
    }

    @Override
    protected void descendantChanged(XmlElement descendant) {
        super.descendantChanged(descendant);

        // The block's own time must be recomputed first, because the pool and proposal updates
        // below read it through getObsTime().
        updateObsTime();

        // The pool's time per priority and Moon condition is updated only when all three values
        // are present.
        if (getPriority() != null && getMoon() != null && getPool() != null) {
            // update the pool's observing time for the block's priority and Moon condition
            getPool().updatePriorityObsTime(getPriority(), getMoon());
        }

        // The order matters: proposal times are updated first, then the proposal component tree,
        // and warnings last, so that the warnings see the refreshed times.
        if (proposal() != null) {
            ((Proposal) proposal()).updateObsTime();
            ((Proposal) proposal()).updateProposalComponent(false);
            ((Proposal)proposal()).performWarningUpdate();
        }
    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        // The year check and the commissioning exclusion limit this rule to the semesters and
        // proposal types named in the condition.
        if (proposal() != null && proposal().getYear() >= 2012 && getVisits() != null && blockSemester() != null &&
                proposal().getProposalType() != ProposalType.COMMISSIONING) {
            // for the current and future semesters: the requested number of visits must not be less than those
            // already having been done or being in the queue, because a visit that has been done or is in the
            // queue means that it will be accepted at some point in the future (and be in the "done" category)
            if (getVisits() < blockVisits(BlockVisitStatus.ACCEPTED, BlockVisitStatus.IN_QUEUE).size()) {
                String message = "The number of requested visits must not be less than the number of visits " +
                        "that have already been done or are in the queue for block \"" +
                        getName() + "\".";
                throw new NonSchemaValidationException(message, false);
            }
        }

        if (getMaxVisits() != null && getVisits() != null && getMaxVisits() < getVisits()) {
            String s = "The maximum number of visits must not be less than the requested number of visits.";
            throw new NonSchemaValidationException(s, false);
        }

        String moonPhaseConsistencyError = lunarPhaseConsistencyError();
        if (moonPhaseConsistencyError != null) {
            throw new NonSchemaValidationException(moonPhaseConsistencyError, false);
        }

        if (getSeeingConstraint() != null &&
                SeeingValue.isSeeingTooSmall(getSeeingConstraint().getMaximum())) {
            String message = "The seeing must be at least 1.0 arcseconds.";
            throw new NonSchemaValidationException(message, true);
        }

        if (proposal() != null && proposal().isForOrEarlier(2015L, 1L) && getMoon() == null) {
            throw new NonSchemaValidationException("Moon condition missing for block: " + getName(), false);
        }

        // At most one subblock and one observation are allowed. target() and the overhead methods
        // depend on this rule.
        if (getSubBlock().size() > 1) {
            throw new NonSchemaValidationException("A block must not have more than one subblock.", false);
        }

        if (observations().size() > 1) {
            throw new NonSchemaValidationException("A block must not have more than one observation.", false);
        }

        if (getWait() != null && getWait().getValue() != null) {
            double wait = getWait().getValue();
            // The wait value is stored as a double but must be whole, with a tolerance of 0.0001.
            // For example, 3.00005 passes, while 3.5 fails because it is 0.5 away from its rounded
            // value.
            if (Math.abs((Math.round(wait) - wait)) > 0.0001) {
                throw new NonSchemaValidationException("The wait time must be an integer number.", true);
            }
        }

        // The pool code must resolve to a pool that has an entry for the proposal semester.
        // Otherwise validation fails.
        if (proposal() != null && getPoolCode() != null) {
            Optional<Pool> p = Pool.fromPoolCode((Proposal)proposal(), getPoolCode());
            if (!p.isPresent() || p.get().poolSemester() == null) {
                throw new NonSchemaValidationException("The block " + getName() + " has a pool code, but the pool does not exist, at least " +
                        "not for the proposal semester. Please contact help@observatory.example (if you are using version 5.5 " +
                        "or earlier of the PIPT) or (if you are using version 5.6 or later) use the menu item Proposal > Clean " +
                        "to remove this link.", false);
            }
        }
    }

    /**
     * Convenience method to check usability of block in an MDF. Checking multiple blocks in a row can be done with
     * better performance by constructing one {#code Phase2ObservationFeasibility} instance and reusing it on the
     * blocks.
     * @param dateRange the MDF date range
     * @return true if we find no error message for the block
     * @throws Exception something unhoped for occurred
     */
    public boolean isFeasible(Interval<Date> dateRange) throws Exception {
        Phase2ObservationFeasibility p2of = new Phase2ObservationFeasibility(dateRange);
        // The block counts as feasible as soon as at least one available time interval is found in
        // the date range.
        return p2of.availableTimeIntervals(this, 1.0, null, new StringBuilder()).size() > 0;
    }

    /**
     * Convenience method for not null check for not for observing.
     * @return true if the block was set to "not for observing".
     */
    @Override
    public Boolean isNotForObserving() {
        // An unset flag (null) is treated as false.
        return super.isNotForObserving() != null && super.isNotForObserving();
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
     * Return the list of {@link BlockVisit} instances.
     * <p>
     * <b>Note:</b> The method looks for {@code BlockVisit} instances referencing this {@code Block} for the parent
     * semester, not all semesters.
     *
     * @param blockVisitStatuses filter statuses, empty list to ignore the status
     * @return a list of the block visits
     */
    @Override
    public List<BlockVisit> blockVisits(BlockVisitStatus... blockVisitStatuses) {
        // Only visits for the parent semester are included. Use blockVisitsAnySemester for visits
        // across all semesters.
        return BlockHelper.blockVisitsThisSemester(this, blockVisitStatuses);
    }

    /**
     * Return the list of {@link BlockVisit} instances.
     * <p>
     * <b>Note:</b> The method looks for {@code BlockVisit} instances referencing this {@code Block} for any semester.
     *
     * @param blockVisitStatuses filter statuses, empty list to ignore the status
     * @return a list of the block visits
     */
    public List<BlockVisit> blockVisitsAnySemester(BlockVisitStatus... blockVisitStatuses) {
        return BlockHelper.blockVisitsAnySemester(this, blockVisitStatuses);
    }

    @Override
    public long observationCount() {
        // Only finished visits are counted, meaning accepted or rejected ones. Visits still in the
        // queue are left out.
        return blockVisits(BlockVisitStatus.ACCEPTED, BlockVisitStatus.REJECTED).size();
    }

    public long observationCountAnySemester() {
        return blockVisitsAnySemester(BlockVisitStatus.ACCEPTED, BlockVisitStatus.REJECTED).size();
    }

    @Override
    @XmlTransient
    public boolean isInQueue() {
        return BlockHelper.isInQueue(this);
    }

    /**
     * @return true if the block status indicates the block is locked.
     */
    @XmlTransient
    public boolean isLocked() {
        return BlockHelper.isLocked(this);
    }

    @XmlTransient
    public String getServerBlockCode() {
        return BlockHelper.getServerBlockCode(this);
    }

    @Override
    public ObservingTime totalRequiredTime(Integer priority, Moon moon) {
        return BlockHelper.totalRequiredTime(this, priority, moon);
    }

    @Override
    public ObservingTime doneTimeThisSemester(int priority, Moon moon) {
        return BlockHelper.doneTimeThisSemester(this, priority, moon);
    }

    @SuppressWarnings("unused")
    public ObservingTime doneTimeThisSemester() {
        return BlockHelper.doneTimeThisSemester(this);
    }

    /**
     * Calculate the single-visit exposure time needed for this block.
     * @return the exposure time
     */
    public double exposureTime() {
        // A block that is not for observing contributes zero time. The 1L computes the time for a
        // single visit.
        return !isNotForObserving() ?
                DefaultObservingTimesHandler.exposureTime(getSubBlock(), 1L) : 0;
    }

    /**
     * Calculate the single-visit overhead time needed for this block.
     * @return the overhead time
     */
    public double overheadTime() {
        return !isNotForObserving() ?
                DefaultObservingTimesHandler.overheadTime(getSubBlock(), 1L) : 0;
    }

    /**
     * Transition time model, which assumes no transition time between blocks.
     * @param to WithObsTime to which to estimate the transition time.
     * @return available transition time
     */
    @Override
    public double transitionTimeTo(WithObsTime to) {
        // Any Block target gives zero transition time. Any other WithObsTime is rejected.
        if (!(to instanceof Block)) {
            throw new IllegalArgumentException("to argument must be a Block instance.");
        }

        return 0.0;
    }

    @Override
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();
        // ObservingTime takes the total time and the overhead part. For example, 900 s exposure
        // plus 300 s overhead gives 1200 total and 300 overhead.
        obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
    }

    /**
     * We are only the holder. We propagate the obs time updates from the sub block list.
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0.0, 0.0);

    @Override
    public ObservingTime getObsTime() {
        return obsTime;
    }

    @Override
    protected void collectWarnings() {
        // time warnings
        String timeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning(this);
        if (timeExceededWarning != null) {
            nonSchemaWarnings.put(REQUESTED_TIME_WARNING, timeExceededWarning);
        }

        // observation length
        if (getObsTime() != null && getObsTime().getTotalTime() != null) {
            Double obsTime = getObsTime().getTotalTime().getValue();
            if (obsTime != null) {
                // For a continuous visit, all visits count as one observation, so the single-visit
                // total is multiplied by the visit count. For example, 1200 s × 4 visits = 4800 s,
                // which exceeds 3600 and raises the warning.
                if (getContinuousVisit() != null && getVisits() != null) {
                    obsTime *= getVisits();
                }

                // The threshold is one hour, expressed in seconds.
                if (obsTime > 3600) {
                    String message = "Your observation exceeds an hour.";
                    nonSchemaWarnings.put(LONG_OBSERVATION_WARNING, message);
                }
            }
        }

        // visit warnings
        if (proposal() != null && proposal().getYear() >= 2012 && getVisits() != null && getVisits() < doneVisits()) {
            String message = "The number of requested visits must not be less than the number of visits done already.";
            nonSchemaWarnings.put(DONE_VISITS_WARNING,
                    "The number of requested visits must not be less than the number of visits done already.");
        }

        if (getMaxVisits() != null && getVisits() != null && getMaxVisits() < getVisits()) {
            String message = "The maximum number of visits must not be less than the requested number of visits.";
            nonSchemaWarnings.put(MAX_VISITS_WARNING,
                    "The maximum number of visits must not be less than the requested number of visits.");
        }

        // expiry date
        if (proposal() != null) {
            XMLGregorianCalendar expiryDate = getExpiryDate();
            Date semesterStart = proposal().getSemesterStart();
            // An expiry date equal to the semester start also triggers the warning, because the
            // comparison uses <=.
            if (expiryDate != null &&
                    expiryDate.toGregorianCalendar().getTime().getTime() <= semesterStart.getTime()) {
                String message = "The expiry date must be later than the start of the semester.";
                nonSchemaWarnings.put(EXPIRY_DATE_WARNING,
                        "The expiry date must be later than the start of the semester.");
            }
        }

        // seeing warning
        Double minimumSeeingValue = getSeeingConstraint(true).getMinimum(true).getValue();
        Double maximumSeeingValue = getSeeingConstraint(true).getMaximum(true).getValue();
        // The seeing checks form an else-if chain, so at most one seeing warning is stored and the
        // first matching condition wins.
        if (minimumSeeingValue != null && maximumSeeingValue != null &&
                minimumSeeingValue > maximumSeeingValue) {
            String message = "The minimum seeing must not exceed the maximum seeing.";
            nonSchemaWarnings.put(SEEING_WARNING,
                    "The minimum seeing must not exceed the maximum seeing.");
        } else if (Phase1Phase2Consistency.isSeeingStricter(this)) {
            String message = "The requested maximum seeing is less than that requested in the Phase 1 proposal.";
            nonSchemaWarnings.put(SEEING_WARNING,
                    "The requested maximum seeing is less than that requested in the Phase 1 proposal.");
        } else if (maximumSeeingValue != null && maximumSeeingValue < 1.0) {
            String message = "A maximum seeing less than 1 entails a significant risk that your observation cannot be performed.";
            nonSchemaWarnings.put(SEEING_WARNING,
                    "A maximum seeing less than 1 entails a significant risk that your observation cannot be performed.");
        }

        // moon warning
        if (Phase1Phase2Consistency.isMoonStricter(this)) {
            String message = "The Moon conditions are stricter than those requested in the Phase 1 proposal.";
            nonSchemaWarnings.put(MOON_WARNING,
                    "The Moon conditions are stricter than those requested in the Phase 1 proposal.");
        }

        // lunar phase warning
        String lunarPhaseError = lunarPhaseConsistencyError();
        if (lunarPhaseError != null) {
            nonSchemaWarnings.put(LUNAR_PHASE_WARNING, lunarPhaseError);
        }

        // transparency
        if (Phase1Phase2Consistency.isTransparencyStricter(this)) {
            String message = "The transparency conditions are stricter than those requested in the Phase 1 proposal.";
            nonSchemaWarnings.put(TRANSPARENCY_WARNING,
                    "The transparency conditions are stricter than those requested in the Phase 1 proposal.");
        }

        // block name
        if (proposal() != null && getName() != null) {
            // The loop also counts this block itself, so a count above 1 means another block
            // shares the name.
            int nameCount = 0;
            for (za.ac.jaldelio.proposal.datamodel.Block block : ((Proposal)proposal()).getBlocks(true).getBlock()) {
                if (getName().equals(block.getName())) {
                    nameCount++;
                }
            }

            if (nameCount > 1) {
                String message = "The name is used for another block already.";
                nonSchemaWarnings.put(NAME_WARNING, message);
            }
        }
    }

    /**
     * This message is shared by validation, where it is thrown as an error, and by warning
     * collection, where it is stored as a warning. It returns null when either the Moon condition
     * or the maximum phase is unset.
     */
    private String lunarPhaseConsistencyError() {
        Moon moon = getMoon();
        Double maximumLunarPhase = getMaximumLunarPhase() != null ? getMaximumLunarPhase().getValue() : null;

        if (moon != null && maximumLunarPhase != null) {
            // The requested maximum phase must be at least the minimum phase that belongs to the
            // Moon condition.
            if (maximumLunarPhase < za.ac.jaldelio.datamodel.Moon.minimumPhase(moon)) {
                return "The requested maximum lunar phase (" + maximumLunarPhase + " %) is less than the minimum phase for " +
                        moon + " Moon (" + za.ac.jaldelio.datamodel.Moon.minimumPhase(moon) + " %).";

            }
        }

        return null;
    }

    @Override
    @XmlTransient
    public Pool getPool() {
        return BlockHelper.getPool(this);
    }

    @XmlType(
            namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
            name = "FakeType-78"
    )
    public static class MinimumLunarAngularDistance extends BlockImpl.MinimumLunarAngularDistanceImpl {

        public static final double DEFAULT_MINIMUM_LUNAR_DISTANCE = 30.0;

        @SuppressWarnings("unused")
        public MinimumLunarAngularDistance() {
            init();
        }

        @Override
        protected void customInit() {

        }
    }

    @XmlTransient
    private ProposalComponent proposalComponent;

    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }

    @Override
    public void updateProposalComponent(boolean recursive) {
        // The component tree for the block is built from its subblocks. The recursive flag decides
        // whether children are rebuilt as well.
        proposalComponent = ProposalComponentHelper.createProposalComponent(this, "block", getSubBlock().toArray(), recursive);
    }

    /**
     * Convenience method to access the block's target.
     * @return the block's target, or null if there is none
     * @throws RuntimeException if the block has more than one observation
     */
    public Target target() {
        List<Observation> observations = observations();
        // Zero observations returns null instead of throwing. Every missing or unresolved
        // reference along the path to the target also yields null.
        if (observations.size() > 1) {
            throw new RuntimeException("Multiple observations per block aren't supported.");
        } else if (observations.size() == 0) {
            return null;
        } else {
            Reference acquisitionRef = observations.get(0).getAcquisition();
            if (acquisitionRef == null || acquisitionRef.getRef() == null) {
                return null;
            }

            Acquisition acquisition = referenceHandler().get(Acquisition.class, acquisitionRef);
            if (acquisition == null) {
                return null;
            }

            Reference targetRef = acquisition.getTarget();
            if (targetRef == null || targetRef.getRef() == null) {
                return null;
            }

            return referenceHandler().get(Target.class, targetRef);
        }
    }

    public List<SubSubBlock> subSubBlocks() {
        List<SubSubBlock> subSubBlocks = new ArrayList<>();

        ReferenceHandler referenceHandler = referenceHandler();
        // Each subblock reference is resolved through the reference handler, so these lists hold
        // the resolved elements rather than the references.
        for (ElementReference subBlockRef : getSubBlock()) {
            SubBlock subBlock = referenceHandler.get(SubBlock.class, subBlockRef);
            for (ElementReference subSubBlockRef : subBlock.getSubSubBlock()) {
                subSubBlocks.add(referenceHandler.get(SubSubBlock.class, subSubBlockRef));
            }
        }

        return subSubBlocks;
    }

    public List<Pointing> pointings() {
        List<Pointing> pointings = new ArrayList<>();

        ReferenceHandler referenceHandler = referenceHandler();
        for (ElementReference subBlockRef : getSubBlock()) {
            SubBlock subBlock = referenceHandler.get(SubBlock.class, subBlockRef);
            for (ElementReference subSubBlockRef : subBlock.getSubSubBlock()) {
                SubSubBlock subSubBlock = referenceHandler.get(SubSubBlock.class, subSubBlockRef);
                // A single unresolved subsubblock reference discards all pointings gathered so far
                // and returns an empty list. observations(), target() and the overhead methods
                // then behave as if the block had no observation.
                if (subSubBlock == null) {
                    return new ArrayList<>();
                }
                for (ElementReference pointingRef : subSubBlock.getPointing()) {
                    pointings.add(referenceHandler.get(Pointing.class, pointingRef));
                }
            }
        }

        return pointings;
    }

    public List<Observation> observations() {
        List<Observation> observations = new ArrayList<>();

        ReferenceHandler referenceHandler = referenceHandler();
        for (Pointing pointing : pointings()) {
            for (ElementReference observationRef : pointing.getObservation()) {
                observations.add(referenceHandler.get(Observation.class, observationRef));
            }
        }

        return observations;
    }

    public double acquisitionOverhead() {
        List<Observation> observations = observations();
        if (observations.size() > 1) {
            // With no observation, an acquisition overhead of 600 is assumed, which is the same
            // default that preScienceOverhead uses.
            throw new UnsupportedOperationException("Only one observation per block is supported.");
        } else if (observations.size() == 0) {
            // assumption
            return 600;
        } else {
            Observation observation = observations.get(0);
            return observation.acquisitionOverhead();
        }
    }

    /**
     * Pre-science overhead is the acquisition overhead plus the calibration time before the
     * science exposure. The true argument selects the before-science calibration.
     */
    public double preScienceOverhead() {
        List<Observation> observations = observations();
        if (observations.size() > 1) {
            throw new UnsupportedOperationException("Only one observation per block is supported.");
        } else if (observations.size() == 0) {
            // assumption
            return 600;
        } else {
            Observation observation = observations.get(0);
            double acquisitionOverhead = acquisitionOverhead();
            double preScienceCalibrationOverhead = observation.calibrationTimeBeforeOrAfterScience(true);
            return acquisitionOverhead + preScienceCalibrationOverhead;
        }
    }

    public double postScienceOverhead() {
        List<Observation> observations = observations();
        if (observations.size() > 1) {
            throw new UnsupportedOperationException("Only one observation per block is supported.");
        } else if (observations.size() == 0) {
            // With no observation there is no post-science calibration, so the result is 0, unlike
            // the 600 assumed before science.
            return 0;
        } else {
            Observation observation = observations.get(0);
            return observation.calibrationTimeBeforeOrAfterScience(false);
        }
    }
}
