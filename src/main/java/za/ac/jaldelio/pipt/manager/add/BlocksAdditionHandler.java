/*
 * Adds blocks to a proposal's block list and detaches a block from one semester on removal. The
 * block leaves the list only when no semester uses it any more.
 */
package za.ac.jaldelio.pipt.manager.add;

import java.util.List;

import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

public class BlocksAdditionHandler extends DefaultElementAdditionHandler
{
    private Proposal.Blocks blocks;
    private Semester semester;

    public BlocksAdditionHandler(Proposal.Blocks blocks,Semester semester)
    {
        super(Block.class,blocks);
        this.blocks=blocks;
        this.semester=semester;
    }


    public void add(int index, XmlElement element) throws IllegalArgumentException
    {
        // The given index is overwritten, so a block that gets added always goes to the front of
        // the list.
        index = 0;

        Block block = (Block)element;
        // Blocks already in the list are skipped, which keeps each block in it once.
        if(!blocks.getBlock().contains(block))
            blocks.getBlock().add(index,block);
    }

    public void remove(XmlElement element)
    {
        Block block = (Block)element;
        List<BlockSemester> blockSemesters = block.getBlockSemester();
        // Needs a non-null semester, and only that semester is unlinked. For example, a block
        // shared by two semesters keeps its other entry and stays in the list.
        BlockSemester blockSemester = block.blockSemester(semester.getYear(),
                semester.getSemester());
        blockSemesters.remove(blockSemester);
        if (blockSemesters.size() == 0) {
            blocks.getBlock().remove((Block) element);
        }
    }
}
