/*
 * A label showing a warning icon when the given XML element reports warnings for any of the listed
 * ids. It recomputes on each warning event from the element. A click shows the collected messages
 * in a dialog.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.WarningEvent;
import za.ac.jaldelio.datamodel.WarningListener;
import za.ac.jaldelio.datamodel.XmlElement;

public class WarningSign extends JLabel implements ElementListenerTarget {
	private XmlElement element;
	private String[] ids;

	private String message;
	private int warningsCount;

	public WarningSign(XmlElement element, String... ids) {
		this.element = element;
		this.ids = ids;
		// The element's warning update runs before the first update() reads the warnings.
		element.performWarningUpdate();
		update();
		// The label itself is passed as the listener target.
		element.addWarningListener(new WarningSignListener(), this);
		addMouseListener(new MouseAdapter() {
			@Override public void mouseClicked(MouseEvent e) {
				String title = (warningsCount < 2) ? "Warning" : "Warnings";
				JOptionPane.showMessageDialog(WarningSign.this, message, title, JOptionPane.WARNING_MESSAGE);
			}
		});
	}

	private void update() {
		String warnings = "";
		warningsCount = 0;
		// Non-null warnings are joined with newlines, and warningsCount counts them. For two
		// warnings A and B, message is "A\nB" and the count is 2.
		for (String id : ids) {
			String warning = element.getNonSchemaWarning(id);
			if (warning != null) {
				if (!warnings.equals("")) {
					warnings += "\n";
				}
				warnings += warning;
				warningsCount++;
			}
		}
		// No warnings leaves message null, which removes the icon.
		message = (!warnings.equals("")) ? warnings : null;

		if (message != null) {
			setIcon(new ImageIcon(WarningSign.class.getResource("/icons/general/WarningYellowSmall.png")));
		} else {
			setIcon(null);
		}
	}

	@Override public Object getTargetComponent() {
		return this;
	}


	private class WarningSignListener implements WarningListener {
		@Override public void warningsUpdated(WarningEvent event) {
			update();
		}
	}
}
