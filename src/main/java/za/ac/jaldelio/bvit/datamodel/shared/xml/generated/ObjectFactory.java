package za.ac.jaldelio.bvit.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * BVIT shared package object factory.
 * This is an empty handler class which implements JAXB basics.
 */
@XmlRegistry
public class ObjectFactory {

}
