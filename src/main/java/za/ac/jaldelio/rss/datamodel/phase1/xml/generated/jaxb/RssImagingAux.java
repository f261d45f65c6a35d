package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;

/**
 * Parameters of imaging mode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssImagingAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
@XmlRootElement(name = "RssImagingAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
public class RssImagingAux
    extends Phase1XmlElement
{


}
