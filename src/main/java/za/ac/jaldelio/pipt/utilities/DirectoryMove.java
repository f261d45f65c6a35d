package za.ac.jaldelio.pipt.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FileUtils;

/**
 * Moves a directory with all its content to a new location, which must not exist yet. Where a
 * plain rename is not possible (e.g. across file systems), the directory is copied and the
 * original deleted.
 */
public class DirectoryMove {

    /**
     * The source must be an existing directory and the destination must not exist yet. Missing
     * parent directories of the destination are created first.
     */
    public static void move(File source, File destination) throws IOException {
        if (source == null || !source.isDirectory()) {
            throw new IOException("No directory to move: " + source);
        }
        if (destination.exists()) {
            throw new IOException("The destination exists already: " + destination.getAbsolutePath());
        }
        File parent = destination.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("The directory couldn't be created: " + parent.getAbsolutePath());
        }
        try {
            // An atomic move either succeeds as a whole or fails. Where it fails, such as across
            // file systems, the content is copied instead.
            Files.move(source.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // The copy comes before the delete, so the source is only removed after copying has
            // returned.
            FileUtils.copyDirectory(source, destination);
            FileUtils.deleteDirectory(source);
        }
    }
}
