/*
 * Routes writes of the polarimetry beamsplitter orientation through assignValue, validated or not,
 * and stores it with the superclass setter.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssPolarimetryAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPolarimetryImpl")
public class RssPolarimetryImpl extends RssPolarimetryAux {

	@Override
	public BeamsplitterOrientation getBeamsplitterOrientation() {
		return super.getBeamsplitterOrientation();
	}

	/**
	 * The old orientation is read before the call and passed with the new one; the string must
	 * keep matching _setBeamsplitterOrientation.
	 */
	@Override
	public void setBeamsplitterOrientation(BeamsplitterOrientation value) throws IllegalArgumentException {
		this.assignValue("_setBeamsplitterOrientation", BeamsplitterOrientation.class, this.getBeamsplitterOrientation(), value, true);
	}

	public void setBeamsplitterOrientationNoValidation(BeamsplitterOrientation value) {
		this.assignValue("_setBeamsplitterOrientation", BeamsplitterOrientation.class, this.getBeamsplitterOrientation(), value, false);
	}

	/**
	 * Calls super directly to avoid re-entering the override above.
	 */
	public void _setBeamsplitterOrientation(BeamsplitterOrientation value) {
		super.setBeamsplitterOrientation(value);
	}
}
