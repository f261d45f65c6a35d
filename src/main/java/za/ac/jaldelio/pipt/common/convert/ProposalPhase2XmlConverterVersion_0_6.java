/*
 * Upgrades a phase-2 proposal tree from version 0.6 to 0.61 in place. convert first rewrites the
 * root Version. It then replaces certain time elements with a structure holding a TotalTime and an
 * OverheadTime, both zero: ObsTime under the listed block, pointing and configuration parents,
 * ObservingTime under Salticam, ExposureTime under Rss, and a TotalRequiredTime that is a direct
 * child of the root. Finally it gives every SalticamDetector an Iterations child of 1.
 * prepareDocument strips existing Iterations children from detectors, so when it runs before
 * convert each detector ends up with exactly one.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.List;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class ProposalPhase2XmlConverterVersion_0_6 extends ProposalXmlConverterVersion {

	/**
	 * Empty prefix, so every QName built with it matches elements in the default PIPT namespace.
	 */
	private static final Namespace NAMESPACE = Namespace.get("","http://www.jaldelio.ac.za/PIPT");

	public ProposalPhase2XmlConverterVersion_0_6(Element proposal) {
		super(proposal);
	}

	@Override
	public void convert(Element element) {
		// Only the root proposal element passed to the constructor can be converted; any other
		// element is rejected.
		if (!element.equals(proposal)){
			throw new UnsupportedOperationException("Element cannot be converted");
		}

		// The root must already carry a Version attribute, since attribute() yields null when it
		// is absent.
		proposal.attribute(QName.get("Version")).setValue("0.61");

		List<?> obsTimes = ConversionSupport.getDescendants(proposal, QName.get("ObsTime", NAMESPACE));
		for(Object obsTime : obsTimes) {
			QName parentNodeName = ((Element)obsTime).getParent().getQName();
			// ObsTime elements with any other parent are left untouched.
			if(parentNodeName.equals(QName.get("Block", NAMESPACE)) ||
					parentNodeName.equals(QName.get("SubBlock", NAMESPACE)) ||
					parentNodeName.equals(QName.get("SubSubBlock", NAMESPACE)) ||
					parentNodeName.equals(QName.get("TelescopeConfig", NAMESPACE)) ||
					parentNodeName.equals(QName.get("Observation", NAMESPACE)) ||
					parentNodeName.equals(QName.get("Pointing", NAMESPACE))) {
				convertObsTime((Element)obsTime, QName.get("ObsTime", NAMESPACE));
			}
		}

		List<?> observingTimes = ConversionSupport.getDescendants(proposal, QName.get("ObservingTime", NAMESPACE));
		for(Object observingTime : observingTimes) {
			QName parentNodeName = ((Element)observingTime).getParent().getQName();
			if(parentNodeName.equals(QName.get("Salticam", NAMESPACE))) {
				// The replacement is named ObsTime, so a Salticam ObservingTime gets a new name as
				// well as new zeroed content.
				convertObsTime((Element)observingTime, QName.get("ObsTime", NAMESPACE));
			}
		}

		List<?> exposureTimes = ConversionSupport.getDescendants(proposal, QName.get("ExposureTime", NAMESPACE));
		for(Object exposureTime : exposureTimes) {
			QName parentNodeName = ((Element)exposureTime).getParent().getQName();
			if(parentNodeName.equals(QName.get("Rss", NAMESPACE))) {
				// Likewise, an Rss ExposureTime becomes an ObsTime with zero times.
				convertObsTime((Element)exposureTime, QName.get("ObsTime", NAMESPACE));
			}
		}

		List<?> salticamDetectors = ConversionSupport.getDescendants(proposal, QName.get("SalticamDetector", NAMESPACE));
		for(Object o : salticamDetectors){
			Element salticamDetector = (Element) o;
			Element iterations;
			QName iterationsName = QName.get("Iterations", NAMESPACE);
			// When a Window exists, Iterations is placed before it; without a Window, Iterations
			// is appended as the last child.
			if (ConversionSupport.elementExists(salticamDetector, QName.get("Window", NAMESPACE))) {
				iterations = ConversionSupport.insertBefore(salticamDetector, iterationsName,
						QName.get("Window", NAMESPACE));
			} else {
				iterations = salticamDetector.addElement(iterationsName);
			}
			iterations.setText("1");
		}

		// Only a direct child of the root is looked up, and the replacement keeps the name
		// TotalRequiredTime.
		Element totalReqTime = proposal.element(QName.get("TotalRequiredTime", NAMESPACE));
		if(totalReqTime != null) {
			convertObsTime(totalReqTime, QName.get("TotalRequiredTime", NAMESPACE));
		}
	}

	@Override
	public boolean isValidRequired() {
		return true;
	}

	@Override
	public void prepareDocument() {
		List<?> salticamDetectors = ConversionSupport.getDescendants(proposal, QName.get("SalticamDetector", NAMESPACE));
		for(Object salticamDetector: salticamDetectors) {
			if (ConversionSupport.elementExists((Element) salticamDetector, QName.get("Iterations", NAMESPACE))) {
				ConversionSupport.removeElement((Element) salticamDetector, QName.get("Iterations", NAMESPACE));
			}
		}
	}

	/*
	 * Replaces obsTime with a new element holding a TotalTime and an OverheadTime of 0 seconds
	 * */
	private void convertObsTime(Element obsTime, QName name) {
        Element parent = obsTime.getParent();
        List<?> elements = parent.elements();
        int index = elements.indexOf(obsTime);

        // The element is created through the parent and detached at once, so it is filled in off
        // the tree and takes the old element's place only through replace.
        Element newObsTime = parent.addElement(name);
        parent.remove(newObsTime);

        // Both times are set to 0.0 seconds whatever the old element held; its content is
        // discarded.
        Element totalTime = newObsTime.addElement(QName.get("TotalTime", NAMESPACE));
        totalTime.addElement(QName.get("Value", NAMESPACE)).setText("0.0");
        totalTime.addElement(QName.get("Units", NAMESPACE)).setText("seconds");

        Element overheadTime = newObsTime.addElement(QName.get("OverheadTime", NAMESPACE));
        overheadTime.addElement(QName.get("Value", NAMESPACE)).setText("0.0");
        overheadTime.addElement(QName.get("Units", NAMESPACE)).setText("seconds");

        ConversionSupport.replace(obsTime, newObsTime);
    }
}
