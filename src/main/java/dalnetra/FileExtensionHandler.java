package dalnetra;

import java.io.File;

/**
 * The interface provides file extension handling functionality.
 */
public interface FileExtensionHandler {

    /**
     * Returns the extension, e.g. "txt".
     * @return the extension, e.g. "txt".
     */
    String extension();

    /**
     * Has this <code>file</code> this extension?
     * @param file the <code>File</code> in question.
     * @return <code>true</code> if the file has the extension.
     */
    boolean hasExtension(File file);

    /**
     * Both methods return a File rather than changing the argument, because java.io.File is
     * immutable.
     */
    File addExtension(File file);

    File removeExtension(File file);

}
