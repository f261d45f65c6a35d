/*
 * Carries a dragged navigation-tree path. Under the tree-node flavor it returns the path itself;
 * under the string flavor it resolves the last node's element, wraps it in a DataTransfer tagged
 * with its package-qualified class name and returns the marshalled text. Any other flavor raises
 * UnsupportedFlavorException.
 */
package za.ac.jaldelio.pipt.manager.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreePath;

import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.transfer.xml.DataTransfer;

public class TreeNodeTransferable implements Transferable {
    
    //
    // Object Data
    //
    private final DataFlavor[] SUPPORTED_FLAVORS = {
        TreeNodeFlavor.treeNodeFlavor,
        DataFlavor.stringFlavor };

    /**
     * A list view of the flavor array, used for the membership test in isDataFlavorSupported.
     */
    private List<DataFlavor> SUPPORTED_FLAVORS_LIST = Arrays.asList(SUPPORTED_FLAVORS);

    private TreePath path;
	private XmlElement element;

    //
    // Object Creation
    //
	public TreeNodeTransferable(TreePath path) {
        this.path = path;
        // The element is captured once, at construction; the last path component must be a
        // NavigationTreeNode holding an XmlElement, or the cast throws.
        element = (XmlElement)((NavigationTreeNode)path.getLastPathComponent()).getUserObject();
    }

    //
    // Transferable Methods
    //
    
	public DataFlavor[] getTransferDataFlavors() {
        return SUPPORTED_FLAVORS; 
    }

	public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        return SUPPORTED_FLAVORS_LIST.contains(dataFlavor);
    }

	public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException, IOException {
        if (dataFlavor.equals(TreeNodeFlavor.treeNodeFlavor)) {
            return path;
        } else if (dataFlavor.equals(DataFlavor.stringFlavor)) {
            // A reference is replaced by the element it points to, so the text carries the
            // referenced content rather than the reference.
            XmlElement marshalledElement = element instanceof Reference ? 
                element.referenceHandler().get((Reference)element) :
                element;
            DataTransfer dataTransfer = XmlElement.newInstance(DataTransfer.class);
            // The type string joins the resolved element's package with the simple name of the
            // resolved element's class.
            String type = marshalledElement.getClass().getPackage().getName() +
                "." + marshalledElement.getClass().getSimpleName();
            dataTransfer.setType(type);
            dataTransfer.transfer(marshalledElement);
            return dataTransfer.marshal();
        } else {
            throw new UnsupportedFlavorException(dataFlavor);
        }
    }
}
