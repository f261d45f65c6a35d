/*
 * Supplies the RSS way of handling DalneTra files: storing a file just returns its absolute path,
 * and a stored entry is shown as one label built from its path.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;

import za.ac.jaldelio.pipt.common.gui.forms.DalneTraFileHandler;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

public class RssDalneTraFileHandler implements DalneTraFileHandler {

	@Override
	public String storeDalneTraFile(File file) {
		return file.getAbsolutePath();
	}

	@Override
	public JComponent guiRepresentation(DalneTra.MOS.DalneTraFile dalneTraFile) {
		return new JLabel("<b>" + "Path: " + dalneTraFile.getPath() + "</b>");
	}

}
