/*
 * Upgrades a Phase 2 proposal or block from 4.7 to 4.8 and regroups its content by semester. After
 * the namespace changes, a Proposal gets a ProposalSemester holding its year, semester and several
 * moved children. Every block gets a BlockSemester, with an InPool for each pool that references
 * it, and every pool gets a PoolSemester and loses its block references. Every target in the first
 * Targets element gets a random TargetCode. Year and semester are read from direct children of the
 * converted element and copied into each new semester element.
 */
package za.ac.jaldelio.pipt.common.convert;

import static za.ac.jaldelio.pipt.common.convert.ConversionSupport.changeNamespace;
import static za.ac.jaldelio.pipt.common.convert.ConversionSupport.findIndexAfter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.QName;

public class ProposalPhase2XmlConverterVersion_4_7 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/4.7";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/4.8";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/2.6";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/2.7";

    public ProposalPhase2XmlConverterVersion_4_7(Element proposal) {
    }

    @Override
    public void convert(final Element element) {
        // This is the same guard as the earlier steps: only Proposal or Block elements in the 4.7
        // phase namespace are accepted.
        if ((!element.getName().equals("Proposal") && !element.getName().equals("Block")) ||
                !element.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + element);
        }
        changeNamespace(element, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        changeNamespace(element, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);

        // A Block converted on its own has no proposal, so convertBlock skips the pool search and
        // adds no InPool.
        Element proposal = element.getName().equals("Proposal") ? element : null;
        if (proposal != null) {
            convertProposal(proposal);
        }
        // This must run before convertPools, because convertBlock matches block ids against the
        // Block children of each Pool, and convertPool removes those children.
        convertBlocks(element, proposal);
        convertPools(element);
        convertTargets(element);
    }

    /**
     * Wraps the proposal's per-semester content in a new ProposalSemester, inserted at the index
     * findIndexAfter gives for ProposalType. Year and Semester come first when present. They are
     * followed by Title, Abstract, ReadMe, Outreach, NightlogSummary and every TimeTransfer, in
     * that order. Missing children are skipped, and only the first match of each single-valued
     * name is moved.
     */
    private void convertProposal(Element proposal) {
        if (!proposal.getName().equals("Proposal")) {
            throw new RuntimeException("Only Proposal elements can be converted by this method");
        }
        // create the proposal semester element after the proposal type
        Element proposalSemester = DocumentHelper.createElement(QName.get("ProposalSemester", proposal.getNamespace()));
        int proposalSemesterIndex = findIndexAfter(proposal, "ProposalType");
        proposal.elements().add(proposalSemesterIndex, proposalSemester);

        // The proposal's own Year and Semester children stay in place. They are read again by
        // convertBlocks and convertPools, so their values are copied rather than moved.
        Integer year = findYear(proposal);
        Integer semester = findSemester(proposal);
        if (year != null) {
            Element yearElement = DocumentHelper.createElement(QName.get("Year", proposal.getNamespace()));
            yearElement.setText(String.valueOf(year));
            proposalSemester.add(yearElement);
        }
        if (semester != null) {
            Element semesterElement = DocumentHelper.createElement(QName.get("Semester", proposal.getNamespace()));
            semesterElement.setText(String.valueOf(semester));
            proposalSemester.add(semesterElement);
        }

        // Title
        Element title = proposal.element("Title");
        if (title != null) {
            proposal.remove(title);
            proposalSemester.add(title);
        }

        // Abstract
        Element abstractElement = proposal.element("Abstract");
        if (abstractElement != null) {
            proposal.remove(abstractElement);
            proposalSemester.add(abstractElement);
        }

        // ReadMe
        Element readme = proposal.element("ReadMe");
        if (readme != null) {
            proposal.remove(readme);
            proposalSemester.add(readme);
        }

        // Outreach
        Element outreach = proposal.element("Outreach");
        if (outreach != null) {
            proposal.remove(outreach);
            proposalSemester.add(outreach);
        }

        // NightlogSummary
        Element nightlogSummary = proposal.element("NightlogSummary");
        if (nightlogSummary != null) {
            proposal.remove(nightlogSummary);
            proposalSemester.add(nightlogSummary);
        }

        // TimeTransfer
        List<Element> timeTransfers = new ArrayList<>(proposal.elements("TimeTransfer"));
        for (Element timeTransfer : timeTransfers) {
            proposal.remove(timeTransfer);
            proposalSemester.elements().add(timeTransfer);
        }
    }

    /**
     * Inserts year and semester to blocks and adds Pool if the block belongs to
     * a pool.
     *
     */
    private void convertBlocks(Element element, Element proposal) {
        // For a Proposal these are the proposal's values. For a lone Block they are the block's
        // own Year and Semester children.
        Integer year = findYear(element);
        Integer semester = findSemester(element);

        if (element.getName().equals("Proposal")) {
            Element blocks = element.element("Blocks");
            // A proposal without a Blocks child needs no block changes, so the method returns
            // quietly.
            if (blocks == null) {
                return;
            }
            // Every direct child of Blocks goes to convertBlock, which throws for any child not
            // named Block.
            for (Element block : blocks.elements()) {
                convertBlock(block, proposal, year, semester);
            }
        } else if (element.getName().equals("Block")) {
            convertBlock(element, proposal, year, semester);
        } else {
            throw new IllegalArgumentException("Only Blocks elements can be converted by this method.");
        }
    }

    /**
     * Moves Visits, Wait, Comments, Priority and Ranking into a new BlockSemester, after any Year
     * and Semester. It then appends one InPool per pool code found for the block's id.
     */
    private void convertBlock(Element block, Element proposal, Integer year, Integer semester) {
        if (!block.getName().equals("Block")) {
            throw new IllegalArgumentException("Only Block elements can be converted by this method.");
        }

        String blockId = block.attributeValue("id");
        Set<String> poolCodes = new HashSet<>();
        if (proposal != null) {
            // The XPath starts at the document root and matches on local name, so Pool elements
            // are found at any depth and in any namespace.
            List<Node> pools = proposal.selectNodes("//*[local-name()='Pool']");
            for (Node pool : pools) {
                for (Element blockRef : ((Element) pool).elements("Block")) {
                    // Codes collect in a HashSet, so a block referenced twice under the same pool
                    // code still gets one InPool. The set's iteration order decides the order of
                    // the InPool elements.
                    if (blockRef.attributeValue("ref").equals(blockId)) {
                        poolCodes.add(((Element) pool).elementTextTrim("PoolCode"));
                    }
                }
            }
        }

        // BlockSemester goes after Name and BlockCode, which are taken to be the leading children.
        // With both present the index is 2, with only one it is 1, and with neither it is 0.
        int position = 0;
        if (block.element("Name") != null) {
            position++;
        }
        if (block.element("BlockCode") != null) {
            position++;
        }
        Element blockSemester = DocumentHelper.createElement(QName.get("BlockSemester", block.getNamespace()));
        block.elements().add(position, blockSemester);
        if (year != null) {
            Element yearElement = DocumentHelper.createElement(QName.get("Year", block.getNamespace()));
            yearElement.setText(String.valueOf(year));
            blockSemester.add(yearElement);
        }
        if (semester != null) {
            Element semesterElement = DocumentHelper.createElement(QName.get("Semester", block.getNamespace()));
            semesterElement.setText(String.valueOf(semester));
            blockSemester.add(semesterElement);
        }
        // Visits
        Element visits = block.element("Visits");
        if (visits != null) {
            block.remove(visits);
            blockSemester.add(visits);
        }
        // Wait
        Element wait = block.element("Wait");
        if (wait != null) {
            block.remove(wait);
            blockSemester.add(wait);
        }
        // Comments
        Element comments = block.element("Comments");
        if (comments != null) {
            block.remove(comments);
            blockSemester.add(comments);
        }
        // Priority
        Element priority = block.element("Priority");
        if (priority != null) {
            block.remove(priority);
            blockSemester.add(priority);
        }
        // Ranking
        Element ranking = block.element("Ranking");
        if (ranking != null) {
            block.remove(ranking);
            blockSemester.add(ranking);
        }
        // InPool
        for (String poolCodeString : poolCodes) {
            Element pool = DocumentHelper.createElement(QName.get("InPool", block.getNamespace()));
            Element poolCode = DocumentHelper.createElement(QName.get("PoolCode", block.getNamespace()));
            poolCode.setText(poolCodeString);
            pool.add(poolCode);
            blockSemester.add(pool);
        }
    }

    /**
     * Only a direct Pools child of the converted element is examined. With none present, the
     * method does nothing.
     */
    private void convertPools(Element element) {
        Integer year = findYear(element);
        Integer semester = findSemester(element);

        Element pools = element.element("Pools");
        if (pools != null) {
            // Each child of Pools must be named Pool, or convertPool throws
            // IllegalArgumentException.
            for (Element pool : pools.elements()) {
                convertPool(pool, year, semester);
            }

        }
    }

    private void convertPool(Element pool, Integer year, Integer semester) {
        if (!pool.getName().equals("Pool")) {
            throw new IllegalArgumentException("Only Pool elements can be converted by this method.");
        }

        // The Block references are dropped outright, not moved into PoolSemester. Membership is
        // recorded on the block side through InPool.
        Set<Element> blocks = new HashSet<>(pool.elements("Block"));
        for (Element block : blocks) {
            pool.remove(block);
        }

        Element poolSemester = DocumentHelper.createElement(QName.get("PoolSemester", pool.getNamespace()));
        // PoolSemester is appended as the last child. The PoolRule and PriorityMoonTime moves
        // below leave it after the pool's remaining children.
        pool.elements().add(poolSemester);
        if (year != null) {
            Element yearElement = DocumentHelper.createElement(QName.get("Year", pool.getNamespace()));
            yearElement.setText(String.valueOf(year));
            poolSemester.add(yearElement);
        }
        if (semester != null) {
            Element semesterElement = DocumentHelper.createElement(QName.get("Semester", pool.getNamespace()));
            semesterElement.setText(String.valueOf(semester));
            poolSemester.add(semesterElement);
        }

        // PoolRule
        Element poolRule = pool.element("PoolRule");
        if (poolRule != null) {
            pool.remove(poolRule);
            poolSemester.add(poolRule);
        }

        // PriorityMoonTime
        List<Element> priorityMoonTimes = pool.elements("PriorityMoonTime");
        for (Element priorityMoonTime : priorityMoonTimes) {
            pool.remove(priorityMoonTime);
            poolSemester.add(priorityMoonTime);
        }
    }

    /**
     * Only the first element whose qualified name is Targets is used. Because name() includes any
     * prefix, a prefixed Targets element does not match.
     */
    public static void convertTargets(Element element) {
        Element targets = (Element) element.selectSingleNode("//*[name()='Targets']");
        if (targets == null) {
            return;
        }
        for (Element target : targets.elements("Target")) {
            convertTarget(target);
        }

    }

    /**
     * Inserts a TargetCode holding a random UUID string, at index 1 when the target has a Name and
     * at index 0 otherwise. Every run therefore gives each target a new, different code.
     */
    private static void convertTarget(Element target) {
        int index = 0;
        if (target.element("Name") != null) {
            index++;
        }
        Element targetCode = DocumentHelper.createElement(QName.get("TargetCode", target.getNamespace()));
        targetCode.setText(String.valueOf(UUID.randomUUID()));
        target.elements().add(index, targetCode);
    }

    /**
     * Reads only a direct Year child, trimmed, and returns null when it is absent.
     * Integer.parseInt throws NumberFormatException for non-integer text such as 12.5.
     */
    private Integer findYear(Element element) {
        if (element.element("Year") != null) {
            return Integer.parseInt(element.elementTextTrim("Year"));
        }
        return null;
    }

    /**
     * Follows the same rules as findYear for a direct Semester child: the text " 2 " gives 2, and
     * absence gives null.
     */
    private Integer findSemester(Element element) {
        if (element.element("Semester") != null) {
            return Integer.parseInt(element.elementTextTrim("Semester"));
        }
        return null;
    }

}
