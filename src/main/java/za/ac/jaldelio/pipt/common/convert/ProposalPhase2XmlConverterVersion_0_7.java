/*
 * Upgrades a phase-2 proposal from 0.7 to 1.0 by turning nested definitions into top-level lists
 * referenced by id. For each level from SubBlock to PayloadConfig, createReferences finds every
 * definition, gives it an id and a Name, and leaves a ref element in its place. It then moves the
 * definition into a list on the root, placed after the previous level's list. Next, the code
 * flattens investigators out of the partner institutes, gives Salticam, Rss and Target definitions
 * ids from their names, trims RSS content, drops time elements, numbers Blocks and renames
 * ShowPointing. idCounterMap is shared by every id created, so counting continues for the life of
 * the instance.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class ProposalPhase2XmlConverterVersion_0_7 extends ProposalXmlConverterVersion {

    private static final Namespace DEFAULT_NAMESPACE = Namespace.get("", "http://www.jaldelio.ac.za/PIPT");
    private static final Namespace SALTICAM_NAMESPACE = Namespace.get("salticam", "http://www.jaldelio.ac.za/Salticam");
    private static final Namespace RSS_NAMESPACE = Namespace.get("rss", "http://www.jaldelio.ac.za/RSS");
    /**
     * Creates detached elements, which the code then inserts into the tree by hand.
     */
    private DocumentFactory factory = DocumentFactory.getInstance();
    /**
     * Holds the last number handed out per element name; createId increments it, so each name gets
     * ids 1, 2, 3 in order of creation.
     */
    private Map<QName,Integer> idCounterMap = new HashMap<>();

    public ProposalPhase2XmlConverterVersion_0_7(Element proposal) {
        super(proposal);
    }

    @Override
    public void convert(Element element) {
        if (!element.equals(proposal)) {
            throw new UnsupportedOperationException("Element cannot be converted");
        }

        proposal.attribute("Version").setValue("1.0");

        performConversion(proposal, DEFAULT_NAMESPACE);
    }

    @Override
    public boolean isValidRequired() {
        return true;
    }

    @Override
    public void prepareDocument() {
    }

    private void performConversion(Element element, Namespace currentNamespace) {

        // The calls run from SubBlock down to PayloadConfig because each new list is placed after
        // the list made by the previous call, giving the root the order Blocks, SubBlocks,
        // SubSubBlocks and so on. Every search covers the whole root, so definitions already moved
        // into an earlier list are still found and replaced there.
        createReferences(QName.get("SubBlock",DEFAULT_NAMESPACE), QName.get("SubBlocks",DEFAULT_NAMESPACE), proposal.element(QName.get("Blocks",DEFAULT_NAMESPACE)));
        createReferences(QName.get("SubSubBlock",DEFAULT_NAMESPACE), QName.get("SubSubBlocks", DEFAULT_NAMESPACE), proposal.element(QName.get("SubBlocks", DEFAULT_NAMESPACE)));
        createReferences(QName.get("Pointing", DEFAULT_NAMESPACE), QName.get("Pointings", DEFAULT_NAMESPACE), proposal.element(QName.get("SubSubBlocks", DEFAULT_NAMESPACE)));
        createReferences(QName.get("Observation", DEFAULT_NAMESPACE), QName.get("Observations", DEFAULT_NAMESPACE), proposal.element(QName.get("Pointings", DEFAULT_NAMESPACE)));
        createReferences(QName.get("Acquisition", DEFAULT_NAMESPACE), QName.get("Acquisitions", DEFAULT_NAMESPACE), proposal.element(QName.get("Observations", DEFAULT_NAMESPACE)));
        createReferences(QName.get("TelescopeConfig", DEFAULT_NAMESPACE), QName.get("TelescopeConfigurations", DEFAULT_NAMESPACE), proposal.element(QName.get("Acquisitions", DEFAULT_NAMESPACE)));
        createReferences(QName.get("PayloadConfig", DEFAULT_NAMESPACE), QName.get("PayloadConfigurations", DEFAULT_NAMESPACE), proposal.element(QName.get("TelescopeConfigurations", DEFAULT_NAMESPACE)));

        convertContactDetails();

        // The instrument and target steps search the whole tree, so they also reach definitions
        // already moved into the new lists.
        convertSalticamElements(proposal);

        convertRssElements(proposal);

        convertTargetElements(proposal);

        // ObsTime is removed in each of the three namespaces it may carry.
        removeElement(QName.get("ObsTime", DEFAULT_NAMESPACE), proposal);

        removeElement(QName.get("ObsTime", SALTICAM_NAMESPACE), proposal);

        removeElement(QName.get("ObsTime", RSS_NAMESPACE), proposal);

        removeElement(QName.get("TotalRequiredTime", DEFAULT_NAMESPACE), proposal);

        // Blocks are not moved into a list, so they only get numbered ids here: Block-1, Block-2
        // and so on in document order.
        addBlockIds(proposal);

        replaceShowPointing(proposal);
    }

    /**
     * Collects all definitions named replaced and appends them, in document order, to the root
     * list newParent. When the root has no such list yet, it is created right after the element
     * after. If after is null, indexOf gives -1 and the new list goes first on the root. An
     * existing list is reused, and the definitions are added at its end.
     */
    private void createReferences(QName replaced, QName newParent, Element after) {
        List<Element> replacedElements = new ArrayList<>();
        createReferences(proposal, replaced, replacedElements);
        if (proposal.element(newParent) == null) {
            Element newParentElement = factory.createElement(newParent);
            int index = proposal.elements().indexOf(after);
            // elements() is the live child list, so inserting into it changes the tree.
            proposal.elements().add(index + 1, newParentElement);
        }
        Element newParentElement = proposal.element(newParent);
        for (Element e : replacedElements) {
            newParentElement.add(e);
        }
    }

    /**
     * Builds a flat Investigators list just before Partners. Each Investigator under an Institute
     * becomes one entry holding its Name, Surname, Email and Phone, a Partner element referring to
     * the partner's id, and a copy of the institute's Name and Department. Partner ids are the
     * trimmed partner names. A Partners child is required, since its position decides where the
     * list goes.
     */
    private void convertContactDetails() {
        Element partners = proposal.element(QName.get("Partners", DEFAULT_NAMESPACE));

        Element investigators = factory.createElement(QName.get("Investigators", DEFAULT_NAMESPACE));
        int partnersIndex = proposal.elements().indexOf(partners);
        proposal.elements().add(partnersIndex, investigators);

        for (Object p : partners.elements()) {
            Element partner = (Element) p;
            // elementTextTrim returns null when the child is missing, which is why each copied
            // value below is checked before use.
            String name = partner.elementTextTrim(QName.get("Name", DEFAULT_NAMESPACE));
            partner.addAttribute("id", name);

            List<Element> institutes = new ArrayList<>();
            for (Object inst : partner.elements(QName.get("Institute", DEFAULT_NAMESPACE))) {
                Element institute = (Element) inst;
                institutes.add(institute);
                String instituteName = institute.elementTextTrim(QName.get("Name", DEFAULT_NAMESPACE));
                String department = institute.elementTextTrim(QName.get("Department", DEFAULT_NAMESPACE));

                for (Object inv : institute.elements(QName.get("Investigator", DEFAULT_NAMESPACE))) {
                    Element investigator = (Element) inv;

                    Element newInvestigator = investigators.addElement(QName.get("Investigator", DEFAULT_NAMESPACE));

                    String investigatorName = investigator.elementTextTrim(QName.get("Name", DEFAULT_NAMESPACE));
                    String investigatorSurname = investigator.elementTextTrim(QName.get("Surname", DEFAULT_NAMESPACE));
                    String investigatorEmail = investigator.elementTextTrim(QName.get("Email", DEFAULT_NAMESPACE));
                    String investigatorPhone = investigator.elementTextTrim(QName.get("Phone", DEFAULT_NAMESPACE));

                    if (investigatorName != null) {
                        newInvestigator.addElement(QName.get("Name", DEFAULT_NAMESPACE)).addText(investigatorName);
                    }

                    if (investigatorSurname != null) {
                        newInvestigator.addElement(QName.get("Surname", DEFAULT_NAMESPACE)).addText(investigatorSurname);
                    }

                    // The partner reference is always written, even when other fields are missing.
                    newInvestigator.addElement(QName.get("Partner", DEFAULT_NAMESPACE)).addAttribute("ref", name);

                    Element newInstitute = newInvestigator.addElement(QName.get("Institute", DEFAULT_NAMESPACE));

                    if (instituteName != null) {
                        newInstitute.add(factory.createElement(QName.get("Name", DEFAULT_NAMESPACE)).addText(instituteName));
                    }

                    if (department != null) {
                        newInstitute.add(factory.createElement(QName.get("Department", DEFAULT_NAMESPACE)).addText(department));
                    }

                    if (investigatorEmail != null) {
                        newInvestigator.addElement(QName.get("Email", DEFAULT_NAMESPACE)).addText(investigatorEmail);
                    }

                    if (investigatorPhone != null) {
                        newInvestigator.addElement(QName.get("Phone", DEFAULT_NAMESPACE)).addText(investigatorPhone);
                    }
                }
            }

            // Institutes are removed after the loop so the list being iterated is not changed
            // meanwhile; their data now lives only in Investigators.
            for (Object institute : institutes) {
                partner.remove((Element) institute);
            }
        }
    }

    /**
     * Matches only Salticam elements in the Salticam namespace. A match gets Version 1.0 and an id
     * equal to its trimmed Name text, and the search does not go inside it.
     */
    private void convertSalticamElements(Element element) {
        if (element.getQName().equals(QName.get("Salticam", SALTICAM_NAMESPACE))) {
            // Requires the definition to carry a Version attribute already.
            element.attribute("Version").setValue("1.0");
            element.addAttribute("id", element.elementTextTrim("Name"));
        } else {
            for (Object e : element.elements()) {
                convertSalticamElements(((Element) e));
            }
        }
    }

    /**
     * Works like the Salticam walk, then edits the FilterId and RssDetector content inside each
     * matched Rss definition.
     */
    private void convertRssElements(Element element) {
        if (element.getQName().equals(QName.get("Rss", RSS_NAMESPACE))) {
            element.attribute("Version").setValue("1.0");
            element.addAttribute("id", element.elementTextTrim("Name"));
            convertFilterId(element);
            convertRssDetector(element);
        } else {
            for (Object e : element.elements()) {
                convertRssElements(((Element) e));
            }
        }
    }

    /**
     * Moves each FilterId inside an Rss out of its parent and places it right after that parent's
     * parent. For example, Mode > ModeType > FilterId becomes Mode followed by FilterId as a
     * sibling.
     */
    private void convertFilterId(Element element) {
        if (element.getQName().equals(QName.get("FilterId", RSS_NAMESPACE))) {
            Element modeType = element.getParent();
            modeType.remove(element);
            Element mode = modeType.getParent();
            int index = mode.getParent().elements().indexOf(mode);
            mode.getParent().elements().add(index + 1, element);
        } else {
            for (Object e : element.elements()) {
                convertFilterId(((Element) e));
            }
        }
    }

    /**
     * Removes the Calculation child of each RssDetector and the CentralRow of its
     * RssDetectorWindow. Only the first of each is removed, and missing ones are skipped. Unlike
     * the other walks, this one also searches inside matched elements.
     */
    private void convertRssDetector(Element element) {
        if (element.getQName().equals(QName.get("RssDetector", RSS_NAMESPACE))) {
            Element calculation = element.element(QName.get("Calculation", RSS_NAMESPACE));
            if (calculation != null) {
                element.remove(calculation);
            }
            Element rssDetectorWindow = element.element(QName.get("RssDetectorWindow", RSS_NAMESPACE));
            if (rssDetectorWindow != null) {
                Element centralRow = rssDetectorWindow.element(QName.get("CentralRow", RSS_NAMESPACE));
                if (centralRow != null) {
                    rssDetectorWindow.remove(centralRow);
                }
            }
        }

        for (Object e : element.elements()) {
            convertRssDetector(((Element) e));
        }
    }

    private void convertTargetElements(Element element) {
        if (element.getQName().equals(QName.get("Target", DEFAULT_NAMESPACE))) {
            element.addAttribute("id", element.elementTextTrim("Name"));
        } else {
            for (Object e : element.elements()) {
                convertTargetElements(((Element) e));
            }
        }
    }

    /**
     * At every level, removes only the first direct child named qname, then recurses into the
     * remaining children.
     */
    private void removeElement(QName qname, Element element) {
        Element removed = element.element(qname);
        if (removed != null) {
            element.remove(removed);
        }
        for (Object e : element.elements()) {
            removeElement(qname, ((Element) e));
        }
    }

    /**
     * Depth-first search that replaces each match with a reference. A match gets the next id, say
     * SubBlock-1, and if it has no Name child, one holding the id is put first. The match is then
     * detached and recorded in replacedElements, and a new SubBlock with ref SubBlock-1 is
     * inserted at its old index. Children of a match are not searched.
     */
    private void createReferences(Element element, QName replaced, List<Element> replacedElements) {
        if (element.getQName().equals(replaced)) {
            String id = createId(replaced);
            element.addAttribute("id",id);
            QName name = QName.get("Name", element.getNamespace());
            if (element.element(name) == null) {
                element.elements().add(0, factory.createElement(name).addText(id));
            }
            Element parent = element.getParent();
            int index = parent.elements().indexOf(element);
            replacedElements.add(element);
            parent.remove(element);
            Element reference = factory.createElement(replaced).addAttribute("ref", id);
            parent.elements().add(index, reference);
        } else {
            List<?> elements = element.elements();
            // Index loop over the live list. A replaced child is swapped for its reference at the
            // same index, so the size stays the same and the next index is the next sibling.
            for(int i = 0; i < elements.size(); i++) {
                Element e = (Element) elements.get(i);
                createReferences(e, replaced, replacedElements);
            }
        }
    }

    /**
     * Renames every ShowPointing at any depth to ShowObservation, keeping its namespace and
     * content.
     */
    private void replaceShowPointing(Element element) {
        if (element.getQName().equals(QName.get("ShowPointing", DEFAULT_NAMESPACE))) {
            element.setQName(QName.get("ShowObservation", DEFAULT_NAMESPACE));
        }
        for (Object e : element.elements()) {
            replaceShowPointing(((Element) e));
        }
    }

    private void addBlockIds(Element element) {
        QName block = QName.get("Block", DEFAULT_NAMESPACE);
        if (element.getQName().equals(block)) {
            element.addAttribute("id", createId(block));
        }
        for (Object e : element.elements()) {
            addBlockIds(((Element) e));
        }
    }

    /**
     * Starts a name at 0 on first use and returns the local name, a hyphen and the incremented
     * count, so the first Pointing id is Pointing-1.
     */
    private String createId(QName qname) {
        if (!idCounterMap.containsKey(qname)) {
            idCounterMap.put(qname, 0);
        }
        int currentValue = idCounterMap.get(qname);
        currentValue++;
        idCounterMap.put(qname, currentValue);
        return qname.getName() + "-" + currentValue;
    }
}
