package dalnetra;

import java.io.File;

import za.ac.jaldelio.pipt.common.ApplicationFileBundle;
import za.ac.jaldelio.pipt.common.ApplicationZipFileBundle;

/**
 * Factory to create file-system specific application bundles. Use this class to create application bundle handlers.
 *
 */
public class ApplicationFileBundleFactory
{
    /**
     * Creates a new application bundle for the given file. By default ZIP file handlers are used.
     *
     * @param file
     *         that specifies the location of the required file bundle.
     *
     * @return new application bundle.
     *
     * @throws UnsupportedOperationException
     *         if the file is not a supported file bundle.
     */
    public static ApplicationFileBundle getApplicationFileBundle( File file ) throws UnsupportedOperationException
    {
        // ZIP is the default. Use the two-argument form to get a directory bundle.
        return getApplicationFileBundle( file, ApplicationFileBundleType.ZIP );
    }

    /**
     * Creates a new application bundle of the given type for the given file.
     *
     * @param file
     *         that specifies the location of the required file bundle.
     * @param fileBundleType
     *         return a file bundle of the specified type.
     *
     * @return new application bundle.
     *
     * @throws UnsupportedOperationException
     *         if the file is not a supported file bundle.
     */
    public static ApplicationFileBundle getApplicationFileBundle( File file, ApplicationFileBundleType fileBundleType ) throws UnsupportedOperationException
    {
        // A null type makes the switch throw a NullPointerException.
        switch ( fileBundleType )
        {
            case ZIP:
                return new ApplicationZipFileBundle( file );
            case MAC_APPLICATION_DIR:
                // This may throw IllegalArgumentException, not UnsupportedOperationException, if
                // the directory name lacks a valid extension.
                return new ApplicationDirFileBundle( file );
            default:
                // Reached only by enum constants that have no case here.
                throw new UnsupportedOperationException( "The file bundle type " + fileBundleType + " is unsupported" );
        }
    }
}
