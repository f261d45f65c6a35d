/*
 * Holds the Manager's preference names and the defaults reported for them, through one shared
 * instance built on UserPreferences for the PIPTManager class. getDefault answers from a map
 * filled once in the constructor, and a name with no entry gives null. Colour defaults are stored
 * as the decimal string of the packed ARGB value.
 */
package za.ac.jaldelio.pipt.manager;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.pipt.common.UserPreferences;

/**
 * Maintains the users preferences for the Manager.
 * 
 */
public class ManagerUserPreferences extends UserPreferences
{
    // Names of preferences
    public static final String FONT_SIZE = "FontSize";
    public static final String SELECTED_TREE_NODE_FOREGROUND = "SelectedTreeNodeForeground";
    public static final String CONTEXT_MENU_TREE_NODE_FOREGROUND = "ContextMenuTreeNodeForeground";
    public static final String INCOMPLETE_TREE_NODE_FOREGROUND = "IncompleteTreeNodeForeground";
    /**
     * Neither proxy setting has an entry in defaultValues, so getDefault returns null for both.
     */
    public static final String PROXY_URL = "Proxy";
    public static final String PROXY_AUTHENTICATION = "ProxyAuthentication";
    public static final String ORDERING_TREE_NODE_CHOICE = "OrderingTreeNodeChoice";
    public static final String ORDERING_BLOCKS_CHOICE = "OrderingBlocksChoice";
    public static final String ORDERING_TARGETS_CHOICE = "OrderingTargetsChoice";
    public static final String PROPOSAL_NAME = "ProposalName";

    /**
     * Written only in the constructor; afterwards getDefault only reads it.
     */
    private Map<String, String> defaultValues = new HashMap<String, String>();

    private static ManagerUserPreferences managerUserPreferences = new ManagerUserPreferences();

    public static ManagerUserPreferences getInstance()
    {
        return managerUserPreferences;
    }

    private ManagerUserPreferences()
    {
        super(PIPTManager.class);

        // Stored explicitly as null, so FONT_SIZE yields the same null default as an unknown name.
        defaultValues.put(FONT_SIZE, null);
        // Color.getRGB packs an opaque alpha into the top byte, so the stored numbers are
        // negative; the pure red below, for example, becomes -65536.
        defaultValues.put(SELECTED_TREE_NODE_FOREGROUND, "" + (new Color(0,128,64)).getRGB());
        defaultValues.put(CONTEXT_MENU_TREE_NODE_FOREGROUND, "" + Color.BLUE.getRGB());
        defaultValues.put(INCOMPLETE_TREE_NODE_FOREGROUND, "" + (new Color(255,0,0)).getRGB());
        defaultValues.put(ORDERING_TREE_NODE_CHOICE, "oldFirst");
        defaultValues.put(ORDERING_BLOCKS_CHOICE, "byName");
        defaultValues.put(ORDERING_TARGETS_CHOICE, "byName");
        defaultValues.put(PROPOSAL_NAME, "titleThenCode");
    }

	@Override
	public String getDefault(String name) {
		return defaultValues.get(name);
	}
}
