/**
 * With qualified element form, every child element must carry the Salticam Phase2 namespace.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
