/**
 * Makes the NIR Phase 1 namespace the default for this package's JAXB types, with
 * namespace-qualified elements.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.nir.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
