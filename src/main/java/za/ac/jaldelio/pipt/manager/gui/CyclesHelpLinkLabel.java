/*
 * Help link whose dialog explains, as HTML, when to use cycles and when to use detector
 * iterations.
 */
package za.ac.jaldelio.pipt.manager.gui;

public class CyclesHelpLinkLabel extends HelpLinkLabel {
    /**
     * HTML markup, since the constructor passes TextType.HTML. In the text's example, two
     * wavelengths with three cycles and two detector iterations repeat each wavelength twice per
     * cycle, giving twelve exposures.
     */
    private static final String HELP_MESSAGE = "If you want to repeat a polarimetry or etalon pattern, use cycles.<br<br>" +
            "For example, if you want to observe a wavelength sequence λ₁λ₂λ₁λ₂λ₁λ₂ define the sequence λ₁λ₂ and " +
            "request three cycles.<br><br>If, on the other hand, you want to perform identical consecutive " +
            "exposures with the same telescope setup, you should use detector iterations " +
            "instead, unless some tweaking is required between the exposures.<br><br>" +
            "Cycles and iterations may be combined. " +
            "So for example, defining a wavelength sequence λ₁λ₂ and requesting three cycles and two detector " +
            "iterations results in the sequence λ₁λ₁λ₂λ₂λ₁λ₁λ₂λ₂λ₁λ₁λ₂λ₂ being observed.";

    public CyclesHelpLinkLabel() {
        super(HELP_MESSAGE, TextType.HTML);
    }
}
