package za.ac.jaldelio.pipt.manager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.Clipboard;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.manager.action.AddChildAction;
import za.ac.jaldelio.pipt.manager.action.AddChildFromFileAction;
import za.ac.jaldelio.pipt.manager.action.AddChildFromSimulationAction;
import za.ac.jaldelio.pipt.manager.action.AddToClipboardAction;
import za.ac.jaldelio.pipt.manager.action.ClearClipboardAction;
import za.ac.jaldelio.pipt.manager.action.CloneAction;
import za.ac.jaldelio.pipt.manager.action.CopyNodeAction;
import za.ac.jaldelio.pipt.manager.action.CustomizeComplexityAction;
import za.ac.jaldelio.pipt.manager.action.ExportZipAction;
import za.ac.jaldelio.pipt.manager.action.LinkNodeAction;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.action.PasteFromClipboardAction;
import za.ac.jaldelio.pipt.manager.action.RemoveChildAction;
import za.ac.jaldelio.pipt.manager.action.SaveAction;
import za.ac.jaldelio.pipt.manager.action.ShowClipboardAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.add.LinkSourceAdditionHandler;
import za.ac.jaldelio.pipt.manager.add.ObservationPhaseConstraintAdditionHandler;
import za.ac.jaldelio.pipt.manager.add.ObservationTimeRestrictionAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.AddElementSelectionPanel;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Abstract class that defines the methods for the popup menus that provide functionality for PIpt elements in the ManagerPanel
 */
public abstract class ElementActionPopupMenu extends JPopupMenu {

    protected XmlElement element;
    private Semester semester;
    /**
     * Adds and deletes elements for the ManagerPanel
     */
    private AddDeleteProvider addDeleteProvider;
    private ElementAdditionHandler addAdditionHandler;
    private ElementAdditionHandler insertAdditionHandler;

    protected static final String ADD = "Add";
    protected static final String INSERT_BEFORE = "Insert before";
    protected static final String INSERT_AFTER = "Insert after";

    /**
     * Creates a popup menu for elements
     *
     * @param element The selected element of the TreeSelectionEvent
     * @param semester The initially selected semester if there are different semesters
     * @param addDeleteProvider The object that adds and deletes elements
     */
    public ElementActionPopupMenu(XmlElement element, Semester semester, AddDeleteProvider addDeleteProvider) {
        this(element, semester, addDeleteProvider, null, null);
    }

    /**
     * Creates a popup menu for elements
     *
     * @param element The selected element of the TreeSelectionEvent
     * @param semester The initially selected semester if there are different semesters
     * @param addDeleteProvider The object that adds and deletes elements
     * @param addAdditionHandler The ElementAdditionHandler that should be used if the menu is created for an "Add" request, or <b>null</b> if the ElementAdditionHandler
     * must be calculated using the ElementAdditionHandlerFactory
     * @param insertAdditionHandler The ElementAdditionHandler that should be used if the menu is created for an "Insert" request, or <b>null</b> if the
     *        ElementAdditionHandler must be calculated using the ElementAdditionHandlerFactory
     */
    public ElementActionPopupMenu(XmlElement element, Semester semester, AddDeleteProvider addDeleteProvider, ElementAdditionHandler addAdditionHandler,
            ElementAdditionHandler insertAdditionHandler) {
        this.element = element;
        this.semester = semester;
        this.addDeleteProvider = addDeleteProvider;
        this.addAdditionHandler = addAdditionHandler;
        this.insertAdditionHandler = insertAdditionHandler;

        // The root proposals node offers only a new proposal; nothing else applies to it.
        if (element instanceof Proposals) {
            add(new NewProposalAction());
            return;
        }

        if (element instanceof Proposal) {
            Proposal proposal = (Proposal) element;

            add(new NewProposalAction());
            addSeparator();

            // Proposals get their own remove item here, since the general delete at the end skips
            // children of a proposal.
            add(new RemoveChildAction(element, semester, insertAdditionHandler));
            addSeparator();

            add(new SaveAction(proposal));
            add(new ExportZipAction(proposal));
            add(new CloneAction(proposal));
        }

        if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
            add(new CustomizeComplexityAction((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) element));
        }

        // Proposals stop here, so insert, clipboard and delete items never apply to them.
        if (element instanceof Proposal) {
            return;
        }

        // insert operation
        addInsertItems();
        addSeparator();

        // clipboard operations
        Action addToClipboardAction;

        if (element instanceof Targets) {
            XmlElementList<Target> targets = ((Targets) element).getTarget();
            // A targets container copies all of its targets at once; the same goes for blocks
            // below, except when the menu is built for a link source.
            addToClipboardAction = new AddToClipboardAction("Add all targets to clipboard", semester, targets.toArray(new Target[0]));

        } else if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks && !(addAdditionHandler instanceof LinkSourceAdditionHandler)) {
            XmlElementList<Block> blocks = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks) element).getBlock();
            addToClipboardAction = new AddToClipboardAction("Add all blocks to clipboard", semester, blocks.toArray(new Block[0]));

        } else if (element instanceof Target || (element instanceof Block && !(addAdditionHandler instanceof LinkSourceAdditionHandler))) {
            addToClipboardAction = new AddToClipboardAction("Add " + element + " to clipboard", semester, element);

        } else {
            XmlElement clipboardElement = element;
            if (clipboardElement instanceof Reference) {
                // A reference is resolved first so a referenced instrument can still be put on the
                // clipboard; other elements get no clipboard item.
                clipboardElement = element.referenceHandler().get((Reference) clipboardElement);
            }
            addToClipboardAction = clipboardElement instanceof Instrument ? new AddToClipboardAction("Add " + clipboardElement + " to clipboard", semester, clipboardElement) : null;
        }

        if (addToClipboardAction != null) {
            add(addToClipboardAction);
        }

        Action actionClipboardAction = new ShowClipboardAction();
        add(actionClipboardAction);
        Action clearClipboardAction = new ClearClipboardAction();
        add(clearClipboardAction);

        // delete operation
        if (addDeleteProvider.isDeletionAllowed() && !(element.getParent() instanceof Proposal)) {
            addSeparator();
            Action deleteAction = new RemoveChildAction(element, semester, insertAdditionHandler);
            add(deleteAction);
        }
    }

    /**
     * Subclasses add their Add and Insert entries here; it is called from the constructor, before
     * any subclass fields are set.
     */
    protected abstract void addInsertItems();

    /**
     * Helper method to create a JMenu of elements to be inserted
     *
     * @param add true, if the menu should contain an Add menu, false for an Insert menu
     * @param before true, if the menu should contain an Insert before menu, false for an Insert after menu
     * @param addText The text that should be displayed next to the "Add" commands
     * @param selectOnCreation true, if the created element should be selected, afterwards, false, otherwise
     * @return The menu containing all allowed Add/Insert operations or null, if there is no operation that adds an element
     */
    public JMenu elementAdditionMenu(boolean add, boolean before, String addText, boolean selectOnCreation) {
        // Determine parent to test for allowed children
        final Proposal proposal = element.proposal();
        // An element reference is resolved to its target so the type checks below see the real
        // element; other elements are used as they are.
        final XmlElement referenced = element instanceof ElementReference ? element.referenceHandler().get((ElementReference) element) : element;

        XmlElement parent;
        boolean insertSiblingOfAcquisition = false;
        XmlElement observationParent = null;

        if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {

            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2Proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;

            if (add) {
                // For an Add on an observation while telescope configurations are hidden, children
                // go under the deepest equivalent of the observation's first telescope
                // configuration, and the observation is kept so an acquisition item can also be
                // offered.
                if (referenced instanceof Observation && !phase2Proposal.getDetail(true).getRequestedElements(true).isShowTelescopeConfig()) {
                    observationParent = referenced;
                    // Only the first telescope configuration is used; this assumes the observation
                    // holds at least one.
                    ElementReference telescopeConfigRef = ((Observation) referenced).getTelescopeConfig().get(0);
                    XmlElement telescopeConfig = referenced.referenceHandler().get(telescopeConfigRef);
                    parent = phase2Proposal.getDetail(true).deepestEquivalentElement(telescopeConfig);
                } else {
                    parent = phase2Proposal.getDetail(true).deepestEquivalentElement(element);
                }
            } else if (referenced instanceof Instrument) {
                parent = element.getParent();
            } else if (referenced instanceof Acquisition && !phase2Proposal.getDetail(true).getRequestedElements(true).isShowTelescopeConfig()) {
                insertSiblingOfAcquisition = true;
                // The cast assumes an acquisition shown in the tree always sits directly under an
                // observation.
                Observation observation = (Observation) element.getParent();
                ElementReference telescopeConfigRef = observation.getTelescopeConfig().get(0);
                XmlElement telescopeConfig = referenced.referenceHandler().get(telescopeConfigRef);
                parent = phase2Proposal.getDetail(true).deepestEquivalentElement(telescopeConfig);
            } else {
                parent = element.getParent();
            }

        } else {
            // Outside phase 2, Add puts children under the element itself and Insert puts siblings
            // under its parent.
            if (add) {
                parent = element;
            } else {
                parent = element.getParent();
            }
        }

        // A parent reached through a reference is resolved, so the handler factory and created
        // types work on the real element.
        if (parent instanceof ElementReference) {
            parent = parent.referenceHandler().get((ElementReference) parent);
        }

        // determine allowed child element types
        List<Class<? extends XmlElement>> allowedChildTypes = new ArrayList<Class<? extends XmlElement>>();

        // A handler given to the constructor wins over the factory, so callers can force a
        // particular handler, such as one for link sources.
        ElementAdditionHandler additionHandler;
        if (add && addAdditionHandler != null) {
            additionHandler = addAdditionHandler;
        } else if (!add && insertAdditionHandler != null) {
            additionHandler = insertAdditionHandler;
        } else {
            additionHandler = ElementAdditionHandlerFactory.getInstance(parent, semester);
        }

        allowedChildTypes.addAll(additionHandler.allowedChildTypes());

        // Remove child types that are not explicitly shown in this menu
        List<Class<? extends XmlElement>> hiddenChildTypes = new ArrayList<Class<? extends XmlElement>>();
        for (Class<? extends XmlElement> allowedChildType : allowedChildTypes) {
            // A type is hidden when the first deepest type its factory would create is not meant
            // for this menu; only that first created type is tested.
            if (!isTypeShownInMenu(ElementFactory.deepestCreatedTypes(element, allowedChildType).get(0), proposal)) {
                hiddenChildTypes.add(allowedChildType);
            }
        }
        allowedChildTypes.removeAll(hiddenChildTypes);

        // With nothing left to add or insert, null is returned so the caller can leave the submenu
        // out.
        if (allowedChildTypes.size() == 0) {
            return null;
        }

        // Build the menu, and add an action for each type and factory
        JMenu addMenu = new JMenu(addText);

        // if necessary: add an acquisition to the observation
        ElementAdditionHandler observationAdditionHandler = null;
        // The extra acquisition item is left out for the time restriction and phase constraint
        // handlers, since those menus add something other than the configuration's children.
        if (observationParent != null && !(additionHandler instanceof ObservationTimeRestrictionAdditionHandler) && !(additionHandler instanceof ObservationPhaseConstraintAdditionHandler)) {
            observationAdditionHandler = ElementAdditionHandlerFactory.getInstance(observationParent, semester);
            // Index 0 puts the new acquisition first among the observation's children.
            AddChildAction addAction = new AddChildAction(Acquisition.class, Acquisition.class, observationAdditionHandler, 0, proposal, true);
            addAction.setEnabled(observationAdditionHandler.isAllowedAsChild(Acquisition.class, 0));
            addMenu.add(addAction);
        }

        // add the items of the allowed child types
        for (Class<? extends XmlElement> allowedType : allowedChildTypes) {

            // Get index for addition, if necessary
            final int index = addDeleteProvider.addIndex(add, before, allowedType, element);

            // Add a menu item for each factory for each child type

            for (Class<? extends XmlElement> deepestCreatedType : ElementFactory.deepestCreatedTypes(parent, allowedType)) {

                // add the action for creation of a new element
                AddChildAction addAction = new AddChildAction(allowedType, deepestCreatedType, additionHandler, index, proposal, selectOnCreation);
                // Every action for this type shares this one permission check, so paste, file and
                // simulation stay disabled whenever a plain add is not allowed.
                boolean addingAllowed = additionHandler.isAllowedAsChild(allowedType, index);
                addAction.setEnabled(addingAllowed);

                // clipboard pasting (phase 2 proposals, or targets)
                PasteFromClipboardAction pasteFromClipboardAction = null;
                // Pasting is offered only for phase 2 proposals, or for targets in any phase.
                if (proposal.getPhase().longValue() == 2 || Target.class.equals(allowedType)) {
                    pasteFromClipboardAction = new PasteFromClipboardAction(additionHandler, allowedType, index, proposal, false);

                    int numberOfElements = Clipboard.getInstance().contentOfType(allowedType).size();
                    // Pasting also needs at least one clipboard entry of the allowed type.
                    boolean pastingAllowed = addingAllowed && numberOfElements > 0;
                    pasteFromClipboardAction.setEnabled(pastingAllowed);
                }

                // ... and phase 2 proposals:
                // create instrument from file
                AddChildFromFileAction addFromFileAction = null;
                if (proposal.getPhase().longValue() == 2) {
                    if (Instrument.class.isAssignableFrom(allowedType)) {
                        addFromFileAction = new AddChildFromFileAction(allowedType, deepestCreatedType, additionHandler, index, proposal, selectOnCreation);
                        addFromFileAction.setEnabled(addingAllowed);
                    }

                    // create instrument from simulation
                    AddChildFromSimulationAction addFromSimulationAction = null;
                    List<InstrumentSimulation> simulations = new ArrayList<InstrumentSimulation>();
                    // This cast holds because only phase 2 proposals reach this branch.
                    za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
                    if (phase2.getPhase1Info() != null) {
                        for (InstrumentSimulation simulation : phase2.getPhase1Info().getInstrumentSimulations(true).getInstrumentSimulation()) {
                            String path = simulation.getPath();
                            if (path == null) {
                                continue;
                            }

                            AttachmentType attachmentType = AttachmentType.typeOfFile(path);
                            // A simulation is offered only when its file type matches the
                            // instrument: SSIM for Salticam, RSIM for Rss, HSIM for Hrs, BSIM for
                            // Bvit.
                            if ((allowedType.equals(Salticam.class) && attachmentType == AttachmentType.SSIM) || (allowedType.equals(Rss.class) && attachmentType == AttachmentType.RSIM)
                                    || (allowedType.equals(Hrs.class) && attachmentType == AttachmentType.HSIM) || (allowedType.equals(Bvit.class) && attachmentType == AttachmentType.BSIM)) {
                                simulations.add(simulation);
                            }
                        }

                        if (simulations.size() > 0) {
                            addFromSimulationAction = new AddChildFromSimulationAction(allowedType, deepestCreatedType, additionHandler, index, proposal, simulations, selectOnCreation);
                            addFromSimulationAction.setEnabled(addingAllowed);
                        }
                    }

                    // disallow insert before of sibling of acquisition
                    if (insertSiblingOfAcquisition && before) {
                        addAction.setEnabled(false);
                        if (addFromFileAction != null) {
                            addFromFileAction.setEnabled(false);
                        }
                        if (pasteFromClipboardAction != null) {
                            pasteFromClipboardAction.setEnabled(false);
                        }
                        if (addFromSimulationAction != null) {
                            addFromSimulationAction.setEnabled(false);
                        }
                    }

                    // add the actions to the menu
                    addMenu.add(addAction);
                    if (pasteFromClipboardAction != null) {
                        addMenu.add(pasteFromClipboardAction);
                    }
                    if (addFromFileAction != null) {
                        addMenu.add(addFromFileAction);
                    }
                    if (addFromSimulationAction != null) {
                        addMenu.add(addFromSimulationAction);
                    }

                } else {
                    // add the actions to the menu
                    addMenu.add(addAction);
                    if (pasteFromClipboardAction != null) {
                        addMenu.add(pasteFromClipboardAction);
                    }
                }
            }
        }

        // link or copy existing elements
        List<XmlElement> existingElementsToLink = new ArrayList<XmlElement>();
        List<XmlElement> existingElementsToCopy = new ArrayList<XmlElement>();

        if (observationAdditionHandler != null) {
            List<? extends XmlElement> existingElementsForAcquisition = observationAdditionHandler.existingElements(Acquisition.class, Acquisition.class);
            existingElementsToLink.addAll(existingElementsForAcquisition);
            existingElementsToCopy.addAll(existingElementsForAcquisition);
        }

        for (Class<? extends XmlElement> allowedType : allowedChildTypes) {

            for (Class<? extends XmlElement> deepestCreatedType : ElementFactory.deepestCreatedTypes(parent, allowedType)) {

                List<? extends XmlElement> existingElementsForType = additionHandler.existingElements(allowedType, deepestCreatedType);

                // Investigators, targets and blocks can be copied but are never offered for
                // linking; investigators cannot be copied either.
                if (!allowedType.equals(Investigator.class) && !allowedType.equals(Target.class) && !allowedType.equals(Block.class)) {
                    existingElementsToLink.addAll(existingElementsForType);
                }
                if (!allowedType.equals(Investigator.class)) {
                    existingElementsToCopy.addAll(existingElementsForType);
                }

            }
        }

        // Up to 10 candidates appear as a submenu; from 11 on, a single item opens a selection
        // dialog instead.
        final int MAXIMUM_ELEMENTS_IN_COMBO_BOX = 10;

        // link existing elements
        if (existingElementsToLink.size() > 0) {
            addMenu.addSeparator();

            if (existingElementsToLink.size() <= MAXIMUM_ELEMENTS_IN_COMBO_BOX) {

                JMenu existingElementsToLinkMenu = new JMenu("Link to");
                for (XmlElement existingElement : existingElementsToLink) {
                    Class<? extends XmlElement> type = (Class<? extends XmlElement>) existingElement.getClass();
                    // The index is worked out per candidate from its own runtime class, since
                    // linked elements may differ from the type used above.
                    int index = addDeleteProvider.addIndex(add, before, type, element);
                    LinkNodeAction linkAction = new LinkNodeAction(existingElement, additionHandler, index);

                    linkAction.setEnabled(additionHandler.isAllowedAsChild(type, index));
                    existingElementsToLinkMenu.add(linkAction);
                }

                addMenu.add(existingElementsToLinkMenu);

            } else {

                addMenu.add(new AbstractManagerAction("Link to...", null, "Lets you link an element") {

                    @Override
                    public void actionPerformedCode(ActionEvent evt) {
                        // Indices are worked out when the item is used, not when the menu is
                        // built.
                        Map<XmlElement, Integer> indices = new HashMap<XmlElement, Integer>();
                        for (XmlElement existingElement : existingElementsToLink) {
                            Class<? extends XmlElement> type = (Class<? extends XmlElement>) existingElement.getClass();
                            indices.put(existingElement, addDeleteProvider.addIndex(add, before, type, element));
                        }

                        XmlElement selectedElement = selectElement(existingElementsToLink, additionHandler, indices, "link");
                        if (selectedElement != null) {
                            LinkNodeAction linkAction = new LinkNodeAction(selectedElement, additionHandler, indices.get(selectedElement));
                            linkAction.addLink();
                        } else {
                            noElementSelected();
                        }
                    }
                });
            }
        }

        // copy existing element
        if (existingElementsToCopy.size() > 0) {
            addMenu.addSeparator();

            if (existingElementsToCopy.size() <= MAXIMUM_ELEMENTS_IN_COMBO_BOX) {

                JMenu existingElementsToCopyMenu = new JMenu("Copy of");
                for (XmlElement existingElement : existingElementsToCopy) {
                    Class<? extends XmlElement> type = (Class<? extends XmlElement>) existingElement.getClass();
                    int index = addDeleteProvider.addIndex(add, before, type, element);
                    CopyNodeAction copyAction = new CopyNodeAction(existingElement, additionHandler, index);

                    copyAction.setEnabled(additionHandler.isAllowedAsChild(type, index));
                    existingElementsToCopyMenu.add(copyAction);
                }

                addMenu.add(existingElementsToCopyMenu);

            } else {

                addMenu.add(new AbstractManagerAction("Copy of...", null, "Lets you copy an element") {

                    @Override
                    public void actionPerformedCode(ActionEvent evt) {
                        Map<XmlElement, Integer> indices = new HashMap<XmlElement, Integer>();
                        for (XmlElement existingElement : existingElementsToCopy) {
                            Class<? extends XmlElement> type = (Class<? extends XmlElement>) existingElement.getClass();
                            indices.put(existingElement, addDeleteProvider.addIndex(add, before, type, element));
                        }

                        XmlElement selectedElement = selectElement(existingElementsToCopy, additionHandler, indices, "copy");
                        if (selectedElement != null) {
                            CopyNodeAction copyAction = new CopyNodeAction(selectedElement, additionHandler, indices.get(selectedElement));
                            copyAction.addCopy();
                        } else {
                            noElementSelected();
                        }
                    }
                });
            }
        }

        return addMenu;
    }

    /**
     * Displays an input panel used by the user to select and element from a list of elements
     *
     * @param elements The list of elements
     * @param additionHandler The ElementAdditionHandler for the adding
     * @param indices Map that stores the index where the elements are to be inserted
     * @param action Type of the operation
     * @return The selected element or null, if there was no element selected
     */
    private XmlElement selectElement(List<XmlElement> elements, ElementAdditionHandler additionHandler, Map<XmlElement, Integer> indices, String action) {

        AddElementSelectionPanel selectionPanel = new AddElementSelectionPanel(additionHandler, elements.toArray(new XmlElement[elements.size()]), indices, action);

        int status = ManagerOptionPane.showConfirmDialog(selectionPanel.getComponent(), "Select element", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        // Cancelling or closing the dialog counts as no selection.
        if (status != JOptionPane.OK_OPTION) {
            return null;
        }

        return selectionPanel.getSelectedElement();
    }

    /**
     * Displays an error message that no element was selected
     */
    private void noElementSelected() {
        ManagerOptionPane.showMessageDialog("No element selected.", "No element selected", JOptionPane.WARNING_MESSAGE, null);
    }

    /**
     * Helper method to check whether an element should be shown in the PopupMenu
     *
     * @param childType The type of the child element
     * @param proposal The proposal containing the element
     * @return true, if the type should be shown in the menu, false otherwise
     */
    protected abstract boolean isTypeShownInMenu(Class<? extends XmlElement> childType, Proposal proposal);
}
