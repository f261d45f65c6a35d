/*
 * Routes writes of the predefined mask's barcode string through assignValue, with a validated and
 * an unvalidated setter, and stores it with the superclass setter.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssPredefinedMaskAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPredefinedMaskImpl")
public class RssPredefinedMaskImpl extends RssPredefinedMaskAux {

	@Override
	public String getBarcode() {
		return super.getBarcode();
	}

	@Override
	public void setBarcode(String value) throws IllegalArgumentException {
		this.assignValue("_setBarcode", String.class, this.getBarcode(), value, true);
	}

	public void setBarcodeNoValidation(String value) {
		this.assignValue("_setBarcode", String.class, this.getBarcode(), value, false);
	}

	/**
	 * Raw store; super avoids dispatching back into setBarcode.
	 */
	public void _setBarcode(String value) {
		super.setBarcode(value);
	}
}
