/*
 * Exposes a server block code, a PIPT block code and a locked flag on top of BlockCodeAux. Getters
 * return the inherited values. Each public setter passes assignValue the underscore method's name,
 * the type, the current value and the new value, with true for the plain setter and false for the
 * NoValidation variant. Only the underscore methods write to the superclass.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.BlockCodeAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockCodeImpl")
public class BlockCodeImpl extends BlockCodeAux {
    public BlockCodeImpl() {
    }

    // --- serverBlockCode

    @Override
    public String getServerBlockCode() {
        return super.getServerBlockCode();
    }

    @Override
    public void setServerBlockCode(String value) throws IllegalArgumentException {
        // The method name is passed as a string, so renaming _setServerBlockCode does not update
        // this literal.
        assignValue("_setServerBlockCode", String.class, getServerBlockCode(), value, true);
    }

    public void setServerBlockCodeNoValidation(String value) {
        assignValue("_setServerBlockCode", String.class, getServerBlockCode(), value, false);
    }

    public void _setServerBlockCode(String value) {
        super.setServerBlockCode(value);
    }

    // --- piptBlockCode

    @Override
    public String getPiptBlockCode() {
        return super.getPiptBlockCode();
    }

    @Override
    public void setPiptBlockCode(String value) throws IllegalArgumentException {
        assignValue("_setPiptBlockCode", String.class, getPiptBlockCode(), value, true);
    }

    public void setPiptBlockCodeNoValidation(String value) {
        assignValue("_setPiptBlockCode", String.class, getPiptBlockCode(), value, false);
    }

    public void _setPiptBlockCode(String value) {
        super.setPiptBlockCode(value);
    }

    // --- locked

    @Override
    public Boolean isLocked() {
        // Returns a Boolean object, so a caller that unboxes it gets a NullPointerException
        // whenever the value is null.
        return super.isLocked();
    }

    @Override
    public void setLocked(Boolean value) throws IllegalArgumentException {
        assignValue("_setLocked", Boolean.class, isLocked(), value, true);
    }

    public void setLockedNoValidation(Boolean value) {
        assignValue("_setLocked", Boolean.class, isLocked(), value, false);
    }

    public void _setLocked(Boolean value) {
        super.setLocked(value);
    }
}
