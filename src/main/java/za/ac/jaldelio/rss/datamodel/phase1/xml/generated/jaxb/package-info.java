/**
 * Qualifies local elements of this package with the RSS Phase1 namespace by default.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
