package za.ac.jaldelio.rss.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.EtalonWavelengthImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonWavelength")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonWavelength")
public class EtalonWavelength extends EtalonWavelengthImpl {

	public EtalonWavelength() {
		init();
	}

	@Override
	protected void customInit() {
		// nothing
	}

	/**
	 * A change event is fired only if the value really changed, including a change from null to
	 * non-null or back. Setting the same value twice fires nothing.
	 */
	@Override
	public void setValue(Double value) throws IllegalArgumentException {
		final Double oldValue = getValue();
		// The new value is stored before the parent is notified, so listeners read the updated
		// value.
		super.setValue(value);
		// ensure that etalon pattern parent picks up any changes in wavelength
		if ((oldValue == null && value != null) || (oldValue != null && !oldValue.equals(value))) {
			XmlElement parent = getParent();
			// if the parent is an etalon pattern, let it know that the wavelength has changed.
			if (parent instanceof EtalonPattern) {
				// The index is taken from the parent's wavelength list. It is -1 if this element
				// is not in that list.
				final int index = ((EtalonPattern) parent).getWavelength().indexOf(this);
				((EtalonPattern) parent).wavelengthChanged(index, oldValue, value);
			}
		}
	}
}
