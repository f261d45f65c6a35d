/*
 * Defines the contract for a proposal's metadata, semester, investigators, partners, change flags
 * and validation, plus two nested helpers. ProposalYearAndSemester is a comparable year/semester
 * value that can step to the next semester and produce its date interval. ProposalHelper holds
 * static logic: which proposal types need full details or a time distribution, inclusive semester
 * comparisons, and phase 2 clean-up. The clean-up casts to the phase 2 proposal and drops elements
 * whose ids are absent from the proposal's "Ref" values, drops or trims blocks, and removes blocks
 * outside the proposal's semester.
 */
package za.ac.jaldelio.datamodel;

import static za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.xml.bind.JAXBElement;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockUpdate;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;

public interface Proposal {
	void setParent(XmlElement parent);

	void updateSemester(Long year, Long semester);

	void setProposalType(ProposalType proposalType);

	ProposalType getProposalType();

	int getProposalPhase();

	void setCode(String code);

	ScientificJustification getScientificJustification();

	ScientificJustification getScientificJustification(boolean allowCreate);

	Investigators getInvestigators();

	Investigators getInvestigators(boolean allowCreate);

	List<Target> targetList();

	Set<FindingChart> findingChartList();

	void setYear(Long year);

	void _setYear(Long year);

	Long getYear();

	Long _getYear();

	void setSemester(Long semester);

	void _setSemester(Long semester);

	String getTitle();

	void setTitle(String title);

	String getAbstract();

	void setAbstract(String abstr);

	Outreach getOutreach();

	Long getSemester();
	
	Long _getSemester();

	Date getSemesterStart();

	Date getSemesterEnd();

	Interval<Date> semesterInterval();

	List<ProposalYearAndSemester> yearsAndSemesters();

	List<Interval<Date>> semesters();

	boolean isScience();

	String getPrincipalContact();

	void setPrincipalContact(String principalContact);
	
	void _setPrincipalContact(String principalContact);

	String getPrincipalInvestigator();

	void setPrincipalInvestigator(String piCid);

	void _setPrincipalInvestigator(String piCid);

	Partners getPartners();

	Partners getPartners(boolean allowCreate);

	String getCode();

	Long getPhase();

	boolean isTargetOfOpportunity();

	Boolean isFinal();

	List<RelatedThesis> getRelatedThesis();

	ExternalFunding getExternalFunding(boolean allowCreate);

	ExternalFunding getExternalFunding();

	void setExternalFunding(ExternalFunding externalFunding);

	boolean requestingTimeFrom(PartnerName partnerName);

	String getSchemaVersion();

	File proposalDirectory();

	Iterator<XmlElement> descendants(boolean childrenFirst);

	ReferenceHandler referenceHandler();

	boolean hasChanged();

	void markAsChanged();

	void markAsUnchanged();

	XmlElement getParent();

	void validate(SchemaType schemaType);

	void setFinal(Boolean isFinal);

	ObservingTime getObsTime();

	boolean timeDistributionRequired();

	Investigator principalInvestigator();

	Investigator principalContact();
	
	boolean isForOrEarlier(long year, long semester);

	boolean isForOrLater(long year, long semester);

	/**
	 * Equality, hash code and ordering all use only year and semester. Both fields are public and
	 * mutable, so changing one while the object sits in a hash-based collection leaves it filed
	 * under its old hash.
	 */
	public static class ProposalYearAndSemester implements Comparable<ProposalYearAndSemester> {
		public long year;
		public long semester;

		public ProposalYearAndSemester(long year, long semester) {
			this.year = year;
			this.semester = semester;
		}

		/**
		 * Semester 1 advances to semester 2 of the same year, and any other semester value
		 * advances to semester 1 of the following year; for example (2020, 2) becomes (2021, 1).
		 */
		public ProposalYearAndSemester next() {
			long year2 = (semester == 1) ? year : year + 1;
			long semester2 = (semester == 1) ? 2 : 1;
			return new ProposalYearAndSemester(year2, semester2);
		}

		/**
		 * The start and end dates come from Semester for the same year and semester, so the
		 * interval bounds match that class's semester definition.
		 */
		public Interval<Date> timeInterval() {
			Semester s = new Semester(year, semester);
			Date semesterStart = s.getSemesterStart();
			Date semesterEnd = s.getSemesterEnd();
			return new Interval<Date>(semesterStart, semesterEnd);
		}

		/**
		 * Returns 0 exactly when equals would return true, so sorting and hash-based collections
		 * agree on identity.
		 */
		@Override
		public int compareTo(ProposalYearAndSemester other) {
			// first sort by year, and then by semester.
			if (year < other.year) {
				return -1;
			} else if (year == other.year) {
				if (semester < other.semester) {
					return -1;
				} else if (semester == other.semester) {
					return 0;
				} else {
					assert semester > other.semester;
					return +1;
				}
			} else {
				assert year > other.year;
				return +1;
			}
		}

		/**
		 * Equal objects share a hash, but distinct ones can collide: (2020, 2) and (2021, 1) both
		 * give 20 + 2 = 21 + 1 = 22.
		 */
		public int hashCode() {
			return (int) (year % 100 + semester);
		}

		/**
		 * A null argument fails the instanceof test and returns false.
		 */
		public boolean equals(Object o) {
			if (!(o instanceof ProposalYearAndSemester)) {
				return false;
			}

			ProposalYearAndSemester other = (ProposalYearAndSemester) o;
			return (year == other.year && semester == other.semester);
		}
	}

	public static class ProposalHelper {
		/**
		 * True for seven science and test types; any other type, including null, gives false.
		 */
		public static boolean fullDetailsRequired(ProposalType proposalType) {
			return proposalType == SCIENCE
					|| proposalType == LARGE_SCIENCE
					|| proposalType == KEY_SCIENCE_PROJECT
					|| proposalType == SCIENCE_VERIFICATION
					|| proposalType == OPTICON_MINUS_RADIONET_PILOT
					|| proposalType == PHASE_1_TEST
					|| proposalType == PHASE_2_TEST;
		}

		/**
		 * A narrower set than fullDetailsRequired: only SCIENCE and LARGE_SCIENCE need a time
		 * distribution.
		 */
		public static boolean timeDistributionRequired(Proposal proposal) {
			return ((proposal.getProposalType() == SCIENCE) || (proposal.getProposalType() == LARGE_SCIENCE));
		}

		/**
		 * Inclusive comparison of the proposal's semester against the given one, year first. For a
		 * proposal for 2021 semester 2, (2021, 1) gives false and (2021, 2) or (2022, 1) give
		 * true. A null proposal, year or semester yields false rather than an exception.
		 */
		public static boolean isForOrEarlier(Proposal proposal, long year, long semester) {
			if ((proposal == null) || (proposal.getYear() == null) || (proposal.getSemester() == null)) {
				return false;
			}

			if (proposal.getYear() < year) {
				return true;
			} else if (proposal.getYear() > year) {
				return false;
			} else {
				return proposal.getSemester() <= semester;
			}
		}

		/**
		 * The mirror image of isForOrEarlier, also inclusive. For a proposal for 2021 semester 2,
		 * (2021, 2) and (2020, 1) give true, and (2022, 1) gives false.
		 */
		public static boolean isForOrLater(Proposal proposal, long year, long semester) {
			if ((proposal == null) || (proposal.getYear() == null) || (proposal.getSemester() == null)) {
				return false;
			}

			if (proposal.getYear() < year) {
				return false;
			} else if (proposal.getYear() > year) {
				return true;
			} else {
				return proposal.getSemester() >= semester;
			}
		}

		/**
		 * Only phase 2 proposals are examined, and they must be the phase 2 Proposal class or the
		 * cast fails. Blocks and targets are not gathered here, so only the listed element kinds
		 * can count as stray. Every other phase gives false.
		 */
		public static boolean hasStrayElements(Proposal proposal) {
			if (proposal.getPhase() == 2) {
				za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;

				List<Object> all = new ArrayList<>();
				all.addAll(phase2.getSubBlocks(true).getSubBlock());
				all.addAll(phase2.getSubSubBlocks(true).getSubSubBlock());
				all.addAll(phase2.getPointings(true).getPointing());
				all.addAll(phase2.getObservations(true).getObservation());
				all.addAll(phase2.getAcquisitions(true).getAcquisition());
				all.addAll(phase2.getTelescopeConfigurations(true).getTelescopeConfig());
				all.addAll(phase2.getPayloadConfigurations(true).getPayloadConfig());
				all.addAll(phase2.getInstrumentConfigurations(true).getAny());

				return hasStrayElements(all, phase2);
			}

			return false;
		}

		/**
		 * An element counts as stray when it is Referenceable and its id is not among the
		 * proposal's "Ref" key values. The method returns on the first such element, and an empty
		 * list gives false.
		 */
		public static boolean hasStrayElements(List<?> elements, Proposal proposal) {
			Set<Object> refs = ((XmlElement) proposal).findKeyValues("Ref");
			for (Object e : elements) {
				// Lists may hold JAXBElement wrappers, so the wrapped value is checked instead of
				// the wrapper.
				if (e instanceof JAXBElement) {
					e = ((JAXBElement) e).getValue();
				}
				if (e instanceof Referenceable) {
					String id = ((Referenceable) e).getId();
					if (!refs.contains(id)) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * The same element kinds as hasStrayElements are cleaned, plus blocks, and targets when
		 * cleanTargets is set. Non-phase-2 proposals are left untouched.
		 */
		public static void clean(Proposal proposal, boolean cleanTargets) {
			if (proposal.getPhase() == 2) {
				za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 =
						(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
				clean(phase2.getBlocks().getBlock(), phase2);
				clean(phase2.getSubBlocks().getSubBlock(), phase2);
				clean(phase2.getSubSubBlocks().getSubSubBlock(), phase2);
				clean(phase2.getPointings().getPointing(), phase2);
				clean(phase2.getObservations().getObservation(), phase2);
				clean(phase2.getAcquisitions().getAcquisition(), phase2);
				clean(phase2.getTelescopeConfigurations().getTelescopeConfig(), phase2);
				clean(phase2.getPayloadConfigurations().getPayloadConfig(), phase2);
				clean(phase2.getInstrumentConfigurations().getAny(), phase2);

				if (cleanTargets) {
					clean(phase2.getTargets().getTarget(), phase2);
				}
			}
		}

		/**
		 * The "Ref" values are collected once before the loop, so removing an element does not
		 * change which ids this call treats as referenced.
		 */
		private static void clean(List<?> elements, Proposal proposal) {
			Set<Object> references = ((XmlElement) proposal).findKeyValues("Ref");
			// Looping over a copy lets the loop remove entries from elements without modifying the
			// list being iterated.
			List<Object> elementList = new ArrayList<>(elements);
			for (Object e : elementList) {
				Object original = e;
				if (e instanceof JAXBElement) {
					e = ((JAXBElement) e).getValue();
				}
				if (e instanceof Block) {
					List<BlockSemester> blockSemesters = ((Block) e).getBlockSemester();
					// A block is dropped as soon as any one of its semesters lacks a year or a
					// semester.
					boolean noSemester = blockSemesters.stream().anyMatch(bs -> bs.getYear() == null || bs.getSemester() == null);
					if (noSemester) {
						// The original entry is removed, because the list may hold the JAXBElement
						// wrapper rather than the unwrapped value.
						elements.remove(original);
					}
					// Remove the pools which don't exist.
					for (BlockSemester blockSemester : blockSemesters) {
						// Missing pools are gathered first and removed after the scan, so the
						// InPool list is not changed while it is being iterated.
						List<InPool> missingPools = new ArrayList<>();
						for (InPool inPool : blockSemester.getInPool()) {
							String poolCode = inPool.getPoolCode();
							// An entry with a null pool code is kept, because only codes that are
							// present can be looked up.
							if (poolCode != null) {
								Optional<Pool> pool = Pool.fromPoolCode((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal, poolCode);
								// A pool counts as missing when the code resolves to no Pool, or
								// to one whose poolSemester is null.
								boolean poolMissing = !pool.isPresent() || pool.get().poolSemester() == null;
								if (poolMissing) {
									missingPools.add(inPool);
								}
							}
						}
						for (InPool missingPool : missingPools) {
							blockSemester.getInPool().remove(missingPool);
						}
					}
				} else if (e instanceof Referenceable) {
					// Because this is an else-if branch, blocks are never removed here for lacking
					// a reference; only non-block Referenceable elements are.
					String id = ((Referenceable) e).getId();
					boolean idIsReferenced = references.contains(id);
					if (!idIsReferenced) {
						elements.remove(original);
					}
				}
			}
		}

		/**
		 * Keeps each off-semester block's semesters untouched before removing the block.
		 */
		public static void removeBlocksForOtherSemesters(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal) {
			removeBlocksForOtherSemesters(proposal, false);
		}

		public static void removeBlocksForOtherSemesters(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal, boolean removeOtherBlockSemesters) {
			// A copy is iterated because the removals below change the block and block-update
			// lists behind getBlocksAndUpdates.
			List<BlockUpdateContent> allBlocks = new ArrayList<>(proposal.getBlocks().getBlocksAndUpdates());
			for (BlockUpdateContent block : allBlocks) {
				if (!block.isInProposalSemester()) {
					if (block instanceof Block) {
						if (removeOtherBlockSemesters) {
							XmlElementList<BlockSemester> blockSemesters = ((Block) block).getBlockSemester();
							List<BlockSemester> allBlockSemesters = new ArrayList<>(blockSemesters);
							for (BlockSemester bs : allBlockSemesters) {
								// A block semester is kept only if both its year and its semester
								// equal the proposal's, compared with equals on the boxed values.
								if (!bs.getYear().equals(proposal.getYear()) || !bs.getSemester().equals(proposal.getSemester())) {
									blockSemesters.remove(bs);
								}
							}
						}
						proposal.getBlocks().getBlock().remove(block);
					}
					// A Block and a BlockUpdate are each removed from their own list, so the two
					// checks are independent.
					if (block instanceof BlockUpdate) {
						proposal.getBlocks().getBlockUpdate().remove(block);
					}
				}
			}
		}
	}
}
