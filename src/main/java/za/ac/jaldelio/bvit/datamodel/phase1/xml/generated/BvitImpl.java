/*
 * Adds checked and unchecked setters over the plain JAXB fields of BvitAux for name, id and
 * filter. Each setX and setXNoValidation passes assignValue the name of the matching _setX method,
 * the field's type, the current value from the getter and the new value. The two calls differ only
 * in the final flag, which is true for setX and false for the NoValidation form. The _setX methods
 * write through the BvitAux setters with no checks.
 */
package za.ac.jaldelio.bvit.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.generated.jaxb.BvitAux;
import za.ac.jaldelio.bvit.datamodel.shared.xml.generated.BvitFilter;
import za.ac.jaldelio.datamodel.Referenceable;

@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name="BvitImpl")
public class BvitImpl extends BvitAux
implements Referenceable {
    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String name) throws IllegalArgumentException {
        this.assignValue("_setName", String.class, this.getName(), name, true);
    }

    public void setNameNoValidation(String name) {
        // Makes the same call as setName, except that it passes false as the last argument.
        this.assignValue("_setName", String.class, this.getName(), name, false);
    }

    public void _setName(String name) {
        super.setName(name);
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String id) throws IllegalArgumentException {
        this.assignValue("_setId", String.class, this.getId(), id, true);
    }

    public void setIdNoValidation(String id) {
        this.assignValue("_setId", String.class, this.getId(), id, false);
    }

    @Override
    public void _setId(String id) {
        super.setId(id);
    }

    @Override
    public BvitFilter getFilter() {
        return super.getFilter();
    }

    @Override
    public void setFilter(BvitFilter filter) throws IllegalArgumentException {
        this.assignValue("_setFilter", BvitFilter.class, this.getFilter(), filter, true);
    }

    public void setFilterNoValidation(BvitFilter filter) {
        this.assignValue("_setFilter", BvitFilter.class, this.getFilter(), filter, false);
    }

    public void _setFilter(BvitFilter filter) {
        super.setFilter(filter);
    }
}
