package za.ac.jaldelio.pipt.manager.tree;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.tree.TreePath;

/**
 * Starts tree drags as move operations, using an image of the dragged row as the drag cursor. The
 * listener callbacks deliberately do nothing.
 */
public class TreeDragSource implements DragSourceListener, DragGestureListener {
    
    
    //
    // Object Data
    //
    ///////////////////////////////////////////////////////////////////
    // Fields used to enable DnD operations
    ////////////////////////////////////////////////////////////////// 
    private NavigationTree tree;
    private DragSource source;
    private Object draggedNode;
    private TreePath draggedPath;
    
    //
    // Object Creation
    //
    public TreeDragSource(NavigationTree tree, int actions) {
        this.tree = tree;
        source = new DragSource();
        source.createDefaultDragGestureRecognizer(tree, actions, this);
    }
    
    //
    // DragSourceListener Methods
    //
    
    //
    //	We implement DragSourceListener interfaces in order to define the 
    //  behavior of the drag source. All of these methods do nothing.
    //

    /**
     * Drag entering source
     */
    public void dragEnter(DragSourceDragEvent dsde) {
    }

    /**
     * Drag over source
     */
    public void dragOver(DragSourceDragEvent dsde) {
    }

    /**
     * Drop action changed?
     */
    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    /**
     * Drag exited source
     */
    public void dragExit(DragSourceEvent dse) {
    }

    /**
     * Drag and drop operation ended
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {
    }

    //
    // DragGestureListener Methods
    //
    //	We implement DragGestureListener interfaces in order to define the 
    //  initiation of the drag operation. Our implementation only allows drags
    //  to begin on elements with a path of more than three components.
    //

    /**
     * The user has started a drag
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        
        // Drags use the current selection, not the node under the gesture point.
        draggedPath = tree.getSelectionPath();
        // Paths of three or fewer components (root, semester, proposal) cannot be dragged.
        if ((draggedPath == null) ||
            (draggedPath.getPathCount() <= 3)) return;
                    
        draggedNode = draggedPath.getLastPathComponent();
        
        Transferable transferable = new TreeNodeTransferable(draggedPath);

        Point dragOrigin = dge.getDragOrigin();
        
	    source.startDrag(dge, DragSource.DefaultMoveDrop, nodeImage(), nodeImageOffset(dragOrigin), transferable, this);
    }
    
    /**
     * Renders the dragged node through the tree's own cell renderer into an image the size of its
     * row.
     */
    private Image nodeImage() {
        JLabel nodeLabel = 
            (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(
                              tree, draggedNode, false, tree.isExpanded(draggedPath),
		        tree.getModel().isLeaf(draggedNode), 0, false);
	    
        Rectangle pathBounds = tree.getPathBounds(draggedPath);
	    
        // The label must be given a size before painting, because an unsized renderer component
        // paints nothing.
        nodeLabel.setSize(pathBounds.width, pathBounds.height);
	    
        BufferedImage nodeImage = 
            new BufferedImage(pathBounds.width,
                        pathBounds.height,
                            BufferedImage.TYPE_INT_ARGB_PRE);

        Graphics2D g2 = nodeImage.createGraphics();

        nodeLabel.paint(g2);

        return nodeImage;
    }
	
    /**
     * Offset from the cursor to the row's top-left corner; e.g. a row at (10,40) dragged from
     * (25,48) gives (-15,-8).
     */
    private Point nodeImageOffset(Point dragOrigin) {
        Rectangle pathBounds = tree.getPathBounds(draggedPath);
        return new Point(pathBounds.x - dragOrigin.x,
                         pathBounds.y - dragOrigin.y);
    }
}
