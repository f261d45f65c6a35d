/**
 * Sets this package's default JAXB namespace and makes local elements namespace-qualified when
 * marshalled.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
