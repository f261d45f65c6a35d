/*
 * Keeps one JFileChooser for the whole application, built when the class loads, whose filter lists
 * directories plus files ending in the RsmtFile extension. Callers reach it through getInstance.
 */
package dalnetra.menu;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import dalnetra.RsmtFile;

/**
 * A single JFileChooser for dalnetra files, shared by the whole application.
 */
public class DalnetraFileChooser extends JFileChooser {

    private DalnetraFileChooser() {

        setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Both names are lower-cased before the test, so the match ignores case.
                // Directories always pass so the user can still navigate.
                return
                        f.isDirectory() ||
                        f.getName().toLowerCase().endsWith(
                                RsmtFile.getFileExtension().toLowerCase());
            }
            @Override
            public String getDescription() {
                return "RSS Dalnetra Tool files (*" +
                        RsmtFile.getFileExtension() + ")";
            }
        });
    }

    /**
     * The private constructor keeps other classes from building a second chooser.
     */
    private static final DalnetraFileChooser dalnetraFileChooser =
            new DalnetraFileChooser();


    /** Returns the one <code>JFileChooser</code> per application. */
    public static DalnetraFileChooser getInstance() {
        return dalnetraFileChooser;
    }

}

// EOF
