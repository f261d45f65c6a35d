package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;

/**
 * Adds and removes {@link SalticamDetector.Window} objects to {@link SalticamDetector} objects.
 */
public class SalticamDetectorAdditionHandler extends
        DefaultElementAdditionHandler {

    // ================================================================
    // Private fields.
    // ================================================================

    private SalticamDetector detector;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     * 
     * @param detector
     *            The detector for which this is the addition handler.
     */
    public SalticamDetectorAdditionHandler(SalticamDetector detector) {
        // Only Window elements are reported as allowed children.
        super(SalticamDetector.Window.class, detector);
        this.detector = detector;
    }

    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        // No isAllowedAsChild check is made here; the cast fails for any other type.
        detector.getWindow().add(index, (SalticamDetector.Window) element);
    }

    @Override
    public void remove(XmlElement element) {
        // Removes by list equality; nothing happens if the window is absent.
        detector.getWindow().remove(element);
    }
}
