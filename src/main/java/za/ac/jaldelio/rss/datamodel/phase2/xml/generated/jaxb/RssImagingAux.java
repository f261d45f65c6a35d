package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * <p>Java class for RssImagingAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssImagingAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlRootElement(name = "RssImagingAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssImagingAux extends Phase2XmlElement {

}
