package dalnetra.menu;

import apps.Psmt;

import java.awt.Component;
import java.awt.HeadlessException;

import dalnetra.RsmtFile;
import dalnetra.StateSavingFileChooser;

/**
 * File chooser dialog. When saving, it offers a panel for choosing how the background image should be saved.
 *
 */
public class RsmtFileChooser extends StateSavingFileChooser {

    private ImageSavingModeSelectionPanel imageSavingModeSelectionPanel;

    /**
     * Constructor.
     *
     * @param psmt a Psmt object
     */
    public RsmtFileChooser(Psmt psmt) {
        // A dot is added only when the extension lacks one. For example, "xyz" and ".xyz" both
        // show "(*.xyz)".
        super("RSMT|ChooseRsmtFile",
            RsmtFile.getFileExtension(),
            "RSS Dalnetra Tool files (*" +
                (RsmtFile.getFileExtension().startsWith(".") ? RsmtFile.getFileExtension() : "." + RsmtFile.getFileExtension()) +
                ")"
        );
        imageSavingModeSelectionPanel = new ImageSavingModeSelectionPanel(psmt);
    }

    /**
     * Shows the save dialog window with the image saving mode selection panel as an accessory panel.
     *
     * @param parent parent component
     *
     * @return the return state of the file chooser (e.g. APPROVE_OPTION or CANCEL_OPTION)
     *
     * @throws HeadlessException
     */
    @Override
    public int showSaveDialog(Component parent) throws HeadlessException {
        // The panel is refreshed and attached on every save dialog, so it reflects the state at
        // that moment.
        imageSavingModeSelectionPanel.update();
        setAccessory(imageSavingModeSelectionPanel.getComponent());
        return super.showSaveDialog(parent);
    }

    /**
     * Shows the open dialog window.
     *
     * @param parent parent component
     *
     * @return the return state of the file chooser (e.g. APPROVE_OPTION or CANCEL_OPTION)
     *
     * @throws HeadlessException
     */
    @Override
    public int showOpenDialog(Component parent) throws HeadlessException {
        return super.showOpenDialog(parent);
    }
}
