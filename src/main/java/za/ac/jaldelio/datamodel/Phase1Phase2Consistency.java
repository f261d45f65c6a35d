/*
 * Compares a proposal's phase 2 settings with its phase 1 information. It reports where phase 2
 * asks for stricter moon, transparency or seeing, an HRS mode not in phase 1, or time-critical or
 * target-of-opportunity scheduling that phase 1 did not declare. Most checks go from an element to
 * its phase 2 proposal through proposal() and return false when the proposal or its phase 1
 * information is missing. The time checks first collect priority and moon pairs for an element by
 * walking blocks, parents and references. They then compare the requested time with the usable
 * time for each pair and turn any excess into a message.
 */
package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Phase1Info;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SeeingConstraint;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;

/**
 * Checks whether the phase 2 settings of a proposal are consistent with its phase 1 information.
 */
public class Phase1Phase2Consistency {
    /**
     * The list order defines strictness: an earlier entry counts as stricter than a later one in
     * isMoonStricter.
     */
    private static final List<Moon> MOON_CONDITIONS = Arrays.asList(Moon.DARK, Moon.GRAY, Moon.BRIGHT);
    /**
     * Same ordering rule for isTransparencyStricter: CLEAR is strictest and ANY is loosest.
     */
    private static final List<Transparency> TRANSPARENCY_CONDITIONS = Arrays.asList(Transparency.CLEAR, Transparency.THIN_CLOUD, Transparency.THICK_CLOUD, Transparency.ANY);
    
    /**
     * Returns true when the block's moon comes earlier in MOON_CONDITIONS than the phase 1 moon;
     * block DARK (index 0) against phase 1 GRAY (index 1) gives 0 < 1, true. A block without a
     * moon, or without a proposal or phase 1 information, gives false.
     */
    public static boolean isMoonStricter(Block block) {
		if (block.getMoon() == null)
			return false;

		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) block.proposal();
		if (proposal == null)
			return false;

		Phase1Info phase1Info = proposal.getPhase1Info();
		if (phase1Info == null)
			return false;

		Phase1Info.ObservingConditions oc = phase1Info.getObservingConditions();
		// A phase 1 moon that is not in the list gets index -1, and no index is below -1, so the
		// result is then false.
		int indexPhase1 = MOON_CONDITIONS.indexOf(oc.getMoon());
		int indexPhase2 = MOON_CONDITIONS.indexOf(block.getMoon());
		return indexPhase2 < indexPhase1;
	}
    /**
     * Same index comparison as isMoonStricter over TRANSPARENCY_CONDITIONS: block CLEAR (0)
     * against phase 1 THIN_CLOUD (1) gives true, while equal or looser transparency gives false.
     */
    public static boolean isTransparencyStricter(Block block) {
		if (block.getTransparency() == null)
			return false;

		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) block.proposal();
		if (proposal == null)
			return false;

		Phase1Info phase1Info = proposal.getPhase1Info();
		if (phase1Info == null)
			return false;

		Phase1Info.ObservingConditions oc = phase1Info.getObservingConditions();
		int indexPhase1 = TRANSPARENCY_CONDITIONS.indexOf(oc.getTransparency());
		int indexPhase2 = TRANSPARENCY_CONDITIONS.indexOf(block.getTransparency());
		return indexPhase2 < indexPhase1;
	}

	/**
	 * A smaller phase 2 maximum seeing counts as stricter. Any missing link from the seeing
	 * constraint down to its value, on either the phase 2 or the phase 1 side, gives false.
	 */
	public static boolean isSeeingStricter(Block block) {
		SeeingConstraint seeingConstraint = block.getSeeingConstraint();
		SeeingValue maximum = seeingConstraint != null ? seeingConstraint.getMaximum() : null;
		Double seeingPhase2 = maximum != null ? maximum.getValue() : null;
		if (seeingPhase2 == null) {
			return false;
		}
		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) block.proposal();
		if (proposal == null)
			return false;

		Phase1Info phase1Info = proposal.getPhase1Info();
		if (phase1Info == null)
			return false;
		Phase1Info.ObservingConditions oc = phase1Info.getObservingConditions();
		Double seeingPhase1 = oc != null && oc.getMaximumSeeing() != null ? oc.getMaximumSeeing().getValue() : null;
		if (seeingPhase1 == null)
			return false;
		// Scaling by 1000 and rounding ignores differences below about a thousandth: 1.2 against
		// 1.2000001 both round to 1200, giving false, while 1.1 against 1.2 gives 1100 < 1200,
		// true.
		return Math.round(1000 * seeingPhase2) < Math.round(1000 * seeingPhase1);
	}

	/**
	 * Returns true when the configured HRS mode equals none of the phase 1 instrument modes,
	 * including when phase 1 lists no instruments. A missing proposal, phase 1 info or mode gives
	 * false, and the first matching instrument also gives false.
	 */
	public static boolean isHrsModeChanged(HrsConfig hrsConfig) {
		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) hrsConfig.proposal();
		if (proposal == null)
			return false;

		Phase1Info phase1Info = proposal.getPhase1Info();
		if (phase1Info == null)
			return false;

		za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode mode = hrsConfig.getMode();
		if (mode == null)
			return false;

		for (Phase1Info.Instruments.Instrument instrument : phase1Info.getInstruments().getInstrument()) {
			if (mode.equals(hrsMode(instrument.getInstrumentMode())))
				return false;
		}
		return true;
	}

	/**
	 * Compares the phase 1 mode string with the string forms of the InstrumentMode constants. Any
	 * other string, such as a non-HRS mode, yields null, which does not equal the non-null mode in
	 * isHrsModeChanged.
	 */
	private static za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode hrsMode(String instrumentMode) {
		if (instrumentMode.equals(InstrumentMode.HRS_LOW_RESOLUTION.toString()))
			return za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode.LOW_RESOLUTION;
		if (instrumentMode.equals(InstrumentMode.HRS_MEDIUM_RESOLUTION.toString()))
			return za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode.MEDIUM_RESOLUTION;
		if (instrumentMode.equals(InstrumentMode.HRS_HIGH_RESOLUTION.toString()))
			return za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode.HIGH_RESOLUTION;
		if (instrumentMode.equals(InstrumentMode.HRS_HIGH_RADIAL_VELOCITY_PRECISION.toString()))
			return za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode.HIGH_STABILITY;
		return null;
	}

    /**
     * Exempt proposal types get null. Otherwise a message is built only if some priority and moon
     * pair requests more than 5*60 = 300 seconds beyond its usable time. A null proposal is not
     * exempt, but then no pairs are found and the result is still null.
     */
    public static String availableTimeExceededError(XmlElement element) {
        if (element.proposal() != null &&
                        (
                                element.proposal().getProposalType() == ProposalType.DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME ||
                                        element.proposal().getProposalType() == ProposalType.GRAVITATIONAL_WAVE_EVENT ||
                                        element.proposal().getProposalType() == ProposalType.ENGINEERING ||
                                        element.proposal().getProposalType() == ProposalType.COMMISSIONING ||
                                        element.proposal().getProposalType() == ProposalType.SCIENCE_VERIFICATION
                        )
        ) {
            return null;
        }

        return availableTimeExceededStatement(element, 5*60);
    }

    /**
     * Same exemption as availableTimeExceededError but with zero grace, so any excess produces the
     * message and every case that gives the error also gives this warning.
     */
    public static String availableTimeExceededWarning(XmlElement element) {
        if (element.proposal() != null &&
                        (
                                element.proposal().getProposalType() == ProposalType.DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME ||
                                        element.proposal().getProposalType() == ProposalType.GRAVITATIONAL_WAVE_EVENT ||
                                        element.proposal().getProposalType() == ProposalType.ENGINEERING ||
                                        element.proposal().getProposalType() == ProposalType.COMMISSIONING ||
                                        element.proposal().getProposalType() == ProposalType.SCIENCE_VERIFICATION
                        )
        ) {
            return null;
        }

        return availableTimeExceededStatement(element, 0);
    }

	/**
	 * Builds one sentence per offending pair, separated by blank lines, or returns null when no
	 * pair exceeds its usable time by more than grace.
	 */
	private static String availableTimeExceededStatement(XmlElement element, double grace) {
		Set<Object[]> prioritiesAndMoonConditions = prioritiesAndMoonConditionsWithTooMuchTime(element, grace);
		if (prioritiesAndMoonConditions.size() > 0) {

			za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) element.proposal();
			double t;
			String warning = "";
			for (Object[] priorityAndMoon : prioritiesAndMoonConditions) {

				// The usable time is unused time this semester before 2012 and allocated time from
				// 2012 on, matching prioritiesAndMoonConditionsWithTooMuchTime. The reported
				// excess leaves out grace, so 1000 requested against 600 allocated reports 400
				// seconds.
				if (proposal.getYear() < 2012) {
					t = proposal.priorityTime((Integer) priorityAndMoon[0], (Moon) priorityAndMoon[1]).getTotalTime().getValue()
							- proposal.unusedTimeThisSemester((Integer) priorityAndMoon[0], (Moon) priorityAndMoon[1]);
				} else {
					t = proposal.priorityTime((Integer) priorityAndMoon[0], (Moon) priorityAndMoon[1]).getTotalTime().getValue()
							- proposal.allocatedTime((Integer) priorityAndMoon[0], (Moon) priorityAndMoon[1]);

				}
				if (!warning.isEmpty()) {
					warning += "\n\n";
				}
				// Only the priority is named, so two moons failing at the same priority give two
				// sentences that name the same priority.
				warning += "The requested time for the proposal exceeds the available time by " + Math.round(t) + " seconds for priority " + priorityAndMoon[0] + ".";
			}

			return warning;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns true when the observation has time restrictions or phase constraints while phase 1
	 * does not mark the proposal as time critical.
	 */
	public static boolean isTimeCriticalNow(Observation observation) {
		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) observation.proposal();
		if (proposal == null || proposal.getPhase1Info() == null)
			return false;
		if (observation.getTimeRestriction().size() > 0 || observation.getPhaseConstraint().size() > 0) {
			if (!proposal.getPhase1Info().isTimeCritical())
				return true;
		}
		return false;
	}

	/**
	 * Returns true only when the proposal has target-of-opportunity settings and phase 1
	 * explicitly says false. A missing phase 1 flag counts as no conflict.
	 */
	public static boolean isToONow(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal) {
		if (proposal == null || proposal.getTargetOfOpportunity() == null) {
			return false;
		}
		if (proposal != null && (proposal.getPhase1Info() != null && proposal.getPhase1Info().isTargetOfOpportunity() != null)) {
			if (!proposal.getPhase1Info().isTargetOfOpportunity()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Collects each priority and moon pair whose requested time exceeds the usable time plus
	 * grace; proposals not in phase 2 give an empty set. For a whole proposal, priorities 0 to 4
	 * and every moon value are tried; for other elements only those found by priorities() and
	 * moonConditions().
	 */
	public static Set<Object[]> prioritiesAndMoonConditionsWithTooMuchTime(XmlElement element, double grace) {
        HashSet prioritiesAndMoonConditions = new HashSet();
        Proposal elementProposal = element.proposal();
        if(elementProposal != null && elementProposal.getPhase().longValue() == 2L) {
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)elementProposal;
            List priorities = element instanceof Proposal? Arrays.asList(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4)}):new ArrayList(priorities(element));
            List moons = element instanceof Proposal? Arrays.asList(Moon.values()):new ArrayList(moonConditions(element));
            Iterator priorityIterator = priorities.iterator();

            nextPriority:
            while(priorityIterator.hasNext()) {
                Integer priority = (Integer)priorityIterator.next();
                Iterator moonIterator = moons.iterator();

                // The do-while skips pairs within usable time plus grace: requested 1000,
                // allocated 800, grace 300 gives 1000 <= 1100, skipped, while grace 0 adds the
                // pair. When the moons run out, the labelled continue moves to the next priority.
                while(true) {
                    Moon moon;
                    double priorityTime;
                    double allocatedTime;
                    do {
                        if(!moonIterator.hasNext()) {
                            continue nextPriority;
                        }

                        moon = (Moon)moonIterator.next();
                        priorityTime = proposal.priorityTime(priority.intValue(), moon).getTotalTime().getValue();
                        if(proposal.getYear().longValue() < 2012L) {
                            allocatedTime = proposal.unusedTimeThisSemester(priority.intValue(), moon);
                        } else {
                            allocatedTime = proposal.allocatedTime(priority.intValue(), moon);
                        }
                    } while(priorityTime <= allocatedTime + grace);

                    // Arrays compare by identity, so the set never merges pairs. Uniqueness comes
                    // from the loops visiting each pair once.
                    prioritiesAndMoonConditions.add(new Object[]{priority, moon});
                }
            }
        }

        return prioritiesAndMoonConditions;
    }

    /**
     * Fills a fresh set through addPriorities, so repeated priorities collapse into one entry.
     */
    private static Set<Integer> priorities(XmlElement element) {
        HashSet priorities = new HashSet();
        addPriorities(element, priorities);
        return priorities;
    }

    /**
     * Fills a fresh set through addMoonConditions, collapsing repeated moons.
     */
    private static Set<Moon> moonConditions(XmlElement element) {
        HashSet moonConditions = new HashSet();
        addMoonConditions(element, moonConditions);
        return moonConditions;
    }

    /**
     * A proposal adds the priorities of the blocks returned by getBlocks(true), a block adds its
     * own priority if set, and a pool adds 0 to 3. Any non-block element also climbs to its parent
     * and, if referenceable, to the parent of each reference pointing at it.
     */
    private static void addPriorities(XmlElement element, Set<Integer> priorities) {
        if(element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)element;
            Iterator blockIterator = proposal.getBlocks(Boolean.valueOf(true)).getBlock().iterator();

            while(blockIterator.hasNext()) {
                Block block = (Block)blockIterator.next();
                addPriorities(block, priorities);
            }
        }

        // Climbing stops at a block, so an element inside a block gets only that block's priority,
        // not those of the whole proposal.
        if(element instanceof Block) {
            if(((Block)element).getPriority() != null) {
                priorities.add(((Block)element).getPriority());
            }
        } else {
            if(element instanceof Pool) {
                priorities.addAll(Arrays.asList(new Integer[]{0, 1, 2, 3}));
            }

            if(element.getParent() != null) {
                addPriorities(element.getParent(), priorities);
            }

            if(element instanceof Referenceable) {
                Iterator referenceIterator = element.getReferences().iterator();

                while(referenceIterator.hasNext()) {
                    Reference reference = (Reference)referenceIterator.next();
                    if(reference.getParent() != null) {
                        addPriorities(reference.getParent(), priorities);
                    }
                }
            }
        }

    }

    /**
     * Mirrors addPriorities for moons; a pool adds every moon value, and a block without a moon
     * adds nothing.
     */
    private static void addMoonConditions(XmlElement element, Set<Moon> moonConditions) {
        if(element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)element;
            Iterator blockIterator = proposal.getBlocks(Boolean.valueOf(true)).getBlock().iterator();

            while(blockIterator.hasNext()) {
                Block block = (Block)blockIterator.next();
                addMoonConditions(block, moonConditions);
            }
        }

        if(element instanceof Block) {
            if(((Block)element).getMoon() != null) {
                moonConditions.add(((Block)element).getMoon());
            }
        } else {
            if(element instanceof Pool) {
                moonConditions.addAll(Arrays.asList(Moon.values()));
            }

            if(element.getParent() != null) {
                addMoonConditions(element.getParent(), moonConditions);
            }

            if(element instanceof Referenceable) {
                Iterator referenceIterator = element.getReferences().iterator();

                while(referenceIterator.hasNext()) {
                    Reference reference = (Reference)referenceIterator.next();
                    if(reference.getParent() != null) {
                        addMoonConditions(reference.getParent(), moonConditions);
                    }
                }
            }
        }

    }
}
