/*
 * Extends the generated Salticam detector binding with one non-schema warning about prebinning and
 * declares nested window, height and width bindings. Each of those constructors only calls init(),
 * and their customInit methods add nothing.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.SalticamDetectorImpl;

/**
 * This class contains methods which allow for non schema validations and all other methods
 * which extend the behaviour of Salticam Detector.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamDetector")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamDetector")
public class SalticamDetector extends SalticamDetectorImpl {

    /**
     * Key under which the prebinning warning is stored in nonSchemaWarnings, so collecting again
     * replaces the message rather than adding one.
     */
    public static final String BINNED_COLUMNS_ROWS_WARNING = "BinnedColumnsRows";

    public SalticamDetector() {
        init();
    }

    protected void customInit() {
    }

    @Override
    protected void collectWarnings() {
        // Warn if both are supplied and differ
        if (getPreBinCols() != null && getPreBinRows() != null &&
                !getPreBinCols().equals(getPreBinRows())) {
            String overwriteWarning = "The number of prebinned columns and rows differ.";
            nonSchemaWarnings.put(BINNED_COLUMNS_ROWS_WARNING, overwriteWarning);
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "FakeType-20")
    public static class Window extends WindowImpl {

        public Window() {
            init();
        }

        protected void customInit() {
        }

        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "FakeType-21")
        public static class Height extends HeightImpl {

            public Height() {
                init();
            }

            protected void customInit() {
            }
        }

        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "FakeType-22")
        public static class Width extends WidthImpl {

            public Width() {
                init();
            }

            protected void customInit() {
            }
        }
    }
}
