package za.ac.jaldelio.pipt.common.gui.forms;

import java.io.File;

import javax.swing.JComponent;

import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

/**
 * An interface for storing and creating a GUI representation for slit mask files.
 */
public interface DalneTraFileHandler {
    /**
     * Stores the given file and returns its path.
     *
     * @param file the file to store
     * @return path indicating where the file was stored
     */
    String storeDalneTraFile(File file);

    /**
     * Creates the user interface representation for the given slit mask file.
     *
     * @param dalneTraFile the file for which the GUI representation is to be created
     * @return component that represents the given slit mask file
     */
    JComponent guiRepresentation(DalneTra.MOS.DalneTraFile dalneTraFile);
}
