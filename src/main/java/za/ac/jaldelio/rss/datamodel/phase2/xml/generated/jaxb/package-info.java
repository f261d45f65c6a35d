/**
 * Makes the RSS Phase2 namespace the default and requires namespace-qualified elements for this
 * package.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
