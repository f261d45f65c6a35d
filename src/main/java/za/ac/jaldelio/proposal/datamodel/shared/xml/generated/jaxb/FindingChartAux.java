package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/** 
 * Java class for FindingChartAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindingChartAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "path",
    "imageServer",
    "url",
    "content",
    "mimeType",
    "comments"
})
@XmlRootElement(name = "FindingChartAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class FindingChartAux
    extends Phase2XmlElement
{

    // The propOrder on the class fixes output order as Path, ImageServer, URL, Content, MimeType,
    // Comments; renaming a field without updating propOrder breaks the binding.
    @XmlElement(name = "Path", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String path;
    @XmlElement(name = "ImageServer", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String imageServer;
    @XmlElement(name = "URL", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String url;
    // A byte array field is bound by JAXB to base64Binary, so Content travels as base64 text in
    // the XML.
    @XmlElement(name = "Content", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected byte[] content;
    @XmlElement(name = "MimeType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String mimeType;
    // All six fields are nullable wrappers or references, and a null field is simply omitted when
    // marshalling.
    @XmlElement(name = "Comments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String comments;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the imageServer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageServer() {
        return imageServer;
    }

    /**
     * Sets the value of the imageServer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageServer(String value) {
        this.imageServer = value;
    }

    /**
     * Gets the value of the url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getURL() {
        // The accessor is named getURL while the field is url; JAXB uses field access here, so the
        // accessor names do not affect the XML.
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setURL(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the content property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getContent() {
        // Returns the stored array itself, so changing its elements changes this object's content.
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setContent(byte[] value) {
        // Stores the given array reference as is; later changes by the caller show up here.
        this.content = value;
    }

    /**
     * Gets the value of the mimeType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets the value of the mimeType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMimeType(String value) {
        this.mimeType = value;
    }

    /**
     * Gets the value of the comments property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComments() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComments(String value) {
        this.comments = value;
    }

}
