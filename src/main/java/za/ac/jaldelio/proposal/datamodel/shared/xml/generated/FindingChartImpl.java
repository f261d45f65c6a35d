/*
 * Gives each of the six FindingChart properties (ImageServer, Comments, MimeType, URL, Path and
 * Content) the same four methods over the generated base class. Getters return the inherited
 * value. The public setter and its NoValidation twin both call assignValue with the current and
 * the new value, differing only in the final flag, true or false. assignValue is told which raw
 * setter to use by name, and each _setX method calls the inherited setter directly, bypassing
 * assignValue. Content is a byte array, so byte[].class is the type passed for it.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.FindingChartAux;

/**
 * Class representing the 'FindingChart' element, with the sub-elements 'ImageServer', 'Comments'
 * (optional), 'MimeType', 'URL', 'Path' and 'Content'.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="FindingChartImpl")
public class FindingChartImpl extends FindingChartAux {

	@Override
	public String getImageServer() {
		return super.getImageServer();
	}

	@Override
	public void setImageServer(String value) throws IllegalArgumentException {
		assignValue("_setImageServer", String.class, getImageServer(), value, true);
	}

	public void setImageServerNoValidation(String value) {
		assignValue("_setImageServer", String.class, getImageServer(), value, false);
	}
	
	public void _setImageServer(String value) {
		super.setImageServer(value);
	}

	/**
	 * The Constraint annotation records minOccurs 0 for Comments, which makes it the only optional
	 * sub-element in this class.
	 */
	@Override
	@Constraints(@Constraint(name="minOccurs", value="0"))
	public String getComments() {
		return super.getComments();
	}

	@Override
	public void setComments(String value) throws IllegalArgumentException {
		assignValue("_setComments", String.class, getComments(), value, true);
	}

	public void setCommentsNoValidation(String value) {
		assignValue("_setComments", String.class, getComments(), value, false);
	}
	
	public void _setComments(String value) {
		super.setComments(value);
	}

	@Override
	public String getMimeType() {
		return super.getMimeType();
	}

	@Override
	public void setMimeType(String value) throws IllegalArgumentException {
		assignValue("_setMimeType", String.class, getMimeType(), value, true);
	}

	public void setMimeTypeNoValidation(String value) {
		assignValue("_setMimeType", String.class, getMimeType(), value, false);
	}
	
	public void _setMimeType(String value) {
		super.setMimeType(value);
	}

	@Override
	public String getURL() {
		return super.getURL();
	}

	@Override
	public void setURL(String value) throws IllegalArgumentException {
		assignValue("_setURL", String.class, getURL(), value, true);
	}

	public void setURLNoValidation(String value) {
		assignValue("_setURL", String.class, getURL(), value, false);
	}
	
	public void _setURL(String value) {
		super.setURL(value);
	}

	@Override
	public String getPath() {
		return super.getPath();
	}

	@Override
	public void setPath(String value) throws IllegalArgumentException {
		assignValue("_setPath", String.class, getPath(), value, true);
	}

	public void setPathNoValidation(String value) {
		assignValue("_setPath", String.class, getPath(), value, false);
	}
	
	public void _setPath(String value) {
		super.setPath(value);
	}

	@Override
	public byte[] getContent() {
		return super.getContent();
	}

	/**
	 * Passes the array reference from getContent() as the current value; no copy is made here.
	 */
	@Override
	public void setContent(byte[] value) throws IllegalArgumentException {
		assignValue("_setContent", byte[].class, getContent(), value, true);
	}

	public void setContentNoValidation(byte[] value) {
		assignValue("_setContent", byte[].class, getContent(), value, false);
	}
	
	/**
	 * Bypasses assignValue entirely, and it is the method that the string "_setContent" names.
	 */
	public void _setContent(byte[] value) {
		super.setContent(value);
	}

}
