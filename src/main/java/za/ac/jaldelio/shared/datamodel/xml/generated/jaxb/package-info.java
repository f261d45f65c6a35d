/**
 * Sets the package's default namespace and makes local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
