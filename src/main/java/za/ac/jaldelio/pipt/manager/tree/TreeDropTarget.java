package za.ac.jaldelio.pipt.manager.tree;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import javax.swing.tree.TreePath;

import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.transfer.xml.DataTransfer;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Drop target for the navigation tree, handling drops of tree nodes, text and files.
 * 
 */
public class TreeDropTarget implements DropTargetListener {
	
	enum DropAction { MOVE, COPY, LINK };
	
	private NavigationTree tree;
	
	private static final int PHASE_TWO = 2; 
	
	
	public TreeDropTarget(NavigationTree tree) {
		this.tree = tree;
		
		// as soon as drop target components are instantiated,
		// they are linked to their parent components
		new DropTarget(tree, this);
	}


	public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {
		// accept the requested drop action
		dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
		
		// tell the user what is allowed
		updateCursor(dropTargetDragEvent);
	}


	public void dragOver(DropTargetDragEvent dropTargetDragEvent) {
		// accept the requested drop action
		dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
		
		// tell the user what is allowed
		updateCursor(dropTargetDragEvent);
	}


	public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent) {
		// accept the requested drop action
		dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
		
		// tell the user what is allowed
		updateCursor(dropTargetDragEvent);
	}


	public void dragExit(DropTargetEvent dropTargetEvent) {
		tree.setCursor(Cursor.getDefaultCursor());
	}


	/**
	 * Handles TreeNodeFlavour, FileListFlavour and TextFlavour.
	 * 
	 */
	public void drop(DropTargetDropEvent dropTargetDropEvent) {
		try {
			// Flavours the dragged object has
			DataFlavor[] draggedFlavors = dropTargetDropEvent.getCurrentDataFlavors();
			
			// handle only the flavours we support
			for (DataFlavor flavor: draggedFlavors) {
				// Only the first supported flavour in the source's order is used; unsupported
				// drops fall through without acceptance.
				if (flavor.equals(TreeNodeFlavor.treeNodeFlavor) ||
					flavor.isFlavorTextType() ||
					flavor.isFlavorJavaFileListType()) {
					// accept the drop (on the same conditions as dragEnter etc.)
					dropTargetDropEvent.acceptDrop(dropTargetDropEvent.getDropAction());
					
					// Perform actual drop
					boolean successful = performDrop(dropTargetDropEvent, flavor);
					
					// tell the source whether the operation succeeded
					dropTargetDropEvent.dropComplete(successful);
					
					// exit method and do not propagate the event further
					return;
				}
			}
		}
		catch (Exception exception) {
			// Any failure during the drop is reported to the source as unsuccessful and shown to
			// the user; the finally block still resets the cursor.
			dropTargetDropEvent.dropComplete(false);
			ManagerOptionPane.showMessageDialog("Drag and drop failed: " + exception.getMessage(), "Drag and drop failed", 2, null);
		}
		finally {
			// reset the cursor
			tree.setCursor(Cursor.getDefaultCursor());
		}
	}


	/**
	 * Chooses the cursor only; the actual action is decided again in performDrop, so the two rules
	 * must be kept in step.
	 */
	public void updateCursor(DropTargetDragEvent dropTargetDragEvent) {
		try {
			// get data access
			Transferable transferable = dropTargetDragEvent.getTransferable();
			
			// retrieve dragged object
			if (transferable.isDataFlavorSupported(TreeNodeFlavor.treeNodeFlavor)) {
				TreePath draggedPath = (TreePath) transferable.getTransferData(TreeNodeFlavor.treeNodeFlavor);
				XmlElement draggedNode = element(draggedPath.getLastPathComponent());
				XmlElement draggedElement = // resolve reference
					(draggedNode instanceof ElementReference ?
						draggedNode.referenceHandler().get((Reference) draggedNode) : draggedNode);
				
				// analyse the drop position
				DropProperties dropProperties = dropProperties(dropTargetDragEvent.getLocation(), draggedElement);
				
				// drops require a valid parent
				XmlElement parent = dropProperties.getParent();
				// Without a parent the drop position is unusable, so the no-drop variant of the
				// cursor is shown.
				boolean dragAllowed = (parent != null);
				
				// find out if the dragged element and the dropped-below element belong to the same proposal
				Proposal dragProposal = draggedElement.ancestor(Proposal.class);
				Proposal dropProposal =
					(dropProperties.getDroppedBelowNode() != null ? // can be null
					 dropProperties.getDroppedBelowNode().ancestor(Proposal.class) : null);
				boolean sameProposal = ((dragProposal != null) && (dropProposal != null) && dragProposal.equals(dropProposal)); 
				
				// check if linking is a valid option (parent path must contain more than three nodes)
				boolean linkable = (dropProperties.getParentPathSize() > 3);
				
				// start with the requested action
				int action = dropTargetDragEvent.getDropAction();
				// Links not allowed at proposal level are shown as copies.
				if ((action == DnDConstants.ACTION_LINK) && !linkable) {
					action = DnDConstants.ACTION_COPY;
				}
				
				// drops are not allowed outside the current proposal (important for linking)
				if (!sameProposal) {
					action = DnDConstants.ACTION_COPY;
				}
				
				// convert action to correct cursor
				Cursor cursor = null;
				switch (action) {
				case DnDConstants.ACTION_MOVE:
					cursor = (dragAllowed ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
					break;
				case DnDConstants.ACTION_COPY:
					cursor = (dragAllowed ? DragSource.DefaultCopyDrop : DragSource.DefaultCopyNoDrop);
					break;
				case DnDConstants.ACTION_LINK:
					cursor = (dragAllowed ? DragSource.DefaultLinkDrop : DragSource.DefaultLinkNoDrop);
					break;
				default:
					// default to the move cursor
					cursor = (dragAllowed ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
				}
				
				tree.setCursor(cursor);
			}
			else {
				// allow everything...
				tree.setCursor(DragSource.DefaultCopyDrop);
			}
		}
		catch (Exception exception) {
			// default cursor
			tree.setCursor(DragSource.DefaultMoveDrop);
		}
	}
	
	
	private boolean performDrop(DropTargetDropEvent dropTargetDropEvent, DataFlavor flavor) throws Exception {
		ElementReference droppedReference = null;
		TreePath draggedPath = null;
		
		// data access
		Transferable transferable = dropTargetDropEvent.getTransferable();
		
		// retrieve dropped object
		XmlElement droppedElement = null;
		if (flavor.equals(TreeNodeFlavor.treeNodeFlavor)) {
			// internal
			draggedPath = (TreePath) transferable.getTransferData(flavor);
			droppedElement = element(draggedPath.getLastPathComponent());
			if (droppedElement instanceof ElementReference) {
				droppedReference = (ElementReference) droppedElement;
				droppedElement = droppedElement.referenceHandler().get(droppedReference);
			}
		}
		else
		if (flavor.isFlavorTextType()) {
			// e.g. from a text editor
			Reader reader = flavor.getReaderForText(transferable);
			// Text and file drops must hold a phase 2 DataTransfer document wrapping the element.
			DataTransfer dataTransfer = XmlElement.unmarshal(reader, false, PHASE_TWO, DataTransfer.class);
			droppedElement = dataTransfer.getTransferredElement();
		}
		else
		if (flavor.isFlavorJavaFileListType()) {
			// e.g. dropped files
			List<?> files = (List<?>) transferable.getTransferData(flavor);
			// Only the first file in the list is read; any others are ignored.
			InputStream input = new FileInputStream((File) files.get(0));
			DataTransfer dataTransfer = XmlElement.unmarshal(input, false, PHASE_TWO, DataTransfer.class);
			droppedElement = dataTransfer.getTransferredElement();
		}
		else {
			// unknown data flavour
			throw new UnsupportedFlavorException(flavor);
		}
		
		// analyse the drop position
		DropProperties dropProperties = dropProperties(dropTargetDropEvent.getLocation(), droppedElement);
		XmlElement parent = dropProperties.getParent();
		int index = dropProperties.getIndex();
		int parentPathSize = dropProperties.getParentPathSize();
		
		// drops are not allowed outside of the addressable area
		if (parent == null) {
			// Returning false reports a failed drop to the source, so a move source should keep
			// its data.
			return false;
		}
			
		// establish type of drop action
		DropAction action = null;
		switch (dropTargetDropEvent.getDropAction()) {
		case DnDConstants.ACTION_MOVE:
			// A move is only kept as a move within the same document, judged by the reference
			// handler; across documents it becomes a copy and the source stays.
			if (droppedElement.referenceHandler().equals(parent.referenceHandler())) {
				action = DropAction.MOVE;
			}
			else {
				action = DropAction.COPY;
			}
			break;
		case DnDConstants.ACTION_COPY:
			action = DropAction.COPY;
			break;
		case DnDConstants.ACTION_LINK:
			// Links are only made inside the same document and below proposal level; more than
			// three nodes in the parent path keeps a link from pointing at a Proposal directly.
			if (droppedElement.referenceHandler().equals(parent.referenceHandler()) &&
				(parentPathSize > 3)) {
				// > 3: may not point directly to an element of type Proposal
				action = DropAction.LINK;
			}
			else {
				action = DropAction.COPY;
			}
			break;
		default:
			return false;
		}

		// create a copy if the action type is copy
		XmlElement insertedElement = (action == DropAction.COPY ? droppedElement.copy(true, null, false, false) : droppedElement);
		
		// remove first (necessary because of use of indices for insertion)
		if (action == DropAction.MOVE) {
			// find the dragged node we need to remove
			XmlElement droppedNode = (droppedReference != null ? droppedReference : droppedElement);
			
			// remember the parent of the node being removed
			XmlElement oldParent = droppedNode.getParent();
			
			// if the node is added within the same parent list
			// we need to adjust the node index
			if (oldParent.equals(parent)) {
				// Reordering within one parent can only come from an internal tree drag, so the
				// dragged path is set here.
				assert(draggedPath != null);
				
				// find the old node index
				int oldIndex =
					tree.getModel().getIndexOfChild(draggedPath.getParentPath().getLastPathComponent(), draggedPath.getLastPathComponent());
				
				// if the index in the drop is larger
				// then the old one, adjust it since the old node index will no longer be there after removal
				if (index > oldIndex) {
					index --;
				}
			}
			
			// now remove the node (a block only leaves the list: its handler would take it out of
			// its semester and delete the sub-block it refers to)
			if (droppedNode instanceof Block) {
				((Proposal.Blocks) oldParent).getBlock()._remove(droppedNode);
			}
			else {
				ElementAdditionHandler removeHandler = ElementAdditionHandlerFactory.getInstance(oldParent);
				removeHandler.remove(droppedNode);
			}
		}
		
		// append the node
		ElementAdditionHandler additionHandler = ElementAdditionHandlerFactory.getInstance(parent);
		additionHandler.add(index, insertedElement);
		
		// no further propagation; the model needs to make sure our changes are propagated
		return true;
	}
	
	
	/**
	 * Works out where a drop lands: first as the first child of the node above the gap, else
	 * directly after that node in its parent. A null parent means no drop is allowed.
	 */
	public DropProperties dropProperties(Point location, XmlElement droppedElement) {
		XmlElement parent = null;
		int index = -1;
		int parentPathSize = -1;
		
		// establish the position in the tree between the nodes where the drop is located
		TreePath[] droppedBetweenPaths = droppedBetween(location);
		TreePath droppedBelowPath = droppedBetweenPaths[0];
		
		if (droppedBelowPath == null) {
			// not allowed
			return new DropProperties(null, null, -1, -1);
		}
		
		// create handler for dropped-below node
		XmlElement droppedBelowNode = element(droppedBelowPath.getLastPathComponent());
		XmlElement droppedBelowEquivalentElement; 
		// Below proposal level, the node is swapped for its equivalent in the proposal detail
		// before asking whether children may be added.
		if ((droppedBelowNode instanceof Proposals) || (droppedBelowNode instanceof Proposal)) {
			droppedBelowEquivalentElement = droppedBelowNode;
		}
		else {
			Proposal proposal = droppedBelowNode.ancestor(Proposal.class);
			droppedBelowEquivalentElement = proposal.getDetail(true).deepestEquivalentElement(droppedBelowNode);
		}
		
		// appending to the dropped-below node?
		ElementAdditionHandler additionHandler = ElementAdditionHandlerFactory.getInstance(droppedBelowEquivalentElement);
		if (additionHandler.isAllowedAsChild(droppedElement, 0)) {
			// appending
			parent = droppedBelowEquivalentElement;
			index = 0;
			parentPathSize = droppedBelowPath.getPathCount();
		}
		else {
			// not allowed to insert as a child node of the dropped-below node
			XmlElement droppedBelowParent = droppedBelowNode.getParent();
			// Only the root has no parent; it is returned without a parent, so the drop is
			// refused.
			if (droppedBelowParent == null) {
				// droppedBelowNode is the root of the tree (Proposals)
				return new DropProperties(droppedBelowNode, null, -1, -1);
			}

			additionHandler = ElementAdditionHandlerFactory.getInstance(droppedBelowParent);
			int droppedBelowIndex = tree.getModel().getIndexOfChild(droppedBelowPath.getParentPath().getLastPathComponent(), droppedBelowPath.getLastPathComponent());
			
			// Both insertion options were refused, so parent stays null.
			if (!additionHandler.isAllowedAsChild(droppedElement, droppedBelowIndex + 1)) {
				// inserting after the dropped-below node not allowed either
			}
			else {
				TreePath droppedAbovePath = droppedBetweenPaths[1];
				if (droppedAbovePath != null) {
					XmlElement droppedAboveNode = element(droppedAbovePath.getLastPathComponent());
					// A node above that comes from another document is treated as absent.
					if (!droppedBelowNode.referenceHandler().equals(droppedAboveNode.referenceHandler())) {
						// droppedAbovePath not from the same document, ignore it
						droppedAbovePath = null;
					}
				}
				// Inserting after the node above the gap is only done when the node below the gap
				// is a sibling of it or absent, which keeps drops at the end of a nested list.
				if ((droppedAbovePath == null) ||
					droppedAbovePath.getParentPath().equals(droppedBelowPath.getParentPath())) {
					parent = droppedBelowParent;
					index = droppedBelowIndex + 1;
					// Inserting as a sibling makes the parent path one node shorter than the path
					// of the node above the gap.
					parentPathSize = droppedBelowPath.getPathCount() - 1;
				}
			}
		}
		
		return new DropProperties(droppedBelowNode, parent, index, parentPathSize);
	}
	
	
	/**
	 * The element shown by a node of the navigation tree.
	 */
	private static XmlElement element(Object node) {
		return (XmlElement) ((NavigationTreeNode) node).getUserObject();
	}
	
	
	/**
	 * Returns the paths just above and just below the drop point, in that order; either may be
	 * null at the top or bottom of the tree.
	 */
	private TreePath[] droppedBetween(Point dropLocation) {
		// establish the closest valid path
		TreePath dropPath = tree.getClosestPathForLocation(dropLocation.x, dropLocation.y);
		
		// compute nodes boundaries and row
		Rectangle dropPathBoundaries = tree.getPathBounds(dropPath);
		
		// drop space completely above the last node
		if (dropLocation.y < dropPathBoundaries.y) {
			return new TreePath[] { null, dropPath };
		}
		
		// drop space completely below the last node
		if (dropLocation.y >= (dropPathBoundaries.y + dropPathBoundaries.height)) {
			return new TreePath[] { dropPath, null };
		}
		
		// drop space along the last node
		int dropRow = tree.getClosestRowForLocation(dropLocation.x, dropLocation.y);
		
		// drop space in the upper half of the last node
		if (dropLocation.y < (dropPathBoundaries.y + 0.5 * dropPathBoundaries.height)) {
			// return the current node as being below and the node above, if any, as being above
			TreePath pathBefore = (dropRow > 0 ? tree.getPathForRow(dropRow - 1) : null);
			return new TreePath[] { pathBefore, dropPath }; 
		}
		else {
			// return the current node as being above and the node below, if any, as being below
			TreePath pathAfter = (dropRow < tree.getRowCount() - 1 ? tree.getPathForRow(dropRow + 1) : null);
			return new TreePath[] { dropPath, pathAfter };
		}
	}
	
	
	/**
	 * Result of locating a drop: the node above the gap, the target parent, the insertion index,
	 * and the length of the parent path. The index and path length are -1 when there is no usable
	 * position.
	 */
	private static class DropProperties {
		
		private XmlElement droppedBelowNode;
		private XmlElement parent;
		private int index;
		private int parentPathSize;
		
		
		public DropProperties(XmlElement droppedBelowNode, XmlElement parent, int index, int parentPathSize) {
			this.droppedBelowNode = droppedBelowNode;
			this.parent = parent;
			this.index = index;
			this.parentPathSize = parentPathSize;
		}
		
		
		public XmlElement getDroppedBelowNode() {
			return droppedBelowNode;
		}
		
		
		public XmlElement getParent() {
			return parent;
		}
		
		
		public int getIndex() {
			return index;
		}
		
		
		public int getParentPathSize() {
			return parentPathSize;
		}
		
		
	}
	
}
