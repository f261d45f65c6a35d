/*
 * Inserts sub-blocks into a block as references, not as the sub-block objects themselves, and
 * removes them by that same reference.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class BlockAdditionHandler extends DefaultElementAdditionHandler
{
    private Block block;

    public BlockAdditionHandler(Block block)
    {
        super(SubBlock.class,block);
        this.block=block;
    }


    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        // Only an element whose runtime class is exactly SubBlock passes this check, so subclasses
        // are refused as well.
        if(!isAllowedAsChild(element,index))
        {
            throw new IllegalArgumentException("Cannot add "+element+" at index "+index);
        }

        block.getSubBlock().addAsReference(index,element);
    }

    public void remove(XmlElement element)
    {
        // The element passed in must be the reference held in the list, not the sub-block it
        // points to, or the cast fails.
        block.getSubBlock().remove((ElementReference)element);
    }
}
