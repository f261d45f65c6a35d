package za.ac.jaldelio.pipt.common.convert;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.dom4j.Element;

import za.ac.jaldelio.datamodel.XmlElementProvider;
import za.ac.jaldelio.datamodel.XmlElementsFromSelfProvider;
import za.ac.jaldelio.proposal.ProposalPhase;

/**
 * Factory to create the specific proposal converter version.
 *
 */
public class ProposalXmlLegacyConverterFactory implements LegacyConverterFactory {

    private Map<String, String> modelPackages;


    /**
     * Create a new factory that can create converters versions for the latest
     * schemas.
     *
     * @return {@link ProposalXmlLegacyConverterFactory} object that can create converter
     * versions for the latest schemas.
     */
    public static ProposalXmlLegacyConverterFactory newInstance() {

        // Uses the default component-to-package map, which is unmodifiable.
        return newInstance(defaultModelDirectories());
    }

    /**
     * Create a new factory that can create converters versions for the latest
     * schemas.
     *
     * @param modelPackages map with all the packages containing the models,
     * each entry has the proposal component name as key and the package name as
     * value
     * @return {@link ProposalXmlLegacyConverterFactory} object that can create converter
     * versions for the latest schemas.
     */
    public static ProposalXmlLegacyConverterFactory newInstance(Map<String, String> modelPackages) {

        ProposalXmlLegacyConverterFactory factory = new ProposalXmlLegacyConverterFactory();
        factory.modelPackages = modelPackages;
        return factory;
    }



    @Override
    public Converter getConverter(Element element) throws ConversionException {

        try {
            XmlElementProvider xmlElementProvider = new XmlElementsFromSelfProvider();
            // Optional.get throws NoSuchElementException when no version is found. The catch below
            // wraps it, like any other failure, in ConversionException.
            String version = getSchemaVersion(element).get();
            int phase = ProposalPhase.proposalPhase(element);

            // The class name is built from phase and version. For example, phase 2 with version
            // "4.7" gives ProposalPhase2XmlConverterVersion_4_7. Each such class needs a public
            // constructor taking an Element.
            String className = "za.ac.jaldelio.pipt.common.convert.ProposalPhase" + phase + "XmlConverterVersion_";
            className += version.replace(".", "_");

            Class<?> c = Class.forName(className, true, xmlElementProvider.getClassLoader());
            return (Converter) c.getConstructor(
                    Element.class).
                    newInstance(element);
        } catch (Exception e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public Optional<String> getSchemaVersion(Element element) throws UnsupportedOperationException {
        // First try to see if there is a 'Version' attribute in the element
        if(element.attribute("Version") != null){
            return Optional.of(element.attributeValue("Version"));
        }

        // Try to gather version from namespace.
        String namespaceURI = element.getNamespaceURI();
        // One trailing slash is stripped first, so ".../Phase2/4.8/" still yields "4.8".
        if (namespaceURI.endsWith("/")) {
            namespaceURI = namespaceURI.substring(0, namespaceURI.length() - 1);
        }
        int index = namespaceURI.lastIndexOf("/");
        if(index == -1 || index == namespaceURI.length() - 1){
            return Optional.empty();
        }else {
            String version = namespaceURI.substring(index+1);
            // A last segment without a dot counts as unversioned. For example,
            // ".../Proposal/Phase2" gives an empty result.
            if(!version.contains(".")){
                return Optional.empty();
            }
            return  Optional.of(version);
        }
    }

    @Override
    public String getLatestSchemaVersion() {
        return "5.0";
    }


    @Override
    public int getProposalPhase(Element element) {
        // Only a namespace containing "Phase1" counts as phase 1; every other namespace, including
        // one with no phase segment, is treated as phase 2.
        return element.getNamespaceURI().contains("Phase1") ? 1 : 2;
    }

    private static Map<String, String> defaultModelDirectories() {
        Map<String, String> modelDirectories = new HashMap<>();
        modelDirectories.put("Proposal", "za.ac.jaldelio.proposal.datamodel");
        modelDirectories.put("Salticam", "za.ac.jaldelio.salticam.datamodel");
        modelDirectories.put("Rss", "za.ac.jaldelio.rss.datamodel");
        modelDirectories.put("Hrs", "za.ac.jaldelio.hrs.datamodel");
        modelDirectories.put("Bvit", "za.ac.jaldelio.bvit.datamodel");
        modelDirectories.put("Shared", "za.ac.jaldelio.shared.datamodel");

        return Collections.unmodifiableMap(modelDirectories);
    }

    private class IdentityConverter implements Converter {

        @Override
        public void convert(Element element) {
            //do nothing
        }
    }
}
