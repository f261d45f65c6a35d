package za.ac.jaldelio.pipt.manager.add;

import java.util.List;

import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Manager for addition of children under the <b>Pools</b> node in the Proposal
 * tree. Removing a pool removes its pool semester for the given semester, and
 * the pool itself only if no pool semesters are left.
 */
public class PoolsAdditionHandler extends DefaultElementAdditionHandler {
    // ================================================================
    // Private fields
    // ================================================================

    private Proposal.Pools pools;
    
    /**
     * Decides which pool semester remove takes away; the year and semester are read at removal
     * time.
     */
    private Semester semester;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     * 
     * @param pools
     *            The <b>Pools</b> to which this class is associated.
     * @param semester
     *            The semester whose pool semesters are removed.
     */
    public PoolsAdditionHandler(Proposal.Pools pools, Semester semester) {
        // Only Pool elements are accepted.
        super(Pool.class, pools);
        this.pools = pools;
        this.semester = semester;
    }

    // ================================================================
    // Overriden methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException {
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element + " at index " + index);
        }

        pools.getPool().add(index, (Pool) element);
    }

    @Override
    public void remove(XmlElement element) {
        // Only the pool semester for this handler's semester is removed; other semesters keep the
        // pool alive.
        Pool pool = (Pool) element;
        
        List<PoolSemester> poolSemesters = pool.getPoolSemester();
        PoolSemester poolSemester = 
            pool.poolSemester(semester.getYear(), semester.getSemester());
        // If the pool has no semester matching the given year and semester, the list is left as it
        // was.
        poolSemesters.remove(poolSemester);
        
        // If it was the last pool semester of this pool we 
        // delete the whole pool.
        if (poolSemesters.size() == 0) {
            // The pool is dropped only once its last pool semester is gone, so a pool with
            // semesters in other years remains.
            pools.getPool().remove((Pool) element);
        }
    }

}
