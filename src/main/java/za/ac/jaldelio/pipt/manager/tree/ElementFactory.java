package za.ac.jaldelio.pipt.manager.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.ac.jaldelio.datamodel.Detectors;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Factory to create elements (e.g. blocks, pools). The detail information of proposals is considered for that, so that
 * elements which are not shown for a proposal get the children they need.
 */
public class ElementFactory {

    /**
     * This factory method creates a new element of the specified type by considering the detail information of the
     * specified proposal.
     *
     * @param type the type of the element
     * @param proposal the proposal, which is considered to determine which elements are ignored
     * @param followTypes the first of these, if it is an element type, is added as instrument to the payload config of
     *                    a new telescope config whose telescope and payload configs are not shown
     * @param <T> the type of the element
     * @return returns a new element
     */
    public static <T extends XmlElement> T newElement(Class<T> type, Proposal proposal, Class... followTypes) {
        // inspect detail information if provided
        XmlElement element;
        // Only phase-2 proposals carry detail information; for any other proposal this is null and
        // the TelescopeConfig special case below is skipped.
        DetailInformation detail = (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) ?
                ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)proposal).getDetail(true).getRequestedElements(true) :
                null;

        // depending on the type of element, create the deepest necessary element (compare deepestCreatedTypes)
        if (type.equals(TelescopeConfig.class) && detail != null && !detail.isShowTelescopeConfig() && !detail.isShowPayloadConfig()) {
            // according to detail information neither TelescopeConfig nor PayloadConfig are shown,
            // so the instrument is added directly to the payload config of the new TelescopeConfig
            element = XmlElement.newInstance(TelescopeConfig.class);

            // This relies on a new TelescopeConfig already holding at least one payload config
            // reference; get(0) throws on an empty list.
            ElementReference payloadConfigReference = ((TelescopeConfig)element).getPayloadConfig().get(0);
            // The telescope config holds a reference, so the actual PayloadConfig has to be
            // resolved before an instrument can be added to it.
            PayloadConfig payloadConfig = element.referenceHandler().get(PayloadConfig.class, payloadConfigReference);

            // Only the first follow type is used, and only when it is an XmlElement subclass;
            // otherwise the payload config is left without an instrument.
            if (followTypes.length > 0 && XmlElement.class.isAssignableFrom(followTypes[0])) {
                // The instrument is stored as a reference in the payload config, not as a nested
                // child.
                payloadConfig.getInstrument().addAsReference(XmlElement.newInstance(followTypes[0]));
            }


        } else if (type.equals(Block.class)){
            // A new block gets a BlockSemester taken from the proposal's year and semester, so it
            // belongs to the proposal's current semester.
            element = XmlElement.newInstance(Block.class);

            // The proposal is dereferenced here without a null check, so Block and Pool creation
            // need a non-null proposal.
            BlockSemester blockSemester = XmlElement.newInstance(BlockSemester.class);
            blockSemester.setYear(proposal.getYear());
            blockSemester.setSemester(proposal.getSemester());

            ((Block)element).getBlockSemester().add(0, blockSemester);

        } else if (type.equals(Pool.class)){
            // Pools get a semester entry in the same way as blocks.
            element = XmlElement.newInstance(Pool.class);

            PoolSemester poolSemester = XmlElement.newInstance(PoolSemester.class);
            poolSemester.setYear(proposal.getYear());
            poolSemester.setSemester(proposal.getSemester());

            ((Pool)element).getPoolSemester().add(0, poolSemester);

        } else {
            // All other types, and a TelescopeConfig whose telescope or payload config is shown,
            // are created without extra children.
            element = XmlElement.newInstance(type);
        }

        // Unchecked cast; it holds because every branch creates an instance of the requested type.
        return (T) element;
    }

    /**
     * Depending on the specified source node and element type, obtain all types of elements that must be created if the
     * XmlElement of the specified type would be created, as the detail information may indicate that some intermediate
     * sub-blocks, observations or telescope and payload configurations must not be shown.
     *
     * @param node the node, which is used to find the proposal. The detailed information of the proposal must be
     *             considered to determine the deepest types.
     * @param type the type of the element
     * @return returns a list of the deepest element types that must be created.
     */
    public static List<Class<? extends XmlElement>> deepestCreatedTypes(XmlElement node, Class<? extends XmlElement> type) {
        // The node has to belong to a proposal, because its detail information decides which types
        // are skipped.
        Proposal proposal = node.proposal();
        // Non-phase-2 proposals have no detail information, so nothing is skipped for them.
        if (!(proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)) {
            // for non-phase-2 proposals a list containing only the specified type is returned
            ArrayList<Class<? extends XmlElement>> list = new ArrayList<>();
            list.add(type);
            // The returned lists are unmodifiable, so callers must copy them before making
            // changes.
            return Collections.unmodifiableList(list);
        }

        // find the requested elements within the detail information
        DetailInformation detail = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)proposal).getDetail(true).getRequestedElements(true);

        // if an element type isn't shown, the next deeper type is considered instead, so that possibly
        // several intermediate element types are skipped
        if (type.equals(SubBlock.class) && !detail.isShowSubBlock()) {
            // Recursion follows the hidden chain. For example, with SubBlock and SubSubBlock both
            // hidden, SubBlock resolves to Pointing.
            return deepestCreatedTypes(node, SubSubBlock.class);

        } else if (type.equals(SubSubBlock.class) && !detail.isShowSubSubBlock()) {
            // Pointing has no case of its own and is always returned as it is, which ends the
            // recursion.
            return deepestCreatedTypes(node, Pointing.class);

        } else if (type.equals(Observation.class) && !detail.isShowObservation()) {

            // A hidden observation continues with TelescopeConfig, which may itself be skipped in
            // turn.
            return deepestCreatedTypes(node, TelescopeConfig.class);

        } else if (type.equals(TelescopeConfig.class) && !detail.isShowTelescopeConfig()) {
            // the result depends on whether the payload config is shown
            return deepestCreatedTypes(node, PayloadConfig.class);

        } else if (type.equals(PayloadConfig.class) && !detail.isShowPayloadConfig()) {
            // the detector types depend on the proposal phase
            return Detectors.detectorTypes(node.getProposalPhase(), Detectors.DetectorSetupType.BOTH);

        } else {
            // Returned when the type is shown, or when it is not one of the skippable types.
            ArrayList<Class<? extends XmlElement>> list = new ArrayList<>();
            list.add(type);
            return Collections.unmodifiableList(list);
        }
    }

}
