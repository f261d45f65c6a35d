/*
 * Builds an export save dialog whose accessory panel picks the format, with the active file filter
 * and the extension handling following that pick. The constructor registers a label-only filter
 * per format, mounts the panel and listens to its combo box, so each format change swaps in the
 * matching filter. The extension handler rereads the panel's format on every call, so its answers
 * depend on the selection at that moment.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

import dalnetra.FileExtensionHandler;
import dalnetra.DalnetraExport;
import dalnetra.StateSavingFileChooser;

/**
 * A file chooser for exporting a dalnetra.
 *
 */
public class ExportFileChooser extends StateSavingFileChooser {

	/** Selects a file format. */
	private FileFormatSelectionPanel fileFormatSelectionPanel;
	/** The file filters for the export formats. */
	private Map<DalnetraExport.ExportFormat, FileFilter> fileFilters = new HashMap<DalnetraExport.ExportFormat, FileFilter>();

	/** Creates a new ExportFileChooser. */
	public ExportFileChooser(Psmt psmt, DalnetraExport.ExportFormat defaultFormat) {
		super("RSMT|DalnetraExport", null);

		fileFilters.put(DalnetraExport.ExportFormat.GCODE, new FileFormatFilter(DalnetraExport.ExportFormat.GCODE));
		fileFilters.put(DalnetraExport.ExportFormat.JPEG, new FileFormatFilter(DalnetraExport.ExportFormat.JPEG));
		fileFilters.put(DalnetraExport.ExportFormat.PDF, new FileFormatFilter(DalnetraExport.ExportFormat.PDF));
		fileFilters.put(DalnetraExport.ExportFormat.SLIT_DATA, new FileFormatFilter(DalnetraExport.ExportFormat.SLIT_DATA));
		fileFilters.put(DalnetraExport.ExportFormat.PNG, new FileFormatFilter(DalnetraExport.ExportFormat.PNG));

		fileFormatSelectionPanel = new FileFormatSelectionPanel(psmt, defaultFormat);
		setAccessory(fileFormatSelectionPanel.getComponent());
		setFileExtensionHandler(new FileFormatExtensionHandler());

		fileFormatSelectionPanel.getFormatComboBox().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Runs on each combo box action and swaps the visible filter to the one registered
				// for the format just chosen, so the dialog's type label matches the accessory.
				setFileFilter(fileFilters.get(getExportFormat()));
			}
		});
	}

	/** Returns the selected export format. */
	public DalnetraExport.ExportFormat getExportFormat() {
		return fileFormatSelectionPanel.getExportFormat();
	}

	private class FileFormatExtensionHandler implements FileExtensionHandler {

		public String extension() {
			// Only the first listed extension is ever appended; a leading dot is added when
			// missing, so "png" becomes ".png".
			String extension = fileFormatSelectionPanel.getExportFormat().getFileExtensions()[0];
			return extension.startsWith(".") ? extension : "." + extension;
		}

		public boolean hasExtension(File file) {
			String[] extensions = fileFormatSelectionPanel.getExportFormat().getFileExtensions();
			String filenameLC = file.getName().toLowerCase();
			for (String extension : extensions) {
				extension = extension.startsWith(".") ? extension : "." + extension;
				// Matching ignores case, so with an extension "png" a name like "map.PNG" counts
				// as already having it.
				if (filenameLC.endsWith(extension.toLowerCase()))
					return true;
			}
			return false;
		}

		public File addExtension(File file) {
			String path = file.getAbsolutePath();
			// A name already ending in any of the format's extensions is kept; otherwise the first
			// one is appended, so "/out/map" becomes "/out/map.png".
			if (!hasExtension(file)) {
				String extension = extension();
				path += extension.startsWith(".") ? extension : "." + extension;
			}
			return new File(path);
		}

		public File removeExtension(File file) {
			String path = file.getAbsolutePath();
			String filenameLC = file.getName().toLowerCase();
			String[] extensions = fileFormatSelectionPanel.getExportFormat().getFileExtensions();
			for (String extension : extensions) {
				extension = extension.startsWith(".") ? extension : "." + extension;
				if (filenameLC.endsWith(extension.toLowerCase())) {
					// The first matching extension in array order is cut off the absolute path by
					// its dotted length; with no match the path is returned unchanged.
					path = path.substring(0, path.length() - extension.length());
					break;
				}
			}
			return new File(path);
		}
	}

	/** File filter describing an export format. */
	private static class FileFormatFilter extends FileFilter {
		private DalnetraExport.ExportFormat format;

		public FileFormatFilter(DalnetraExport.ExportFormat format) {
			this.format = format;
		}

		/**
		 * Accepting every file means the filter only labels the format in the dialog and never
		 * hides files.
		 */
		public boolean accept(File f) {
			//Show all files.
			return true;
		}

		public String getDescription() {
			// For a format reporting the name PNG with extensions {"png", "PNG"} this yields "PNG
			// files (*.png, *.PNG)".
			String text = format.getFormat() + " files (";
			String[] extensions = format.getFileExtensions();
			for (int i = 0; i < extensions.length; i++) {
				text += "*." + extensions[i];
				if (i < extensions.length - 1)
					text += ", ";
			}
			text += ")";
			return text;
		}

		/** Returns the corresponding format. */
		public DalnetraExport.ExportFormat getFormat() {
			return format;
		}
	}
}
