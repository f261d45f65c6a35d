package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Upgrades Phase 2 RSS XML contents from pre-PIPT format (ver 0.1) to PIPT format (ver 1.01).
 */
public class RssPhase2XmlConverterVersion_1_0 implements Converter {

	/**
	 * Elements whose content moves to the RSS shared namespace. Matched by local name in
	 * updateSharedNamespaces, and only while they are still in the old RSS namespace.
	 */
	private static final List<String> RSS_SHARED_ELEMENTS = Arrays.asList(new String[] {
			"RssFilterId", "Grating", "GratingAngle", "ArtStation", "EtalonConfig", "EtalonPattern", "EtalonWavelength", "DetMode"
	});

	/**
	 * Elements whose content moves to the general shared namespace. RSS_SHARED_ELEMENTS is checked
	 * first, so a name in both lists would go to the RSS shared namespace.
	 */
	private static final List<String> SHARED_ELEMENTS = Arrays.asList(new String[] {
			"TargetType", "Coordinates", "ProperMotionAndEpoch", "CoordinatesTable", "RightAscension", "Declination", "Sign",
			"CentreRA", "CentreDec", "AngularSpeed", "ExposureTime", "Iterations", "Reference"
	});

	private static final String OLD_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/RSS";
	private static final String NEW_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.01";

	private static final String RSS_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.0";
	private static final String SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
	
	/**
	 * Converter for RSS Phase 2 XML (version 0.1 to 1.01)
	 * @param rss the <code>Rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_0(Element rss) {
		// nothing to do
	}
	
	/**
	 * Upgrades Phase 2 RSS XML contents from old format (ver 0.1) to new format (ver 1.01).
	 * @see za.ac.jaldelio.pipt.common.convert.Converter#convert(org.dom4j.Element)
	 */
	@Override
	public void convert(Element rss) {
		// Only a version 0.1 Rss root is accepted. Any other element, including one already
		// converted, throws.
		if (rss.getName().equals("Rss") && rss.getNamespaceURI().equals(OLD_RSS_NAMESPACE_URI)) {
			// remove old version attribute
			Attribute versionAttribute = rss.attribute("Version");
			rss.remove(versionAttribute);

			// move to new RSS namespace
			Namespace namespace = rss.getNamespace();
			Namespace newNamespace = Namespace.get(namespace.getPrefix(), NEW_RSS_NAMESPACE_URI);
			// Must run before the lookups below, because they search by the new namespace URI.
			updateSharedNamespaces(rss, namespace, newNamespace);
			
			// add slit mask holder element as first child of the RSS configuration
			Element rssConfig = rss.element(QName.get("RssConfig", NEW_RSS_NAMESPACE_URI));
			// RssConfig and Mode must exist here. Spectroscopy may be absent.
			Element mode = rssConfig.element(QName.get("Mode", NEW_RSS_NAMESPACE_URI));
			
			Element spectroscopy = mode.element(QName.get("Spectroscopy", NEW_RSS_NAMESPACE_URI));
			Element dalneTra = null;
			if (spectroscopy != null) {
				dalneTra = spectroscopy.element(QName.get("DalneTra", NEW_RSS_NAMESPACE_URI));
				if (dalneTra != null) {
					// Detached from Spectroscopy before being reinserted under RssConfig, so the
					// node has a single parent.
					spectroscopy.remove(dalneTra);
				}
			}
			
			// Without an existing DalneTra, an empty one is created, so RssConfig always gets one.
			if (dalneTra == null) {
				DocumentFactory factory = DocumentFactory.getInstance();
				dalneTra = factory.createElement(QName.get("DalneTra", NEW_RSS_NAMESPACE_URI));
			}
			// elements() is the live child list, so index 0 makes DalneTra the first child of
			// RssConfig.
			rssConfig.elements().add(0, dalneTra);

			// longslits (if any)
			List<?> longslits = ConversionSupport.getDescendants(rss, QName.get("Longslit", rss.getNamespace()));
			for (Object longslit : longslits) {
				convertLongslit((Element) longslit);
			}
			
			// MOS configs (if any)
			List<?> mosConfigs = ConversionSupport.getDescendants(rss, QName.get("MOS", rss.getNamespace()));
			for (Object mos : mosConfigs) {
				convertMOS((Element) mos);
			}
			
			// Fabry-Perot configs (if any)
			List<?> fpConfigs = ConversionSupport.getDescendants(rss, QName.get("FabryPerot", rss.getNamespace()));
			for (Object o: fpConfigs) {
				convertFabryPerot((Element) o);
			}
		} else {
			throw new UnsupportedOperationException("Conversion unsupported for element: " + rss);
		}
	}

	/*
	 * Ugly hack to dynamically create nodes in renamed shared namespaces
	 */
	private void updateSharedNamespaces(Element element, Namespace oldNamespace, Namespace newNamespace) {
		// Elements outside the old RSS namespace keep their name, but their children are still
		// visited.
		if (element.getNamespaceURI().equals(oldNamespace.getURI())) {
			// element is in old RSS namespace

			// change node namespace
			QName newName = QName.get(element.getName(), newNamespace);
			element.setQName(newName);
			
			// remove old namespace declaration
			element.remove(oldNamespace);
			
			// The namespace chosen here applies only to descendants. The matched element itself
			// keeps the namespace passed in by its parent.
			String name = element.getName();
			// check whether element was in any of the renamed shared namespaces
			if (RSS_SHARED_ELEMENTS.contains(name)) {
				// move to RSS shared namespace
				newNamespace = Namespace.get("s", RSS_SHARED_NAMESPACE_URI);
			} else if (SHARED_ELEMENTS.contains(name)) {
				// move to shared namespace
				newNamespace = Namespace.get("g", SHARED_NAMESPACE_URI);
			}
		}
		
		// check child elements too
		for (Object child : element.elements()) {
			// newNamespace may have been swapped above, so old-namespace descendants of a shared
			// element follow the shared namespace.
			updateSharedNamespaces((Element) child, oldNamespace, newNamespace);
		}
	}
	
	/**
	 * Returns barcode name based on width.
	 * @param width slit width [arc sec]
	 * @return barcode name
	 */
	private String barcode(double width) {
		// Width is scaled to tenths and rounded, e.g. 1.5 arcsec gives 15 and 0.6 gives 6. Only
		// the five listed values map to a barcode; anything else throws.
		int w = (int) Math.round(10 * width);
		
		switch(w) {
			case 6: return "PL0060N001";
			case 10: return "PL0100N001";
			case 12: return "PL0120N001";
			case 15: return "PL0150P001";
			case 20: return "PL0200N001";
			default:
				throw new IllegalArgumentException("Unknown slit width: " + width);
		}
	}
	
	/**
	 * Converts longslit element from arc sec to barcode.
	 * @param longslit longslit element to convert
	 */
	private void convertLongslit(Element longslit) {
		if (!longslit.getName().equals("Longslit")) {
			throw new IllegalArgumentException("Unsupported element: " + longslit.getName());
		}

		// Read before the children are removed. A Longslit must have a numeric Value child, or
		// parsing below throws.
		String width = longslit.elementTextTrim(QName.get("Value", longslit.getNamespace()));

		// remove all child elements
		List<Element> elements = new ArrayList<Element>();
		// Copied first so that removing children does not change the list being iterated.
		for (Object element : longslit.elements()) {
			elements.add((Element) element);
		}
		for (Element element : elements) {
			longslit.remove(element);
		}

		// add barcode element
		longslit.addElement(QName.get("Barcode", longslit.getNamespace())).addText(
				barcode(Double.parseDouble(width)));

		// change to PredefinedMask
		longslit.setQName(QName.get("PredefinedMask", longslit.getNamespace()));
	}
	
	/**
	 * Removes Description element from MOS element (if any). 
	 * @param mos MOS element to convert (will change as side effect)
	 */
	private void convertMOS(Element mos) {
		// Looked up in the new namespace because the rename ran before MOS conversion.
		Element description = mos.element(QName.get("Description", NEW_RSS_NAMESPACE_URI));
		if (description != null) {
			mos.remove(description);
		}
	}
	
	/**
	 * Updates Fabry-Perot observing configuration node.
	 * @param fabryPerot the <code>FabryPerot</code> node to update (will be modified as side effect)
	 */
	private void convertFabryPerot(Element fabryPerot) {
		// EtalonConfig itself keeps the RSS namespace after updateSharedNamespaces, so it is found
		// here. Only a direct child is renamed, and its content is left as is.
		Element etalonConfig = fabryPerot.element(QName.get("EtalonConfig", NEW_RSS_NAMESPACE_URI));
		if (etalonConfig != null) {
			etalonConfig.setQName(QName.get("FabryPerotMode", NEW_RSS_NAMESPACE_URI));
		}
	}
	
}
