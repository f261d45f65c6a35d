/**
 * Sets the Phase2 namespace for this package and makes its elements namespace-qualified when
 * marshalled.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
