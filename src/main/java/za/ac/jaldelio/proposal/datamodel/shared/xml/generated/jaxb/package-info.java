/**
 * Sets the package-wide default XML namespace for JAXB mappings and makes element names
 * namespace-qualified by default.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
