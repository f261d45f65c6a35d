/*
 * Manages the PatternStep children of a WaveplatePattern. Both isAllowedAsChild overloads add a
 * position limit to the inherited check, while add and remove edit the pattern step list directly,
 * storing the steps themselves.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

public class WaveplatePatternAdditionHandler extends
        DefaultElementAdditionHandler {

    // ================================================================
    // Private fields.
    // ================================================================

    private WaveplatePattern waveplatePattern;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     * 
     * @param waveplatePattern
     *            The waveplate pattern for which this handler is 
     *            the addition handler.
     */
    public WaveplatePatternAdditionHandler(WaveplatePattern waveplatePattern) {
        super(WaveplatePattern.PatternStep.class, waveplatePattern);
        this.waveplatePattern = waveplatePattern;
    }

    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        // Inserts the step itself; an element that is not a PatternStep throws ClassCastException.
        waveplatePattern.getPatternStep().add(index, (WaveplatePattern.PatternStep) element);
    }

    @Override
    public void remove(XmlElement element) {
        waveplatePattern.getPatternStep().remove((WaveplatePattern.PatternStep) element);
    }

    @Override
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType,
            int index) {
        // Only indexes below 8 pass. For example, index 7 is accepted when the inherited check
        // agrees, while index 8 is refused whatever the type.
        return super.isAllowedAsChild(elementType, index) && index < 8;
    }

    @Override
    public boolean isAllowedAsChild(XmlElement element, int index) {
        // The same limit applies to element arguments: an index of 8 or more is refused even when
        // the inherited check accepts the element.
        return super.isAllowedAsChild(element, index) && index < 8;
    }
}
