/*
 * Shows the open proposals as a Swing tree and keeps that tree in step with the data model. Change
 * events from XML elements reach update, which either repaints single nodes or has
 * NavigationTreeNode.changeChildNodes rebuild child nodes, and then restores expansion where it
 * was recorded beforehand. forceUpdate rebuilds everything below the shared root and re-expands
 * nodes by their identifier and semester. Selection, popup-menu state, completeness and
 * user-preference colours all end up in the cell renderer, which picks each label's text and
 * colour on every repaint. Mouse clicks select elements and open context menus, and the tree
 * scrolls itself during drag and drop.
 */
package za.ac.jaldelio.pipt.manager.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.xml.bind.JAXBElement;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.GlobalChangeListener;
import za.ac.jaldelio.datamodel.HasInternalIdentifier;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.UserPreferenceChangeEvent;
import za.ac.jaldelio.pipt.common.UserPreferenceChangeListener;
import za.ac.jaldelio.pipt.common.UserPreferences;
import za.ac.jaldelio.pipt.datamodel.CompletenessChangeEvent;
import za.ac.jaldelio.pipt.datamodel.CompletenessChangeListener;
import za.ac.jaldelio.pipt.manager.ElementSelectionEvent;
import za.ac.jaldelio.pipt.manager.ElementSelectionListener;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ProposalOrganisingPreferencesHandler;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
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
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Display proposals, blocks, detail information and configurations of the current set of proposals
 * in a navigation tree.
 */
@SuppressWarnings("serial")
public class NavigationTree extends JTree implements Autoscroll, ElementListenerTarget {

    /**
     * The last location for which a popup menu was requested. <code>null</code> if no menu
     * currently exists.
     */
    private Object popupMenuLocation;
    /**
     * Defaults to true; this class only stores it, through isLinkingPreferred and
     * setLinkingPreferred.
     */
    private boolean linkingPreferred = true;
    /**
     * Colour fields below are filled by readUserPreferences, both in the constructor and again on
     * each preference change, and are read by the cell renderer on every repaint.
     */
    private Color selectedNodeForeground;
    /**
     * Used for nodes whose proposal no longer matches the semester of the node they sit under; it
     * takes priority over the selection and completeness colours.
     */
    private final Color OTHER_SEMESTER_NODE_FOREGROUND = Color.LIGHT_GRAY;
    private Color contextMenuNodeForeground;
    private Color incompleteNodeForeground;
    private String orderingProposalNode;

    /**
     * The XML element classes handled by this component.
     */
    private static final List<Class<?>> NODE_TYPES = Arrays.asList(new Class<?>[] {Proposals.class,
            Proposal.class, Investigators.class, Investigator.class, Targets.class, Target.class,
            za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks.class, Block.class,
            SubBlock.class, SubSubBlock.class, Pointing.class, Observation.class,
            TelescopeConfig.class, Acquisition.class, PayloadConfig.class, Instrument.class});


    /**
     * Width in pixels of the band along each visible edge where a drag makes the tree scroll.
     */
    private static final int AUTOSCROLL_MARGIN = 12;

    /**
     * Registration order matters: the renderer and listeners are installed first, and
     * readUserPreferences runs last so the colour fields are set before any repaint. Passing this
     * to the global listeners ties them to this tree through getTargetComponent.
     */
    public NavigationTree(final NavigationTreeModel model) {
        super(model);

        // set a constant row height
        this.setRowHeight(24);

        setCellRenderer(new NavigationTreeCellRenderer());
        addMouseListener(new NavigationTreeMouseListener());

        // Fires for every XML element change, not only for elements shown in the tree; update
        // filters and dispatches them.
        XmlElement.addGlobalChangeListener(new GlobalChangeListener() {

            @Override
            public void elementChanged(final ElementChangeEvent event) {
                // Any exception from update is caught and reported here, so it never reaches the
                // code firing the change.
                try {
                    update(event);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

        }, this);

        // Only a change in the element's own completeness (no child element given) of an element
        // that is itself a tree node is handled. The tree then repaints every path showing that
        // element, so the renderer can switch to or from the incomplete colour.
        XmlElement.addGlobalCompletenessChangeListener(new CompletenessChangeListener() {

            @Override
            public void completenessChanged(final CompletenessChangeEvent event) {
                final XmlElement element = event.getElement();
                if ((event.getChildElement() == null) && NavigationTreeModel.isTreeNode(element, element.proposal())) {
                    for (final TreePath path : getModel().pathsForElement(element)) {
                        final TreeModelEvent treeModelEvent = new TreeModelEvent(this, path);
                        for (final TreeModelListener listener : getModel().listeners) {
                            listener.treeNodesChanged(treeModelEvent);
                        }
                    }
                }
            }

        }, this);

        // Selection changes repaint the selected element's nodes, and preference changes reload
        // colours and repaint.
        PIPTManager.getInstance().addElementSelectionListener(new NavigationTreeElementSelectionListener());
        PIPTManager.getInstance().addUserPreferenceChangeListener(
                new NavigationTreeUserPreferenceChangeListener());

        readUserPreferences();
    }

    @Override
    public NavigationTreeModel getModel() {
        return (NavigationTreeModel)super.getModel();
    }

    /**
     * Recursively expand the tree path <code>path</code>.
     * 
     * @param path the <code>TreePath</code> to expand.
     */
    public void expandPathRecursively(final TreePath path) {
        // Expands the parent before recursing, depth first, so every descendant the model reports
        // for this path ends up expanded; leaves are expanded too, which has no visible effect.
        expandPath(path);
        final Object node = path.getLastPathComponent();
        for (int i = 0; i < getModel().getChildCount(node); i++) {
            final TreePath childPath = path.pathByAddingChild(getModel().getChild(node, i));
            expandPathRecursively(childPath);
        }
    }

    /**
     * Indicate that a popup menu has been shown or closed for the given path.
     */
    void indicatePopupMenuStatus(final TreePath path, final boolean shown) {
        // The stored node is compared with equals in nodeForeground, so only that node gets the
        // context-menu colour until the menu reports it is closed.
        if (shown) {
            popupMenuLocation = path.getLastPathComponent();
        } else {
            popupMenuLocation = null;
        }
        // Listeners are told that the whole path changed, so the node is repainted in its new
        // colour without changing the tree structure.
        for (final TreeModelListener l : getModel().listeners) {
            l.treeNodesChanged(new TreeModelEvent(this, path.getPath()));
        }
    }

    /**
     * Handle a change of an XML element.
     * 
     * @param event the element change event.
     */
    private void update(final ElementChangeEvent event) {
        // Exactly one of the two values being null means an add or a remove; both set means a
        // replace. The class of the old value wins when both are present.
        final Object oldValue = event.getOldValue();
        final Object newValue = event.getNewValue();
        final Class<? extends Object> valueClass =
                oldValue != null ? oldValue.getClass() : newValue.getClass();
        
        // Any add or remove of a Proposal, including subclasses (isAssignableFrom), rebuilds child
        // nodes before the per-path handling below.
        if (((oldValue != null) && (newValue == null)) || ((oldValue == null) && (newValue != null))) {
            if (Proposal.class.isAssignableFrom(valueClass)) {
            // if a proposal has been added or removed, the child nodes must be updated

            final NavigationTreeNode root = (NavigationTreeNode)getModel().getRoot();

            NavigationTreeNode.changeChildNodes(this);
            }
        }
        // A change to a Coordinates element, or to anything inside one, also forces a rebuild,
        // because coordinates can change how targets are shown.
        final String changedElementName = event.getChangedElement().getName();
        final XmlElement parent = event.getChangedElement().getParent();
        if (changedElementName.equals("Coordinates") || parent.isSelfOrAncestorOfType(Coordinates.class)) {
            NavigationTreeNode.changeChildNodes(this);    
        }

        // The same parent can appear at several paths, for example under more than one semester,
        // and each path is handled on its own. Dispatch uses exact class equality, so subclasses
        // of the listed classes go to updateOtherElement.
        for (final TreePath path : getModel().pathsForElement(parent)) {
            if (valueClass.equals(Proposal.class)) {
                updateProposal(event, path);
            } else if (valueClass.equals(Pool.class)) {
                updatePoolOrBlock(event, path);
            } else if (valueClass.equals(PoolSemester.class)) {
                updatePoolOrBlockSemester(event, path);
            } else if (valueClass.equals(Block.class)) {
                updatePoolOrBlock(event, path);
            } else if (valueClass.equals(BlockSemester.class)) {
                updatePoolOrBlockSemester(event, path);
            } else {
                updateOtherElement(event, path);
            }

            // The proposal's year or semester decides which semester it belongs to, and so its
            // grey-out state, so every node below the path is repainted and the open form is
            // reloaded.
            if (parent instanceof Proposal
                    && (event.getChangedElement().getName().equals("Year") || event.getChangedElement().getName()
                            .equals("Semester"))) {
                updateSubTreeNodes(path);
                PIPTManager.getInstance().reloadForm();
            }
        }
    }

    /**
     * Handles changes that are not proposals, pools, blocks or their semesters. Structural changes
     * rebuild child nodes; renames of titles and names rebuild them too, because ordering and
     * labels depend on them; anything else only repaints the parent's node.
     */
    private void updateOtherElement(final ElementChangeEvent event, final TreePath path) {
        final XmlElement parent = event.getChangedElement().getParent();
        final Object oldValue = event.getOldValue();
        final Object newValue = event.getNewValue();
        // For a removal only the old value exists, so it stands in for the changed element; JAXB
        // wrappers are unwrapped so that the type checks below see the real element.
        Object changedElement = (newValue != null ? newValue : oldValue);
        if (changedElement instanceof JAXBElement) {
            changedElement = ((JAXBElement<?>)changedElement).getValue();
        }
        final Proposal proposal =
                (changedElement instanceof Proposal ? (Proposal)changedElement : parent.proposal());

        // Detail information changes can alter which element types input complexity shows, so the
        // whole tree is refreshed and the method ends here.
        if (parent instanceof DetailInformation) {
            updateInputComplexity();
            return;
        } else if ((parent.getParent() == null) && !(parent instanceof Proposals)) {
            return;
        }

        final int index;
        // The index is computed only when the changed element is shown as a node; -1 marks "not a
        // node change" and skips the rebuild branch below.
        if ((changedElement instanceof XmlElement)
                && NavigationTreeModel.isTreeNode((XmlElement)changedElement, proposal)) {
            index =
                    indexFromEventIndex(event, (XmlElement)((NavigationTreeNode)path.getLastPathComponent())
                            .getUserObject());
        } else {
            index = -1;
        }
        // Requires both a valid index and an add or remove; a replacement of a node element falls
        // through to the rename checks or to a plain repaint.
        if ((index != -1) && ((oldValue == null) || (newValue == null))) {
            // an element has been added or removed, so the child nodes are rebuilt

            try {
                final NavigationTreeNode pathComponent =
                        (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 1);
                NavigationTreeNode.changeChildNodes(this);
            } catch (final ArrayIndexOutOfBoundsException e) {
                // An out-of-range path component during the rebuild is only reported, so one
                // failing path does not stop the other paths in update.
                System.err.println(e.getMessage());
            }

        } else if (parent instanceof Proposal && event.getChangedElement().getName().equals("Title")) {
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2);
            NavigationTreeNode.changeChildNodes(this);
        } else if (parent instanceof Pool && event.getChangedElement().getName().equals("Name")) {
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2);
            NavigationTreeNode.changeChildNodes(this);
        } else if (parent instanceof Block && event.getChangedElement().getName().equals("Name")) {
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2);
            NavigationTreeNode.changeChildNodes(this);
        } else if (parent instanceof Target && event.getChangedElement().getName().equals("Name")) {
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2);
            NavigationTreeNode.changeChildNodes(this);
        } else if (event.getChangedElement().getName().equals("Coordinates") && parent.isSelfOrAncestorOfType(Coordinates.class)) {
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2);
            NavigationTreeNode.changeChildNodes(this);
        } else {
           // Label text or completeness may have changed, so the node at this path is repainted
           // without touching its children.
           getModel().nodeChanged((NavigationTreeNode)path.getLastPathComponent());
        }
    }

    private void updateProposal(final ElementChangeEvent event, final TreePath path) {
        // Only a title change matters here, since proposal labels and ordering can use the title;
        // other proposal changes are covered by update's year and semester check.
        if (event.getChangedElement().getName().equals("Title")) {
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2);
            NavigationTreeNode.changeChildNodes(this);
        }
    }

    private void updatePoolOrBlock(final ElementChangeEvent event, final TreePath path) {
        // A replacement keeps the tree shape, so a repaint is enough; an add or remove rebuilds
        // child nodes, which can collapse the path, so its expansion is read first and restored
        // after.
        if ((event.getOldValue() != null) && (event.getNewValue() != null)) {
            // a pool or block has been replaced
            getModel().nodeChanged((TreeNode)path.getLastPathComponent());
        } else {
            final boolean expanded = isExpanded(path);
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2);
            NavigationTreeNode.changeChildNodes(this);
            if (expanded) {
                expandPath(path);
            }
        }
    }

    private void updatePoolOrBlockSemester(final ElementChangeEvent event, final TreePath path) {
        // Replacements are left alone, because the pool or block has been changed itself and its
        // own event handles the node.
        if ((event.getOldValue() != null) && (event.getNewValue() != null)) {
            // we are not interested in any changes as the parent (pool/block)
            // was changed itself
        } else {
            // a pool/block semester has been added or removed
            final TreePath parentPath = path.getParentPath();
            // The expansion state of the enclosing pool or block path is saved, since rebuilding
            // child nodes can collapse it; it is expanded again afterwards.
            final boolean expanded = isExpanded(parentPath);
            NavigationTreeNode pathComponent = (NavigationTreeNode)path.getPathComponent(path.getPathCount() - 2); 
            NavigationTreeNode.changeChildNodes(this);
            if (expanded) {
                expandPath(parentPath);
            }
        }
    }

    private void updateSubTreeNodes(final TreePath path) {
        // The breadth-first enumeration starts with the node itself, so it and every descendant
        // get a nodeChanged call, the whole subtree repainting with its new colours.
        final Enumeration<?> e = ((NavigationTreeNode)path.getLastPathComponent()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            getModel().nodeChanged(node);
        }
    }

    /**
     * Update the input complexity of the tree.
     */
    public void updateInputComplexity() {
        // Records the element of every row currently shown, because the structure change fired
        // below collapses the tree.
        final List<XmlElement> visibleNodes = new ArrayList<XmlElement>();
        for (int row = 0; row < getRowCount(); row++) {
            final TreePath path = getPathForRow(row);
            if (isVisible(path)) {
                final Object userObject = ((NavigationTreeNode)path.getLastPathComponent()).getUserObject();
                if (userObject instanceof XmlElement) {
                    visibleNodes.add((XmlElement)userObject);
                }
            }
        }
        final Object[] rootPath = new Object[] {getModel().getRoot()};
        final TreeModelEvent treeModelEvent = new TreeModelEvent(this, rootPath);

        // A structure change at the root makes the tree reread every child count, which is needed
        // when input complexity hides or shows element types.
        for (final TreeModelListener listener : getModel().listeners) {
            listener.treeStructureChanged(treeModelEvent);
        }

        // makeVisible expands only the ancestors, so a node that was expanded before comes back
        // expanded only through its visible children being on the list.
        for (final XmlElement visibleNode : visibleNodes) {
            for (final TreePath visiblePath : getModel().pathsForElement(visibleNode)) {
                makeVisible(visiblePath);
            }
        }
    }

    private void readUserPreferences() {
        // Each colour preference must hold a decimal integer; Integer.parseInt throws on a missing
        // or non-numeric value. new Color(int) reads the low 24 bits as red, green and blue with
        // full opacity, so 16711680 gives pure red.
        final UserPreferences userPreferences = PIPTManager.getInstance().getUserPreferences();
        
        String selectedPreference = userPreferences.get("SelectedTreeNodeForeground");
        String contextPreference = userPreferences.get("ContextMenuTreeNodeForeground");
        String incompletePreference = userPreferences.get("IncompleteTreeNodeForeground");
        String orderingPreferences = userPreferences.get("OrderingTreeNodeChoice");

        this.selectedNodeForeground = new Color(Integer.parseInt(selectedPreference));
        this.contextMenuNodeForeground = new Color(Integer.parseInt(contextPreference));
        this.incompleteNodeForeground = new Color(Integer.parseInt(incompletePreference));
        this.orderingProposalNode = orderingPreferences;

    }

    /**
     * Autoscrolls the tree if the <code>Point</code> parameter is too
     * close to or beyond one edge of the tree itself. Used during
     * drag and drop.
     * @param p the <code>Point</code>
     **/
    @Override
	public void autoscroll(final Point p) {
        // Moves one row up when the pointer is in the top margin, otherwise one row down. p.y plus
        // the tree's own y offset, which is negative when the tree is scrolled, is the pointer's
        // distance from the top of the parent. With y offset -240 and p.y 250 the sum is 10, which
        // is within 12, so the row before the closest one is scrolled into view.
        int realrow = getClosestRowForLocation(p.x, p.y);
        final Rectangle outer = getBounds();
        // The row index is clamped: it never goes below 0 and never past the last row, so
        // scrollRowToVisible gets a valid row.
        realrow =
                (((p.y + outer.y) <= AUTOSCROLL_MARGIN) ? ((realrow < 1) ? 0 : (realrow - 1))
                        : ((realrow < (getRowCount() - 1)) ? (realrow + 1) : realrow));
        scrollRowToVisible(realrow);
    }

    /**
     * Returns the autoscroll insets, each including the margin <code>AUTOSCROLL_MARGIN</code>.
     * Used during drag and drop.
     * 
     * @return the autoscroll insets
     **/
    @Override
	public Insets getAutoscrollInsets() {
        // The insets put a margin-wide band along each edge of the parent's visible area, in tree
        // coordinates. With the parent at y 0 and the tree at y -100, the top inset is 0 - (-100)
        // + 12 = 112, so rows 100 to 112 pixels down in the tree, the top 12 visible pixels,
        // trigger scrolling.
        final Rectangle outer = getBounds();
        final Rectangle inner = getParent().getBounds();
        return new Insets(inner.y - outer.y + AUTOSCROLL_MARGIN, inner.x - outer.x + AUTOSCROLL_MARGIN,
                outer.height - inner.height + outer.y + AUTOSCROLL_MARGIN, outer.width - inner.width
                        - inner.x + outer.x + AUTOSCROLL_MARGIN);
    }

    @Override
    public void setCursor(final Cursor cursor) {
        // The cursor is cleared to null first and then set to the requested value, so each call
        // sets the cursor twice.
        super.setCursor(null);
        super.setCursor(cursor);
    }

    /**
     * Force this component to fully update itself.
     */
    public void forceUpdate() {
        // Expansion is remembered by nodeId of the element together with the semester of the most
        // recent Semester node met in preorder, so the same element shown under two semesters
        // keeps two separate entries.
        final Set<String> expandedIds = new HashSet<>();
        final Enumeration allOldNodes =
                ((DefaultMutableTreeNode)getModel().getRoot()).preorderEnumeration();
        Semester currentSemester = null;
        while (allOldNodes.hasMoreElements()) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)allOldNodes.nextElement();
            if (node.getUserObject() instanceof Semester) {
                currentSemester = (Semester)node.getUserObject();
            }
            if (isExpanded(new TreePath(node.getPath()))
                    && (node.getUserObject() instanceof HasInternalIdentifier)) {
                expandedIds.add(NavigationTreeNode.nodeId(node, currentSemester));
            }
        }
        final NavigationTreeNode root = (NavigationTreeNode)getModel().getRoot();
        // The root itself is kept and only its children are rebuilt by TreeNodeHandler, so
        // listeners and the manager's selection still refer to the same root and model; reload
        // then tells the view that the whole structure is new.
        root.removeAllChildren();
        TreeNodeHandler.handle(root);
        // the model stays the one the manager and its selection use
        getModel().reload();
        // The new tree is walked in the same preorder, with the semester tracked the same way, so
        // an identifier saved under a semester matches the rebuilt node under that semester.
        final Enumeration allNewNodes =
                ((DefaultMutableTreeNode)getModel().getRoot()).preorderEnumeration();
        currentSemester = null;
        while (allNewNodes.hasMoreElements()) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)allNewNodes.nextElement();
            if (node.getUserObject() instanceof Semester) {
                currentSemester = (Semester)node.getUserObject();
            }
            if ((node.getUserObject() instanceof HasInternalIdentifier)
                    && expandedIds.contains(NavigationTreeNode.nodeId(node, currentSemester))) {
                expandPath(new TreePath(node.getPath()));
            }
            // The selected proposal is made visible only under the Semester node whose year and
            // semester equal the proposal's own, not under other semesters where it is shown
            // greyed out.
            if ((node.getUserObject() instanceof Proposal)
                    && node.getUserObject().equals(PIPTManager.getInstance().selectedElement())
                    && currentSemester != null
                    && (Objects.equals(((Proposal)node.getUserObject()).getYear(), currentSemester.getYear()))
                    && Objects.equals(((Proposal)node.getUserObject()).getSemester(), currentSemester.getSemester())) {
                makeVisible(new TreePath(node.getPath()));
            }
        }
    }

    public boolean isLinkingPreferred() {
        return linkingPreferred;
    }

    public void setLinkingPreferred(final boolean linkingPreferred) {
        this.linkingPreferred = linkingPreferred;
    }

    /**
     * Converts the child index carried by the event into the index used for the node of
     * parentElement in the tree, resolving references and skipped levels first. Only the sign of
     * the result is used by updateOtherElement.
     */
    private int indexFromEventIndex(final ElementChangeEvent event, XmlElement parentElement) {
        final Object oldValue = event.getOldValue();
        final Object newValue = event.getNewValue();
        assert ((oldValue != null) || (newValue != null));
        final Object changedElement = (newValue != null ? newValue : oldValue);

        // A reference node stands for the element it points to, so the index is worked out against
        // the referenced element.
        if (parentElement instanceof ElementReference) {
            final ElementReference elementReference = (ElementReference)parentElement;
            parentElement = elementReference.referenceHandler().get(elementReference);
        }

        final Proposal proposal = parentElement.proposal();
        // When input complexity hides observations, a pointing shows its first observation's
        // children directly, so that observation becomes the parent; this needs at least one
        // observation in the pointing.
        if ((parentElement instanceof Pointing)
                && InputComplexity.getInstance(proposal).isIgnored(Observation.class)) {
            final Pointing pointing = (Pointing)parentElement;
            final Reference observationReference = (Reference)pointing.getObservation().get(0);
            parentElement = parentElement.referenceHandler().get(observationReference);
        }

        // in linked (Blocks->Observations) mode adding a resource to a	pointing
        // does not actually make it appear.  However, it does add that resource to the
        // underlying referenced observation; so index change will be set to -1, but it
        // should really be 0...
        if ((parentElement instanceof Observation) && (changedElement instanceof ElementReference)) {
        	// A -1 index is mapped to 0 so the add is still treated as a node change. Otherwise an
        	// existing acquisition occupies the first child position, so event index 2 becomes 3;
        	// without one the index is unchanged.
        	if(event.getIndex()==-1) { return 0; }
        	return (((Observation)parentElement).getAcquisition() != null ? event.getIndex() + 1 : event.getIndex());
        }
        
      return event.getIndex();
    }

    /**
     * Checks if the XmlElement of the given node is currently selected. References are resolved
     * before comparing.
     * 
     * @param node The node in the tree that is being checked
     * @return true if the element is currently selected otherwise false
     */
    private static boolean isElementSelected(NavigationTreeNode node) {
        // Both the selection and the node's object are resolved through their reference handler
        // before comparison, so a reference node is shown as selected when the element it points
        // to is selected, and the reverse.
        XmlElement selectedElement = PIPTManager.getInstance().selectedElement();

        if (selectedElement != null) {
            if (selectedElement instanceof ElementReference) {
                final ElementReference selectedReference = (ElementReference)selectedElement;
                selectedElement = selectedReference.referenceHandler().get(selectedReference);
            }

            Object element = node.getUserObject();
            if ((element instanceof XmlElement) && (element instanceof Reference)) {
                element = ((XmlElement)element).referenceHandler().get((Reference)element);
            }

            // Resolving the selection can yield null, which never counts as selected.
            return ((selectedElement != null) && selectedElement.equals(element));
        }

        return false;
    }

    /**
     * Returns the set of XML element classes managed by this tree.
     * 
     * @return the set of XML element classes managed by this tree.
     */
    public static List<Class<?>> possibleNodeTypes() {
        // Callers get a read-only view of the fixed list, so they cannot change which element
        // types the tree handles.
        return Collections.unmodifiableList(NODE_TYPES);
    }

    @Override
	public Object getTargetComponent() {
        // Returns the tree itself as the target given when the global listeners were registered in
        // the constructor.
        return this;
    }

    private class NavigationTreeMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(final MouseEvent event) {
            // Only a single left click selects; double clicks and other buttons are left to the
            // default tree handling.
            if ((event.getButton() == MouseEvent.BUTTON1) && (event.getClickCount() == 1)) {
                final TreePath path = getPathForLocation(event.getX(), event.getY());
                if (path != null) {
                    final NavigationTreeNode lastPathComponent =
                            (NavigationTreeNode)path.getLastPathComponent();
                    final Object userObject = lastPathComponent.getUserObject();
                    if (userObject instanceof XmlElement) {
                        final XmlElement element =
                                (XmlElement)lastPathComponent.getUserObject();
                        // Clicking a node shown under a different semester first moves the
                        // proposal to that node's year and semester, so the selection always edits
                        // the semester the user clicked on. A node without a semester, or an
                        // element without a proposal, skips this step.
                        final Semester nodeSemester = lastPathComponent.semester();
                        final Proposal proposal = element.proposal();
                        if (nodeSemester != null && proposal != null) {
                            if (!proposal.getYear().equals(nodeSemester.getYear()) ||
                                    !proposal.getSemester().equals(nodeSemester.getSemester())) {
                                proposal.updateSemester(nodeSemester.getYear(), nodeSemester.getSemester());
                            }
                        }
                        PIPTManager.getInstance().select(element);
                    }
                }
            }
        }

        @Override
        public void mousePressed(final MouseEvent event) {
            // The popup trigger comes on press on some platforms and on release on others, so both
            // events are checked.
            processPopupEvent(event);
        }

        @Override
        public void mouseReleased(final MouseEvent event) {
            processPopupEvent(event);
        }

        private void processPopupEvent(final MouseEvent event) {
            if (event.isPopupTrigger()) {
                final TreePath clickedPath = getPathForLocation(event.getX(), event.getY());
                
                if (clickedPath == null) {
                    return;
                }
                boolean ignorePopup = false;
                // Paths of only the root and one child are never filtered. Deeper nodes get a menu
                // only when they have a semester and a proposal and the two agree, so greyed-out
                // nodes give no context menu. The node's object is cast to XmlElement here without
                // a check.
                if (clickedPath.getPathCount() > 2) {
                    Semester nodeSemester = ((NavigationTreeNode)clickedPath.getLastPathComponent()).semester();
                    Proposal proposal = ((XmlElement) ((NavigationTreeNode)clickedPath.getLastPathComponent()).getUserObject()).proposal();
                    ignorePopup = (nodeSemester == null) || (proposal == null);
                    if (!ignorePopup) {
                        ignorePopup = !nodeSemester.getYear().equals(proposal.getYear()) ||
                            !nodeSemester.getSemester().equals(proposal.getSemester());
                    }
                }
                if (ignorePopup) {
                    return;
                }
                // The clicked node is repainted before the menu opens; the menu reports its shown
                // state through indicatePopupMenuStatus.
                getModel().nodeChanged((TreeNode)clickedPath.getLastPathComponent());
                final JPopupMenu popupMenu = new NavigationTreePopupMenu(NavigationTree.this, clickedPath);
                popupMenu.show(NavigationTree.this, event.getX(), event.getY());
            }
        }

    }

    private class NavigationTreeElementSelectionListener implements ElementSelectionListener {

        @Override
        public void elementSelected(final ElementSelectionEvent event) {
            // Every node that shows the newly selected element is repainted so the renderer can
            // apply the selected colour.
            final List<TreePath> paths = getModel().pathsForElement(event.getSelected());
            for (final TreePath path : paths) {
                getModel().nodeChanged((NavigationTreeNode)path.getLastPathComponent());
            }
        }

    }

    private class NavigationTreeUserPreferenceChangeListener implements UserPreferenceChangeListener {

        @Override
        public void userPreferenceChanged(final UserPreferenceChangeEvent event) {
            // Colours are reloaded before any repaint so the new values are used straight away.
            readUserPreferences();

            String prefsKey = event.getKey();
            final TreeModelEvent treeModelEvent =
                    new TreeModelEvent(this, new Object[] {getModel().getRoot()});
            for (final TreeModelListener listener : getModel().listeners) {
            	// A change of ordering choice alters the order of children, so a structure change
            	// is fired; any other preference only needs nodes repainted.
            	if (prefsKey.equals("OrderingTreeNodeChoice")) {
            		listener.treeStructureChanged(treeModelEvent);
            	} else {
                    listener.treeNodesChanged(treeModelEvent);
            	}
            }
            getModel().getRoot();

        }

    }

    private class NavigationTreeCellRenderer implements TreeCellRenderer {

        @Override
        public Component getTreeCellRendererComponent(final JTree tree, final Object value,
                final boolean selected, final boolean expanded, final boolean leaf, final int row,
                final boolean hasFocus) {
            // The node is null when the value is not a NavigationTreeNode; the user object then
            // falls back to the value itself.
            final NavigationTreeNode node =
                    (value instanceof NavigationTreeNode ? (NavigationTreeNode)value : null);
            final Object userObject = (value instanceof NavigationTreeNode ? ((NavigationTreeNode)value).getUserObject() : value);
            Object value2 = (userObject instanceof ElementReference ? ((ElementReference)userObject).referenceHandler().get(
                    (ElementReference)userObject) : userObject);
            
            // An instrument configuration is shown by the string of its wrapped element, or by a
            // placeholder text when none is set. After this value2 is a String, so it gets no icon
            // and no completeness colour.
            if (value2 instanceof InstrumentConfiguration) {
                final InstrumentConfiguration instrumentConfiguration =
                        (InstrumentConfiguration)value2;
                value2 = (instrumentConfiguration.getAny() != null ? XmlElement
                        .toXmlElement(instrumentConfiguration.getAny()).toString()
                        : "(no instrument set)");
            }

            // A reference that resolves to nothing is drawn as a plain placeholder label, with no
            // icon or colour logic.
            if (value2 == null) {
                return new JLabel("<Referenced value missing>");
            }

            final JLabel label = new JLabel();
            if (userObject instanceof Proposal) { 
                Proposal proposal = (Proposal) userObject;
                if (proposal.getTitle() != null) {

                    // The display preference picks the proposal label; with code C and title T,
                    // codeOnly gives "C", codeThenTitle gives "C (T)", and titleThenCode or any
                    // unknown value gives "T (C)".
                    switch (ProposalOrganisingPreferencesHandler.getProposalNameChoice())
                        {
                        case "codeOnly":
                            label.setText(proposal.getCode());
                            break;
                        case "codeThenTitle":
                            label.setText(proposal.getCode() + " (" + proposal.getTitle() + ")");
                            break;
                        case "titleThenCode":
                        default:
                            label.setText(proposal.getTitle() + " (" + proposal.getCode() + ")");
                        }

                }
                else {
                    // A proposal with no title always shows only its code, whatever the
                    // preference.
                    label.setText(proposal.getCode());
                }
            } else {
                label.setText(value2.toString());
            }
            // The colour is worked out from the resolved value, so a reference node takes the
            // completeness and semester of the element it points to.
            label.setForeground(nodeForeground(node, value2));
            if (value2 instanceof XmlElement) {
                label.setIcon(ManagerIcons.getElementIcon((XmlElement)value2));
            }

            return label;
        }

        /**
         * Colours are chosen in a fixed order: other semester, selected, open context menu,
         * incomplete, and black otherwise. A greyed-out node stays grey even when it is selected.
         */
        private Color nodeForeground(final NavigationTreeNode node, final Object value2) {
            final Semester semester = node.semester();
            final Proposal proposal = (value2 instanceof XmlElement ? ((XmlElement)value2).proposal() : null);
            if ((semester != null) && (proposal != null)) {
                if (!proposal.getYear().equals(semester.getYear())
                        || !proposal.getSemester().equals(semester.getSemester())) {

                    // not the same semester any more => gray out
                    return OTHER_SEMESTER_NODE_FOREGROUND;
                }
            }

            if (isElementSelected(node)) {
                return selectedNodeForeground;

            } else if (node.equals(popupMenuLocation)) {
                // Proposals are left out of the completeness check, so the root is never drawn in
                // the incomplete colour.
                return contextMenuNodeForeground;
            } else if ((value2 instanceof XmlElement) && !((XmlElement)value2).isXmlElementComplete()
                    && !(value2 instanceof Proposals)) {
                // proposals should not be checked for completeness
                return incompleteNodeForeground;
            } else {
                return Color.BLACK;
            }            
        }

    }

}
