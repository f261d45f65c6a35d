package za.ac.jaldelio.pipt.common.convert;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Optional;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Walks an element tree and steps elements with a legacy schema version up to the current version,
 * using converters supplied by the factory.
 */
public class Conversion {

    private LegacyConverterFactory legacyConverterFactory;

    private ConverterFactory converterFactory;

    public Conversion(LegacyConverterFactory legacyConverterFactory) {
        this.legacyConverterFactory = legacyConverterFactory;
    }

    /**
     * Converts with the legacy factory the given factory provides, or else with the factory itself:
     * each element whose namespace differs from its parent's is converted until it has the latest
     * version for its namespace.
     */
    public Conversion(ConverterFactory converterFactory) {
        this.legacyConverterFactory = converterFactory.legacyConverterFactory();
        if (legacyConverterFactory == null) {
            this.converterFactory = converterFactory;
        }
    }

    private void convertToLatestVersions(Element element, String parentNamespace) {
        String namespaceURI = element.getNamespaceURI();
        if (!namespaceURI.equals(parentNamespace)) {
            String latestVersion = converterFactory.getLatestSchemaVersion(namespaceURI);
            int counter = 0;
            while (!converterFactory.getSchemaVersion(element).equals(latestVersion)) {
                if (++counter > 5000) {
                    throw new RuntimeException("Converting " + namespaceURI + " leads to an infinite loop.");
                }
                converterFactory.getConverter(element).convert(element);
            }
        }
        for (Object o : element.elements()) {
            convertToLatestVersions((Element) o, element.getNamespaceURI());
        }
    }

    public void convert(Element element) throws ConversionException {
        // The root has no parent namespace. This placeholder stands in for one, so the root's
        // namespace is compared against it like any child's.
        performConversion(element, "No namespace defined");
    }

    public void convert(Document document) throws ConversionException {
        convert(document.getRootElement());
    }

    public void convert(InputStream input, OutputStream output) throws ConversionException {
        try {
            SAXReader reader = new SAXReader();
            // don't resolve external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = reader.read(input);
            performConversion(document.getRootElement(), "no-namespace-specified");
            // The default OutputFormat adds no indentation or line breaks to the converted
            // document.
            XMLWriter writer = new XMLWriter(output, new OutputFormat());
            writer.write(document);
        } catch (Exception e) {
            // Parse, conversion and write failures all surface as ConversionException, whose
            // message is fixed.
            throw new ConversionException(e);
        }
    }

    /**
     * Same as the stream variant. ConversionException is unchecked, so no throws clause is needed.
     */
    public void convert(Reader input, OutputStream output) {
        try {
            SAXReader reader = new SAXReader();
            // don't resolve external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = reader.read(input);
            performConversion(document.getRootElement(), "no-namespace-specified");
            XMLWriter writer = new XMLWriter(output, new OutputFormat());
            writer.write(document);
        } catch (Exception e) {
            throw new ConversionException(e);
        }
    }

    /**
     * Legacy conversion is only tried where an element's namespace differs from its parent's, i.e.
     * at the top of each embedded schema.
     */
    private void performConversion(Element element, String currentNamespace) throws ConversionException {
        if (converterFactory != null) {
            convertToLatestVersions(element, currentNamespace);
            return;
        }
        // check if the legacy converters have to be invoked for this element.
        if (!element.getNamespace().getURI().equals(currentNamespace)) {
            Optional<String> legacyVersion = legacyConverterFactory.getSchemaVersion(element);
            if (legacyVersion.isPresent()) {
                // converting a legacy document requires it to be wrapped inside a Proposal
                // element.
                // the converter will run on that wrapper until it is converted to the
                // CurrentSchemaVersion.
                legacyConvert(element);
            }
        }

        // if the conversion is incomplete (for whatever reason), we cannot continue
        // with the double loop here, as changing an element and recursion may alter
        // the list over which we are iterating in this loop.
        if (legacyConverterFactory.getSchemaVersion(element).isPresent() == false) {
            // An element the factory gives no schema version for is not descended into, so its
            // children are left unconverted.
            return;
        }

        // continue with normal conversion.
        String namespaceURI = element.getNamespaceURI();
        // namespaceURI is read after any legacy conversion, so children are compared against the
        // parent's converted namespace.
        for (Object o : element.elements()) {
            // do nothing with the target name (which looks like "HD 60753"), because it is
            // difficult to convert at
            // this stage.
            if (element.getName().equals("Target") && ((Element) o).getName().equals("Name")) {
                continue;
            }
            performConversion((Element) o, namespaceURI);
        }
    }

    /**
     * Applies one converter step per pass until the factory reports the current schema version or
     * no version. Each pass re-reads the version.
     */
    private void legacyConvert(Element element) {
        int counter = 0;

        while (true) {
            // safeguard against an infinite loop
            if (++counter > 5000) {
                throw new RuntimeException(
                        "Converting " + element.getNamespace().getURI() + " leads to an infinite loop.");
            }

            // get the current legacy schema version
            Optional<String> currentVersion = legacyConverterFactory.getSchemaVersion(element);
            if (currentVersion.isPresent() == false) {
                // a LegacyConverter is not defined for this element yet, do nothing.
                return;
            }

            // if the converter has arrived at the CurrentSchemaVersion, stop here.
            String targetVersion = XmlElement.currentSchemaVersion();
            if (currentVersion.get().equals(targetVersion)) {
                return;
            }

            // pre CurrentSchemaVersion, only proposals are passed to the converter.
            // if this element is a proposal, just convert it.
            if (element.getName().equals("Proposal")) {
                Converter converter = legacyConverterFactory.getConverter(element);
                converter.convert(element);
                continue;
            }

            // prepend a wrapper like <Proposal version="...">
            int index = -1;
            Element parent = element.getParent();
            if (element.getParent() != null) {
                // The position is remembered so the element goes back to the same place among its
                // siblings. An element with no parent keeps index -1 and is not reattached.
                index = parent.elements().indexOf(element);
                parent.elements().remove(index);
            }

            Element proposal = proposalWrapper(element);

            // The wrapper needs its own document: ConversionSupport.changeNamespace calls
            // getDocument().getRootElement(), and a detached element has no document.
            Document document = DocumentHelper.createDocument();
            document.getDocument().setRootElement(proposal);
            proposal.elements().add(element);

            // invoke the converter on the wrapped element
            Converter converter = legacyConverterFactory.getConverter(proposal);
            converter.convert(proposal);

            // remove the wrapper and add the bare element
            proposal.elements().remove(element);

            if (index != -1) {
                parent.elements().add(index, element);
            }
        }
    }

    /**
     * Builds an empty Proposal element for the given Phase2 element. Its namespace version is the
     * proposal version that pairs with the element's current version, so the proposal-level
     * converter for that version handles it.
     */
    private Element proposalWrapper(Element element) {
        final String currentVersion = legacyConverterFactory.getSchemaVersion(element).get();
        // Phase is decided only by "Phase1" appearing in the namespace URI. Phase 1 elements are
        // rejected just below.
        int phase = (element.getNamespaceURI().contains("Phase1")) ? 1 : 2;
        String proposalVersion = null;

        if (phase != 2) {
            throw new IllegalArgumentException("The proposalWrapper method is supported for Phase 2 elements only.");
        }

        // structure is <proposal version="..."><xxx ver="new_version">...</xxx></proposal>
        switch (element.getName()) {
            case "Block":
                String namespaceURI = element.getNamespaceURI();
                // A Block reuses the last path segment of its own namespace; a URI ending in
                // "/2.6" gives proposal version 2.6.
                proposalVersion = namespaceURI.substring(namespaceURI.lastIndexOf("/") + 1);
                break;
            case "Salticam":
                switch (currentVersion) {
                    case "1.6":
                        proposalVersion = "2.6";
                        break;
                    case "1.7":
                        proposalVersion = "3.1";
                        break;
                    case "1.8":
                        proposalVersion = "3.8";
                        break;
                }
                break;
            case "Rss":
                switch (currentVersion) {
                    case "1.8":
                        proposalVersion = "2.6";
                        break;
                    case "1.9":
                        proposalVersion = "3.1";
                        break;
                    case "2.0":
                        proposalVersion = "3.8";
                        break;
                    case "2.1":
                        proposalVersion = "4.1";
                        break;
                    case "2.2":
                        proposalVersion = "4.6";
                        break;
                }
                break;
            case "Hrs":
                switch (currentVersion) {
                    case "1.6":
                        proposalVersion = "3.8";
                        break;
                }
                break;
            case "Bvit":
                switch (currentVersion) {
                    case "1.3":
                        proposalVersion = "2.6";
                        break;
                    case "1.4":
                        proposalVersion = "3.1";
                        break;
                }
                break;

        }
        if (proposalVersion == null) {
            // Any element or version not listed above, for example Rss 2.3 or Hrs 1.7, is paired
            // with proposal version 4.8.
            proposalVersion = "4.8";
        }

        // The prefix is only used on this temporary wrapper, which is removed again before the
        // element is reattached.
        Namespace proposalNamespace = Namespace.get("proposalwrapper",
                "http://www.jaldelio.ac.za/PIPT/Proposal/Phase" + phase + "/" + proposalVersion);
        Element proposal = DocumentHelper.createElement(QName.get("Proposal", proposalNamespace));
        return proposal;
    }
}
