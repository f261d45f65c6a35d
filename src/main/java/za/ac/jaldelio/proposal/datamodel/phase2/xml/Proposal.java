/*
 * Represents a phase 2 proposal bound to XML. Per-semester text (title, abstract, readme,
 * outreach, nightlog summary, time transfers) is read from and written to the ProposalSemester
 * that matches the selected year and semester. The class keeps a cache of requested time for each
 * priority from 0 to 4 and each moon condition. updateObsTime rebuilds that cache from blocks,
 * pools and done time, and getObsTime and priorityTime read it, so they show state only as of the
 * last rebuild. performNonSchemaChecking throws on the first rule that fails, while
 * collectWarnings records related conditions as keyed warnings. Allocated time combines this
 * semester's time allocations with time transferred in and out. The nested static classes give XML
 * types for container elements, and Blocks, Pools and Detail add query helpers.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.ProposalChecks;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.ProposalImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Proposal")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Proposal")
public class Proposal extends ProposalImpl implements za.ac.jaldelio.datamodel.Proposal, WithObsTime, WithProposalComponent {

    /**
     * Total of every priority and moon entry in priorityTimes. updateObsTime replaces it with a
     * new object. It starts at zero, so getObsTime never returns null before the first rebuild.
     */
    @XmlTransient
    // cache of the total required time of the proposal
    private ObservingTime totalRequiredTime = new ObservingTime(0.0, 0.0);

    /**
     * Stays null until updateProposalComponent has run.
     */
    @XmlTransient
    private ProposalComponent proposalComponent;

    /**
     * Maps priority (0 to 4) to moon condition to requested time. customInit fills every
     * combination with zero entries, so updateObsTime can look entries up and change them in place
     * without null checks.
     */
    @XmlTransient
    private Map<Integer, Map<Moon, ObservingTime>> priorityTimes = new HashMap<>();

    /**
     * Changed only through updateChangeStatus, which tells the parent when the value flips.
     */
    @XmlTransient
    private boolean changed; // Change status of proposal

    /**
     * Held only in memory and excluded from XML. Nothing in this class reads it beyond the getter.
     */
    @XmlTransient
    private Integer postSubmissionDayLimit;

    public Proposal() {
        init();
    }

    /**
     * Tolerance in seconds by which requested time may exceed allocated time. Example: with 3600 s
     * allocated, 3900 s requested passes because the excess of 300 is not greater than 300, while
     * 3901 s fails.
     */
    @XmlTransient
    public static final int TIME_ALLOCATION_GRACE = 300; // Seconds

    /**
     * A total transferred time above this many seconds fails validation and also produces
     * TIME_TRANSFER_WARNING.
     */
    @XmlTransient
    public static final int TIME_TRANSFER_GRACE = 3600; // Seconds

    /**
     * Returned as the allocation for priority 4 and for proposal types that need no time
     * allocation, so their requested time is compared against 1.0e7 seconds.
     */
    @XmlTransient
    public static final double MAXIMUM_TIME_ALLOCATION = 1.0e7; // Seconds

    /**
     * Keys into nonSchemaWarnings. A later put with the same key replaces the earlier message, as
     * happens with NIGHTLOG_SUMMARY_WARNING, which two checks share.
     */
    @XmlTransient
    public static final String REQUESTED_TIME_WARNING = "RequestedTimeWarning";

    @XmlTransient
    public static final String TIME_TRANSFER_WARNING = "TimeTransferWarning";

    @XmlTransient
    public static final String TITLE_TOO_LONG_WARNING = "TitleTooLong";

    @XmlTransient
    public static final String ABSTRACT_TOO_LONG_WARNING = "AbstractTooLong";

    @XmlTransient
    public static final String MISSING_README_WARNING = "MissingReadMe";

    @XmlTransient
    public static final String TOO_WARNING =  "ToOWarning";

    public static final String  NIGHTLOG_SUMMARY_WARNING = "NightlogSummaryWarning";

    public static final String PROPRIETARY_PERIOD_WARNING = "ProprietaryPeriodWarning";

    /**
     * Placeholder readme given to new proposal semesters. Validation treats a trimmed readme equal
     * to this text the same as an empty one.
     */
    @XmlTransient
    private static final String DEFAULT_README_TEXT = "--------------------------------------------------------\nShort summary of program (from observers point of view):\n--------------------------------------------------------\n\n[Replace this with your short summary.]\n\n--------------------------------------------\nSpecific notes and instructions to observer:\n--------------------------------------------\n\n[Replace this with your notes and instructions.]\n\n------------------\nCritical aspects: \n------------------\n\n[Replace this with a description of critical aspects.]";

    /**
     * Captures a four-digit year as group 1 and a one-digit semester as group 2 from strings such
     * as "2015-1-ABC".
     */
    private static final Pattern YEAR_SEMESTER_PATTERN = Pattern.compile("(\\d{4})-(\\d{1})-.*");

    @Override
    protected void customInit() {
        // as for a phase 1 proposal, a new proposal has the current schema version
        if (getSchemaVersion() == null) {
            _setSchemaVersion(currentSchemaVersion());
        }
        if (getProposalType() == null) {
            _setProposalType(ProposalType.SCIENCE);
        }
        {
            // A readme that is only whitespace counts as missing and is replaced by the
            // placeholder.
            if ((getReadMe() == null) || (getReadMe().trim().equals(""))) {
                _setReadMe(DEFAULT_README_TEXT);
            }
        }

        // Initialize times to zero (so we need not check for null later on...)
        for (int priority = 0; priority <= 4; priority++) {
            Map<Moon, ObservingTime> times = new HashMap<>();
            for (Moon moon : Moon.values()) {
                ObservingTime observingTime = new ObservingTime(0.0, 0.0);
                times.put(moon, observingTime);
            }
            priorityTimes.put(priority, times);
        }

        // Creates an empty Pools container with this proposal as its parent. Pool queries and the
        // pool-code check in performNonSchemaChecking read pools directly.
        if (getPools() == null) {
            Pools pools = XmlElement.newInstance(Pools.class);
            _setPools(pools);
            pools.setParent(this);
        }

        // Any change below this proposal re-runs the warning update of every investigator and
        // related thesis. Their warnings therefore follow edits made elsewhere in the proposal.
        addDescendantChangeListener(new DescendantChangeListener() {
            @Override
            public void descendantChanged(DescendantChangeEvent event) {
                for (Investigator investigator : getInvestigators(true).getInvestigator()) {
                    investigator.performWarningUpdate();
                }
                for (RelatedThesis thesis : getRelatedThesis()) {
                    thesis.performWarningUpdate();
                }
            }
        }, this);

        // When either field is unset, both are taken from the same Semester. For phase 1 (phase ==
        // 1L) that is the observation semester derived from this proposal, otherwise it is the
        // current semester.
        if (year == null || semester == null) {
            Semester s = phase == 1L ? Semester.getObservationSemester(this) : Semester.currentSemester();
            Semester.getObservationSemester(this);
            year = s.getYear();
            semester = s.getSemester();
        }

        // A gravitational wave event proposal is given a target-of-opportunity element as soon as
        // it is initialised.
        if (getProposalType() == ProposalType.GRAVITATIONAL_WAVE_EVENT) {
            setGWToO();
        }

    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        String timeExceededError = Phase1Phase2Consistency.availableTimeExceededError(this);
        if (timeExceededError != null) {
            throw new NonSchemaValidationException(timeExceededError, false);
        }

        if (totalTransferredTime() > TIME_TRANSFER_GRACE) {
            String message = "The total transferred time (" + totalTransferredTime() + " seconds)" +
                    " exceeds the maximum allowed amount (" + TIME_TRANSFER_GRACE + " seconds)";
            throw new NonSchemaValidationException(message, false);
        }
        for (int priority = 0; priority <= 4; priority++) {
            for (Moon moon : Moon.values()) {
                // A negative allocation means more time was transferred out than was allocated
                // plus transferred in. Example: 1000 s allocated at priority 1 for one moon
                // condition and 1500 s transferred out gives -500. Priority 4 returns
                // MAXIMUM_TIME_ALLOCATION, so it never fails here.
                if (allocatedTime(priority, moon) < 0.0) {
                    String message = "The total time transferred from priority " + priority + " and " + moon.value() + " Moon exceeds the allocated time.";
                    throw new NonSchemaValidationException(message, false);
                }
            }
        }
        if (getTitle() != null) {
            ProposalChecks.checkTitleTooLong(getTitle());
        }

        if (getAbstract() != null) {
            ProposalChecks.checkAbstractTooLong(getAbstract());
        }

        ProposalChecks.checkInvestigatorExists(this);
        ProposalChecks.checkPIExists(this);
        ProposalChecks.checkPCExists(this);

        if (getReadMe() != null) {
            String readmeText = getReadMe().trim();
            // Comparison is against the trimmed text, so a readme that only adds surrounding
            // whitespace to the placeholder still fails.
            if (readmeText.equals("") || readmeText.equals(DEFAULT_README_TEXT)) {
                String message = "A summary for the SALT Astronomer needs to be provided.";
                throw new NonSchemaValidationException(message, false);
            }
        }
        ProposalChecks.checkScientificJustificationExists(this);

        // block names must be unique
        Set<String> blockNames = new HashSet<>();
        // Only Block elements are compared; block updates are not. Blocks with a null name are
        // skipped, so several unnamed blocks pass.
        for (Block block : getBlocks(true).getBlock()) {
            String name = block.getName();
            if (name != null) {
                String message = "The same name is used for two or more blocks: " + name;
                if (blockNames.contains(name)) {
                    throw new NonSchemaValidationException(message, false);
                }
                blockNames.add(name);
            }
        }

        // check that the pools used by blocks exist in the pools section
        Map<BlockUpdateContent, String> blockPoolCodes = new HashMap<>();

        // Reads the blocks and pools fields directly. Both blocks and block updates that name a
        // pool code are collected.
        for (BlockUpdateContent buc : blocks.getBlocksAndUpdates()) {
            if (buc.getPoolCode() != null) {
                blockPoolCodes.put(buc, buc.getPoolCode());
            }
        }

        Set<String> existingPoolCodes = pools.getPool().stream().map(PoolImpl::getPoolCode).collect(Collectors.toSet());

        // Every pool code referenced by a block or block update must be the code of some pool. The
        // message names the block through its toString.
        for (BlockUpdateContent buc : blockPoolCodes.keySet()) {
            if (!existingPoolCodes.contains(blockPoolCodes.get(buc))) {
                String message = "The pool for block \"" + buc + "\" does not exist in the proposal.";
                throw new NonSchemaValidationException(message, false);
            }
        }

        // Sums the allocation over all five priorities, and that sum includes priority 4's
        // MAXIMUM_TIME_ALLOCATION. Example: 1000 s allocated at each of priorities 0 to 3 gives a
        // total of 10,004,000 s, so the total check fails only above 10,004,300 s requested.
        double totalAllocatedTime = 0.0;
        for (int priority = 0; priority <= 4; priority++) {
            // proposals before 2012 are checked against the unused time
            totalAllocatedTime += (getYear() < 2012) ? unusedTimeThisSemester(priority) : allocatedTime(priority);
        }

        // getObsTime returns the cache from the last updateObsTime, so this check sees blocks and
        // pools only as they stood at that call.
        if (getObsTime().getTotalTime().getValue() - totalAllocatedTime > TIME_ALLOCATION_GRACE) {
            String message = "The total requested time exceeds the total allocated time by more than " + Math.round(TIME_ALLOCATION_GRACE) + " seconds.";
            if (getYear() < 2012) {
                message += " This might be because your proposal still contains observations which have been performed already.";
            }
            throw new NonSchemaValidationException(message, false);
        }
        for (int priority = 0; priority <= 4; priority++) {
            // proposals before 2012 are checked against the unused time
            double allocatedTime = (getYear() < 2012) ? unusedTimeThisSemester(priority) : allocatedTime(priority);
            // Example: priority 2 with 7200 s allocated and 7600 s requested gives an excess of
            // 400, which is over the 300 s grace, so validation throws.
            if (priorityTime(priority).getTotalTime().getValue() - allocatedTime > TIME_ALLOCATION_GRACE) {
                String message = "The time requested for priority " + priority + " exceeds the allocated time by more than " + Math.round(TIME_ALLOCATION_GRACE) + " seconds.";
                if (getYear() < 2012) {
                    message += " This might be because your proposal still contains observations which have been performed already.";
                }
                throw new NonSchemaValidationException(message, false);
            }
        }

        // proposals from 2014 onwards must have a nightlog summary
        if (getYear() != null && getYear() >= 2014 && (getNightlogSummary() == null || getNightlogSummary().trim().isEmpty())) {
            String message = "You need to supply a brief science summary for the nightlog.";
            throw new NonSchemaValidationException(message, false);
        }

        // Counts the untrimmed length, so leading or trailing spaces also count toward the 100
        // characters.
        if (getNightlogSummary() != null && getNightlogSummary().length() > 100) {
            String message = "Only up to 100 characters may be used for the nightlog summary.";
            throw new NonSchemaValidationException(message, false);
        }

        // Any proprietary period element fails here, even an empty one. The matching warning in
        // collectWarnings only fires when months is set.
        if (getProprietaryPeriod() != null) {
            String message = "The proprietary period cannot be set in the PIPT any longer. Please remove it and change it in the Web Manager instead.";
            throw new NonSchemaValidationException(message, false);
        }
    }

    @Override
    protected void collectWarnings() {
        String timeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning(this);
        if (timeExceededWarning != null) {
            Phase1Phase2Consistency.availableTimeExceededWarning(this);
            nonSchemaWarnings.put(REQUESTED_TIME_WARNING, timeExceededWarning);
        }

        if (totalTransferredTime() > TIME_TRANSFER_GRACE) {
            String message = "The total transferred time (" + Math.round(totalTransferredTime()) + " seconds)" +
                    " exceeds the maximum allowed amount (" + TIME_TRANSFER_GRACE + " seconds)";
            nonSchemaWarnings.put(TIME_TRANSFER_WARNING, message);
        }
        String title = getTitle();
        if (title != null) {
            // The word-count check takes precedence; the length message is only used when the word
            // count is acceptable. Only one title message is stored.
            if (ProposalChecks.isTitleWithTooManyWords(title)) {
                String message = ProposalChecks.titleHasTooManyWordsMessage(title);
                nonSchemaWarnings.put(TITLE_TOO_LONG_WARNING, message);
            } else if (ProposalChecks.isTitleTooLong(title)) {
                String message = ProposalChecks.titleTooLongMessage(title);
                nonSchemaWarnings.put(TITLE_TOO_LONG_WARNING, message);
            }
        }
        String abstractText = getAbstract();
        if (abstractText != null) {
            if (ProposalChecks.isAbstractWithTooManyWords(abstractText)) {
                String message = ProposalChecks.abstractHasTooManyWordsMessage(abstractText);
                nonSchemaWarnings.put(ABSTRACT_TOO_LONG_WARNING, message);
            } else if (ProposalChecks.isAbstractTooLong(abstractText)) {
                String message = ProposalChecks.abstractTooLongMessage(abstractText);
                nonSchemaWarnings.put(ABSTRACT_TOO_LONG_WARNING, message);
            }
        }

        if (getReadMe() != null) {
            String readmeText = getReadMe().trim();
            if (readmeText.equals("") || readmeText.equals(DEFAULT_README_TEXT)) {
                nonSchemaWarnings.put(MISSING_README_WARNING, "Some readme information needs to be provided.");
            }
        }

        // Warns when the proposal is a target of opportunity now but was not one in phase 1.
        if (Phase1Phase2Consistency.isToONow(this)) {
            String message = "The proposal is declared to be a target of opportunity proposal, but it wasn't in phase 1.";
            nonSchemaWarnings.put(TOO_WARNING, message);
        }

        // proposals from 2014 onwards must have a nightlog summary
        if (getYear() != null && getYear() >= 2014 && (getNightlogSummary() == null || getNightlogSummary().trim().isEmpty())) {
            String message = "You need to supply a brief science summary for the nightlog.";
            nonSchemaWarnings.put(NIGHTLOG_SUMMARY_WARNING, message);
        }

        // Both nightlog conditions can hold at once, for example a summary of 101 spaces. This
        // message then replaces the previous one under the same key.
        if (getNightlogSummary() != null && getNightlogSummary().length() > 100) {
            String message = "Only up to 100 characters may be used for the nightlog summary.";
            nonSchemaWarnings.put(NIGHTLOG_SUMMARY_WARNING, message);
        }

        if (getProprietaryPeriod() != null && getProprietaryPeriod().getMonths() != null) {
            String message = "The proprietary period cannot be set in the PIPT any longer. Please remove it and change it in the Web Manager instead.";
            nonSchemaWarnings.put(PROPRIETARY_PERIOD_WARNING, message);
        }

    }
    
    // Access sibling elements

    public ProposalSemester proposalSemester() {
        return proposalSemester(getYear(), getSemester());
    }
    
    /**
     * Linear search that returns the first entry whose year and semester both equal the arguments.
     * It returns null when either argument is null or nothing matches.
     */
    public ProposalSemester proposalSemester(Long year, Long semester) {
        if (year == null || semester == null) {
            return null;
        }
        for (ProposalSemester ps : getProposalSemester()) {
            if ((ps.getYear() != null && ps.getYear().equals(year)) && (ps.getSemester() != null && ps.getSemester().equals(semester))) {
                return ps;
            }
        }
        return null;
    }
    
    @Override
    public void updateSemester(Long year, Long semester) {
        _setYear(year);
        _setSemester(semester);
        updateObsTime();
        performWarningUpdate();
    }
    
    @Override
    public String getTitle() {
        return proposalSemester() != null ? proposalSemester().getTitle() : null;
    }

    @Override
    public void setTitle(String title) {
        if (proposalSemester() != null) {
            proposalSemester().setTitle(title);
        }
    }
    
    @Override
    public String getAbstract() {
        return proposalSemester() != null ? proposalSemester().getAbstract() : null;
    }

    @Override
    public void setAbstract(String abstractText) {
        if (proposalSemester() != null) {
            proposalSemester().setAbstract(abstractText);
        }
    }

    public String getReadMe() {
        return proposalSemester() != null ? proposalSemester().getReadMe() : null;
    }

    public void setReadMe(String readMe) {
        if (proposalSemester() != null) {
            proposalSemester().setReadMe(readMe);
        }
    }

    /**
     * Uses the underscore setter on the semester, as customInit and addProposalSemester do for the
     * placeholder text.
     */
    private void _setReadMe(String readMe) {
        if (proposalSemester() != null) {
            proposalSemester()._setReadMe(readMe);
        }
    }

    @Override
    public Outreach getOutreach() {
        return proposalSemester() != null ? proposalSemester().getOutreach() : null;
    }

    /**
     * Unlike getOutreach(), this has no null check, so it needs a ProposalSemester for the
     * selected semester.
     */
    public Outreach getOutreach(boolean ensureExistence) {
        return proposalSemester().getOutreach(ensureExistence);
    }

    public void setOutreach(Outreach outreach) {
        if (proposalSemester() != null) {
            proposalSemester().setOutreach(outreach);
        }
    }
    
    public String getNightlogSummary() {
        if (proposalSemester() != null) {
            return proposalSemester().getNightlogSummary();
        }
        return null;
    }

    public void setNightlogSummary(String nightlogSummary) {
        if (proposalSemester() != null) {
            proposalSemester().setNightlogSummary(nightlogSummary);
        }
    }
    
    /**
     * Time transfers belong to the selected semester. Without one, the list is empty and every
     * transfer sum below is zero.
     */
    public List<TimeTransfer> getTimeTransfer() {
        if (proposalSemester() != null) {
            return proposalSemester().getTimeTransfer();
        }
        return Collections.emptyList();
    }

    @Override
    @XmlTransient
    public boolean isTargetOfOpportunity() {
        // A proposal is a target of opportunity exactly when the element is present, whatever it
        // contains.
        return getTargetOfOpportunity() != null;
    }

    /**
     * Returns true as soon as any target carries Horizons ephemerides. The list comes from the
     * targets field via targetList.
     */
    public boolean hasHorizonsTarget() {
        for (Target target : targetList()) {
            if (target.getHorizonsEphemerides() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for other proposal types. For a gravitational wave event it replaces any
     * existing target-of-opportunity element with a new one that has a fixed reason.
     */
    public void setGWToO() {

        if (getProposalType() == ProposalType.GRAVITATIONAL_WAVE_EVENT) {
            TargetOfOpportunity too = XmlElement.newInstance(TargetOfOpportunity.class);
            too._setReason("This is a gravitational wave event proposal.");
            setTargetOfOpportunity(too);
        }
    }

    @Override
    public double transitionTimeTo(WithObsTime to) {
        return 0;
    }
    
    // Summarize information from children and descendants
    
    public List<BlockUpdateContent> semesterBlocks() {
        return getBlocks(true).getBlocksAndUpdates().stream()
                .filter(BlockUpdateContent::isInProposalSemester)
                .collect(Collectors.toList());
    }

    public List<BlockUpdateContent> semesterBlocks(Long year, Long semester) {
        return getBlocks(true).getBlocksAndUpdates().stream()
                .filter(b -> b.isInSemester(year, semester))
                .collect(Collectors.toList());
    }

    public boolean containsBlock(String blockCode) {
        // Compares with getBlockCode().equals, so every block and update needs a non-null code.
        return getBlocks().getBlocksAndUpdates().stream().anyMatch(b -> b.getBlockCode().equals(blockCode));
    }

    /**
     * Pools that report themselves as being in the proposal's semester.
     */
    public List<Pool> semesterPools() {
        return getPools(true).getPool().stream().filter(Pool::isInProposalSemester).collect(Collectors.toList());
    }
    
    @Override
    public void updateObsTime() {
        for (Integer priority : priorityTimes.keySet()) {
            for (Moon moon : Moon.values()) {
                priorityTimes.get(priority).get(moon).getOverheadTime().setValue(0.0);
                priorityTimes.get(priority).get(moon).getTotalTime().setValue(0.0);
            }
        }
        List<BlockUpdateContent> blocks = new ArrayList<>();
        blocks.addAll(getBlocks() != null ? getBlocks().getBlock() : Collections.emptyList());
        blocks.addAll(getBlocks() != null ? getBlocks().getBlockUpdate() : Collections.emptyList());
        // Not-for-observing blocks and updates contribute no time.
        blocks = blocks.stream().filter(b -> !b.isNotForObserving()).collect(Collectors.toList());
        for (BlockUpdateContent block : blocks) {
            // pooled blocks are accounted for by their pool
            if (block.getPool() == null) {
                // Blocks with a priority outside 0 to 4 or without a moon condition are left out
                // of the cache.
                if (block.getPriority() != null && block.getMoon() != null && priorityTimes.containsKey(block.getPriority())) {
                    int priority = block.getPriority();
                    Moon moon = block.getMoon();
                    ObservingTime observingTime = priorityTimes.get(priority).get(moon);

                    long visits = 0;
                    if (getYear() < 2012) {
                        visits = (block.getVisits() != null) ? block.getVisits() : 0;
                    } else {
                        visits = (block.getVisits() != null) && !block.isNotForObserving() ? block.getVisits() - block.doneVisits() : 0;
                    }

                    observingTime.add(new ObservingTime(
                            visits * block.getObsTime().getTotalTime().getValue(),
                            visits * block.getObsTime().getOverheadTime().getValue()));
                }
            }
        }

        List<Pool> pools = getPools() != null ? getPools().getPool() : new ArrayList<>();
        // Pools add total time only; they never add overhead.
        for (Pool pool : pools) {
            for (int priority = 0; priority < 5; priority++) {
                for (Moon moon : Moon.values()) {
                    double poolTotalTime;
                    if (getYear() < 2012) {
                        poolTotalTime = pool.getRequestedTime(priority, moon);
                    } else {
                        double requestedTime = pool.getRequestedTime(priority, moon);
                        double doneTimeThisSemester = pool.doneTimeThisSemester(priority, moon).getTotalTime().getValue();
                        // Remaining pool time is clamped at zero. Example: 5000 s requested with
                        // 6000 s done gives 0, not -1000.
                        poolTotalTime = requestedTime > doneTimeThisSemester ? requestedTime - doneTimeThisSemester : 0.0;
                    }
                    if (priorityTimes.containsKey(priority)) {
                        double updatedTotalTime = priorityTimes.get(priority).get(moon).getTotalTime().getValue() + poolTotalTime;
                        priorityTimes.get(priority).get(moon).getTotalTime().setValue(updatedTotalTime);
                    }
                }
            }
        }

        // From 2012 on, blocks and pools count only remaining work, and this adds the proposal's
        // done time this semester back into both total and overhead.
        if (getYear() >= 2012) {
            for (int priority = 0; priority <= 4; priority++) {
                for (Moon moon : Moon.values()) {
                    ObservingTime doneTimeByPriorityAndMoon = BlockHelper.doneTimeThisSemester(this, priority, moon);
                    if (priorityTimes.containsKey(priority)) {
                        double updatedTotalTime = priorityTimes.get(priority).get(moon).getTotalTime().getValue() + doneTimeByPriorityAndMoon.getTotalTime().getValue();
                        priorityTimes.get(priority).get(moon).getTotalTime().setValue(updatedTotalTime);
                        double updatedOverheadTime = priorityTimes.get(priority).get(moon).getOverheadTime().getValue() + doneTimeByPriorityAndMoon.getOverheadTime().getValue();
                        priorityTimes.get(priority).get(moon).getOverheadTime().setValue(updatedOverheadTime);
                    }
                }
            }
        }
        // A new object is created rather than reset, so a reference taken earlier from getObsTime
        // keeps the old totals.
        totalRequiredTime = new ObservingTime(0.0, 0.0);
        for (int priority = 0; priority <= 4; priority++) {
            for (Moon moon : Moon.values()) {
                totalRequiredTime.add(priorityTime(priority, moon));
            }
        }
    }

    @Override
    public ObservingTime getObsTime() {
        // Returns the cached total from the last updateObsTime and computes nothing itself.
        return totalRequiredTime;
    }
    
    @Override
    public boolean timeDistributionRequired() {
        return ProposalHelper.timeDistributionRequired(this);
    }

    @Override
    public Investigator principalInvestigator() {
        // Finds the investigator whose email equals the stored principal investigator value. The
        // principal contact is found the same way below.
        return Investigator.findByEmail(getInvestigators(true).getInvestigator(), getPrincipalInvestigator());
    }

    @Override
    public Investigator principalContact() {
        return Investigator.findByEmail(getInvestigators(true).getInvestigator(), getPrincipalContact());
    }

    @Override
    public boolean isForOrEarlier(long year, long semester) {
        return ProposalHelper.isForOrEarlier(this, year, semester);
    }

    @Override
    public boolean isForOrLater(long year, long semester) {
        return ProposalHelper.isForOrLater(this, year, semester);
    }

    @Override
    public void setProposalType(ProposalType proposalType) {
        super.setProposalType(proposalType);
        if (!timeDistributionRequired()) {
            for (Partner partner : getPartners(true).getPartner()) {
                partner.getTimeDistribution().clear();
            }
        }
    }

    /**
     * Does nothing if that semester already exists. Otherwise it copies the currently selected
     * semester with copy(false), or creates one with the placeholder readme if none is selected.
     * Transfers are then cleared and the copy is appended.
     */
    public void addProposalSemester(long year, long semester) throws IOException {
        if (proposalSemester(year, semester) != null) {
            return;
        }
        ProposalSemester newProposalSemester;
        if (proposalSemester() != null) {
            newProposalSemester = (ProposalSemester) proposalSemester().copy(false);
        } else {
            newProposalSemester = XmlElement.newInstance(ProposalSemester.class);
            newProposalSemester._setReadMe(DEFAULT_README_TEXT);
        }
        newProposalSemester.setYear(year);
        newProposalSemester.setSemester(semester);
        newProposalSemester.getTimeTransfer().clear(); // Time transfers are not copied to the new semester
        getProposalSemester().add(newProposalSemester);
    }

    // Look around for missing data, possibly matching old semester
    public void updateForSemesterChange(Long oldYear, Long oldSemester) {
        // Relabelling happens only when there is exactly one proposal semester. It then moves that
        // semester, and any block or pool semester still labelled with the old year and semester,
        // to the new one. Blocks and pools that already have an entry for the new semester keep
        // their entries unchanged. All block updates are moved to the new semester regardless.
        if (getProposalSemester().size() == 1) {
            Long year = getYear();
            Long semester = getSemester();
            getProposalSemester().get(0)._setYear(year);
            getProposalSemester().get(0)._setSemester(semester);
            for (Block b : getBlocks(true).getBlock()) {
                BlockSemester selectedBlockSemester = b.blockSemester(year, semester);
                if (selectedBlockSemester == null) {
                    for (BlockSemester bs : b.getBlockSemester()) {
                        if (Objects.equals(bs.getYear(), oldYear) && Objects.equals(bs.getSemester(), oldSemester)) {
                            bs._setYear(year);
                            bs._setSemester(semester);
                        }
                    }
                }
            }
            for (BlockUpdate bu : getBlocks(true).getBlockUpdate()) {
                bu._setYear(year);
                bu._setSemester(semester);
            }
            for (Pool p : getPools().getPool()) {
                PoolSemester selectedPoolSemester = p.poolSemester(year, semester);
                if (selectedPoolSemester == null) {
                    for (PoolSemester ps : p.getPoolSemester()) {
                        if (Objects.equals(ps.getYear(), oldYear) && Objects.equals(ps.getSemester(), oldSemester)) {
                            ps._setYear(year);
                            ps._setSemester(semester);
                        }
                    }
                }
            }
        }
        proposalSemester(getYear(), getSemester());
    }

    /**
     * Builds distinct "year-semester" strings sorted in descending string order, e.g. "2016-1"
     * before "2015-2". That matches chronological order while years have four digits and semesters
     * one.
     */
    public List<String> availableSemesters() {
        Set<String> semesterSet = new HashSet<>();
        getProposalSemester().stream().map(ps -> ps.getYear() + "-" + ps.getSemester()).forEach(semesterSet::add);
        List<String> semesters = new ArrayList<>(semesterSet);
        semesters.sort((s1, s2) -> -s1.compareTo(s2));
        return semesters;
    }

    public Integer getPostSubmissionDayLimit() {
        return postSubmissionDayLimit;
    }

    public void setPostSubmissionDayLimit(Integer postSubmissionDayLimit) {
        this.postSubmissionDayLimit = postSubmissionDayLimit;
    }

    @Override
    public Iterator<XmlElement> descendants(boolean includeSelf) {
        return descendants(includeSelf, false);
    }

    private Map<Integer, Map<Moon, ObservingTime>> priorityTimes() {
        return priorityTimes;
    }

    /**
     * For priorities 0 to 4 this returns the live cached object, so changing it changes the cache.
     * Any other priority gets a new zero value.
     */
    public ObservingTime priorityTime(int priority, Moon moon) {
        if (priorityTimes != null && priorityTimes.containsKey(priority)) {
            return priorityTimes().get(priority).get(moon);
        } else {
            return new ObservingTime(0.0,0.0);
        }
    }

    /**
     * Sums one priority over all moon conditions into a new object. Null parts count as zero
     * through doubleTime.
     */
    public ObservingTime priorityTime(int priority) {
        double priorityTimeTotal = 0.0, priorityTimeOverhead = 0.0;
        for (Moon moon : Moon.values()) {
            ObservingTime observingTime = priorityTime(priority, moon);
            priorityTimeTotal += doubleTime(observingTime.getTotalTime());
            priorityTimeOverhead += doubleTime(observingTime.getOverheadTime());
        }
        return new ObservingTime(priorityTimeTotal, priorityTimeOverhead);
     }

    private static double doubleTime(ObservingTime.ExposureTime time) {
        if (time == null) {
            return 0.0;
        }
        if (time.getValue() == null) {
            return 0.0;
        }
        return time.getValue();
    }

    /**
     * Allocation minus time already done this semester. Example: 3600 s allocated and 1000 s done
     * gives 2600 s. It can be negative.
     */
    public double unusedTimeThisSemester(int priority) {
        return allocatedTime(priority) - BlockHelper.doneTimeThisSemester(this, priority).getTotalTime().getValue();
    }

    public double unusedTimeThisSemester(int priority, Moon moon) {
        return allocatedTime(priority, moon) - BlockHelper.doneTimeThisSemester(this, priority, moon).getTotalTime().getValue();
    }

    /**
     * Four types need no allocation: DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME,
     * GRAVITATIONAL_WAVE_EVENT, COMMISSIONING and SCIENCE_VERIFICATION. All allocation queries for
     * them return MAXIMUM_TIME_ALLOCATION.
     */
    public boolean isTimeAllocationRequired() {
        return getProposalType() != ProposalType.DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME
                && getProposalType() != ProposalType.GRAVITATIONAL_WAVE_EVENT
                && getProposalType() != ProposalType.COMMISSIONING
                && getProposalType() != ProposalType.SCIENCE_VERIFICATION;
    }

    public double allocatedTime(int priority, Moon moon) {
        // Priority 4 has no time allocation limit.
        if (priority == 4) {
            return MAXIMUM_TIME_ALLOCATION;
        }

        if (!isTimeAllocationRequired()) {
            return MAXIMUM_TIME_ALLOCATION;
        }
        // With no allocations this returns 0, while allocatedTime(int) returns
        // MAXIMUM_TIME_ALLOCATION in the same case.
        if (getTimeAllocations() == null || getTimeAllocations().getTimeAllocation().size() == 0) {
            return 0.0;
        }
        
        double allocatedTime = 0.0;
        for (TimeAllocation timeAllocation : getTimeAllocations().getTimeAllocation()) {
            Moon m;
            // Before 2012 every allocation is matched against the moon from the phase 1 observing
            // conditions, or ANY if those are missing. From 2012 on, each allocation's own moon is
            // used.
            if (getYear() < 2012) {
                m = getPhase1Info() != null && getPhase1Info().getObservingConditions() != null ? getPhase1Info().getObservingConditions().getMoon() : Moon.ANY;
            } else {
                m = timeAllocation.getMoon();
            }
            // Only the first allocation matching priority, moon, year and semester counts, because
            // of the break. Transfers are then added and subtracted. Example: 3600 s allocated,
            // 600 s transferred in and 1000 s transferred out gives 3200 s.
            if (timeAllocation.getPriority() == priority && m == moon) {
                // Do not test for the grid only; check that non-null semester matches
                if (timeAllocation.getAllocatedTime() != null && Objects.equals(timeAllocation.getYear(), getYear()) && Objects.equals(timeAllocation.getSemester(), getSemester())) {
                    allocatedTime += timeAllocation.getAllocatedTime().getValue();
                    break;
                }
            }
        }

        allocatedTime += timeTransferredTo(priority, moon);
        allocatedTime -= timeTransferredFrom(priority, moon);

        return allocatedTime;
    }

    public double allocatedTime(int priority) {
        // Priority 4 has no time allocation limit.
        if (priority == 4) {
            return MAXIMUM_TIME_ALLOCATION;
        }

        // For this version, missing allocations also give MAXIMUM_TIME_ALLOCATION.
        if (getTimeAllocations() == null || getTimeAllocations().getTimeAllocation().size() == 0 || !isTimeAllocationRequired()) {
            return MAXIMUM_TIME_ALLOCATION;
        }

        double allocatedTime = 0.0;

        // Unlike the per-moon version, every matching allocation is summed across all moons. The
        // net transfer is then applied for each moon.
        for (TimeAllocation timeAllocation : getTimeAllocations().getTimeAllocation()) {
            if (timeAllocation.getPriority() == priority && Objects.equals(timeAllocation.getYear(), getYear()) && Objects.equals(timeAllocation.getSemester(), getSemester()) && timeAllocation.getAllocatedTime() != null && timeAllocation.getAllocatedTime().getValue() != null) {
                // Active entries must specify value, inactive ones are ignored
                allocatedTime += timeAllocation.getAllocatedTime().getValue();
            }
        }
        for (Moon moon : Moon.values()) {
            allocatedTime += timeTransferredTo(priority, moon);
            allocatedTime -= timeTransferredFrom(priority, moon);
        }

        return allocatedTime;
    }

    /**
     * Sums the amounts of transfers whose destination has this priority and moon. Transfers with a
     * missing priority, moon or amount add nothing.
     */
    public double timeTransferredTo(Integer priority, Moon moon) {
        if (priority == null || moon == null) {
            return 0.0;
        }
        double transferredTime = 0.0;
        for (TimeTransfer timeTransfer : getTimeTransfer()) {
            TimeTransfer.To to = timeTransfer.getTo();
            if (to != null && to.getPriority() != null && to.getMoon() != null && to.getPriority().equals(priority) && to.getMoon() == moon) {
                // Active entries must specify value, inactive ones are ignored
                if (timeTransfer.getAmount() != null && timeTransfer.getAmount().getValue() != null) {
                    transferredTime += timeTransfer.getAmount().getValue();
                }
            }
        }
        return transferredTime;
    }

    public double timeTransferredFrom(Integer priority, Moon moon) {
        if (priority == null || moon == null) {
            return 0.0;
        }
        double transferredTime = 0.0;
        for (TimeTransfer timeTransfer : getTimeTransfer()) {
            TimeTransfer.From from = timeTransfer.getFrom();
            if (from != null && from.getPriority() != null && from.getMoon() != null && from.getPriority().equals(priority) && from.getMoon() == moon) {
                // Active entries must specify value, inactive ones are ignored
                if (timeTransfer.getAmount() != null && timeTransfer.getAmount().getValue() != null) {
                    transferredTime += timeTransfer.getAmount().getValue();
                }
            }
        }
        return transferredTime;
    }

    /**
     * Sums every transfer amount, whatever its source or destination. This is the value compared
     * against TIME_TRANSFER_GRACE.
     */
    public double totalTransferredTime() {
        double transferredTime = 0.0;
        for (TimeTransfer timeTransfer : getTimeTransfer()) {
            // Active entries must specify value, inactive ones are ignored
            if (timeTransfer.getAmount() != null && timeTransfer.getAmount().getValue() != null) {
                transferredTime += timeTransfer.getAmount().getValue();
            }
        }
        return transferredTime;
    }

    // Check if one has to have distribution for the partner
    @Override
    public boolean requestingTimeFrom(PartnerName partner) {
        for (Partner p : getPartners(true).getPartner()) {
            if (p.getName() != partner) {
                continue;
            }
            for (ProposalYearAndSemester yearAndSemester : yearsAndSemesters()) {
                Partner.TimeDistribution timeDistribution = p.timeDistribution(yearAndSemester.year, yearAndSemester.semester);
                // Active entries must specify value, inactive ones are ignored
                if (timeDistribution != null && timeDistribution.getValue() != null && timeDistribution.getValue() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isScience() {
        return getProposalType() == ProposalType.SCIENCE
                || getProposalType() == ProposalType.KEY_SCIENCE_PROJECT
                || getProposalType() == ProposalType.LARGE_SCIENCE
                || getProposalType() == ProposalType.OPTICON_MINUS_RADIONET_PILOT;
    }

    @Override
    public void markAsChanged() {
        updateChangeStatus(true);
    }

    @Override
    public void markAsUnchanged() {
        updateChangeStatus(false);
    }

    /**
     * The parent is told only when the flag actually flips, and it must be a Proposals instance
     * because of the cast.
     */
    private void updateChangeStatus(boolean changed) {
        boolean previousStatus = this.changed;
        this.changed = changed;
        if (previousStatus != changed && getParent() != null) {
            ((Proposals) getParent()).savingStatusChanged(this);
        }
    }

    @Override
    public boolean hasChanged() {
        return changed;
    }

    @Override
    public List<Target> targetList() {
        // Reads the targets field directly, unlike findingChartList, which goes through
        // getTargets(true).
        return targets.getTarget();
    }

    @Override
    public Set<FindingChart> findingChartList() {
        // Collects the finding charts of every target and acquisition. The set removes charts that
        // are equal.
        Set<FindingChart> findingCharts = new HashSet<>();
        for (Target target : getTargets(true).getTarget()) {
            findingCharts.addAll(target.getFindingChart());
        }
        for (Acquisition acquisition : getAcquisitions(true).getAcquisition()) {
            findingCharts.addAll(acquisition.getFindingChart());
        }
        return findingCharts;
    }

    @Override
    public Long getYear() {
        if (year == null) {
            year = Semester.getObservationSemester(this).getYear();
        }
        
        return super.getYear();
    }

    @Override
    public Long _getYear() {
        return year;
    }

    @Override
    public Long getSemester() {
        if (year == null) {
            semester = Semester.getObservationSemester(this).getSemester();
        }
        return super.getSemester();
    }

    @Override
    public Long _getSemester() {
        return semester;
    }

    @Override
    public Date getSemesterStart() {
        Semester semester = Semester.getObservationSemester(this);
        return semester.getSemesterStart();
    }

    @Override
    public Date getSemesterEnd() {
        Semester semester = Semester.getObservationSemester(this);
        return semester.getSemesterEnd();
    }

    @Override
    public Interval<Date> semesterInterval() {
        return new Interval<Date>(getSemesterStart(), getSemesterEnd());
    }
    
    @Override
    public List<ProposalYearAndSemester> yearsAndSemesters() {
        ProposalType proposalType = getProposalType();
        if (proposalType == ProposalType.DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME
                || proposalType == ProposalType.COMMISSIONING
                || proposalType == ProposalType.SCIENCE_VERIFICATION) {
            return Arrays.asList(new ProposalYearAndSemester(getYear(), getSemester()));
        }

        List<ProposalYearAndSemester> yearsAndSemesters = new ArrayList<>();
        if (getYear() != null && getSemester() != null) {
            ProposalYearAndSemester selectedYearAndSemester = new ProposalYearAndSemester(getYear(), getSemester());
            yearsAndSemesters.add(selectedYearAndSemester);
        }
        for (TimeAllocation timeAllocation : getTimeAllocations(true).getTimeAllocation()) {
            if (timeAllocation.getYear() != null && timeAllocation.getSemester() != null) {
                ProposalYearAndSemester yearAndSemester = new ProposalYearAndSemester(timeAllocation.getYear(), timeAllocation.getSemester());
                if (!yearsAndSemesters.contains(yearAndSemester)) {
                    yearsAndSemesters.add(yearAndSemester);
                }
            }
        }
        for (ProposalSemester proposalSemester : getProposalSemester()) {
            ProposalYearAndSemester yearAndSemester = new ProposalYearAndSemester(proposalSemester.getYear(), proposalSemester.getSemester());
            if (!yearsAndSemesters.contains(yearAndSemester)) {
                yearsAndSemesters.add(yearAndSemester);
            }
        }
        Collections.sort(yearsAndSemesters);
        return yearsAndSemesters;
    }

    @Override
    public List<Interval<Date>> semesters() {
        List<Interval<Date>> semesters = new ArrayList<>();
        for (ProposalYearAndSemester yearAndSemester : yearsAndSemesters()) {
            semesters.add(yearAndSemester.timeInterval());
        }
        return semesters;
    }

    @Override
    public String toString() {
        // Falls back to the bare code when the title is missing or empty; otherwise returns "title
        // (code)".
        if (getTitle() == null || getTitle().equals("")) {
            return getCode();
        } else {
            return getTitle() + " (" + getCode() + ")";
        }
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }

    @Override
    public void updateProposalComponent(boolean recursive) {
        XmlElementList<Block> blocks = getBlocks(true).getBlock();
        if (recursive) {
            for (Block block : blocks) {
                block.updateProposalComponent(recursive);
            }
        }

        List<ProposalComponent> childComponents = new ArrayList<>();
        for (Block block : blocks) {
            childComponents.add(block.getProposalComponent());
        }
        updateObsTime();
        double totalTime = totalRequiredTime.getTotalTime().getValue();
        double overheadTime = totalRequiredTime.getOverheadTime().getValue();
        List<List<ProposalComponent>> componentsList = new ArrayList<>();
        componentsList.add(childComponents);
        proposalComponent = new ProposalComponent(ProposalComponent.ProposalComponentType.MIXED,"proposal", totalTime - overheadTime, overheadTime, componentsList);
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-94")
    public static class Acquisitions extends AcquisitionsImpl {
        public Acquisitions() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-95")
    public static class BlockCodes extends BlockCodesImpl {
        public BlockCodes() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-96")
    public static class BlockVisits extends BlockVisitsImpl {
        public BlockVisits() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-97")
    public static class Blocks extends BlocksImpl {
        public Blocks() {
            init();
        }

        @Override
        protected void customInit() {
        }

        /**
         * Returns a new list with all blocks first and then all block updates, so adding to it
         * does not change the container.
         */
        public List<BlockUpdateContent> getBlocksAndUpdates() {
            ArrayList<BlockUpdateContent> allContent = new ArrayList<>();
            allContent.addAll(getBlock());
            allContent.addAll(getBlockUpdate());
            return allContent;
        }

        /**
         * Blocks that have a BlockSemester for the given year and semester. Either argument being
         * null gives an empty list.
         */
        public List<Block> blocks(Long year, Long semester) {
            if (year == null || semester == null) {
                return Collections.emptyList();
            }
            return getBlock().stream().filter(b -> b.blockSemester(year, semester) != null).collect(Collectors.toList());
        }

        /**
         * Uses the owning proposal's selected semester, and returns an empty list when the
         * container has no owning proposal.
         */
        public List<Block> blocks() {
            za.ac.jaldelio.datamodel.Proposal proposal = proposal();
            if (proposal == null) {
                return Collections.emptyList();
            }
            return blocks(proposal.getYear(), proposal.getSemester());
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-98")
    public static class Detail extends DetailImpl {
        public Detail() {
            init();
        }

        @Override
        protected void customInit() {
            // Calls getRequiredElements(true) during init.
            getRequiredElements(true);
        }

        // Return the deepest element that is still shown in the requested detail, or the node itself otherwise
        public XmlElement deepestEquivalentElement(XmlElement node) {
            // A reference is resolved through the reference handler. The deeper element is
            // returned if the resolved element maps further down; otherwise the reference itself
            // is returned, not the resolved element.
            if (node instanceof ElementReference) {
                XmlElement referencedNode = node.referenceHandler().get(((ElementReference) node).getRef());
                if (!referencedNode.equals(deepestEquivalentElement(referencedNode))) {
                    return deepestEquivalentElement(referencedNode);
                }
                return node;
            }
            DetailInformation detail = getRequestedElements(true);
            // Each level descends through its first child while children exist and the detail
            // settings hide that child level. Example: a Block whose sub-blocks are hidden
            // continues with its first sub-block reference, and so on down the chain.
            if (node instanceof Block) {
                List<ElementReference> subBlocks = ((Block) node).getSubBlock();
                if (subBlocks.size() != 0 && !detail.isShowSubBlock()) {
                    return deepestEquivalentElement(subBlocks.get(0));
                }
                return node;
            }
            if (node instanceof SubBlock) {
                List<ElementReference> subSubBlocks = ((SubBlock) node).getSubSubBlock();
                if (subSubBlocks.size() != 0 && !detail.isShowSubSubBlock()) {
                    return deepestEquivalentElement(subSubBlocks.get(0));
                }
                return node;
            }
            if (node instanceof Pointing) {
                List<ElementReference> observations = ((Pointing) node).getObservation();
                if (observations.size() != 0 && !detail.isShowObservation()) {
                    return deepestEquivalentElement(observations.get(0));
                }
                return node;
            }
            if (node instanceof Observation) {
                List<ElementReference> telescopeConfigs = ((Observation) node).getTelescopeConfig();
                if (telescopeConfigs.size() != 0 && !detail.isShowTelescopeConfig()) {
                    return deepestEquivalentElement(telescopeConfigs.get(0));
                }
                return node;
            }
            if (node instanceof TelescopeConfig) {
                List<ElementReference> payloadConfigs = ((TelescopeConfig) node).getPayloadConfig();
                if (payloadConfigs.size() != 0 && !detail.isShowPayloadConfig()) {
                    // At this level the first payload configuration reference is returned as it
                    // is, without resolving it further.
                    return payloadConfigs.get(0);
                }
                return node;
            }
            return node;
        }
    }

    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-99")
    public static class InstrumentConfigurations extends InstrumentConfigurationsImpl {
        public InstrumentConfigurations() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-100")
    public static class Observations extends ObservationsImpl {
        public Observations() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-101")
    public static class PayloadConfigurations extends PayloadConfigurationsImpl {
        public PayloadConfigurations() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-102")
    public static class Pointings extends PointingsImpl {
        public Pointings() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-103")
    public static class Pools extends PoolsImpl {
        public Pools() {
            init();
        }

        @Override
        protected void customInit() {
        }

        /**
         * Pools that have a PoolSemester for the given year and semester. Either argument being
         * null gives an empty list.
         */
        public List<Pool> pools(Long year, Long semester) {
            if (year == null || semester == null) {
                return Collections.emptyList();
            }
            return getPool().stream().filter(p -> p.poolSemester(year, semester) != null).collect(Collectors.toList());
        }

        /**
         * Uses the owning proposal's selected semester, and returns an empty list when there is no
         * owning proposal.
         */
        public List<Pool> pools() {
            za.ac.jaldelio.datamodel.Proposal proposal = proposal();
            if (proposal == null) {
                return Collections.emptyList();
            }
            return pools(proposal.getYear(), proposal.getSemester());
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-104")
    public static class ProprietaryPeriod extends ProprietaryPeriodImpl {
        public ProprietaryPeriod() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-105")
    public static class SubBlocks extends SubBlocksImpl {
        public SubBlocks() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-106")
    public static class SubSubBlocks extends SubSubBlocksImpl {
        public SubSubBlocks() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-143")
    public static class CalibrationBlocks extends CalibrationBlocksImpl {
        public CalibrationBlocks() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-107")
    public static class TelescopeConfigurations extends TelescopeConfigurationsImpl {
        public TelescopeConfigurations() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
    
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-108")
    public static class TimeAllocations extends TimeAllocationsImpl {
        public TimeAllocations() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
