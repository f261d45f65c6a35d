package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Finds the converter for an element and reports the element's schema version and the latest
 * schema version for a namespace. Unlike {@link LegacyConverterFactory}, a missing version is
 * reported by an exception. A {@link Conversion} made with such a factory converts each element
 * whose namespace differs from its parent's until it has the latest version, unless the factory
 * provides a {@link LegacyConverterFactory} to be used instead.
 */
public interface ConverterFactory
{
	/**
	 * Get the converter for the given element.
	 *
	 * @throws ConversionException if there is no appropriate converter
	 * @throws UnsupportedOperationException if the element's namespace isn't supported
	 */
	public Converter getConverter(Element element);

	/**
	 * Retrieve the schema version of the given element.
	 *
	 * @throws UnsupportedOperationException if the element has no recognisable version
	 */
	public String getSchemaVersion(Element element) throws UnsupportedOperationException;

	/**
	 * Retrieve the latest schema version for the given namespace URI.
	 *
	 * @throws UnsupportedOperationException if the namespace isn't supported
	 */
	public String getLatestSchemaVersion(String namespaceUri);

	/**
	 * Get the proposal phase of the given element.
	 */
	public int getProposalPhase(Element element);

	/**
	 * Returns the legacy converter factory which a {@link Conversion} should use instead of this
	 * factory, or null if this factory is to be used itself.
	 */
	default LegacyConverterFactory legacyConverterFactory()
	{
		// Null means a Conversion works with this factory directly, converting element by element.
		// An implementation returns a legacy factory to take over the whole conversion instead.
		return null;
	}
}
