package za.ac.jaldelio.pipt.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Base for file caches rooted at getCacheRoot(). Subclasses decide the root and how elements and
 * file paths map into it.
 */
public abstract class Cache {

    protected String applicationId;
    
    public static final String PROPOSAL_FILE_NAME= "Proposal.xml";
    public static final String INCLUDED_DIRECTORY_NAME = "included";

    /** System property that defines the cache root directory. */
    public static final String CACHE_ROOT_PREFERENCE = "za.ac.jaldelio.pipt.common.cache.rootdir";

    private static final String ROOT_DIRECTORY_NAME = ".PIPTApplications";
    
    /** System-dependent newline. */
    private static final String NEWLINE = System.getProperty("line.separator");

    
    /**
     * Determine the file used to store an object in the cache.
     * @param path The cache root-relative object path
     * @return The cache file
     */
    public File cacheFile(String path) {
        // Leading slashes are stripped so the path is appended under the root instead of forming
        // an absolute path.
        path = path.replaceFirst("^/*", "");
        path.replace("/", File.separator);
        String absolutePath = getCacheRoot().getAbsolutePath() + File.separator + path;
        File storageFile = new File(absolutePath);
        return storageFile;
    }

    /**
     * Stores a string at a specific location in the cache.
     * 
     * If the file already exists, it will be overwritten.
     * 
     * @param text The string to store.
     * @param path The cache root-relative path to store the string in.
     * @return Whether storing was successful.
     * @throws IOException 
     */
    public boolean store(String text, String path) throws IOException {
        File storageFile = cacheFile(path);
        // Missing parent directories are created, and FileOutputStream truncates an existing file.
        new File(storageFile.getParent()).mkdirs();
        BufferedInputStream byteInputStream = new BufferedInputStream(new ByteArrayInputStream(text.getBytes("UTF-8")));
        BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(storageFile));
        int nextByte = -1;
        while ((nextByte = byteInputStream.read()) != -1) {
            fileOutputStream.write(nextByte);
        }
        byteInputStream.close();
        fileOutputStream.close();
        // Either true is returned or an IOException is thrown.
        return true;
    }
    
    /**
     * Retrieve a text file from a specific location from the cache.
     * @param path The cache root-relative path to retrieve.
     * @return The text contained in the file.
     * @throws IOException 
     * @precondition path exists in the cache
     */
    public String retrieve(String path) throws IOException {
        // Checked first so that a missing path gives a message naming it.
        if (!exists(path)) {
            throw new IOException("The path " + path + " doesn't exist in the cache.");
        }
        File cacheFile = cacheFile(path);
        StringBuilder content = new StringBuilder();
        InputStreamReader streamReader = new InputStreamReader(new FileInputStream(cacheFile), "UTF-8");
        BufferedReader reader = new BufferedReader(streamReader);
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, ends with the platform newline, so "\n" and
                // "\r\n" endings both become NEWLINE. An empty file gives "".
                content.append(line + NEWLINE);
            }
        } finally {
            reader.close();
        }
        return content.toString();
    }
    
    /**
     * Determine whether a given file exists in the cache.
     * @param path The cache root-relative path to check.
     * @return Whether the path exists in the cache.
     */
    public boolean exists(String path) {
        return cacheFile(path).exists();
    }

    /**
     * Store the given Element in the cache under location defined by the Element
     * instance.
     * 
     * If the file already exists, it will be overwritten.
     * 
     * @param element The Element to store.
     * @return Whether storing was successful.
     * @throws IOException 
     * @throws IllegalArgumentException 
     */
    public abstract boolean store(XmlElement element) throws IllegalArgumentException, IOException;

    /**
     * Resolve the given file path into a new File.
     * The File instance may refer to a non-existing path.
     * @param filePath The file path to resolve.
     * @return The resolved file.
     */
    public abstract File resolveFilePath(String filePath);
    
    /**
     * Checks the file using {@link FileType#check(File, FileType)}, and throws
     * an IllegalStateException if the file is not okey. The exception message
     * contains the reason for the file not being okay.
     * @param file The file to check. Must not be null.
     * @param fileType The file type to check against. Must not be null.
     * @throws IllegalStateException If the file is not okay.
     * @precondition file != null && fileType != null
     */
    protected void checkFile(File file, FileType fileType) {
        // 0 means the file is fine. Codes 1 to 4 have their own messages and any other code gets a
        // generic one; every non-zero code throws.
        int result = FileType.check(file, fileType);
        String errorMessage = null;
        switch (result) {
            case 0:
                return;
            case 1:
                errorMessage = "The file " + file.getAbsolutePath() + " doesn't exist.";
                break;
            case 2:
                errorMessage = "The file " + file.getAbsolutePath() + " exists, but is no file.";
                break;
            case 3:
                errorMessage = "An input/output exception occured while trying to check the file " + file.getAbsolutePath() + ".";
                break;
            case 4:
                errorMessage = "The content of " + file.getAbsolutePath() + " is not of the correct form.";
                break;
            default:
                errorMessage = "Something's wrong with the file " + file.getAbsolutePath() + ".";
                break;
        }
        throw new IllegalStateException(errorMessage);
    }

    
    /**
     * Copy the source file to the target file.
     * @param source The non-null source file.
     * @param target The non-null target file.
     * @throws IOException If anything went wrong during copying.
     * @precondition source != null && target != null
     */
    public void copy(File source, File target) throws IOException {
        // Opening the target through FileOutputStream would truncate a file copied onto itself
        // before it is read. File.equals compares abstract paths, so only identical paths are
        // rejected.
        if (source.equals(target)) {
            throw new IOException("The source and target file must differ from each other.");
        }
        BufferedInputStream sourceStream = new BufferedInputStream(new FileInputStream(source));
        BufferedOutputStream targetStream = new BufferedOutputStream(new FileOutputStream(target));
        int nextByte = -1;
        while ((nextByte = sourceStream.read()) != -1) {
            targetStream.write(nextByte);
        }
        // Make sure all changes are flushed through to disk before the streams
        // are closed.
        targetStream.flush();
        sourceStream.close();
        targetStream.close();
    }

    /**
     * @return The root directory of the complete cache.
     */
    protected abstract File getCacheRoot();

    /**
     * Set the root directory for the cache.
     * @param rootDirectory The new root directory.
     */
    public void setRootDirectory(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }
    /**
     * Null until set, in which case getRootDirectory falls back to the proposal directory.
     */
    private File rootDirectory;
    
    /**
     * @return The root directory of the cache.
     */
    public File getRootDirectory() {
        // Setting null restores the fallback.
        if (rootDirectory != null) {
            return rootDirectory;
        }
        return getProposalDirectory();
    }
    
    /**
     * @return The directory of the proposal used by this cache.
     */
    public abstract File getProposalDirectory();

    /**
     * @return The directory in which file backups are created.
     */
    public File getBackupDirectory() {
        // Only the path is built; the directory is not created here.
        return new File(getProposalDirectory().getAbsolutePath() + File.separator + "backup");
    }

    /**
     * @return Whether the required files have to be updated.
     */
    public abstract boolean isUpdateRequired();
    
    /**
     * Update the required files.
     */
    public abstract boolean update();
}
