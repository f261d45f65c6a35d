/*
 * Turns a Sesame XML response into catalog entries keyed by the user-supplied name. For each
 * Target element, resolvers that returned an object name are ordered Simbad, NED, VizieR, then the
 * rest. Most fields are filled from the first resolver in that order that supplies them, while
 * aliases are gathered from all of them, skipping case-insensitive repeats. NED object types are
 * mapped through a properties resource, which is loaded on first use into static state shared by
 * all calls. Targets without a right ascension are dropped; missing proper motions default to zero
 * and a missing type defaults to UNKNOWN.
 */
package za.ac.jaldelio.pipt.common.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

import za.ac.jaldelio.shared.datamodel.TargetTypeInfo;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * This class represents an object description obtained from Sesame, a CDS
 * module that provides names for astrophysical objects and their position.
 *
 */
public class SesameTargetInfo extends CatalogTargetInfo {
    private static DocumentFactory factory;
    /**
     * Stays null until the first NED type conversion loads it; later calls reuse the loaded
     * mapping.
     */
    private static Properties nedConversionProperties;

    static {
        factory = DocumentFactory.getInstance();
    }

    /**
     * isResolverFor matches these as case-insensitive substrings of a resolver's name attribute,
     * not as exact names.
     */
    private static String SIMBAD = "Simbad";
    private static String NED = "NED";
    private static String VIZIER = "Vizier";


    /**
     * Private, so instances come only from parse; every parsed target therefore carries this
     * equinox and epoch, and applyTo later copies them into a proposal target.
     */
    private SesameTargetInfo() {
        // the coordinates are J2000 coordinates
        equinox = 2000.0;
        // 2000-01-01 00:00 UTC
        epoch = new Date(946684800000L);
    }

    /**
     * Parses the XML and creates a <code>Map</code> of <code>CatalogTargetInfo</code> instances.
     * The mapping is from userSuppliedName (String) to the <code>CatalogTargetInfo</code>.
     * @param document The XML response from Sesame
     * @return A map with the results for the user-supplied names
     */
    public static Map<String, CatalogTargetInfo> parse(Document document) {
        Element sesame = document.getRootElement();

        // QName.get without a namespace selects only Target children in no namespace.
        List<Element> targets = sesame.elements(QName.get("Target"));

        Map<String, CatalogTargetInfo> targetInfoMap = new HashMap<>();

        for (Element target : targets) {
            SesameTargetInfo targetInfo = new SesameTargetInfo();

            // The trimmed name is the map key, so a later Target with the same name replaces an
            // earlier one at the put below.
            targetInfo.userSuppliedName = target.elementText(QName.get("name")).trim();

            // only resolvers which returned an object name are used
            Stream<Element> s = target.elements(QName.get("Resolver")).stream();
            List<Element> resolvers = s.filter(e -> e.element("oname") != null).collect(Collectors.toList());

            // Such a target gets no map entry at all, just like one that lacks a right ascension.
            if (resolvers.size() == 0) {
                continue;
            }

            // this method orders: SIMBAD, NED, VizieR, OTHERS (in original order)
            List<Element> sortedResolvers = sortedResolvers(resolvers);

            // to add to the aliases if they're different but ignoring the case
            Set<String> lowerCaseNames = new HashSet<String>();

            for (Element resolver : sortedResolvers) {
                String objectName = resolver.elementText(QName.get("oname"));

                // Because the resolvers are sorted first, Simbad's object name wins whenever
                // Simbad answered.
                if (targetInfo.objectName == null && objectName != null) {
                    // sometimes, instead of just "E5091-63", oname is set to "NAME E5091-63"
                    if (objectName.startsWith("NAME ")) {
                        objectName = objectName.substring(5);
                    }
                    targetInfo.objectName = objectName.trim();
                    // we make sure multiple spaces are converted to a single space
                    targetInfo.objectName = targetInfo.objectName.replaceAll("  *", " ");
                }

                String rightAscension = resolver.elementText(QName.get("jradeg"));
                String declination = resolver.elementText(QName.get("jdedeg"));

                // The first resolver giving a value wins; malformed numeric text throws
                // NumberFormatException out of parse.
                if (targetInfo.rightAscension == null && rightAscension != null) {
                    targetInfo.rightAscension = Double.parseDouble(rightAscension.trim());
                }

                if (targetInfo.declination == null && declination != null) {
                    targetInfo.declination = Double.parseDouble(declination.trim());
                }

                String pmRightAscension = null;
                String pmDeclination = null;

                Element pm = resolver.element(QName.get("pm"));
                if (pm != null) {
                    pmRightAscension = pm.elementText(QName.get("pmRA"));
                    pmDeclination = pm.elementText(QName.get("pmDE"));
                }

                // Proper motions may come from a different resolver than the position. Example: a
                // pmRA of "12.5" mas/yr is stored as 0.0125 arcsec/yr.
                if (targetInfo.pmRightAscension == null && pmRightAscension != null) {
                    // convert from milliarcseconds to arcseconds per year
                    targetInfo.pmRightAscension = Double.parseDouble(pmRightAscension.trim()) / 1000.0;
                }

                if (targetInfo.pmDeclination == null && pmDeclination != null) {
                    // convert from milliarcseconds to arcseconds per year
                    targetInfo.pmDeclination = Double.parseDouble(pmDeclination.trim()) / 1000.0;
                }

                // The resolver's own name is placed first so it passes the same clean-up and
                // duplicate checks as the aliases. Because text equal to the object name is
                // skipped, the chosen object name never appears among the aliases.
                List<Element> aliases = new ArrayList<>();

                if (objectName != null) {
                    objectName = objectName.trim();
                    objectName = objectName.replaceAll("\\s\\s+", " ");
                    if (objectName.startsWith("NAME ")) {
                        objectName = objectName.substring(5);
                    }
                    Element alias = factory.createElement(QName.get("alias", Namespace.NO_NAMESPACE));
                    alias.addText(objectName.trim());
                    aliases.add(0, alias);
                }

                aliases.addAll(resolver.elements(QName.get("alias", Namespace.NO_NAMESPACE)));

                for (Element alias : aliases) {
                    String aliasText = alias.getTextTrim();
                    // remove multiple spaces, e.g. in "FAUST  819"
                    aliasText = aliasText.replaceAll("\\s\\s+", " ");
                    // as above, we may get "NAME CMDrop" rather than "CMDrop"
                    if (aliasText.startsWith("NAME ")) {
                        aliasText = aliasText.substring(5);
                    }
                    // For example, with object name "M 31", an alias "m 31" is skipped.
                    if (aliasText.equalsIgnoreCase(targetInfo.objectName)) {
                        continue;
                    }
                    String lowerCaseAliasText = aliasText.toLowerCase();
                    // lowerCaseNames spans all resolvers of this target, so "NGC 224" from Simbad
                    // and "ngc 224" from a later resolver keep only the first spelling.
                    if (lowerCaseNames.contains(lowerCaseAliasText)) {
                        continue;
                    }
                    targetInfo.aliases.add(aliasText);
                    lowerCaseNames.add(aliasText.toLowerCase());
                }

                List<Element> targetTypes = resolver.elements(QName.get("otype"));
                // Only an otype from a Simbad or NED resolver can set the type; for other
                // resolvers the continue leaves the type null, so a later resolver can still
                // supply it.
                if (targetInfo.targetType == null && targetTypes.size() > 0) {
                    // hope that the first one will do
                    String targetTypeText = targetTypes.get(0).getTextTrim();
                    if (isResolverFor(resolver, SIMBAD)) {
                        // nothing to do, already in SIMBAD format
                    } else if (isResolverFor(resolver, NED)) {
                        // NED type codes are first mapped to Simbad-style text so that both
                        // sources pass through the same standardisation.
                        targetTypeText = convertNEDTargetType(targetTypeText);
                    } else {
                        // not from a resolver we know
                        continue;
                    }
                    targetTypeText = TargetTypeInfo.getStandardName(targetTypeText);
                    targetInfo.targetType = TargetType.fromValue(targetTypeText);
                }

            }

            // targets without a right ascension are skipped
            if (targetInfo.rightAscension == null) {
               continue;
            }

            // Zero means no proper motion, so applyTo removes the ProperMotionAndEpoch element,
            // and differences can subtract without unboxing a null.
            if (targetInfo.pmRightAscension == null) {
                targetInfo.pmRightAscension = 0.0;
            }

            if (targetInfo.pmDeclination == null) {
                targetInfo.pmDeclination = 0.0;
            }

            if (targetInfo.targetType == null) {
                targetInfo.targetType = TargetType.UNKNOWN;
            }

            // Every target from one parse call gets its own timestamp taken during that call.
            targetInfo.queryTime = new Date();

           targetInfoMap.put(targetInfo.userSuppliedName, targetInfo);
        }

        return targetInfoMap;
    }

    /**
     * For example, the catalog "NED" matches any resolver whose name contains "ned" in any case.
     */
    private static boolean isResolverFor(Element resolver, String catalog) {
        String name = resolver.attributeValue("name");
        return name != null && name.toLowerCase().contains(catalog.toLowerCase());
    }

    /**
     * Type text starting with "!" is looked up without that character; the result is null when the
     * properties have no such key. An IOException while loading is rethrown unchecked.
     */
    private static String convertNEDTargetType(String nedType) {
        if (nedConversionProperties == null) {
            nedConversionProperties = new Properties();
            try {
                InputStream input = SesameTargetInfo.class.getResourceAsStream("NEDTargetTypeConversion.properties");
                nedConversionProperties.load(input);
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }

        if (nedType.startsWith("!")) {
            nedType = nedType.substring(1);
        }

        return nedConversionProperties.getProperty(nedType);
    }

    /**
     * The resolvers are scanned once per catalog, keeping their original order within each group.
     * For example, [VizieR, X, Simbad] becomes [Simbad, VizieR, X].
     */
    private static List<Element> sortedResolvers(List<Element> resolvers) {
        String[] catalogs = new String[] { SIMBAD, NED, VIZIER };
        List<Element> originalList = new ArrayList<>();
        List<Element> sortedList = new ArrayList<>();

        originalList.addAll(resolvers);
        for (String catalog : catalogs) {
            for (Element resolver : resolvers) {
                if (isResolverFor(resolver, catalog)) {
                    sortedList.add(resolver);
                    originalList.remove(resolver);
                }
            }
        }
        // Resolvers matching none of the three catalogs keep their original relative order at the
        // end.
        for (Element resolver : originalList) {
            sortedList.add(resolver);
        }

        return sortedList;
    }
}
