package za.ac.jaldelio.pipt.common.catalog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * This singleton class implements a {@link CatalogTargetNameResolver} for
 * the Sesame web service.
 */
public class SesameTargetNameResolver extends CatalogTargetNameResolver {
        
    /** The one and only instance of this singleton class. */
    private static SesameTargetNameResolver targetNameResolver;

    private SAXReader saxReader = createSaxReader();

    /** Time (in milliseconds) of the most recent request to the Sesame service. */
    private static long lastRequest = 0L;

    /**
     * The URL of Sesame, CDS Strasbourg's name resolver service.
     */
    private final static String NAME_RESOLVER_URL = System.getProperty("pipt.sesame.url",
            "http://cdsweb.u-strasbg.fr/cgi-bin/nph-sesame/-ox/~SNV");

    /**
     * The reader ignores external general and parameter entities and does not load external DTDs,
     * so a response from the service cannot make the parser fetch other resources or files; if a
     * feature cannot be set, construction fails outright.
     */
    private static SAXReader createSaxReader() {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new IllegalStateException("XML parser could not be configured", e);
        }
        return reader;
    }

    /**
     * The lazy creation is not synchronized, so two threads calling this at the same time may each
     * create an instance.
     */
    public static SesameTargetNameResolver getInstance() {
        if (targetNameResolver == null) {
            targetNameResolver = new SesameTargetNameResolver();
        }
        return targetNameResolver;
    }

    /**
     * Looks up the given target name with the Sesame service.
     * @param   name of source (target name)
     * @return  data about source or null if no data 
     */
    @Override
    protected CatalogTargetInfo resolveNameFromCatalog(String name) throws Exception {
                
        URL aNameResolverURL;
        
        try {
            // The name is URL-encoded as UTF-8 and appended as the raw query string, so "NGC 300"
            // becomes "NGC+300".
            String queryString = String.format(Locale.US, "%s?%s", NAME_RESOLVER_URL, URLEncoder.encode(name, "UTF-8"));
            aNameResolverURL = new URL(queryString);
        } catch (MalformedURLException aException) {
            throw new RuntimeException("Illegal web service URL", aException);
        }

        // wait if the previous request was made less than a second ago
        if (System.currentTimeMillis() - lastRequest < 1000) {
            Thread.sleep(1000);
        }
        lastRequest = System.currentTimeMillis();
        final HttpURLConnection connection = (HttpURLConnection) aNameResolverURL.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(false);
        // Only the connect phase has a timeout (10 s); reading the response can still block
        // indefinitely.
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("GET");

        InputStream input = connection.getInputStream();
        Document document = saxReader.read(input);

        Map<String, CatalogTargetInfo> targets = SesameTargetInfo.parse(document);

        // If Sesame returns several matches, the first in the map's iteration order is returned;
        // which one that is depends on the map SesameTargetInfo.parse creates.
        if (targets.size() > 0) {
            return targets.values().iterator().next();
        }

        return null;
    }
}
