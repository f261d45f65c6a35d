/*
 * Applies the same accessor scheme to one semester entry of a block. Each property has a
 * delegating getter, a checked setter and an unchecked setter that both call assignValue, and an
 * underscore setter that writes to BlockSemesterAux directly. Semester, year, visits, ranking,
 * priority and comments are single values, and the pool list is edited in place. The wait element
 * can be created on demand through a synchronized getter. InPoolImpl applies the same scheme to
 * the pool code of each list entry.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Wait;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.BlockSemesterAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

/**
 * Binds the class under the Phase2 namespace as type BlockSemesterImpl.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockSemesterImpl")
public class BlockSemesterImpl extends BlockSemesterAux {


    @Override
    public Long getSemester() {
        return super.getSemester();
    }

    @Override
    public void setSemester(Long value) throws IllegalArgumentException {
        // Passes the old and new semester to assignValue with the flag true; the NoValidation
        // variant passes false, and both name _setSemester as a string the compiler does not
        // check.
        this.assignValue("_setSemester", Long.class, this.getSemester(), value, true);
    }

    public void setSemesterNoValidation(Long value) {
        this.assignValue("_setSemester", Long.class, this.getSemester(), value, false);
    }

    public void _setSemester(Long value) {
        super.setSemester(value);
    }


    @Override
    @Constraints({@Constraint(name = "default", value="1")})
    public Long getVisits() {
        return super.getVisits();
    }

    @Override
    public void setVisits(Long value) throws IllegalArgumentException {
        this.assignValue("_setVisits", Long.class, this.getVisits(), value, true);
    }

    public void setVisitsNoValidation(Long value) {
        this.assignValue("_setVisits", Long.class, this.getVisits(), value, false);
    }

    public void _setVisits(Long value) {
        super.setVisits(value);
    }


    @Override
    public Ranking getRanking() {
        return super.getRanking();
    }

    @Override
    public void setRanking(Ranking value) throws IllegalArgumentException {
        // Ranking is an enum-like type from the shared model; it follows the same checked path as
        // the numeric fields.
        this.assignValue("_setRanking", Ranking.class, this.getRanking(), value, true);
    }

    public void setRankingNoValidation(Ranking value) {
        this.assignValue("_setRanking", Ranking.class, this.getRanking(), value, false);
    }

    public void _setRanking(Ranking value) {
        super.setRanking(value);
    }


    @Override
    @Constraints({@Constraint(name = "minOccurs", value="0")})
    public String getComments() {
        // Optional free-text comments; null means the element is absent.
        return super.getComments();
    }

    @Override
    public void setComments(String value) throws IllegalArgumentException {
        this.assignValue("_setComments", String.class, this.getComments(), value, true);
    }

    public void setCommentsNoValidation(String value) {
        this.assignValue("_setComments", String.class, this.getComments(), value, false);
    }

    public void _setComments(String value) {
        super.setComments(value);
    }


    @Override
    @Constraints({@Constraint(name = "minOccurs", value = "0"),@Constraint(name = "maxOccurs", value="unbounded")})
    public XmlElementList<BlockSemester.InPool> getInPool() {
        return (XmlElementList) super.getInPool();
    }


    @Override
    @Constraints({@Constraint(name = "minOccurs", value = "0")})
    public Wait getWait() {
        return super.getWait();
    }

    /**
     * Creates an empty Wait through the checking setter only when ensureExistence is true and none
     * is set, then returns whatever is held. Synchronizing stops two synchronized callers from
     * each installing a separate instance.
     */
    public synchronized Wait getWait(boolean ensureExistence) {
        if (ensureExistence && this.getWait() == null) {
            this.setWait(XmlElement.newInstance(Wait.class));
        }
        return this.getWait();
    }

    @Override
    public void setWait(Wait value) throws IllegalArgumentException {
        this.assignValue("_setWait", Wait.class, this.getWait(), value, true);
    }

    public void setWaitNoValidation(Wait value) {
        this.assignValue("_setWait", Wait.class, this.getWait(), value, false);
    }

    public void _setWait(Wait value) {
        super.setWait(value);
    }


    @Override
    public Integer getPriority() {
        return super.getPriority();
    }

    @Override
    public void setPriority(Integer value) throws IllegalArgumentException {
        this.assignValue("_setPriority", Integer.class, this.getPriority(), value, true);
    }

    public void setPriorityNoValidation(Integer value) {
        this.assignValue("_setPriority", Integer.class, this.getPriority(), value, false);
    }

    public void _setPriority(Integer value) {
        super.setPriority(value);
    }


    @Override
    public Long getYear() {
        return super.getYear();
    }

    @Override
    public void setYear(Long value) throws IllegalArgumentException {
        this.assignValue("_setYear", Long.class, this.getYear(), value, true);
    }

    public void setYearNoValidation(Long value) {
        this.assignValue("_setYear", Long.class, this.getYear(), value, false);
    }

    public void _setYear(Long value) {
        super.setYear(value);
    }


    /**
     * Holds one pool entry of the list above. Its code is set through the same checked, unchecked
     * and direct paths.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-46")
    public static class InPoolImpl extends InPoolAux {
        @Override
        public String getPoolCode() {
            return super.getPoolCode();
        }

        @Override
        public void setPoolCode(String value) throws IllegalArgumentException {
            // Checked set of the pool code; the false-flag variant below differs only in that last
            // argument.
            this.assignValue("_setPoolCode", String.class, this.getPoolCode(), value, true);
        }

        public void setPoolCodeNoValidation(String value) {
            this.assignValue("_setPoolCode", String.class, this.getPoolCode(), value, false);
        }

        public void _setPoolCode(String value) {
            super.setPoolCode(value);
        }
    }

}
