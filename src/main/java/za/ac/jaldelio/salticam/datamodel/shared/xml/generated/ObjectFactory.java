package za.ac.jaldelio.salticam.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Salticam shared package object factory.
 * This is an empty handler class which implements JAXB basics.
 */
@XmlRegistry
public class ObjectFactory {

}
