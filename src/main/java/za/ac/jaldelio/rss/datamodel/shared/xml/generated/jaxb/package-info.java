/**
 * Makes the shared RSS namespace the package default, with namespace-qualified element names.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", elementFormDefault = XmlNsForm.QUALIFIED)
package za.ac.jaldelio.rss.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
