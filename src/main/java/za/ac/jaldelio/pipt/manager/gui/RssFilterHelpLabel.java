/*
 * Help label for filter selection that hands a fixed HTML explanation of interference and cutoff
 * filter names, including the clear filter, to HelpLinkLabel.
 */
package za.ac.jaldelio.pipt.manager.gui;

public class RssFilterHelpLabel extends HelpLinkLabel {
    /**
     * Wrapped in html tags and passed with TextType.HTML so the br and i tags are rendered rather
     * than shown as plain text.
     */
    private static final String FILTER_HELP =
            "<html>" +
                    "There are two kinds of filters:<br><br>" +
                    "<i>Interferometric</i> filters let through a narrow waveband only " +
                    "(ranging from 79 \u212b (for pi4349) to 275 \u212b (for pi8730). All the names of interference start with 'pi'.<br><br>" +
                    "<i>Cutoff</i> filters block all wavelengths less than some cutoff wavelength. Their names start with 'pc'. " +
                    "A somewhat special case is the <i>clear filter</i> ('pc0000'), which lets all wavelengths through." +
                    "<br><br>You can view the throughput of the selected filter by clicking on the 'show' link next to it." +
                    "</html>";

    public RssFilterHelpLabel() {
        super(FILTER_HELP, TextType.HTML);
    }
}
