/*
 * Wraps TimeTransferAux, which holds an amount of time and two child elements, To and From. Each
 * is written through the inherited assignValue, with a validating setter passing true and a
 * NoValidation variant passing false, and each raw _set method alone reaches the superclass. All
 * three properties have synchronized getters that can create a missing child on demand. The nested
 * ToImpl and FromImpl classes apply the same pattern to the moon and priority fields held on each
 * side of the transfer.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeTransfer;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.TimeTransferAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeTransferImpl")
public class TimeTransferImpl
    extends TimeTransferAux
{


    @Override
    public ExposureTime getAmount() {
        return super.getAmount();
    }

    /**
     * With ensureExistence true and no amount stored, a fresh ExposureTime from
     * XmlElement.newInstance is stored through the validating setter, and the getter is then read
     * again. With false, the stored value or null is returned. The synchronization keeps two
     * concurrent callers on the same object from each creating an instance.
     */
    public synchronized ExposureTime getAmount(boolean ensureExistence) {
        if ((ensureExistence&&(getAmount() == null)) ) {
            setAmount(XmlElement.newInstance(ExposureTime.class));
        }
        return getAmount();
    }

    @Override
    public void setAmount(ExposureTime value)
        throws IllegalArgumentException
    {
        assignValue("_setAmount", ExposureTime.class, getAmount(), value, true);
    }

    public void setAmountNoValidation(ExposureTime value) {
        assignValue("_setAmount", ExposureTime.class, getAmount(), value, false);
    }

    public void _setAmount(ExposureTime value) {
        super.setAmount(value);
    }

    @Override
    public TimeTransfer.To getTo() {
        return super.getTo();
    }

    /**
     * Same rule as getAmount(boolean): true guarantees a To child is stored before returning,
     * while false may return null.
     */
    public synchronized TimeTransfer.To getTo(boolean ensureExistence) {
        if ((ensureExistence&&(getTo() == null)) ) {
            setTo(XmlElement.newInstance(TimeTransfer.To.class));
        }
        return getTo();
    }

    @Override
    public void setTo(TimeTransfer.To value)
        throws IllegalArgumentException
    {
        // Passes true; setToNoValidation passes the same old and new values with false.
        assignValue("_setTo", TimeTransfer.To.class, getTo(), value, true);
    }

    public void setToNoValidation(TimeTransfer.To value) {
        assignValue("_setTo", TimeTransfer.To.class, getTo(), value, false);
    }

    public void _setTo(TimeTransfer.To value) {
        super.setTo(value);
    }

    @Override
    public TimeTransfer.From getFrom() {
        return super.getFrom();
    }

    /**
     * Same create-on-demand rule for the From child, guarded by this object's monitor like the
     * other two ensureExistence getters.
     */
    public synchronized TimeTransfer.From getFrom(boolean ensureExistence) {
        if ((ensureExistence&&(getFrom() == null)) ) {
            setFrom(XmlElement.newInstance(TimeTransfer.From.class));
        }
        return getFrom();
    }

    @Override
    public void setFrom(TimeTransfer.From value)
        throws IllegalArgumentException
    {
        assignValue("_setFrom", TimeTransfer.From.class, getFrom(), value, true);
    }

    public void setFromNoValidation(TimeTransfer.From value) {
        assignValue("_setFrom", TimeTransfer.From.class, getFrom(), value, false);
    }

    public void _setFrom(TimeTransfer.From value) {
        super.setFrom(value);
    }


    /**
     * Static nested implementation of the receiving side. Its moon and priority setters follow the
     * same assignValue pattern as the outer class.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-40")
    public static class ToImpl
        extends TimeTransferAux.ToAux
    {


        @Override
        public Moon getMoon() {
            return super.getMoon();
        }

        @Override
        public void setMoon(Moon value)
            throws IllegalArgumentException
        {
            assignValue("_setMoon", Moon.class, getMoon(), value, true);
        }

        public void setMoonNoValidation(Moon value) {
            assignValue("_setMoon", Moon.class, getMoon(), value, false);
        }

        public void _setMoon(Moon value) {
            super.setMoon(value);
        }

        @Override
        public Integer getPriority() {
            return super.getPriority();
        }

        @Override
        public void setPriority(Integer value)
            throws IllegalArgumentException
        {
            // Passes true; the NoValidation variant differs only in passing false.
            assignValue("_setPriority", Integer.class, getPriority(), value, true);
        }

        public void setPriorityNoValidation(Integer value) {
            assignValue("_setPriority", Integer.class, getPriority(), value, false);
        }

        public void _setPriority(Integer value) {
            super.setPriority(value);
        }

    }


    /**
     * Static nested implementation of the giving side. It has the same fields and setter pattern
     * as ToImpl, extending FromAux instead.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-41")
    public static class FromImpl
        extends TimeTransferAux.FromAux
    {


        @Override
        public Moon getMoon() {
            return super.getMoon();
        }

        @Override
        public void setMoon(Moon value)
            throws IllegalArgumentException
        {
            assignValue("_setMoon", Moon.class, getMoon(), value, true);
        }

        public void setMoonNoValidation(Moon value) {
            assignValue("_setMoon", Moon.class, getMoon(), value, false);
        }

        public void _setMoon(Moon value) {
            super.setMoon(value);
        }

        @Override
        public Integer getPriority() {
            return super.getPriority();
        }

        @Override
        public void setPriority(Integer value)
            throws IllegalArgumentException
        {
            assignValue("_setPriority", Integer.class, getPriority(), value, true);
        }

        public void setPriorityNoValidation(Integer value) {
            assignValue("_setPriority", Integer.class, getPriority(), value, false);
        }

        public void _setPriority(Integer value) {
            super.setPriority(value);
        }

    }

}
