/**
 * Places this package's types in the BVIT Phase2 namespace with qualified child elements.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
