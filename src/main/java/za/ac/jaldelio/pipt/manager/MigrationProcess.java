/*
 * Runs a step-by-step dialog that copies chosen blocks and pools of a proposal into a chosen year
 * and semester. Each step is a ProcessState subclass shown in one shared ProcessDialog. The order
 * is semester choice, block selection, block details, then pool selection if the proposal has
 * pools, and finally migration, with an error step if migration throws. The states are inner
 * classes working on the outer fields, so selections and per-block edits survive moving back and
 * forth. showView blocks the calling thread until the user picks a step. migrate then writes new
 * semester entries into the proposal's blocks and pools and redraws the navigation tree.
 */
package za.ac.jaldelio.pipt.manager;

import java.awt.Component;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComponent;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.gui.forms.MigratedBlockDetailsPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.MigratedBlockSelectionPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.MigratedPoolSelectionPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.MigrationErrorPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.MigrationSemesterPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.ProcessDialog;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolRule;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

public class MigrationProcess
{
    /**
     * Changed in place: migrate adds semester entries to its blocks and pools and then calls
     * updateSemester on it.
     */
    private Proposal proposal;

    /**
     * Shared with MigrationSemesterPanel; later steps and migrate read its year and semester,
     * which start as null.
     */
    private MigrationSemester migrationSemester;

    /**
     * Every semester block of the proposal, captured once in the constructor; the selection step
     * filters it against the target semester.
     */
    private Set<Block> allBlocks;

    /**
     * Passed to the block selection panel, then read by the details step and by migrate.
     */
    private Set<Block> selectedBlocks;

    /**
     * Keyed by block code and rebuilt on each visit to the details step.
     */
    private Map<String, BlockDetails> selectedBlockDetails;

    /**
     * Whether this is empty decides if the pool step is shown at all.
     */
    private Set<Pool> allPools;

    private Set<Pool> selectedPools;

    /**
     * Created in start; every state constructor calls methods on it, so no state may be built
     * before start.
     */
    private ProcessDialog dialog;

    public MigrationProcess(Proposal proposal)
    {
        this.proposal = proposal;

        migrationSemester = new MigrationSemester();

        allBlocks = new HashSet<>();
        // Only Block instances are accepted; any other BlockUpdateContent aborts construction with
        // UnsupportedOperationException.
        for (BlockUpdateContent b : proposal.semesterBlocks()) {
            if (!(b instanceof Block)) {
                throw new UnsupportedOperationException("Type not allowed here: " + b.getClass().getName());
            }
            allBlocks.add((Block)b);
        }

        selectedBlocks = new HashSet<>();
        selectedBlockDetails = new HashMap<>();

        allPools = new HashSet<>(proposal.semesterPools());

        selectedPools = new HashSet<>();
    }

    public void start()
    {
        dialog = new ProcessDialog(false);
        dialog.start();

        new MigrationSemesterState(ProcessState.ProcessStateStep.FORWARD).execute();
    }

    /**
     * Shows the component, then checks every 50 ms until getStepChoice is non-null and returns
     * that choice; interrupts are swallowed, so the wait lasts until the user acts.
     */
    private ProcessState.ProcessStateStep showView(Component component)
    {
        dialog.setView(component);
        while (dialog.getStepChoice() == null)
        {
            try
            {
                Thread.sleep(50);
            } catch (InterruptedException E)
            {
                // Do nothing
            }
        }

        return dialog.getStepChoice();
    }

    // **************************************************************************
    // Types
    // **************************************************************************

    private class MigrationSemesterState extends MigrationProcessState
    {
        public MigrationSemesterState(ProcessState.ProcessStateStep direction)
        {
            super(direction);
        }

        @Override
        public ProcessState.ProcessStateStep executeTask()
        {
            // Back is disabled on this first step, which has no previous state; the finally block
            // re-enables it even if building the panel throws.
            dialog.setBackEnabled(false);
            try
            {
                JComponent component = new MigrationSemesterPanel(proposal, migrationSemester).getComponent();
                return showView(component);

            } finally
            {
                dialog.setBackEnabled(true);
            }
        }

        @Override
        public ProcessState getNextState()
        {
            return new BlockSelectionState(ProcessStateStep.FORWARD);
        }

        @Override
        public ProcessState getPreviousState()
        {
            return null;
        }
    }

    // **************************************************************************
    // Types
    // **************************************************************************

    private class BlockSelectionState extends MigrationProcessState
    {
        public BlockSelectionState(ProcessState.ProcessStateStep direction)
        {
            super(direction);
        }

        @Override
        public ProcessState.ProcessStateStep executeTask()
        {
            // Resets the label, since the details or pool step may have set it to Migrate before
            // the user went back.
            dialog.setNextText("Next");

            JComponent component = new MigratedBlockSelectionPanel(nonMigratedBlocks(),
                    selectedBlocks).getComponent();
            return showView(component);
        }

        @Override
        public ProcessState getNextState()
        {
            return new BlockDetailsState(ProcessStateStep.FORWARD);
        }

        @Override
        public ProcessState getPreviousState()
        {
            return new MigrationSemesterState(ProcessStateStep.BACK);
        }

        private Set<Block> nonMigratedBlocks()
        {
            // Keeps only blocks with no entry for the chosen year and semester, so a block that
            // was already migrated there is not offered again; a fresh set is returned, leaving
            // allBlocks untouched.
            return new HashSet<>(allBlocks.stream().filter(b -> (b.blockSemester(migrationSemester.year, migrationSemester.semester) == null))
                    .collect(Collectors.toList()));
        }
    }

    // **************************************************************************
    // Types
    // **************************************************************************

    private class BlockDetailsState extends MigrationProcessState
    {
        public BlockDetailsState(ProcessState.ProcessStateStep direction)
        {
            super(direction);
        }

        @Override
        public ProcessState.ProcessStateStep executeTask()
        {
            // Rebuilds the map from the current selection: edits are kept for blocks still
            // selected, newly selected blocks start from their own values, and deselected blocks
            // drop out. For example, select A and B, edit A, then go back and swap B for C: A
            // keeps its edits and C starts fresh.
            HashMap<String, BlockDetails> updatedSelectedBlockDetails = new HashMap<>();
            for (Block block : selectedBlocks)
            {
                String blockCode = block.getBlockCode();
                if (selectedBlockDetails.containsKey(blockCode))
                    updatedSelectedBlockDetails.put(blockCode, selectedBlockDetails.get(blockCode));
                else
                    updatedSelectedBlockDetails.put(blockCode, new BlockDetails(block));
            }

            selectedBlockDetails = updatedSelectedBlockDetails;

            // Without pools the pool step is skipped, so this step becomes the last one and its
            // button reads Migrate.
            dialog.setNextText(allPools.size() > 0 ? "Next" : "Migrate");

            JComponent component = new MigratedBlockDetailsPanel(selectedBlockDetails.values(), 500, 200).getComponent();
            return showView(component);
        }

        @Override
        public ProcessState getNextState()
        {
            // With no pools, migration runs here; success returns null and ends the steps, and any
            // thrown message, including migrate's HTML error list, is shown by ErrorState.
            if (allPools.size() > 0)
                return new PoolSelectionState(ProcessStateStep.FORWARD);

            try {
                migrate();
                return null;
            } catch (Exception e) {
                return new ErrorState(e.getMessage());
            }
        }

        @Override
        public ProcessState getPreviousState()
        {
            return new BlockSelectionState(ProcessStateStep.BACK);
        }
    }

    // **************************************************************************
    // Types
    // **************************************************************************

    private class PoolSelectionState extends MigrationProcessState
    {
        public PoolSelectionState(ProcessState.ProcessStateStep direction)
        {
            super(direction);
        }

        @Override
        public ProcessState.ProcessStateStep executeTask()
        {
            // The pool step is always the last one before migration.
            dialog.setNextText("Migrate");

            JComponent component = new MigratedPoolSelectionPanel(nonMigratedPools(), selectedPools, 500, 200).getComponent();
            return showView(component);
        }

        @Override
        public ProcessState getNextState()
        {
            try {
                migrate();
                return null;
            } catch (Exception e) {
                return new ErrorState(e.getMessage());
            }
        }

        @Override
        public ProcessState getPreviousState()
        {
            return new BlockDetailsState(ProcessStateStep.BACK);
        }

        private Set<Pool> nonMigratedPools()
        {
            // Same filter as for blocks: pools that already have an entry for the chosen semester
            // are left out.
            return new HashSet<>(allPools.stream().filter(p -> p.poolSemester(migrationSemester.year, migrationSemester.semester) == null)
                    .collect(Collectors.toList()));
        }
    }

    // **************************************************************************
    // Types
    // **************************************************************************

    private class ErrorState extends MigrationProcessState
    {
        private String error;

        public ErrorState(String error)
        {
            super(ProcessStateStep.FORWARD);
            this.error = error;
        }

        @Override
        public ProcessState.ProcessStateStep executeTask()
        {
            // Next and Back are disabled, leaving Cancel; with both neighbouring states null, no
            // step follows this one.
            dialog.setNextEnabled(false);
            dialog.setBackEnabled(false);

            JComponent component = new MigrationErrorPanel(error).getComponent();
            showView(component);

            return dialog.getStepChoice();
        }

        @Override
        public ProcessState getNextState()
        {
            return null;
        }

        @Override
        public ProcessState getPreviousState()
        {
            return null;
        }
    }

    /**
     * Base for every step: each new state re-enables Next, Back and Cancel in its constructor,
     * before its task runs, and cancelling disposes the dialog.
     */
    private abstract class MigrationProcessState extends ProcessState
    {
        public MigrationProcessState(ProcessState.ProcessStateStep direction)
        {
            super(direction);
            dialog.setNextEnabled(true);
            dialog.setBackEnabled(true);
            dialog.setCancelEnabled(true);
        }

        @Override
        public void cancel()
        {
            dialog.dispose();
        }
    }

    /**
     * Adds an entry for the chosen year and semester to each selected block and pool that lacks
     * one, records per-item failures instead of stopping, then updates the proposal and redraws
     * the tree. If anything failed, it throws one Exception whose message is an HTML list of the
     * failures.
     */
    private void migrate()
            throws Exception {
        Long year = migrationSemester.year;
        Long semester = migrationSemester.semester;

        Map<Object, String> errors = new HashMap<>();

        for (Block block : selectedBlocks) {
            // Skips blocks already migrated to this semester, so a repeated run adds no second
            // entry.
            if (block.blockSemester(year, semester) != null) {
                continue;
            }
            // Handle every Block independently: continue on error
            try {
                // The details step creates an entry for every selected block, keyed by block code.
                BlockDetails blockDetails = selectedBlockDetails.get(block.getBlockCode());

                BlockSemester blockSemester = XmlElement.newInstance(BlockSemester.class);
                blockSemester._setYear(year);
                blockSemester._setSemester(semester);
                blockSemester._setPriority(blockDetails.getPriority());
                blockSemester._setRanking(blockDetails.getRanking());
                blockSemester._setVisits(blockDetails.getVisits());
                blockSemester._setComments(blockDetails.getComments());

                // Max visits is set on the block itself rather than on the new semester entry.
                block.setMaxVisits(blockDetails.getMaxVisits());
                block.getBlockSemester().add(blockSemester);
            } catch (Exception e) {
                errors.put(block, e.getMessage());
            }
        }

        Map<Pool, List<Block>> addedPoolsBlocks = new HashMap<Pool, List<Block>>();

        for (Pool pool : selectedPools) {
            if (pool.poolSemester(year, semester) != null) {
                continue;
            }
            // Handle every Pool independently: continue on error
            try {
                PoolSemester poolSemester = XmlElement.newInstance(PoolSemester.class);
                poolSemester._setYear(year);
                poolSemester._setSemester(semester);
                // Rules are copied from the pool's current semester, taken from poolSemester()
                // with no arguments; only the rule function is carried into each new PoolRule.
                for (PoolRule pr : pool.poolSemester().getPoolRule()) {
                    PoolRule poolRule = XmlElement.newInstance(PoolRule.class);
                    poolRule._setPoolRuleFunction(pr.getPoolRuleFunction());
                    poolSemester.getPoolRule().add(poolRule);
                }
                pool.getPoolSemester().add(poolSemester);
            } catch (Exception e) {
                errors.put(pool, e.getMessage());
            }
            // Runs even if the semester entry above failed: each block in the pool's current
            // semester that was also selected is added to the pool for the new semester, and a
            // failure is recorded against that block.
            for (BlockUpdateContent b : pool.poolSemester().getBlock()) {
                try {
                    if (!(b instanceof Block)) {
                        throw new UnsupportedOperationException("Type not allowed here: " + b.getClass().getName());
                    }
                    Block block = (Block)b;
                    if (selectedBlocks.contains(block)) {
                        block.addToPool(pool.getPoolCode(), year, semester);
                    }
                } catch (Exception e) {
                    errors.put(b, e.getMessage());
                }
            }
        }
        try {
            // Called only after every selected block and pool has been processed.
            proposal.updateSemester(this.migrationSemester.year, this.migrationSemester.semester);
        } catch (ConcurrentModificationException e) {}

        // redo the navigation tree to show the items received...
        PIPTManager.getInstance().redoNavigationTree();

        // Error keys are the Block, Pool or other content that failed, and only blocks and pools
        // get a name prefix. The wording is pluralised, so two failures give "errors" and one
        // gives "error".
        if (errors.size() > 0) {
            StringBuilder message = new StringBuilder("<html>");
            message.append("The following error")
                   .append(errors.size() != 1 ? "s" : "")
                   .append(" occurred while migrating the content:<br><br>");
            for (Object key : errors.keySet()) {
                String error = "";
                if (key instanceof Block) {
                    error = error + "[Block " + ((Block)key).getName() + "] ";
                }
                if (key instanceof Pool) {
                    error = error + "[Pool " + ((Pool)key).getName() + "] ";
                }
                error = error + errors.get(key) + "<br>";
                message.append(error);
            }
            message.append("<br>Please check and adjust the migrated content.");
            message.append("</html>");
            // Thrown after the model and tree are updated, so items that succeeded stay migrated;
            // the calling state shows this message in ErrorState.
            throw new Exception(message.toString());
        }
    }

    /**
     * Mutable holder shared by reference, so the panel and the later steps see the same year and
     * semester.
     */
    public class MigrationSemester
    {
        public Long year = null;

        public Long semester = null;
    }

    // *********************************************************************************
    // Block Details
    // *********************************************************************************

    public class BlockDetails
    {
        private Block block;
        private Integer priority;
        private Ranking ranking;
        private Long visits;
        private Long maxVisits;
        private String comments;

        /**
         * Starts from the block's priority, max visits and comments; ranking starts as null.
         */
        public BlockDetails(Block block)
        {
            super();
            this.block = block;

            priority = block.getPriority();

            maxVisits = block.getMaxVisits();
            // Visits defaults to the remaining visits, which is max visits minus visits accepted
            // in any semester, so a max of 5 with 3 accepted gives 2. It is computed only when max
            // visits and the block's own visits are both set, and a result below 1 leaves it null.
            if ((maxVisits != null) && block.getVisits() != null)
            {
                visits = maxVisits - BlockHelper.acceptedVisitsAnySemester(block);
                if (visits < 1)
                    visits = null;
            }

            comments = block.getComments();
        }

        /**
         * Accepts only 0 to 4. Text that is not a number or is out of range, such as "7" or "abc",
         * clears the priority to null rather than keeping the old value.
         */
        public void updatePriority(String value)
        {
            Integer priority = null;
            try
            {
                priority = Integer.parseInt(value);
            } catch (Exception e)
            {
                priority = null;
            }
            if ((priority != null) && (priority >= 0) && (priority <= 4))
                this.priority = priority;
            else
                this.priority = null;
        }

        public void updateRanking(Ranking ranking)
        {
            this.ranking = ranking;
        }

        /**
         * Any non-negative whole number is kept, 0 included; anything else sets visits to null.
         */
        public void updateVisits(String value)
        {
            Long visits = null;
            try
            {
                visits = Long.parseLong(value);
            } catch (Exception e)
            {
                visits = null;
            }
            if ((visits != null) && (visits >= 0))
                this.visits = visits;
            else
                this.visits = null;
        }

        /**
         * Follows the same rule as updateVisits: a non-negative number or else null.
         */
        public void updateMaxVisits(String value)
        {
            Long maxVisits = null;
            try
            {
                maxVisits = Long.parseLong(value);
            } catch (Exception e)
            {
                maxVisits = null;
            }
            if ((maxVisits != null) && (maxVisits >= 0))
                this.maxVisits = maxVisits;
            else
                this.maxVisits = null;
        }

        /**
         * @return the block code
         */
        public String getBlockCode()
        {
            return block.getBlockCode();
        }

        /**
         * @return the block name
         */
        public String getName()
        {
            return block.getName();
        }

        /**
         * @return the accepted visits in any semester
         */
        public long getDoneVisits()
        {
            // Computed from the block on every call rather than stored.
            return BlockHelper.acceptedVisitsAnySemester(block);
        }

        /**
         * @return the priority
         */
        public Integer getPriority()
        {
            return priority;
        }

        /**
         * @return the ranking
         */
        public Ranking getRanking()
        {
            return ranking;
        }

        /**
         * @return the visits
         */
        public Long getVisits()
        {
            return visits;
        }

        /**
         * @return the maxVisits
         */
        public Long getMaxVisits()
        {
            return maxVisits;
        }

        /**
         * @return the comments
         */
        public String getComments()
        {
            return comments;
        }

    }
}
