package za.ac.jaldelio.pipt.manager;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.ServerRequest;
import za.ac.jaldelio.pipt.common.ServerRequestException;

/**
 * Implements a request to the Proposal Information and Preparation Tool (PIPT) Server.
 * The response is parsed into a dom4j element.
 */
public class ManagerXmlRequest extends ServerRequest
{
    /**
     * This path is relative to the configured server URL.
     */
    public static final String WEB_SERVICE = "webservices/index.php";

    public ManagerXmlRequest (String name, String command)
    {
        super(name, command, PIPTManager.getInstance().getServer().getURL(), WEB_SERVICE, new XmlResponseParser());

    }

    @Override
    public Element request(RequestParameter ... requestParameters) throws Exception
    {
        return (Element)super.request(requestParameters);
    }

    public static class XmlResponseParser implements ServerResponseParser
    {
        /**
         * This one reader is shared by all requests.
         */
        private static final SAXReader SAX_READER = createSaxReader();
        private static final String ERROR_TAG = "Error";

        // External entities and DTDs are not resolved when reading server responses.
        private static SAXReader createSaxReader()
        {
            SAXReader reader = new SAXReader();
            try
            {
                // These features turn off external entity and DTD loading. Parsers that lack them
                // keep their defaults.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e)
            {
                // Parser does not support these features
            }
            return reader;
        }

        @Override
        public Object parse(InputStream response) throws Exception
        {
            Document jDoc;
            // the shared reader can't parse two responses at once (the news and version checks run together)
            synchronized (SAX_READER)
            {
                jDoc = SAX_READER.read(response);
            }
            Element root = jDoc.getRootElement();
            // A root element named Error is turned into an exception, so callers only ever receive
            // successful responses.
            if (root.getName().equals(ERROR_TAG))
                throw new ServerRequestException(root);

            return root;
        }

    }
}
