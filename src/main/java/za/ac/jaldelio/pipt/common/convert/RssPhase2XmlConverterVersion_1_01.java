/*
 * Upgrades an Rss root from the 1.01 layout to 1.1. It first moves the phase and shared namespaces
 * to their 1.1 URIs through ConversionSupport.changeNamespace, then walks the whole tree and
 * rewrites each FilterId text through a static lookup table. The filter walk matches only FilterId
 * elements in the 1.1 phase namespace, so it runs after the namespace change. The constructor
 * keeps no state, so each convert call works only on the element it is given.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.01) to new version (1.1).
 */
public class RssPhase2XmlConverterVersion_1_01 implements Converter {

	// old and new namespaces
	private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.01";
	private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.1";
	private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.0";
	private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.1";
	
	/**
	 * Filled once in the static block; keys are the old filter ids and values the text written in
	 * their place. Several entries map an id to itself, which leaves that text unchanged.
	 */
	private static Map<String,String> filterConversion = new HashMap<String,String>();
	
	static {
		filterConversion.put("pi04349", "pi04340");
		filterConversion.put("pi04412", "pi04400");
		filterConversion.put("pi04478", "pi04465");
		filterConversion.put("pi04530", "pi04530");
		filterConversion.put("pi04600", "pi04600");
		filterConversion.put("pi04670", "pi04670");
		filterConversion.put("pi04760", "pi04740");
		filterConversion.put("pi04820", "pi04820");
		filterConversion.put("pi04912", "pi04895");
		filterConversion.put("pi04991", "pi04975");
		filterConversion.put("pi05072", "pi05060");
		filterConversion.put("pi05152", "pi05145");
		filterConversion.put("pi05237", "pi05235");
		filterConversion.put("pi05325", "pi05325");
		filterConversion.put("pi05420", "pi05420");
		filterConversion.put("pi05520", "pi05520");
		filterConversion.put("pi05632", "pi05620");
		filterConversion.put("pi05731", "pi05725");
		filterConversion.put("pi05834", "pi05830");
		filterConversion.put("pi05946", "pi05945");
		filterConversion.put("pi06062", "pi06055");
		filterConversion.put("pi06179", "pi06170");
		filterConversion.put("pi06300", "pi06290");
		filterConversion.put("pi06418", "pi06410");
		filterConversion.put("pi06536", "pi06530");
		filterConversion.put("pi06647", "pi06645");
		filterConversion.put("pi06765", "pi06765");
		filterConversion.put("pi06894", "pi06885");
		filterConversion.put("pi07021", "pi07005");
		filterConversion.put("pi07131", "pi07130");
		filterConversion.put("pi07253", "pi07260");
		filterConversion.put("pi07400", "pi07390");
		filterConversion.put("pi07556", "pi07535");
		filterConversion.put("pi07692", "pi07685");
		filterConversion.put("pi07832", "pi07840");
		filterConversion.put("pi07999", "pi08005");
		filterConversion.put("pi08175", "pi08175");
		filterConversion.put("pi08350", "pi08350");
		filterConversion.put("pi08535", "pi08535");
		filterConversion.put("pi08730", "pi08730");
	}
	
	/**
	 * Converter for RSS Phase 2 XML (version 1.01 to 1.1)
	 * @param rss the <code>Rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_01(Element rss) {
		// nothing to do
	}
	
	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.01 to 1.1).
	 * @see za.ac.jaldelio.pipt.common.convert.Converter#convert(Element)
	 */
	@Override
	public void convert(Element rss) {
		// Only an Rss root in the 1.01 phase namespace is accepted; anything else, such as a
		// document already at 1.1, throws instead of being converted again.
		if (rss.getName().equals("Rss") && rss.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
			// change namespace
			ConversionSupport.changeNamespace(rss, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
			// Shared elements carry their own namespace, so it is moved in a second pass of its
			// own.
			ConversionSupport.changeNamespace(rss, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
			
			// update imaging filters
			convertImagingFilters(rss);
		} else {
			throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
		}
	}

	/**
	 * Depth-first recursion over every element, starting at the root.
	 */
	private void convertImagingFilters(Element element) {
		if (element.getName().equals("FilterId") && element.getNamespaceURI().equals(NEW_PHASE_NAMESPACE)) {
			// The trimmed text is the lookup key, so surrounding whitespace still matches; setText
			// then writes the bare new id, dropping that whitespace.
			String filterId = element.getTextTrim();
			// Ids not in the table keep their text, e.g. "pi04349" becomes "pi04340" while an
			// unlisted id stays as it is.
			if (filterConversion.containsKey(filterId)) {
				element.setText(filterConversion.get(filterId));
			}
		}
		
		// Children are visited even below a matched FilterId, so nested elements are checked as
		// well.
		for (Object e: element.elements()) {
			convertImagingFilters((Element) e);
		}
	}
}
