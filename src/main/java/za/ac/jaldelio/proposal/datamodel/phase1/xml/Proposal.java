/*
 * Models a Phase 1 proposal on top of the generated ProposalImpl, adding validation, time
 * bookkeeping and conversion to a Phase 2 proposal. On creation customInit fills in the schema
 * version and caches the observation year and semester. It also registers a listener that
 * refreshes investigator, partner and thesis warnings whenever any descendant changes. Time
 * requests are kept per semester and stay in step with every partner's time distributions, and
 * their total is compared against the range of observing time the targets need. convertToPhase2
 * builds a new Phase 2 proposal and moves this proposal's partners and investigators into it
 * rather than copying them.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;
import za.ac.jaldelio.datamodel.DetectorMode;
import za.ac.jaldelio.datamodel.InstrumentMode;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalChecks;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.PIAndPC;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionWriter;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.ProposalImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Phase1Info;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeAllocation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * This class represents the Proposal element of the Proposal Schema
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Proposal")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Proposal")
public class Proposal extends ProposalImpl implements za.ac.jaldelio.datamodel.Proposal, WithObsTime {

    /**
     * Holds whether the proposal has unsaved changes; it is written only through
     * updateChangeStatus, which tells the parent Proposals node when the value flips.
     */
    @XmlTransient
    private boolean changed;

    /**
     * Keys under which collectWarnings stores messages in nonSchemaWarnings; the word-count and
     * length variants of the title and abstract checks share one key each, so at most one title
     * and one abstract message is kept.
     */
    @XmlTransient
    public static final String TITLE_TOO_LONG_WARNING = "TitleTooLong";

    @XmlTransient
    public static final String ABSTRACT_TOO_LONG_WARNING = "AbstractTooLong";

    @XmlTransient
    public static final String TIME_REQUEST_TOO_SMALL_WARNING = "LSPTimeRequestTooSmallWarning";

    @XmlTransient
    public static final String TIME_REQUEST_TOO_LARGE_WARNING = "NonLSPTimeRequestTooLargeWarning";

    @XmlTransient
    public static final String TIME_REQUEST_LESS_THAN_OBS_TIME = "TimeRequestLessThanObservingTime";

    @XmlTransient
    public static final String TIME_REQUEST_GREATER_THAN_OBS_TIME = "TimeRequestGreaterThanObservingTime";

    @XmlTransient
    public static final String TOO_MANY_SEMESTERS_WARNING = "LSPSemestersWarning";

    @XmlTransient
    public static final String SOUTH_AFRICAN_ROLE_REQUIRED = "SouthAfricanRoleRequired";

    /**
     * Expressed in hours but compared with totals in seconds through MINIMUM_LSP_HOURS * 3600, so
     * the threshold is 540000 seconds; it is both the floor for Large Science proposals and the
     * ceiling for all other types.
     */
    @XmlTransient
    private static final double MINIMUM_LSP_HOURS = 150;

    /**
     * Compared with the number of TimeRequest entries, not with distinct semesters.
     */
    @XmlTransient
    private static final int MAXIMUM_LSP_SEMESTERS = 6;

    /**
     * Constructor for creating default instances
     */
    public Proposal() {
        init();
    }

    /**
     * Only the first line of /schema/Version.conf is read, trimmed and used as the schema version,
     * and only when no version is set yet, so a version already present in loaded XML is kept.
     */
    protected void customInit() {
        if (super.getSchemaVersion() == null) {
            try {
                // Get input stream to Schema/Version.conf
                InputStream input = PIPTManager.class.getResourceAsStream("/schema/Version.conf");
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String version = reader.readLine().trim();
                _setSchemaVersion(version);
            } catch (IOException ioe) {
                // Wrap it with a RuntimeException so that we don't have to add this to the method signature and any
                // callers.
                throw new RuntimeException(ioe);
            }
        }
        // The year and semester fields are assigned directly, not through setters, from the
        // semester Semester.getObservationSemester derives for this proposal.
        Semester s = Semester.getObservationSemester(this);
        year = s.getYear();
        semester = s.getSemester();
        // On every descendant change all investigators, partners and related theses re-run
        // performWarningUpdate, so their warnings are recomputed against the current proposal
        // rather than only for the element that changed.
        addDescendantChangeListener(event -> {
            for (Investigator investigator : Proposal.this.getInvestigators(true).getInvestigator()) {
                investigator.performWarningUpdate();
            }
            for (Partner partner : Proposal.this.getPartners(true).getPartner()) {
                partner.performWarningUpdate();
            }
            for (RelatedThesis thesis : Proposal.this.getRelatedThesis()) {
                thesis.performWarningUpdate();
            }
        }, this);
    }

    /**
     * Checks run in a fixed order and the first failure throws, so a proposal with both a missing
     * PI and too little Large Science time reports only the missing PI; collectWarnings tests the
     * same later conditions without stopping.
     */
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        if (getTitle() != null)
            ProposalChecks.checkTitleTooLong(getTitle());
        if (getAbstract() != null)
            ProposalChecks.checkAbstractTooLong(getAbstract());
        ProposalChecks.checkInvestigatorExists(this);
        ProposalChecks.checkPIExists(this);
        ProposalChecks.checkPCExists(this);
        ProposalChecks.checkScientificJustificationExists(this);
        if (isSouthAfricanRoleRequired() && getSouthAfricanRole() == null) {
            String message = "You need to explain the role the South African investigators will have.";
            throw new NonSchemaValidationException(message, false);
        }
        if (isTimeRequestToSmall()) {
            throw new NonSchemaValidationException(timeRequestTooSmallError(), false);
        }
        // The comparison is strict: a non-Large-Science proposal requesting exactly 540000 seconds
        // passes, while 540001 seconds fails.
        if (proposalType != ProposalType.LARGE_SCIENCE &&
                totalTimeRequest() > MINIMUM_LSP_HOURS * 3600) {
            throw new NonSchemaValidationException(timeRequestTooLargeError(), false);
        }
        if (areSemestersTooMany()) {
            throw new NonSchemaValidationException(semestersTooManyError(), false);
        }
    }

    /**
     * Records warnings for the same conditions performNonSchemaChecking rejects, plus a check of
     * requested time against target time, so all problems can be shown at once; a later put with
     * the same key replaces the earlier message.
     */
    protected void collectWarnings() {
        String title = getTitle();
        // The word-count test takes precedence, so a title that is both too wordy and too long
        // gets only the word-count message.
        if (title != null && ProposalChecks.isTitleWithTooManyWords(title)) {
            String message = ProposalChecks.titleHasTooManyWordsMessage(title);
            nonSchemaWarnings.put(TITLE_TOO_LONG_WARNING, message);
        } else if (title != null && ProposalChecks.isTitleTooLong(title)) {
            String message = ProposalChecks.titleTooLongMessage(title);
            nonSchemaWarnings.put(TITLE_TOO_LONG_WARNING, message);
        }
        String abstractText = getAbstract();
        if (abstractText != null && ProposalChecks.isAbstractWithTooManyWords(abstractText)) {
            String message = ProposalChecks.abstractHasTooManyWordsMessage(abstractText);
            nonSchemaWarnings.put(ABSTRACT_TOO_LONG_WARNING, message);
        } else if (abstractText != null && ProposalChecks.isAbstractTooLong(abstractText)) {
            String message = ProposalChecks.abstractTooLongMessage(abstractText);
            nonSchemaWarnings.put(ABSTRACT_TOO_LONG_WARNING, message);
        }
        if (isSouthAfricanRoleRequired() && getSouthAfricanRole() == null) {
            String message = "You need to explain the role the South African investigators will have.";
            nonSchemaWarnings.put(SOUTH_AFRICAN_ROLE_REQUIRED, message);
        }
        if (isTimeRequestToSmall()) {
            nonSchemaWarnings.put(TIME_REQUEST_TOO_SMALL_WARNING, timeRequestTooSmallError());
        }
        if (proposalType != ProposalType.LARGE_SCIENCE &&
                totalTimeRequest() > (MINIMUM_LSP_HOURS * 3600)) {
            nonSchemaWarnings.put(TIME_REQUEST_TOO_LARGE_WARNING, timeRequestTooLargeError());
        }
        if (areSemestersTooMany()) {
            nonSchemaWarnings.put(TOO_MANY_SEMESTERS_WARNING, semestersTooManyError());
        }
        // Both bounds and the request are rounded to whole seconds before comparing, so a request
        // of 3600.4 against a minimum of 3600.0 gives no warning. With a range of {3000, 5000}, a
        // request of 2500 warns as too small, 6000 warns as too large, and 4000 gives neither.
        double[] requiredObservingTimes = timeForTargets();
        // Use rounding to avoid rounding errors.
        long minRequired = Math.round(requiredObservingTimes[0]);
        long maxRequired = Math.round(requiredObservingTimes[1]);
        long totalRequest = Math.round(totalTimeRequest());
        if (totalRequest < minRequired) {
            nonSchemaWarnings.put(TIME_REQUEST_LESS_THAN_OBS_TIME, "The requested time is less than the time " +
                    "required for your observations.");
        }
        if (totalRequest > maxRequired) {
            nonSchemaWarnings.put(TIME_REQUEST_GREATER_THAN_OBS_TIME, "The requested time is greater than the time required " +
                    "for your observations.");
        }
    }

    public boolean fullDetailsRequired() {
        return za.ac.jaldelio.datamodel.Proposal.ProposalHelper.fullDetailsRequired(getProposalType());
    }

    /**
     * South African role text is needed whenever the partners record time requested from South
     * Africa.
     */
    public boolean isSouthAfricanRoleRequired() {
        return getPartners(true).isTimeRequestedFrom(PartnerName.SOUTH_AFRICA);
    }

    /**
     * Fills the year field from the observation semester when it is still null, then returns the
     * inherited getter's value; _getYear below returns the raw field without this fallback and can
     * be null.
     */
    public Long getYear() {
        if (year == null) {
            year = Semester.getObservationSemester(this).getYear();
        }
        return super.getYear();
    }

    public Long _getYear() {
        return year;
    }

    /**
     * Same lazy fallback as getYear, applied to the semester; _getSemester returns the raw field.
     */
    public Long getSemester() {
        if (semester == null) {
            semester = Semester.getObservationSemester(this).getSemester();
        }
        return super.getSemester();
    }

    public Long _getSemester() {
        return semester;
    }

    /**
     * Convenience method for updating the observing semester (year and semester together)
     *
     * @param year     The observation year
     * @param semester The observation semester
     */
    public void updateSemester(Long year, Long semester) {
        this._setYear(year);
        setSemester(semester);
    }

    @XmlTransient
    public boolean isTargetOfOpportunity() {
        // A proposal counts as target of opportunity purely because the TargetOfOpportunity
        // element exists, whatever its contents.
        return getTargetOfOpportunity() != null;
    }

    /**
     * Linear search returning the first request whose year and semester both match; entries with a
     * null year or semester never match, and the Long values are unboxed so the comparison is
     * numeric. Returns null when nothing matches.
     */
    public za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest timeRequest(long year, long semester) {
        for (TimeRequest timeRequest : getTimeRequest()) {
            if (timeRequest.getYear() != null && timeRequest.getYear() == year) {
                if (timeRequest.getSemester() != null && timeRequest.getSemester() == semester) {
                    return timeRequest;
                }
            }
        }
        return null;
    }

    /**
     * Get the total time requested over all time requests
     *
     * @return The total time requested
     */
    public double totalTimeRequest() {
        // Null requested times are skipped, so a proposal without time requests totals 0. The
        // result is in seconds, as the MINIMUM_LSP_HOURS * 3600 comparisons assume.
        double total = 0;
        for (TimeRequest timeRequest : getTimeRequest()) {
            if (timeRequest.getTotalRequestedTime() != null && timeRequest.getTotalRequestedTime().getValue() != null) {
                total = total + timeRequest.getTotalRequestedTime().getValue();
            }
        }
        return total;
    }

    /**
     * This method returns two values: {minimumTime, maximumTime}. As a target can be marked as optional, the actual
     * amount of time required can be any value in the range {minimumTime, maximumTime}
     *
     * @return Proposals minimum and maximum required observing time
     */
    public double[] timeForTargets() {
        // Adds the mandatory total to each end of the optional range; for example, mandatory 7200
        // with optional {1800, 5400} gives {9000, 12600}.
        double mandatoryTargets = timeForMandatoryTargets();
        double[] optionalTargets = timeForOptionalTargets();
        return new double[]{mandatoryTargets+optionalTargets[0], mandatoryTargets+optionalTargets[1]};
    }

    /**
     * @return The total time of mandatory targets
     */
    public double timeForMandatoryTargets() {
        // Observations without a target reference, or whose reference does not resolve to a
        // Target, are skipped. A null mandatory flag counts as optional. Each observation
        // contributes visits times observing time, with missing visits treated as 1, so 2 visits
        // of 1200 seconds add 2400.
        double obsTimeSum = 0;
        for (final Observation observation : getObservations(true).getObservation()) {
            Observation.ObservingTime observingTime = observation.getObservingTime();
            if (observation.getTarget() == null) {
                continue;
            }
            Target target = referenceHandler().get(Target.class, observation.getTarget());
            if (target == null) {
                continue;
            }
            boolean isMandatory = target.isMandatory() != null && target.isMandatory() ? true : false;
            if (isMandatory) {
                if (observingTime != null && observingTime.getValue() != null) {
                    long visits = observation.getVisits() != null ? observation.getVisits() : 1;
                    obsTimeSum += visits*observingTime.getValue();
                }
            }
        }
        return obsTimeSum;
    }

    /**
     * @return {min, max} Returns the sum of the min and max n optional targets
     */
    public double[] timeForOptionalTargets() {
        // Collects one time per optional observation (visits times observing time), sorts them
        // ascending and sums the n smallest for the minimum and the n largest for the maximum.
        List<Long> obsTimes = new ArrayList<>();
        for (final Observation observation : getObservations(true).getObservation()) {
            Observation.ObservingTime observingTime = observation.getObservingTime();
            if (observation.getTarget() == null) {
                continue;
            }
            Target target = referenceHandler().get(Target.class, observation.getTarget());
            if (target == null) {
                continue;
            }
            boolean isMandatory = target.isMandatory() != null && target.isMandatory() ? true : false;
            if (!isMandatory) {
                if (observingTime != null && observingTime.getValue() != null) {
                    long visits = observation.getVisits() != null ? observation.getVisits() : 1;
                    obsTimes.add(visits*observingTime.getValue());
                }
            }
        }
        Collections.sort(obsTimes);
        // n is the declared number of optional targets capped at the number of collected times,
        // and is 0 when the number is unset. For example, times [600, 1200, 3000] with 2 optional
        // targets give a minimum of 1800 (600 + 1200) and a maximum of 4200 (1200 + 3000); with n
        // = 0 both sums are 0.
        final long nTargets = getTargets(true).getNumberOfOptionalTargets() != null
                ? Math.min(getTargets().getNumberOfOptionalTargets(), obsTimes.size()) : 0;
        long minimumTime = obsTimes.subList(0, (int) nTargets).stream().mapToLong(Long::longValue).sum();
        long maximumTime = obsTimes.subList((int) (obsTimes.size()-nTargets), obsTimes.size()).stream().mapToLong(Long::longValue).sum();
        return new double[] {minimumTime, maximumTime};
    }

    public void ensureTimeRequest(long year, long semester) {
        if (timeRequest(year, semester) == null) {
            addTimeRequest(year, semester);
        }
    }

    /**
     * Does nothing if a request for that semester already exists, so there are no duplicates.
     * Otherwise it appends a request with no requested time and gives every current partner a
     * matching time distribution, keeping partners aligned with the time requests.
     */
    public void addTimeRequest(long year, long semester) {
        if (timeRequest(year, semester) != null) {
            return;
        }
        TimeRequest timeRequest = XmlElement.newInstance(TimeRequest.class);
        timeRequest.setYear(year);
        timeRequest.setSemester(semester);
        getTimeRequest().add(timeRequest);
        for (Partner partner : getPartners(true).getPartner()) {
            partner.addTimeDistribution(year, semester);
        }
    }

    /**
     * Mirror of addTimeRequest: when the request exists it is removed and the matching time
     * distribution is removed from every partner; an unknown semester is ignored.
     */
    public void removeTimeRequest(long year, long semester) {
        TimeRequest timeRequest = null;
        timeRequest = timeRequest(year, semester);
        if (timeRequest == null) {
            return;
        }
        getTimeRequest().remove(timeRequest);
        for (Partner partner : getPartners(true).getPartner()) {
            partner.removeTimeDistribution(year, semester);
        }
    }

    /**
     * Returns true if this proposal has requested time from the specified partner.
     * We consider a proposal to have requested time if any of its semesters
     * contain time requested for the specified partner and which has a non-zero
     * amount of time.
     */
    public boolean requestingTimeFrom(PartnerName partner) {
        // Compares partner names by enum identity and looks at every semester returned by
        // yearsAndSemesters, which includes the proposal's own semester and each time request's
        // semester; null or zero amounts do not count as a request.
        for (Partner p : getPartners(true).getPartner()) {
            if (p.getName() != partner) continue;
            for (ProposalYearAndSemester yas : yearsAndSemesters()) {
                Partner.TimeDistribution td = p.timeDistribution(yas.year, yas.semester);
                if (td != null && td.getValue() != null && td.getValue() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isScience() {
        return getProposalType() == ProposalType.SCIENCE ||
                getProposalType() == ProposalType.KEY_SCIENCE_PROJECT ||
                getProposalType() == ProposalType.LARGE_SCIENCE ||
                getProposalType() == ProposalType.OPTICON_MINUS_RADIONET_PILOT;
    }

    /**
     * A Large Science proposal with no time requests totals 0 seconds and is therefore always
     * reported as too small.
     */
    public boolean isTimeRequestToSmall() {
        return getProposalType() == ProposalType.LARGE_SCIENCE && totalTimeRequest() < MINIMUM_LSP_HOURS * 3600;
    }

    /**
     * A Large Science proposal with seven time requests is flagged and one with six is not.
     */
    public boolean areSemestersTooMany() {
        return getProposalType() == ProposalType.LARGE_SCIENCE && getTimeRequest().size() > MAXIMUM_LSP_SEMESTERS;
    }

    /**
     * Math.round turns the 150.0 hour constant into the integer 150 for the message.
     */
    private String timeRequestTooSmallError() {
        return "A Large Science Proposal must request at least " + Math.round(MINIMUM_LSP_HOURS) + " hours, spread over up to " + MAXIMUM_LSP_SEMESTERS + " semesters.";
    }

    private String semestersTooManyError() {
        return "A Large Science Proposal may be spread over at most " + MAXIMUM_LSP_SEMESTERS + " semesters.";
    }

    private String timeRequestTooLargeError() {
        return "Only Large Science Proposals can request more than " + Math.round(MINIMUM_LSP_HOURS) + " hours of observing time.";
    }

    public Iterator<XmlElement> descendants(boolean includeSelf) {
        return descendants(includeSelf, false);
    }

    /**
     * This method will create a Phase 2 proposal. The Phase 2 assigned code will be the same as the Phase 1 proposal.
     * Proposals whose code starts with "Unsubmitted" cannot be converted.
     *
     * @param semester semester in which phase 2 definitions are created
     * @param priorityTimeAllocs the allocated times per priority
     * @return Phase 2 proposal
     * @throws Exception if the proposal is unsubmitted or contains an unsupported instrument
     */
    public za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal convertToPhase2(Semester semester,
                                                                             PriorityTimeAlloc[] priorityTimeAllocs) throws Exception {
        // The Phase 2 code is taken from this proposal unchanged, so conversion is refused while
        // the code still carries the Unsubmitted prefix.
        if (getCode().startsWith("Unsubmitted")) {
            throw new Exception("Only submitted proposals can be converted to Phase 2.");
        }
        // The Phase 2 year and semester come from the semester argument, not from this proposal's
        // own observing semester.
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 = XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
        phase2.setPhase(2L);
        phase2.setYear(semester.getYear());
        phase2.setSemester(semester.getSemester());
        // title, abstract and outreach are kept per semester, so the semester must exist before they are copied
        phase2.addProposalSemester(semester.getYear(), semester.getSemester());
        phase2.setCode(code);
        phase2.setProposalType(getProposalType());
        phase2.getScientificJustification(true).setPath(getScientificJustification().getPath());

        // Store temporary results that we need later on
        String piEmail = getPrincipalInvestigator();
        String pcEmail = getPrincipalContact();
        Map<RelatedThesis, Investigator> students = new HashMap<RelatedThesis, Investigator>();
        for (RelatedThesis thesis : getRelatedThesis()) {
            if (thesis.getStudent() != null) {
                students.put(thesis, referenceHandler().get(Investigator.class, thesis.getStudent()));
            }
        }

        // Copy stuff that can be copied
        Outreach outreach = (Outreach)getOutreach().copy(false);
        phase2.setOutreach(outreach);
        // Moves rather than copies: the same Partner and Investigator objects end up in phase2,
        // and this proposal is left without any partners or investigators.
        moveContactDetails(this, phase2);

        // Reconstruct PI/PC
        Investigator pi = null, pc = null;
        // PI and PC are matched by email equality among the moved investigators; if no email
        // matches, the corresponding role is set to null.
        for (Investigator investigator : phase2.getInvestigators().getInvestigator()) {
            if (investigator.getEmail().equals(piEmail)) {
                pi = investigator;
            }
            if (investigator.getEmail().equals(pcEmail)) {
                pc = investigator;
            }
        }
        PIAndPC piAndPC = PIAndPC.getInstance(phase2);
        piAndPC.setPrincipalInvestigator(pi);
        piAndPC.setPrincipalContact(pc);

        // Copy targets and mark them as mandatory
        ByteArrayOutputStream targetsOut = new ByteArrayOutputStream();
        XmlElementList<Target> phase1Targets = getTargets().getTarget();
        MultipleTargetDefinitionWriter.write(phase1Targets, targetsOut);
        XmlElementList<Target> phase2Targets = phase2.getTargets(true).getTarget();
        // Every Phase 1 target is copied into the Phase 2 target list before the loop below marks
        // all of them mandatory, so optional Phase 1 targets become required in Phase 2.
        for (Target phase1Target : phase1Targets) {
            phase2Targets.add((Target) phase1Target.copy(false, null, true, false));
        }
        for (Target target : phase2.getTargets(true).getTarget()) {
            target.setMandatory(true);
        }

        // Copy other stuff
        phase2.setTitle(getTitle());
        phase2.setAbstract(getAbstract());
        PIAndPC.getInstance(phase2).setPrincipalInvestigator(pi);
        PIAndPC.getInstance(phase2).setPrincipalContact(pc);
        // The target-of-opportunity reason and the external funding source are carried over only
        // when the matching Phase 1 element exists.
        if (getTargetOfOpportunity() != null) {
            phase2.getTargetOfOpportunity(true).setReason(getTargetOfOpportunity().getReason());
        }

        if (getExternalFunding() != null) {
            phase2.getExternalFunding(true).setSourceOfFunding(getExternalFunding().getSourceOfFunding());
        }

        // Each thesis is rebuilt rather than copied, keeping degree type, completion year and the
        // student reference. Because the investigator object itself moved to phase2, its id still
        // identifies the student there; theses without a student get a Student element with a null
        // ref.
        for (RelatedThesis phase1RelatedThesis : getRelatedThesis()) {
            RelatedThesis phase2RelatedThesis = XmlElement.newInstance(RelatedThesis.class);
            phase2RelatedThesis.setTypeOfDegree(phase1RelatedThesis.getTypeOfDegree());
            Investigator student = students.get(phase1RelatedThesis);
            String studentId = student != null ? student.getId() : null;
            phase2RelatedThesis.getStudent(true).setRef(studentId);
            phase2RelatedThesis.setYearOfCompletion(phase1RelatedThesis.getYearOfCompletion());
            phase2.getRelatedThesis().add(phase2RelatedThesis);
        }

        addPhase1Info(this, phase2);

        addPriorityTimeAllocations(phase2, semester, priorityTimeAllocs);

        return phase2;
    }

    /**
     * The partner of every investigator is resolved first, while partners and investigators still
     * sit together in phase1. Both lists are copied before removal so the source collections are
     * not changed while being iterated. Finally each investigator gets a fresh ElementReference
     * holding the id of its original partner.
     */
    private void moveContactDetails(za.ac.jaldelio.datamodel.Proposal phase1,
                                    za.ac.jaldelio.datamodel.Proposal phase2) {
        Map<Investigator, Partner> partnersForInvestigators = new HashMap<Investigator, Partner>();
        for (Investigator investigator: phase1.getInvestigators().getInvestigator()) {
            Partner partner = investigator.referenceHandler().get(
                    Partner.class, investigator.getPartner());
            partnersForInvestigators.put(investigator, partner);
        }
        List<Partner> partners = new ArrayList<Partner>();
        partners.addAll(phase1.getPartners().getPartner());
        for (Partner partner : partners) {
            phase1.getPartners().getPartner().remove(partner);
            phase2.getPartners(true).getPartner().add(partner);
        }
        List<Investigator> investigators = new ArrayList<Investigator>();
        investigators.addAll(phase1.getInvestigators().getInvestigator());
        for (Investigator investigator : investigators) {
            phase1.getInvestigators().getInvestigator().remove(investigator);
            phase2.getInvestigators(true).getInvestigator().add(investigator);
        }
        for (Investigator investigator : investigators) {
            ElementReference partnerRef = XmlElement.newInstance(ElementReference.class);
            partnerRef.setRef(partnersForInvestigators.get(investigator).getId());
            investigator.setPartner(partnerRef);
        }
    }

    /**
     * Fills a new Phase1Info with the observing conditions (transparency and maximum seeing), one
     * instrument entry per instrument configuration, all instrument simulations and the
     * target-of-opportunity, time-critical and priority 4 flags.
     */
    private static void addPhase1Info(Proposal phase1, za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2)
            throws Exception {
        Phase1Info phase1Info = XmlElement.newInstance(Phase1Info.class);
        phase2.setPhase1Info(phase1Info);

        ObservingConditions ocPhase1 = phase1.getObservations().getObservingConditions();
        Phase1Info.ObservingConditions ocPhase2 = phase1Info.getObservingConditions(true);
        ocPhase2.setTransparency(ocPhase1.getTransparency());
        ocPhase2.getMaximumSeeing(true).setValue(ocPhase1.getMaximumSeeing().getValue());

        for (InstrumentConfiguration instrumentConfiguration : phase1.getInstrumentConfigurations().getInstrumentConfiguration()) {

            // Any instrument other than Salticam, Rss, Hrs or Bvit aborts the whole conversion
            // with an exception.
            XmlElement instrument = XmlElement.toXmlElement(instrumentConfiguration.getAny());

            InstrumentMode instrumentMode = null;
            DetectorMode detectorMode = null;

            if (instrument instanceof Salticam) {
                instrumentMode = InstrumentMode.SALTICAM;
                detectorMode = DetectorMode.fromValue(((Salticam) instrument).getDetMode().value());
            }
            else if (instrument instanceof Rss) {
                Rss rss = (Rss) instrument;
                RssMode mode = rss.getMode();
                // The presence of a polarimetry element selects the polarimetric variant of each
                // RSS mode; spectroscopy with a MOS element maps to the MOS modes and otherwise to
                // plain spectroscopy.
                boolean isPolarimetric = rss.getPolarimetry() != null;
                if (mode.getImaging() != null) {
                    instrumentMode = isPolarimetric ? InstrumentMode.RSS_IMAGING_POLARIMETRY : InstrumentMode.RSS_IMAGING;
                } else if (mode.getSpectroscopy() != null) {
                    if (rss.getDalneTra().getMOS() != null) {
                        instrumentMode = isPolarimetric ? InstrumentMode.RSS_MOS_POLARIMETRY : InstrumentMode.RSS_MOS;
                    } else {
                        instrumentMode = isPolarimetric ? InstrumentMode.RSS_SPECTROPOLARIMETRY : InstrumentMode.RSS_SPECTROSCOPY;
                    }
                } else if (mode.getFabryPerot() != null) {
                    instrumentMode = isPolarimetric ? InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY : InstrumentMode.RSS_FABRY_PEROT;
                }
                detectorMode = DetectorMode.fromValue(rss.getDetMode().value());
            }
            else if (instrument instanceof Hrs) {
                // Each HRS resolution mode maps to its instrument mode, HIGH_STABILITY maps to
                // HRS_HIGH_RADIAL_VELOCITY_PRECISION, and any other mode throws
                // IllegalArgumentException.
                switch (((Hrs) instrument).getMode()) {
                    case LOW_RESOLUTION:
                        instrumentMode = InstrumentMode.HRS_LOW_RESOLUTION;
                        break;
                    case MEDIUM_RESOLUTION:
                        instrumentMode = InstrumentMode.HRS_MEDIUM_RESOLUTION;
                        break;
                    case HIGH_RESOLUTION:
                        instrumentMode = InstrumentMode.HRS_HIGH_RESOLUTION;
                        break;
                    case HIGH_STABILITY:
                        instrumentMode = InstrumentMode.HRS_HIGH_RADIAL_VELOCITY_PRECISION;
                        break;
                    default:
                        throw new IllegalArgumentException(
                                "Unsupported HRS mode: " + ((Hrs) instrument).getMode());
                }
                detectorMode = DetectorMode.HRS;
            }
            else if (instrument instanceof Bvit) {
                instrumentMode = InstrumentMode.BVIT_STREAMING;
                detectorMode = DetectorMode.BVIT;
            }
            else {
                throw new Exception("Unsupported instrument type: " + instrument.getClass().getSimpleName());
            }

            // An RSS configuration whose mode is neither imaging, spectroscopy nor Fabry-Perot
            // leaves instrumentMode null and is left out of Phase1Info instead of failing.
            if (instrumentMode != null && detectorMode != null) {
                Phase1Info.Instruments.Instrument phase1InfoInstrument = XmlElement.newInstance(
                        Phase1Info.Instruments.Instrument.class);
                phase1InfoInstrument.setInstrumentMode(instrumentMode.toString());
                phase1InfoInstrument.setDetectorMode(detectorMode.value());
                phase1Info.getInstruments(true).getInstrument().add(phase1InfoInstrument);
            }
        }

        // Instrument simulations are copied in a separate pass over the same configurations, in
        // configuration order.
        for (InstrumentConfiguration instrumentConfiguration : phase1.getInstrumentConfigurations().getInstrumentConfiguration()) {
            for (InstrumentSimulation instrumentSimulation : instrumentConfiguration.getInstrumentSimulation()) {
                InstrumentSimulation is = (InstrumentSimulation) instrumentSimulation.copy(false);
                phase1Info.getInstrumentSimulations(true).getInstrumentSimulation().add(is);
            }
        }
        phase1Info.setTargetOfOpportunity(phase1.getTargetOfOpportunity() != null);
        phase1Info.setTimeCritical(phase1.isTimeCritical());
        phase1Info.setPriority4Proposal(phase1.isPriority4Proposal());
    }

    /**
     * With two priorities the loop creates eight allocations. For priority 1 with Bright 3600, the
     * BRIGHT allocation gets 3600 and the Gray, Dark and Any entries get their own values, all for
     * the semester passed in.
     */
    private void addPriorityTimeAllocations(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2, Semester semester, PriorityTimeAlloc[] priorityTimeAllocs) throws SQLException {
        // One time allocation is added for every combination of priority and moon condition.
        String[] moonConditions = new String[]{"Bright", "Gray", "Dark", "Any"};
        for (PriorityTimeAlloc pta : priorityTimeAllocs) {
            for (String moonCondition : moonConditions) {
                TimeAllocation timeAllocation = XmlElement.newInstance(TimeAllocation.class);
                timeAllocation.setYear(semester.getYear());
                timeAllocation.setSemester(semester.getSemester());
                timeAllocation.setPriority(pta.getPriority());
                // The moon strings are turned into Moon constants so the switch can pick the
                // matching PriorityTimeAlloc field.
                Moon moon = Moon.fromValue(moonCondition);
                timeAllocation.setMoon(moon);
                double t = 0;
                switch (moon) {
                    case BRIGHT:
                        t = pta.getBright();
                        break;
                    case GRAY:
                        t = pta.getGray();
                        break;
                    case DARK:
                        t = pta.getDark();
                        break;
                    case ANY:
                        t = pta.getAny();
                        break;
                }
                timeAllocation.getAllocatedTime(true).setValue(t);
                phase2.getTimeAllocations(true).getTimeAllocation().add(timeAllocation);
            }
        }
    }

    /**
     * Parent notification happens only when the status actually flips, so repeated calls are
     * cheap.
     */
    public void markAsChanged() {
        updateChangeStatus(true);
    }

    public void markAsUnchanged() {
        updateChangeStatus(false);
    }

    // NB. The following lines are related to the WithObsTime interface
    public double transitionTimeTo(WithObsTime to) {
        return 0;
    }

    /**
     * Reports the total requested for the proposal's own year and semester, treating a missing
     * value as 0 seconds.
     */
    public ObservingTime getObsTime() {
        ExposureTime totalRequestedTime = timeRequest(getYear(), getSemester()).getTotalRequestedTime(true);
        double obsTime = totalRequestedTime.getValue() != null ? totalRequestedTime.getValue() : 0;
        return new ObservingTime(obsTime, null);
    }

    public void updateObsTime() {

    }

    public boolean timeDistributionRequired() {
        return ProposalHelper.timeDistributionRequired(this);
    }

    /**
     * Finds the investigator whose email equals the stored principal investigator value;
     * principalContact does the same for the principal contact.
     */
    public Investigator principalInvestigator() {
        return Investigator.findByEmail(this.getInvestigators(true).getInvestigator(), getPrincipalInvestigator());
    }

    public Investigator principalContact() {
        return Investigator.findByEmail(this.getInvestigators(true).getInvestigator(), getPrincipalContact());
    }

    public boolean isForOrEarlier(long year, long semester) {
        return ProposalHelper.isForOrEarlier(this, year, semester);
    }

    public boolean isForOrLater(long year, long semester) {
        return ProposalHelper.isForOrLater(this, year, semester);
    }


    /**
     * After the type changes, if time distributions are no longer required every partner's
     * distributions are cleared; switching back later does not restore them.
     */
    @Override
    public void setProposalType(ProposalType proposalType) {
        super.setProposalType(proposalType);
        if (!timeDistributionRequired())
            for (Partner partner : getPartners(true).getPartner()) {
                partner.getTimeDistribution().clear();
            }
    }

    /**
     * The parent is cast to Proposals, so a parent of any other type would fail here when the
     * status changes.
     */
    private void updateChangeStatus(boolean changed) {
        boolean previousStatus = this.changed;
        this.changed = changed;
        if (previousStatus != changed && getParent() != null) {
            ((Proposals) getParent()).savingStatusChanged(this);
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    public List<Target> targetList() {
        return getTargets(true).getTarget();
    }

    /**
     * Finding charts from all targets are gathered into a HashSet, so charts that are equal are
     * listed once.
     */
    public Set<FindingChart> findingChartList() {
        Set<FindingChart> findingCharts = new HashSet<FindingChart>();
        for (Target target : getTargets(true).getTarget()) {
            findingCharts.addAll(target.getFindingChart());
        }
        return findingCharts;
    }

    /**
     * The semester is derived afresh on every call, so start and end always follow the current
     * year and semester.
     */
    public Date getSemesterStart() {
        Semester semester = Semester.getObservationSemester(this);
        return semester.getSemesterStart();
    }

    public Date getSemesterEnd() {
        Semester semester = Semester.getObservationSemester(this);
        return semester.getSemesterEnd();
    }

    public Interval<Date> semesterInterval() {
        return new Interval<Date>(getSemesterStart(), getSemesterEnd());
    }

    @Override
    public List<ProposalYearAndSemester> yearsAndSemesters() {
        List<ProposalYearAndSemester> yearsAndSemesters = new ArrayList<ProposalYearAndSemester>();
        if (getYear() != null && getSemester() != null)
            yearsAndSemesters.add(new ProposalYearAndSemester(getYear(), getSemester()));
        for (TimeRequest timeRequest : getTimeRequest()) {
            if (timeRequest.getYear() == null || timeRequest.getSemester() == null) continue;
            ProposalYearAndSemester semester = new ProposalYearAndSemester(
                    timeRequest.getYear(), timeRequest.getSemester());
            if (!yearsAndSemesters.contains(semester))
                yearsAndSemesters.add(semester);
        }
        Collections.sort(yearsAndSemesters);
        return yearsAndSemesters;
    }

    @Override
    public List<Interval<Date>> semesters() {
        List<Interval<Date>> semesters = new ArrayList<Interval<Date>>();
        for (ProposalYearAndSemester yearAndSemester : yearsAndSemesters()) {
            semesters.add(yearAndSemester.timeInterval());
        }
        return semesters;
    }

    /**
     * Returns a new list, but its elements are the simulation objects held by the configurations
     * themselves.
     */
    public List<InstrumentSimulation> instrumentSimulations() {
        List<InstrumentSimulation> instrumentSimulations = new ArrayList<InstrumentSimulation>();
        for (InstrumentConfiguration instrumentConfiguration : getInstrumentConfigurations(true).getInstrumentConfiguration()) {
            for (InstrumentSimulation instrumentSimulation : instrumentConfiguration.getInstrumentSimulation()) {
                instrumentSimulations.add(instrumentSimulation);
            }
        }
        return instrumentSimulations;
    }

    /**
     * Counts 600 seconds per target, where targets are the entries of the Targets.TargetList built
     * with the flag true plus the declared number of optional targets. The result is at least 600
     * seconds even with no targets, and each RSS configuration using MOS adds 300 seconds. For
     * example, 3 listed targets, 2 optional and one MOS configuration give 5 * 600 + 300 = 3300.
     */
    public long minimumAcquisitionOverheads() {
        double minimumOverheads = 0;

        if (getTargets() != null) {
            Targets.TargetList targetList = new Targets.TargetList(targets.getTarget(), true);

            int numberOfMandatoryTargets = targetList.size();
            Long numberOfOptionalTargets = targets.getNumberOfOptionalTargets();
            long numberOfTargets = numberOfMandatoryTargets + (numberOfOptionalTargets != null ? numberOfOptionalTargets : 0);
            minimumOverheads += numberOfTargets * 10*60; // 10 min acquisitions
        }

        if (minimumOverheads == 0) {
            minimumOverheads += 10*60;
        }

        if (getInstrumentConfigurations() != null) {
            for (InstrumentConfiguration instrumentConfiguration : getInstrumentConfigurations().getInstrumentConfiguration()) {
                XmlElement instrument = XmlElement.toXmlElement(instrumentConfiguration.getAny());
                if (instrument instanceof Rss) {
                    DalneTra dalneTra = ((Rss) instrument).getDalneTra();
                    if (dalneTra != null && dalneTra.getMOS() != null) {
                        minimumOverheads += 5*60; // 5 min arc acquisition if using MOS
                    }
                }
            }
        }

        // Round the minimum overheads to whole seconds
        return Math.round(minimumOverheads);
    }

    /**
     * Shows the title with the code in brackets, or only the code when the title is null or empty.
     */
    public String toString() {
        if (getTitle() != null && !getTitle().equals(""))
            return getTitle() + " (" + getCode() + ")";
        else
            return getCode();
    }

    public ProposalComponent getProposalComponent() {
        return null;
    }

    public void updateProposalComponent(boolean recursive) {
    }

    /**
     * JAXB binding for the instrument configuration list; customInit adds nothing to the generated
     * initialisation.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "FakeType-25")
    public static class InstrumentConfigurations extends ProposalImpl.InstrumentConfigurationsImpl {
        /**
         * Constructor for creating default instances
         */
        public InstrumentConfigurations() {
            init();
        }

        protected void customInit() {
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "FakeType-26")
    public static class Observations extends ProposalImpl.ObservationsImpl {

        /**
         * Constructor for creating default instances
         */
        public Observations() {
            init();
        }

        protected void customInit() {
        }

        /**
         * Removes observations whose target reference matches no current target id. When the
         * observation and target counts are equal the scan is skipped entirely. Obsolete
         * observations are collected first and removed afterwards so the list is not changed while
         * it is being iterated. For example, three observations against two targets lose the one
         * pointing at a deleted target.
         */
        public void removeObsoleteObservations() {
            if (proposal() == null) {
                return;
            }
            List<Target> targets = proposal().targetList();
            if (getObservation().size() == targets.size()) {
                return;
            }
            List<Observation> obsoleteObservations = new ArrayList<>();
            for (Observation observation : getObservation()) {
                String targetId = observation.getTarget(true).getRef();
                boolean targetIdFound = false;
                for (Target target : targets) {
                    if (target.getId().equals(targetId)) {
                        targetIdFound = true;
                        break;
                    }
                }
                if (!targetIdFound) {
                    obsoleteObservations.add(observation);
                }
            }
            for (Observation obsoleteObservation : obsoleteObservations) {
                getObservation().remove(obsoleteObservation);
            }
        }
    }

    /**
     * The Bean definition of the priority time allocation
     */
    public static class PriorityTimeAlloc {
        public int Priority;
        public double Bright;
        public double Gray;
        public double Dark;
        public double Any;

        public int getPriority() {
            return Priority;
        }

        public void setPriority(int priority) {
            Priority = priority;
        }

        public double getBright() {
            return Bright;
        }

        public void setBright(double bright) {
            Bright = bright;
        }

        public double getGray() {
            return Gray;
        }

        public void setGray(double gray) {
            Gray = gray;
        }

        public double getDark() {
            return Dark;
        }

        public void setDark(double dark) {
            Dark = dark;
        }

        public double getAny() {
            return Any;
        }

        public void setAny(double any) {
            Any = any;
        }
    }
}
