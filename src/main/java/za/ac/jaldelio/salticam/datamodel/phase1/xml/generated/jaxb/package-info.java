/**
 * Maps this package's JAXB types to the Phase1 Salticam namespace, elements qualified.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.salticam.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
