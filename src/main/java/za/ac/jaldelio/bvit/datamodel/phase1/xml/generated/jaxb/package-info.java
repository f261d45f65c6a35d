/**
 * Sets the Phase1 namespace as the default for this package and namespace-qualifies local
 * elements.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.bvit.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
