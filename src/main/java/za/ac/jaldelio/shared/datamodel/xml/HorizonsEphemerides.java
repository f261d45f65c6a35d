/*
 * Binds the shared HorizonsEphemerides element and its output interval to JAXB, each extending its
 * generated implementation; constructors call init() and customInit adds nothing.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.HorizonsEphemeridesImpl;

/**
 * HorizonsEphemerides element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "HorizonsEphemerides")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "HorizonsEphemerides")
public class HorizonsEphemerides extends HorizonsEphemeridesImpl {
    public HorizonsEphemerides() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * Named with the outer type as prefix so JAXB tells it apart from other types in the Shared
     * namespace.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "HorizonsEphemerides-OutputInterval")
    public static class OutputInterval extends HorizonsEphemeridesImpl.OutputIntervalImpl {
        public OutputInterval() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
