/*
 * Resolves the parts of a phase 2 Proposal, held in the one proposal field, into typed objects.
 * Top-level lists come straight from the proposal's collection getters, each called with true.
 * Child elements stored as ElementReference lists are resolved one by one through a reference
 * handler into newly built ArrayLists. Navigation runs block, sub-block, sub-sub-block, pointing,
 * observation, then acquisition and telescope config, payload config and instrument. Lookups by
 * email, name or type scan linearly and return the first match or null.
 */
package za.ac.jaldelio.pipt.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <code>Phase2ElementAccess</code> offers methods to access the various XML elements of the Phase2 model, resolving
 * element references where necessary.
 */
public class Phase2ElementAccess {
	private Proposal proposal;

	public Phase2ElementAccess(Proposal proposal) {
		this.proposal = proposal;
	}

	public Proposal getProposal() {
		return proposal;
	}

	public Iterable<Partner> getPartners() {
		return proposal.getPartners(true).getPartner();
	}

	public List<Investigator> getInvestigators() {
		return proposal.getInvestigators(true).getInvestigator();
	}

	/**
	 * A null email returns null at once. Otherwise the first investigator whose email equals it
	 * exactly is returned. Investigators with a null email never match, because equals is called
	 * on the argument.
	 */
	public Investigator getInvestigator(String email) {
		if (email == null)
			return null;

		for (Investigator investigator : getInvestigators())
			if (email.equals(investigator.getEmail()))
				return investigator;

		return null;
	}

	/**
	 * Returns an iterable for the {@link Block}s of the proposal.
	 *
	 * @return the blocks of the proposal
	 */
	public Iterable<Block> getBlocks() {
		return proposal.getBlocks(true).getBlock();
	}

	/**
	 * Resolves each reference of the block, in order, through the proposal's reference handler.
	 * The returned list is newly built, so adding to it does not change the block. Sub-sub-blocks,
	 * pointings, observations, telescope configs and payload configs are resolved the same way.
	 */
	public Iterable<SubBlock> getSubBlocks(Block block) {
		List<SubBlock> subBlocks = new ArrayList<>();
		for (ElementReference reference : block.getSubBlock())
			subBlocks.add(proposal.referenceHandler().get(SubBlock.class, reference));
		return subBlocks;
	}

	public Iterable<SubSubBlock> getSubSubBlocks(SubBlock subBlock) {
		List<SubSubBlock> subSubBlocks = new ArrayList<>();
		for (ElementReference reference : subBlock.getSubSubBlock())
			subSubBlocks.add(proposal.referenceHandler().get(SubSubBlock.class, reference));
		return subSubBlocks;
	}

	public Iterable<Pointing> getPointings(SubSubBlock subSubBlock) throws IllegalArgumentException {
		List<Pointing> pointings = new ArrayList<>();
		for (ElementReference reference : subSubBlock.getPointing())
			pointings.add(proposal.referenceHandler().get(Pointing.class, reference));
		return pointings;
	}

	public Iterable<PayloadConfig> getPayloadConfigs() {
		return proposal.getPayloadConfigurations(true).getPayloadConfig();
	}

	/**
	 * Returns all the pointings of the proposal.
	 *
	 * @return a list of the pointings in the proposal.
	 */
	public Iterable<Pointing> getPointings() {
		return proposal.getPointings(true).getPointing();
	}

	public Iterable<Observation> getObservations(Pointing pointing) {
		List<Observation> observations = new ArrayList<>();
		for (ElementReference reference : pointing.getObservation())
			observations.add(proposal.referenceHandler().get(Observation.class, reference));
		return observations;
	}

	public Iterable<Observation> getObservations() {
		return proposal.getObservations(true).getObservation();
	}

	public Iterable<Acquisition> getAcquisitions() {
		return proposal.getAcquisitions(true).getAcquisition();
	}

	public Acquisition getAcquisition(Observation observation) {
		return proposal.referenceHandler().get(Acquisition.class, observation.getAcquisition());
	}

	public Iterable<Target> getTargets() {
		// Like the other accessors this calls getTargets with true, so a missing targets element
		// yields an empty list.
		return proposal.getTargets(true).getTarget();
	}

	/**
	 * Collects charts in two passes: first those of every target, then those of the acquisition of
	 * every observation in the proposal. The result lists target charts before acquisition charts,
	 * and a chart found in both places is added twice, since addAll keeps duplicates.
	 */
	public Iterable<FindingChart> getFindingCharts() {
		List<FindingChart> findingCharts = new ArrayList<>();

		for (Target target : getTargets())
			findingCharts.addAll(target.getFindingChart());

		for (Observation observation : getObservations())
			findingCharts.addAll(getAcquisition(observation).getFindingChart());

		return findingCharts;
	}

	public TelescopeConfig getTelescopeConfig(Acquisition acquisition) {
		return proposal.referenceHandler().get(TelescopeConfig.class, acquisition.getTelescopeConfig(true));
	}

	public Iterable<TelescopeConfig> getTelescopeConfigs(Observation observation) {
		List<TelescopeConfig> telescopeConfigs = new ArrayList<>();
		for (ElementReference reference : observation.getTelescopeConfig())
			telescopeConfigs.add(proposal.referenceHandler().get(TelescopeConfig.class, reference));
		return telescopeConfigs;
	}

	public Iterable<PayloadConfig> getPayloadConfigs(TelescopeConfig telescopeConfig) throws IllegalArgumentException {
		List<PayloadConfig> payloadConfigs = new ArrayList<>();
		for (ElementReference reference : telescopeConfig.getPayloadConfig())
			payloadConfigs.add(proposal.referenceHandler().get(PayloadConfig.class, reference));
		return payloadConfigs;
	}

	/**
	 * Returns the instrument configurations of the given payload configuration which are of exactly the given type.
	 *
	 * @param payloadConfig the payload configuration
	 * @param type          the instrument class
	 * @param <T>           instrument class
	 *
	 * @return the instrument configurations of the given type
	 */
	public <T extends XmlElement> Iterable<T> getInstrumentConfigs(PayloadConfig payloadConfig, Class<T> type) {
		// Resolution here uses the payload config's own reference handler, not the proposal's as
		// in getInstrumentConfigurations.
		XmlElementList<ElementReference> instrumentRefs = payloadConfig.getInstrument();
		ArrayList<T> instruments = new ArrayList<>();

		for (ElementReference ref : instrumentRefs) {
			XmlElement instrument = payloadConfig.referenceHandler().get(ref);
			// References that resolve to null are skipped instead of added.
			if (null != instrument) {
				// The runtime class must equal type exactly, so an instance of a subclass of type
				// is left out; asking for Rss keeps only objects whose class is Rss itself.
				if (type.equals(instrument.getClass())) {
					instruments.add(type.cast(instrument));
				}
			}
		}
		return instruments;
	}

	public Iterable<Salticam> getSalticamConfigs(PayloadConfig payloadConfig) {
		return getInstrumentConfigs(payloadConfig, Salticam.class);
	}

	public Iterable<Rss> getRssConfigs(PayloadConfig payloadConfig) {
		return getInstrumentConfigs(payloadConfig, Rss.class);
	}

	public Iterable<Bvit> getBvitConfigs(PayloadConfig payloadConfig) {
		return getInstrumentConfigs(payloadConfig, Bvit.class);
	}

	/**
	 * Unlike getInstrumentConfigs, this keeps every resolved instrument in reference order,
	 * whatever its class, including any null the proposal's handler returns.
	 */
	public Iterable<XmlElement> getInstrumentConfigurations(PayloadConfig payloadConfig) {
		List<XmlElement> instrumentConfigurations = new ArrayList<>();
		for (ElementReference instrument : payloadConfig.getInstrument())
			instrumentConfigurations.add(proposal.referenceHandler().get(instrument));
		return instrumentConfigurations;
	}

	/**
	 * Returns the first target whose non-null name equals name. A null name matches nothing and
	 * yields null, as does a name that is not in the list.
	 */
	public Target getTarget(String name) {
		List<Target> targets = proposal.getTargets(true).getTarget();
		for (Target target : targets)
			if (target.getName() != null && target.getName().equals(name))
				return target;
		return null;
	}

	/**
	 * The instrument configurations are stored as {@link JAXBElement}s wrapping the actual configuration, so the
	 * configuration's name is obtained by calling its <code>getName()</code> method via reflection.
	 */
	public <T extends XmlElement> T getInstrumentConfig(String name, Class<T> type) {
		// Scans the proposal's instrument configurations in order. It returns the first whose
		// wrapped value has exactly class type and a getName() result equal to name, or null when
		// none does.
		List<Object> configs = proposal.getInstrumentConfigurations(true).getAny();
		for (Object config : configs) {
			String configName;
			Method nameGetter;
			// The name is read before the type is checked, so every entry must be a JAXBElement
			// whose value has a public getName(). A failed cast or a throwing getter lands in the
			// generic catch and is rethrown as RuntimeException.
			try {
				nameGetter = ((JAXBElement) config).getValue().getClass().getMethod("getName");
				configName = (String) nameGetter.invoke(((JAXBElement) config).getValue());
			} catch (NoSuchMethodException nsme) {
				String message = "No getName() method found. This error is probably by the lack of a Name element in "
						+ "the global detector element.";
				// A missing getName() is raised as an Error, so callers catching Exception will
				// not stop it.
				throw new Error(message);
			} catch (Exception exception) {
				throw new RuntimeException("Couldn't execute getName() method", exception);
			}
			Object value = ((JAXBElement) config).getValue();
			if (value.getClass().equals(type) && configName.equals(name))
				return type.cast(value);
		}
		return null;
	}

	public Salticam getSalticamConfig(String name) {
		return getInstrumentConfig(name, Salticam.class);
	}

	public Rss getRssConfig(String name) {
		return getInstrumentConfig(name, Rss.class);
	}
}
