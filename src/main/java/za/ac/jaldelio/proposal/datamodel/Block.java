/*
 * Read-only view of an observing block, extending WithObsTime, with its name and code, visit
 * counts and visit records, wait, ranking, priority, moon, expiry, pool membership, sub-block
 * references and owning proposal. Boxed return types such as Long, Integer and Boolean let
 * implementations return null.
 */
package za.ac.jaldelio.proposal.datamodel;

import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockVisit;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Wait;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public interface Block extends WithObsTime {

    public String getName();

    public String getBlockCode();

    public Long getVisits();

    public Long getMaxVisits();

    /**
     * Takes any number of statuses as varargs, including none.
     */
    public List<BlockVisit> blockVisits(BlockVisitStatus... statusList);

    public long observationCount();

    public Wait getWait();
    
    public String getComments();
    
    public Ranking getRanking();
    
    public XMLGregorianCalendar getExpiryDate();
    
    public List<BlockSemester.InPool> getInPool();
    
    public List<ElementReference> getSubBlock();
    
    public Proposal proposal();

    public Integer getPriority();

    public Moon getMoon();

    public long remainingVisits();

    /**
     * Checks if the JAX data model block instance has the given proposal code in one of its in-allocation pools.
     */
    public boolean isInPool(String code);

    /**
     * Both parameters are boxed or object types, so callers may pass null; what null means is left
     * to implementations.
     */
    public ObservingTime totalRequiredTime(Integer ausPriority, Moon moon);

    public String getId();

    public Boolean isNotForObserving();
}
