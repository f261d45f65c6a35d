package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Converter factory for proposal XML documents, in the form of a {@link ConverterFactory}. It
 * relies on {@link ProposalXmlLegacyConverterFactory} for finding versions and converters.
 */
public class ProposalXmlConverterFactory implements ConverterFactory
{
	private final ProposalXmlLegacyConverterFactory legacyFactory;

	public ProposalXmlConverterFactory()
	{
		legacyFactory = ProposalXmlLegacyConverterFactory.newInstance();
	}

	/**
	 * Create a new factory for the latest schemas.
	 */
	public static ProposalXmlConverterFactory newInstance()
	{
		return new ProposalXmlConverterFactory();
	}

	public Converter getConverter(Element element)
	{
		return legacyFactory.getConverter(element);
	}

	public String getSchemaVersion(Element element) throws UnsupportedOperationException
	{
		// Turns an empty version from the legacy factory into the exception this interface
		// requires.
		return legacyFactory.getSchemaVersion(element).orElseThrow(
				() -> new UnsupportedOperationException("No schema version for element " + element.getQualifiedName()
						+ " with namespace URI \"" + element.getNamespaceURI() + "\""));
	}

	public String getLatestSchemaVersion(String namespaceUri)
	{
		// namespaceUri is not passed on, so every namespace gets the same answer.
		return legacyFactory.getLatestSchemaVersion();
	}

	public int getProposalPhase(Element element)
	{
		return legacyFactory.getProposalPhase(element);
	}

	@Override
	public LegacyConverterFactory legacyConverterFactory()
	{
		// Returning the legacy factory makes a Conversion use it instead of this factory.
		return legacyFactory;
	}
}
