/*
 * Binds the Shared Institute XML element to its generated base and gives it a readable label built
 * from name and department.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InstituteImpl;

@XmlType(name = "Institute", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "Institute", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class Institute
        extends InstituteImpl {
    
    public Institute () {
        init ();
    }

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InstituteImpl#customInit()
     */
    @Override
    protected void customInit() {
    }

    @Override
    public String toString () {
	// A null name counts as empty, and the space is added only when both parts exist: name A with
	// department B gives "A (B)", department B alone gives "(B)", and neither gives an empty
	// string.
	String nameAndDepartment = getName () != null ? getName () : "";
	if (!nameAndDepartment.equals ("") && getDepartment () != null) {
	    nameAndDepartment += " ";
	}
	nameAndDepartment += getDepartment () != null ? "(" + getDepartment () + ")" : "";
	return nameAndDepartment;
    }
}
