/**
 * Makes the Phase 1 proposal namespace the default for this package's JAXB bindings, with elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
