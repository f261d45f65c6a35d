/*
 * Binds the shared Dithering element and its Offset to JAXB and exposes them through the data
 * model's Dithering and Offset interfaces; constructors call init() and customInit adds nothing.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.DitheringImpl;

/**
 * Dithering element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Dithering")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Dithering")
public class Dithering extends DitheringImpl implements za.ac.jaldelio.datamodel.Dithering {
    public Dithering() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * The distinct XmlType name keeps the offset type apart from the outer Dithering type in the
     * same namespace.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Dithering-Offset")
    public static class Offset extends DitheringImpl.OffsetImpl implements za.ac.jaldelio.datamodel.Offset {
        public Offset() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
