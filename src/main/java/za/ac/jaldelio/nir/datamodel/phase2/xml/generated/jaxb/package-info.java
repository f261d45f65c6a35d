/**
 * Makes elements in this package's bindings namespace-qualified by default, under the NIR Phase2
 * namespace.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
