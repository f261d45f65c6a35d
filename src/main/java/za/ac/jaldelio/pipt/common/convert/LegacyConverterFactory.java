package za.ac.jaldelio.pipt.common.convert;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Finds the converter for a document root and reports the document's schema version, the latest
 * version and the proposal phase. A missing version comes back as an empty optional, not as an
 * exception.
 */
public interface LegacyConverterFactory
{

	/**
	 * Get the appropriate converter for the given root element if one is
	 * available for the specified schema version.
	 * 
	 * @param root
	 *            Root of the document to perform the conversion on.
	 * @return The converter to perform the conversion.
	 * @throws ConversionException
	 *             Could not find an appropriate converter.
	 */
	public Converter getConverter(Element root) throws ConversionException;

	/**
	 * Retrieve the schema version for the given document.
	 * 
	 * @param parent
	 *            Root of the document to get verions for.
	 * @return String with schema version, or an empty optional if version
	 *         specification is missing.
	 * @throws UnsupportedOperationException
	 *             When unable to recognize the namespace.
	 */
    public Optional<String> getSchemaVersion(Element parent)
            throws UnsupportedOperationException;

	/**
	 * Retrieves the latest released schema version for the given phase.
	 * 
	 * @return Version as a string, without the namespace.
	 */
	public String getLatestSchemaVersion();
	
	/**
	 *  Gets the phase for the given element
	 *  
	 * @param element Root element to get phase for
	 * @return Phase of the element
	 */
	public int getProposalPhase(Element element);
	
}
