package dalnetra;

import apps.Psmt;

import diva.canvas.interactor.Interactor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jsky.graphics.CanvasFigure;
import jsky.image.graphics.DivaImageGraphics;

import dalnetra.figure.UserGraphicsChangeListener;
import dalnetra.figure.UserGraphicsIO;

import za.ac.jaldelio.pipt.common.ApplicationFileBundle;

/**
 * Represents an RSMT file. Writes, reads and manages RSMT files.
 *
 */
public class RsmtFile {

    /**
     * "saved" property
     */
    public static final String SAVED = "saved";

    /**
     * "file" property
     */
    public static final String FILE = "file";

    /**
     * The suffix for RSMT files.
     */
    private static final String RSMT_ZIP_SUFFIX = ".rsmt";

    /**
     * The suffix for autosave files.
     */
    private static final String AUTOSAVE_SUFFIX = ".autosave";

    /**
     * File bundle representing this RSMT file.
     */
    private ApplicationFileBundle fileBundle;

    /**
     * File bundle representing the autosave file of this RSMT file.
     */
    private ApplicationFileBundle autosaveFileBundle;

    /**
     * The P-SMT window that manages this RSMT file.
     */
    private Psmt psmt;

    /**
     * The dalnetra of this RSMT file.
     */
    private Dalnetra dalnetra;

    /**
     * The image file (can be null).
     */
    private File imageFile;

    /**
     * The origin of the image file.
     */
    private File imageOrigin;

    /**
     * Temporary file holding a copy of the image.
     */
    private final File tmpImageFile;

    /**
     * Defines how the image will be saved when saving this RsmtFile.
     */
    private ImageSavingMode imageSavingMode = ImageSavingMode.INCLUDE_PATH;

    /**
     * Name of the FITS image file within the zip file.
     */
    private static final String FITS_IMAGE = "SkyImage.fits";

    /**
     * Name of the dalnetra file within the ZIP file.
     */
    private static final String DALNETRA_FILE = "Dalnetra.xml";

    /**
     * Name of the properties file within the ZIP file.
     */
    private static final String PROPERTIES_FILE = "RsmtProperties.xml";

    /**
     * Name of the user graphics file within the ZIP file.
     */
    private static final String USER_GRAPHICS_FILE = "UserGraphics.xml";

    /**
     * Name of the dalnetra image file within the ZIP file.
     */
    private static final String IMAGE_FILE = "DalnetraImage.jpg";

    /**
     * Key in the properties that holds the FITS file path.
     */
    private static final String FITS_FILE_PATH = "FitsFilePath";

    /**
     * Properties representing this file (e.g. to hold the FITS file origin).
     */
    private Properties properties = new Properties();

    /**
     * Has this RSMT file been saved since the last change?
     */
    private boolean saved = true;

    /**
     * Has this file ever been changed?
     */
    private boolean everChanged = false;

    /**
     * Property change support used to fire property changes.
     */
    private PropertyChangeSupport propertyChangeSupport;

    /**
     * Untitled file name (e.g. "untitled.rsmt" or "untitled 2.rsmt").
     */
    private String untitledName;

    /**
     * Counter for untitled files.
     */
    private static int untitledCounter = 1;

    /**
     * This thread is responsible for autosaving files.
     */
    private static AutosaveThread autosaveThread;

    /**
     * Creates a new RSMT file.
     *
     * @param psmt The P-SMT window this file is being attached to (can be null!)
     * @param file A file that will be opened; if this parameter is null, a new RSMT file will be created
     * @throws java.lang.Exception if an error occurs
     */
    public RsmtFile(Psmt psmt, File file) throws Exception {
        // The temporary FITS copy is created once per instance, and every later setImage call
        // overwrites this same file.
        this.psmt = psmt;
        propertyChangeSupport = new PropertyChangeSupport(this);
        tmpImageFile = File.createTempFile("RSMT_", ".fits");

        // Opening sets the file bundle, properties, image and dalnetra, so dalnetra is never null
        // below.
        if (file != null) {
            open(file);
        } else {
            // The first untitled file is "untitled.rsmt" and the second is "untitled 2.rsmt". The
            // counter is static and shared by all instances, and opening an existing file does not
            // advance it.
            untitledName = "untitled" + (untitledCounter > 1 ? (" " + untitledCounter) : "") + getFileExtension();
            untitledCounter++;

            dalnetra = new Dalnetra();
            // A null image only clears imageFile, so a new file starts out counted as saved.
            setImage(null, null);
        }

        // The listeners can only be registered here because dalnetra is assigned only in the
        // branch above. Any dalnetra change marks the file unsaved and ever changed.
        dalnetra.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                setSaved(false);
                setEverChanged(true);
            }
        });
        dalnetra.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                setSaved(false);
                setEverChanged(true);
            }
        });

        if (psmt != null) {
            RsmtCanvasDraw canvasDraw = psmt.getCanvasDraw();
            // User graphics changes mark the file unsaved but leave everChanged alone.
            canvasDraw.addUserGraphicsChangeListener(new UserGraphicsChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    setSaved(false);
                }
            });
        }
    }

    /**
     * Extracts the slit mask XML from an RSMT file.
     *
     * @param file Any file
     * @return the slit mask XML from the file as a string;
     * @throws Exception thrown if something goes wrong
     */
    public static String extractDalnetraXml(File file) throws Exception {
        ApplicationFileBundle fileBundle = ApplicationFileBundleFactory.getApplicationFileBundle(file);
        // The whole dalnetra entry is read into memory.
        InputStream in = fileBundle.open().get(DALNETRA_FILE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int readBytes = in.read(buffer);
                if (readBytes == -1) {
                    break;
                }
                out.write(buffer, 0, readBytes);
            }
        } finally {
            in.close();
        }

        // The bytes are decoded with the platform default charset.
        return new String(out.toByteArray());
    }

    /**
     * Extracts the slit mask from an RSMT file.
     *
     * @param file Any file
     * @return the slit mask from the file;
     * @throws java.lang.Exception thrown if something goes wrong, e.g. the RSMT file couldn't be
     *                             found or no slit mask file lies within the RSMT file
     */
    public static Dalnetra extractDalnetra(File file) throws Exception {
        ApplicationFileBundle fileBundle = ApplicationFileBundleFactory.getApplicationFileBundle(file);
        return new Dalnetra(fileBundle.open().get(DALNETRA_FILE));
    }

    /**
     * Opens a file.
     *
     * @param file The file to be opened
     * @throws java.lang.Exception thrown if something goes wrong
     */
    private void open(File file) throws Exception {
        // setFile must run first because fileBundle is read on the next line. It also fires the
        // FILE property event.
        setFile(file);
        Map<String, InputStream> content = fileBundle.open();

        try {
            // If the properties entry is absent or cannot be parsed, loading continues with the
            // properties already held.
            properties.loadFromXML(content.get(PROPERTIES_FILE));
        } catch (Exception e) {
        }

        // An embedded FITS image takes precedence over a stored path. The mode is switched to
        // INCLUDE_IMAGE so that the next save embeds the image again.
        if (content.containsKey(FITS_IMAGE)) {
            setImage(content.get(FITS_IMAGE), null);
            imageSavingMode = ImageSavingMode.INCLUDE_IMAGE;
        } else {
            String fitsFilePath = properties.containsKey(FITS_FILE_PATH) ? properties.get(FITS_FILE_PATH).toString() : null;
            imageOrigin = fitsFilePath != null ? new File(fitsFilePath) : null;

            // Without a stored path there is nothing to re-link, so path saving is switched off.
            if (imageOrigin == null) {
                setImageSavingMode(ImageSavingMode.INCLUDE_NOTHING);
            }

            // If the stored path no longer points to a file, imageOrigin stays set, so the next
            // save writes the same path again.
            if (imageOrigin != null && imageOrigin.isFile()) {
                setImage(new FileInputStream(imageOrigin), imageOrigin);
            } else {
                setImage(null, null);
            }
        }

        if (content.containsKey(DALNETRA_FILE)) {
            dalnetra = new Dalnetra(content.get(DALNETRA_FILE));
        } else {
            // A bundle without a dalnetra entry opens as an empty dalnetra.
            dalnetra = new Dalnetra();
        }

        // User graphics are restored only when a window is attached. The figures are built with
        // the canvas selection interactor so they can be selected.
        if ((psmt != null) && (content.containsKey(USER_GRAPHICS_FILE))) {
            DivaImageGraphics imageGraphics = (DivaImageGraphics) psmt.getImageDisplayControl().getImageDisplay().getCanvasGraphics();
            Interactor interactor = imageGraphics.getSelectionInteractor();
            List<CanvasFigure> figures = UserGraphicsIO.fromXml(content.get(USER_GRAPHICS_FILE), interactor);
            for (CanvasFigure figure : figures) {
                psmt.getCanvasDraw().addFigure(figure);
            }
        }

        // setImage above marks the file unsaved, so a freshly opened file is reset to saved here.
        setSaved(true);
    }

    /**
     * Sets the file of this RSMT file to a new file. The new file may not exist.
     * This method does not save the content to that file, it only sets the file.
     *
     * @param file The new file
     */
    public void setFile(File file) {
        File oldFile = getFile();
        // file must not be null. Setting the current file again fires no event.
        if (file.equals(oldFile)) {
            return;
        }
        fileBundle = ApplicationFileBundleFactory.getApplicationFileBundle(file);
        propertyChangeSupport.firePropertyChange(FILE, oldFile, file);
    }

    /**
     * Returns the file of this RSMT file.
     *
     * @return File representing the RSMT file
     */
    public File getFile() {
        return fileBundle != null ? fileBundle.getBundle() : null;
    }

    /**
     * Sets the image by copying it to a temporary file. If an image is given,
     * the saved status is set to false.
     *
     * @param image The image (can be null)
     * @param origin The origin of the image file
     * @throws java.io.IOException thrown if the image couldn't be written to a
     * temporary file
     */
    public void setImage(InputStream image, File origin) throws IOException {
        // A null image clears imageFile only; imageOrigin and the saved state are left unchanged.
        if (image == null) {
            imageFile = null;
            return;
        }

        byte[] buffer = new byte[1024];
        OutputStream output = new FileOutputStream(tmpImageFile);
        try {
            while (true) {
                int readBytes = image.read(buffer);
                if (readBytes == -1) {
                    break;
                }
                output.write(buffer, 0, readBytes);
            }
            // The fields are updated only after the whole stream has been copied.
            imageFile = tmpImageFile;
            imageOrigin = origin;
        } catch (IOException ioe) {
            // On a read or write failure, both fields are cleared and no stale image remains.
            imageFile = null;
            imageOrigin = null;
            throw new IOException("The FITS file couldn't be read.", ioe);
        } finally {
            image.close();
            output.close();
            // The file is marked unsaved even when the copy fails.
            setSaved(false);
        }
    }

    /**
     * Returns the image file.
     * @return File object of the image file that is part of the RSMT-file represented by this class. May be null.
     */
    public File getImageFile() {
        return imageFile;
    }

    /**
     * Has this RSMT file been saved since the last change?
     *
     * @return true if it has been saved, otherwise false
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * Sets, whether this RSMT file has been saved.
     *
     * @param saved true if it has been saved, otherwise false
     */
    public void setSaved(boolean saved) {
        boolean oldSaved = isSaved();
        // The SAVED event fires only on a real change of state.
        if (oldSaved == saved) {
            return;
        }
        this.saved = saved;
        propertyChangeSupport.firePropertyChange(SAVED, oldSaved, saved);
    }

    /**
     * Has this file ever been changed?
     *
     * @return true if it has, otherwise false
     */
    public boolean hasEverChanged() {
        return everChanged;
    }

    /**
     * Sets, whether this file has ever been changed
     *
     * @param everChanged true if it has, otherwise false
     */
    public void setEverChanged(boolean everChanged) {
        // Once a file bundle exists, the flag stays true whatever is passed. For example,
        // setEverChanged(false) on an opened file still gives true.
        this.everChanged = everChanged || fileBundle != null;
    }

    /**
     * Saves this RSMT file.
     *
     * @throws java.lang.Exception if something goes wrong
     */
    public void save() throws Exception {
        // Saving a file that has never had a file set throws IllegalStateException.
        save(fileBundle, false);
    }

    /**
     * Autosaves this RSMT file. Deletes an autosave file that already exists, which was
     * created previously. Does not change the 'saved' status.
     *
     * @throws Exception thrown if the overall autosaving failes, e.g. deletion of the
     *         existing autosave file doesn't work etc.
     */
    private void autosave() throws Exception {
        // If there was a previous autosave file, delete it
        if ((autosaveFileBundle != null) && (autosaveFileBundle.getBundle().exists())) {
            // The previous autosave is removed first, because a save-as can change the autosave
            // name.
            autosaveFileBundle.delete();
        }

        File autosaveDir;
        if (fileBundle != null) {
            autosaveDir = fileBundle.getBundle().getParentFile();
        } else {
            // Untitled files have no directory, so they autosave to the user's home directory.
            autosaveDir = new File(System.getProperty("user.home"));
        }

        String bundleFilename = getFilename();
        // The extension is matched without regard to case. For example, "Mask.RSMT" becomes "Mask"
        // and then "Mask.autosave.rsmt".
        if (bundleFilename.toLowerCase().endsWith(getFileExtension().toLowerCase())) {
            bundleFilename = bundleFilename.substring(0, bundleFilename.length() - getFileExtension().length());
        }
        if (bundleFilename.equals("")) {
            bundleFilename = "untitled";
        }

        File autosaveFile = new File(autosaveDir, bundleFilename + AUTOSAVE_SUFFIX + getFileExtension());
        autosaveFileBundle = ApplicationFileBundleFactory.getApplicationFileBundle(autosaveFile);
        // Passing true leaves the saved status unchanged.
        save(autosaveFileBundle, true);
    }

    /**
     * Saves this RSMT file. If autosave is set to true, this does not change
     * the "saved" status.
     *
     * @param fileBundle The file bundle to save to
     * @param autosave Autosave?
     * @throws java.lang.Exception thrown if something goes wrong
     */
    private void save(ApplicationFileBundle fileBundle, boolean autosave) throws Exception {
        if (fileBundle == null) {
            throw new IllegalStateException("No file bundle defined.");
        }

        // Create a map with the content that will be written to the zip file/bundle
        Map<String, InputStream> content = new HashMap<String, InputStream>();

        // Put the FITS file content into the map
        if ((imageFile != null) && (!autosave) && (imageSavingMode == ImageSavingMode.INCLUDE_IMAGE)) {
            content.put(FITS_IMAGE, new FileInputStream(tmpImageFile));
        }

        // Store path of original Fits file
        if ((imageSavingMode == ImageSavingMode.INCLUDE_NOTHING) || (imageOrigin == null)) {
            properties.remove(FITS_FILE_PATH);
        } else {
            properties.setProperty(FITS_FILE_PATH, imageOrigin.getAbsolutePath());
        }

        // Write dalnetra
        ByteArrayOutputStream xmlOutput = new ByteArrayOutputStream();
        // Each entry is serialized to memory so the content map holds self-contained streams.
        dalnetra.toXML(new PrintStream(xmlOutput));
        xmlOutput.close();
        ByteArrayInputStream xmlInput = new ByteArrayInputStream(xmlOutput.toByteArray());
        content.put(DALNETRA_FILE, xmlInput);

        // Write properties
        xmlOutput = new ByteArrayOutputStream();
        properties.storeToXML(xmlOutput, "Properties for the RSS Dalnetra Tool");
        xmlInput = new ByteArrayInputStream(xmlOutput.toByteArray());
        content.put(PROPERTIES_FILE, xmlInput);

        // User graphics and the JPEG preview are written only when a window is attached.
        if (psmt != null) {
            // Write user graphics (aka user interactive figures)
            xmlOutput = new ByteArrayOutputStream();
            UserGraphicsIO.toXml(psmt, xmlOutput);
            xmlOutput.close();
            xmlInput = new ByteArrayInputStream(xmlOutput.toByteArray());
            content.put(USER_GRAPHICS_FILE, xmlInput);

            // Write image file
            File jpegFile = File.createTempFile("Dalnetra_", ".jpg");
            DalnetraExport.export(psmt, DalnetraExport.ExportFormat.JPEG, jpegFile);
            InputStream jpegInput = new FileInputStream(jpegFile);
            content.put(IMAGE_FILE, jpegInput);
        }

        fileBundle.save(content);

        // Autosaves must not clear the unsaved flag, or a real save could be skipped.
        if (!autosave) {
            setSaved(true);
        }
    }

    /**
     * Returns the dalnetra object.
     *
     * @return the dalnetra object
     */
    public Dalnetra getDalnetra() {
        return dalnetra;
    }

    /**
     * Returns the name of the file represented by this RSMT file.
     * @return Name of the file represented by this RSMT file (without the directory).
     */
    public String getFilename() {
        // An untitled file reports its generated name, for example "untitled 2.rsmt".
        return fileBundle != null ? fileBundle.getBundle().getName() : untitledName;
    }

    /**
     * Returns the file extension (including the dot).
     *
     * @return the file extension (e.g. ".rsmt")
     */
    public static String getFileExtension() {
        return RSMT_ZIP_SUFFIX;
    }

    /**
     * Adds a property change listener to this object.
     *
     * @param propertyName The name of the property (abstract representation of this file's state)
     * @param listener The listener to be added
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Removes a property change listener from this object.
     *
     * @param propertyName The name of the property (abstract representation of this file's state)
     * @param listener The listener to be removed
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Sets the image saving mode (see documentation of the ImageSavingMode class)
     *
     * @param imageSavingMode The new image saving mode
     */
    public void setImageSavingMode(ImageSavingMode imageSavingMode) {
        this.imageSavingMode = imageSavingMode;
    }

    /**
     * Returns the image saving mode (see documentation of the ImageSavingMode class).
     *
     * @return ImageSavingMode object
     */
    public ImageSavingMode getImageSavingMode() {
        return imageSavingMode;
    }

    /**
     * This class serves as an enum class to determine, how an image will be saved within the RSMT file.
     */
    public enum ImageSavingMode {

        /**
         * Include the image in the RSMT file.
         */
        INCLUDE_IMAGE("Include FITS image", "Include the FITS image in the saved dalnetra file. "
                + "This FITS image will be used when you load the dalnetra file."),

        /**
         * Include path of the FITS file in the RSMT file.
         */
        INCLUDE_PATH("Include file path", "Include the path of the FITS file in the saved dalnetra file. "
                + "If there still exists a FITS file at that location, it will be used when you load the dalnetra file."),

        /**
         * Don't include anything
         */
        INCLUDE_NOTHING("Don't include anything", "Don't include any dalnetra file information. "
                + "No FITS file will be opened when you load the dalnetra file.");

        private String name;
        private String description;

        /**
         * name is the short label and description the longer explanation of the mode.
         */
        ImageSavingMode(String name, String description) {
            this.name = name;
            this.description = description;
        }

        /**
         * Return the name.
         *
         * @return Name
         */
        public String getName() {
            return name;
        }

        /**
         * Returns the description.
         *
         * @return Description
         */
        public String getDescription() {
            return description;
        }
    }

    /**
     * Deletes the autosave file of an RSMT file. Call this after the RSMT file
     * has been successfully saved.
     * @param psmt Reference to the corresponding P-SMT object
     * @return true if the autosave file could be deleted, otherwise false
     */
    public static boolean deleteAutosaveFile(Psmt psmt) {
        // Returns false when this window has never autosaved.
        return ((psmt.getRsmtFile().autosaveFileBundle != null) && (psmt.getRsmtFile().autosaveFileBundle.delete())) ? true : false;
    }

    /**
     * Starts to autosave files periodically.
     */
    public static void startAutosaving() {
        // Only one autosave thread runs per JVM, so repeated calls do nothing.
        if (autosaveThread != null) {
            return;
        }
        autosaveThread = new AutosaveThread();
        autosaveThread.start();
    }

    /**
     * Ends the autosaving and deletes all existing autosave files.
     */
    public static void endAutosaving() {
        // The autosave file of every open window is deleted. autosaveThread is left set, so a
        // later startAutosaving call starts no new thread.
        if (autosaveThread != null) {
            autosaveThread.finish();
            for (Psmt psmt : Psmt.getInstances()) {
                deleteAutosaveFile(psmt);
            }
        }
    }

    /**
     * This class implements a thread in charge of autosaving.
     */
    private static class AutosaveThread extends Thread {

        /**
         * Has the thread been finished?
         */
        private boolean finished = false;

        /**
         * Period between autosaves (in ms).
         */
        private static final int AUTOSAVE_PERIOD = 5 * 60 * 1000;

        /**
         * Constructor.
         */
        public AutosaveThread() {
            // As a daemon, the thread does not keep the JVM running on exit.
            setDaemon(true);
        }

        @Override
        public void run() {
            while (!finished) {
                try {
                    // 5 * 60 * 1000 = 300000 ms, so the first autosave comes five minutes after
                    // start, and then every five minutes.
                    sleep(AUTOSAVE_PERIOD);
                    for (Psmt psmt : Psmt.getInstances()) {
                        // finish() is checked between windows, so a pass can stop partway through.
                        if (finished) {
                            return;
                        }
                        try {
                            // A failed autosave of one window does not stop the others.
                            psmt.getRsmtFile().autosave();
                        } catch (Exception e) {
                        }
                    }
                } catch (InterruptedException ie) {
                    // An interrupt ends the thread at once.
                    return;
                }
            }
            System.out.println("FINISHED!!!");
        }

        /**
         * Finished the autosaving thread (the current autosave files are not
         * deleted).
         */
        public void finish() {
            // The flag takes effect only after the current sleep or between two windows.
            finished = true;
        }
    }
}
