/**
 * Makes elements of this package's JAXB classes qualified in the HRS Phase1 namespace.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.hrs.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
