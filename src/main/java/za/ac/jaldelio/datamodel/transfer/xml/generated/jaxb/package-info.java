/**
 * Makes the DataTransfer namespace the default for this package's JAXB types.
 */
@XmlSchema(namespace = "http://www.jaldelio.ac.za/DataTransfer")
package za.ac.jaldelio.datamodel.transfer.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlSchema;
