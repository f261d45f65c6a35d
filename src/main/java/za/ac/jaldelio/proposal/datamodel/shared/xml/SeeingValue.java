package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.SeeingValueImpl;

/**
 * SeeingValue element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "SeeingValue")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "SeeingValue")
public class SeeingValue extends SeeingValueImpl {
    /**
     * The constructor calls init(), as every element of the data model does; customInit adds
     * nothing for this element.
     */
    public SeeingValue() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * The smallest seeing (in arcseconds) that may be requested.
     */
    public static final double MINIMUM_SEEING = 1.0;

    /**
     * Whether the seeing is less than the smallest seeing that may be requested. A missing seeing
     * or value is not too small.
     */
    public static boolean isSeeingTooSmall(SeeingValue seeing) {
        // The comparison is strict, so a seeing of exactly 1.0 arcsecond is allowed.
        return seeing != null && seeing.getValue() != null && seeing.getValue() < MINIMUM_SEEING;
    }
}
