/*
 * Binds the RSS phase 2 detector element, its detector window and the window's height to JAXB,
 * each class extending its generated implementation. Each constructor calls init() and every
 * customInit is empty, so nothing is added beyond the generated behaviour.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssDetectorImpl;

/**
 * Detector settings of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssDetector")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssDetector")
public class RssDetector extends RssDetectorImpl {

    public RssDetector() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * Each nested class has its own XmlType name in the Phase2 namespace, so JAXB keeps the window
     * and its height apart from the detector type.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-45")
    public static class RssDetectorWindow extends RssDetectorWindowImpl {

        public RssDetectorWindow() {
            init();
        }

        @Override
        protected void customInit() {
        }

        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-46")
        public static class Height extends HeightImpl {

            public Height() {
                init();
            }

            @Override
            protected void customInit() {
            }
        }
    }
}
