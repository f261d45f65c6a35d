/*
 * Shows the current instrument setup as formatted XML in a read-only dialog: the instrument is
 * marshalled, turned into HTML by XmlFormatter and displayed in a scrolling editor pane.
 */
package za.ac.jaldelio.pipt.common.simulator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.XmlFormatter;

/**
 * Shows the XML of the current instrument setup.
 */
public class ShowXmlAction extends AbstractInstrumentSimulatorAction {
    public ShowXmlAction(InstrumentSimulator instrumentSimulator) {
        super(instrumentSimulator, "Show XML", null, "Show the XML of the instrument setup");
    }

    @Override
    public void actionPerformedCode(ActionEvent actionEvent) {
        // The cast requires the instrument to be an XmlElement; anything else throws a
        // ClassCastException.
        String xml = ((XmlElement) instrumentSimulator.getInstrument()).marshal();
        JEditorPane xmlPane = new JEditorPane("text/html", new XmlFormatter().formatHTML(xml));
        xmlPane.setEditable(false);
        // Puts the caret at the start, so the view opens at the top of the document.
        xmlPane.setCaretPosition(0);
        JScrollPane scrollPane = new JScrollPane(xmlPane);
        // pack uses this preferred size, so the dialog opens at about 700 x 600 pixels.
        scrollPane.setPreferredSize(new Dimension(700, 600));

        // Non-modal, so the simulator stays usable while the XML is shown.
        JDialog dialog = new JDialog(instrumentSimulator.getFrame(), "XML", false);
        dialog.setContentPane(scrollPane);
        dialog.pack();
        dialog.setLocationRelativeTo(instrumentSimulator.getFrame());
        dialog.setVisible(true);
    }
}
