package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;

/**
 * Adds a new element of a type at an index, through an addition handler. The deepest created type
 * is the type that is actually created (for example an instrument for a telescope configuration
 * whose configurations are hidden).
 */
@SuppressWarnings("serial")
public class AddChildAction extends AbstractManagerAction {

    protected Class<? extends XmlElement> type;
    protected Class<? extends XmlElement> deepestCreatedType;
    protected ElementAdditionHandler additionHandler;
    /**
     * The position at which the addition handler inserts the new element.
     */
    protected int index;
    protected Proposal proposal;
    protected boolean selectOnCreation;

    public AddChildAction(Class<? extends XmlElement> type, Class<? extends XmlElement> deepestCreatedType,
                          ElementAdditionHandler additionHandler, int index, Proposal proposal, boolean selectOnCreation) {
        // The action name comes from the deepest created type, so the menu shows what is actually
        // created.
        this(name(deepestCreatedType), type, deepestCreatedType, additionHandler, index, proposal, selectOnCreation);
    }

    protected AddChildAction(String name, Class<? extends XmlElement> type, Class<? extends XmlElement> deepestCreatedType,
                             ElementAdditionHandler additionHandler, int index, Proposal proposal, boolean selectOnCreation) {
        super(name, ManagerIcons.getElementIcon(deepestCreatedType, proposal), "Add a new " + name(deepestCreatedType));
        this.type = type;
        this.deepestCreatedType = deepestCreatedType;
        this.additionHandler = additionHandler;
        this.index = index;
        this.proposal = proposal;
        this.selectOnCreation = selectOnCreation;
    }

    private static String name(Class<? extends XmlElement> type) {
        // Puts a space between a lower-case letter and a following capital, e.g.
        // "InstrumentConfiguration" becomes "Instrument Configuration". Runs of capitals are not
        // split: "RSSMode" stays as it is.
        return type.getSimpleName().replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        // Both types are passed on, so the factory can build the chain down to the deepest created
        // type.
        add(ElementFactory.newElement(type, proposal, deepestCreatedType));
    }

    /**
     * Adds the element (a Phase 1 instrument in a new instrument configuration) and selects it if
     * requested.
     */
    protected void add(XmlElement element) {
        // Under Phase 1 instrument configurations, anything that is not a configuration is wrapped
        // in a new one. The wrapper is what goes in at the index.
        if (additionHandler.getParent() instanceof za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.InstrumentConfigurations
                && !(element instanceof InstrumentConfiguration)) {
            // Phase 1 instruments are held by instrument configurations.
            InstrumentConfiguration configuration = XmlElement.newInstance(InstrumentConfiguration.class);
            configuration.setAny(element);
            additionHandler.addElement(index, configuration);
        } else {
            additionHandler.addElement(index, element);
        }
        if (selectOnCreation) {
            // The created element is selected, not the configuration that wraps it.
            PIPTManager.getInstance().select(element);
        }
    }
}
