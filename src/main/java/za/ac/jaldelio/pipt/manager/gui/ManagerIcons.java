/*
 * Maps data-model elements and GUI actions to PNG icons loaded from the classpath. Element icons
 * are resolved in three steps: an ElementReference is first followed to its target, the class is
 * then normalised through InputComplexity.getEquivalentType, and the file name under /icons/tree
 * is taken from the resulting class's simple name, except for two configuration types that map to
 * fixed names. The action getters return fixed paths under /icons/general or /icons/tree. Every
 * path goes through getIcon, which substitutes the default tree-node icon when a resource is not
 * found, so a missing image shows a generic icon.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.net.URL;

import javax.swing.ImageIcon;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class ManagerIcons {
	/**
	 * Resolves the icon from the element's runtime class and owning proposal, so a reference node
	 * shows the icon of the element it points to rather than one for the reference itself.
	 */
	public static ImageIcon getElementIcon(XmlElement element) {
		if(element instanceof ElementReference) {
			// The reference is replaced by its target, so both getClass() and proposal() below are
			// taken from the target, not the reference.
			element = element.referenceHandler().get((ElementReference)element);
		}

		return getElementIcon(element.getClass(), element.proposal());
	}

	public static ImageIcon getElementIcon(Class<?> elementType, Proposal proposal) {
		// The type is mapped to the one used for the proposal's input complexity before the icon
		// is named, so several classes can share one image file.
		elementType = InputComplexity.getEquivalentType(elementType, proposal);
		
		String iconName;
		
		// payload and telescope configurations use icons not named after their class
		if(elementType.equals(PayloadConfig.class)) {
			iconName = "ScienceConfiguration";
		}
		else if(elementType.equals(TelescopeConfig.class)) {
			iconName = "TelescopeConfiguration";
		}
		else {
			// For any other type the file is named after the class, e.g. a Block element yields
			// /icons/tree/Block.png.
			iconName = elementType.getSimpleName();
		}
		iconName += ".png";
	
		return getIcon("/icons/tree/" + iconName);
	}
	
	/**
	 * This is the same image that getIcon falls back to when a resource is missing.
	 */
	public static ImageIcon getNoNodeIcon() {
		return getIcon("/icons/tree/DefaultTreeNodeIcon.png");
	}

	public static ImageIcon getHelpIcon() {
		return getIcon("/icons/general/Help.png");
	}

	public static ImageIcon getBackIcon() {
		return getIcon("/icons/general/Back.png");
	}
	
	public static ImageIcon getForwardIcon() {
		return getIcon("/icons/general/Forward.png");
	}
	
	public static ImageIcon getUndoIcon() {
		return getIcon("/icons/general/Undo.png");
	}
	
	public static ImageIcon getRedoIcon() {
		return getIcon("/icons/general/Redo.png");
	}

	public static ImageIcon getAddChildIcon() {
		return getIcon("/icons/general/AddChild.png");
	}

	public static ImageIcon getRemoveChildIcon() {
		return getIcon("/icons/general/RemoveChild.png");
	}

	/**
	 * The new-proposal action reuses the tree icon of a proposal node.
	 */
	public static ImageIcon getNewProposalIcon() {
		return getIcon("/icons/tree/Proposal.png");
	}

	public static ImageIcon getSaveIcon() {
		return getIcon("/icons/general/Save.png");
	}

	public static ImageIcon getImportIcon() {
		return getIcon("/icons/general/Import.png");
	}

	public static ImageIcon getExportZipIcon() {
		return getIcon("/icons/general/ExportZip.png");
	}

	public static ImageIcon getImportZipIcon() {
		return getIcon("/icons/general/ImportZip.png");
	}
	
	public static ImageIcon getCloneIcon() {
		return getIcon("/icons/general/Clone.png");
	}
	public static ImageIcon getUpdateIcon() {
		return getIcon("/icons/general/Refresh.png");
	}
	
	public static ImageIcon getQuitIcon() {
		return getIcon("/icons/general/Quit.png");
	}
	
	public static ImageIcon getLoginIcon() {
		return getIcon("/icons/general/Login.png");
	}

	public static ImageIcon getLogoutIcon() {
		return getIcon("/icons/general/Logout.png");
	}

	public static ImageIcon getShowXMLIcon() {
		return getIcon("/icons/general/ShowXML.png");
	}
	
	public static ImageIcon getValidateIcon() {
		return getIcon("/icons/general/Validate.png");
	}
	
	public static ImageIcon getShowTimelineIcon() {
		return getIcon("/icons/general/Timeline.png");
	}
	
	public static ImageIcon getShowTimelineLargeIcon() {
		return getIcon("/icons/general/TimelineLarge.png");
	}

	public static ImageIcon getShowObsTimesIcon() {
		return getIcon("/icons/general/ShowObsTimes.png");
	}

	public static ImageIcon getShowObsTimesLargeIcon() {
		return getIcon("/icons/general/ShowObsTimesLarge.png");
	}

	public static ImageIcon getPhase1ToPhase2ConversionIcon() {
		return getIcon("/icons/general/Phase1ToPhase2Conversion.png");
	}

	public static ImageIcon getPhase1ToPhase2ConversionLargeIcon() {
		return getIcon("/icons/general/Phase1ToPhase2Conversion.png");
	}
	
	public static ImageIcon getSmallShowWarningsIcon() {
		return getIcon("/icons/general/WarningYellowSmall.png");
	}

	public static ImageIcon getSubmitIcon() {
		return getIcon("/icons/general/Submit.png");
	}
	
	public static ImageIcon getCustomizeComplexityIcon() {
		return getIcon("/icons/general/CustomizeComplexity.png");
	}
	
	public static ImageIcon getWarningIcon() {
		return getIcon("/icons/general/Warning.png");
	}

	public static ImageIcon getSmallWarningIcon() {
		return getIcon("/icons/general/WarningSmall.png");
	}

	public static ImageIcon getContactIcon() {
		return getIcon("/icons/general/Contact.png");
	}

	public static ImageIcon getColorsIcon() {
		return getIcon("/icons/general/Palette.png");
	}

	public static ImageIcon getDirectoryIcon() {
		return getIcon("/icons/general/Directory.png");
	}

	public static ImageIcon getServersIcon() {
		return getIcon("/icons/general/Servers.png");
	}

	public static ImageIcon getProxyIcon() {
		return getIcon("/icons/general/Proxy.png");
	}
	
	public static ImageIcon getGoIcon() {
		return getIcon("/icons/general/Go.png");
	}
	
	public static ImageIcon getExpandSubtreeIcon() {
		return getIcon("/icons/general/ExpandSubtree.png");
	}
	
	public static ImageIcon getCollapseSubtreeIcon() {
		return getIcon("/icons/general/CollapseSubtree.png");
	}
	
	public static ImageIcon getDropPDFHereIcon() {
		return getIcon("/icons/general/DropPDFHere.png");
	}

	/**
	 * An empty table displays the right-click-to-insert hint image.
	 */
	public static ImageIcon getDefaultEmptyTableIcon() {
		return getIcon("/icons/general/RightClickToInsert.png");
	}

	/**
	 * The resource path must start with a slash so that it resolves from the classpath root rather
	 * than from this class's package.
	 */
	public static ImageIcon getIcon(String resource) {
		URL iconURL = ManagerIcons.class.getResource(resource);

		String defaultIconName = "DefaultTreeNodeIcon.png";
		// When the requested resource is absent, the default tree-node icon is loaded instead;
		// e.g. an element class with no matching PNG is drawn with DefaultTreeNodeIcon.png.
		if(iconURL == null) iconURL = ManagerIcons.class.getResource("/icons/tree/" + defaultIconName);
		// This class caches nothing, so every call builds a new ImageIcon.
		return new ImageIcon(iconURL);
	}
}
