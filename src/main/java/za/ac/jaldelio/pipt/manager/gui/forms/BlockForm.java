/*
 * Builds the block form from ElementForm, with three custom entries: a Name text field, a framed
 * maximum lunar phase panel and the panel of linked blocks.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;

/**
 * The form for a block element, with the maximum lunar phase panel and the blocks it is linked to.
 */
public class BlockForm extends ElementForm
{
    public BlockForm(Block element)
    {
        super("Block", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final Block block)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(block, "Name"));
        // The lunar phase panel is fetched through the getter taking true, and its root component
        // is wrapped in a titled border.
        panels.put("MaximumLunarPhase", () -> framed("Maximum Lunar Phase",
                new MaximumLunarPhasePanel(block.getMaximumLunarPhase(true)).$$$getRootComponent$$$()));
        panels.put("LinkedTo", () -> new LinkToBlocksPanel(block).getComponent());
        return panels;
    }

    /**
     * Sets the titled border directly on the given component, replacing any border it had, and
     * returns that same component.
     */
    static JComponent framed(String title, JComponent component)
    {
        component.setBorder(BorderFactory.createTitledBorder(title));
        return component;
    }
}
