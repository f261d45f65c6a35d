package za.ac.jaldelio.pipt.common.gui;

import java.io.File;

/**
 * To abstract file filtering from JFileChooser.
 */
public interface FileFilter {

    /**
     * @return true if the file matches the filter.
     */
    public boolean accept(File file);

    /**
     * @return the text describing the filter.
     */
    public String getDescription();
}
