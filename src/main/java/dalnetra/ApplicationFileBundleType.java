package dalnetra;

/**
 * Valid application bundle types.
 *
 */
public enum ApplicationFileBundleType
{
    /**
     * Off-line application bundle stored on a file system as ZIP file.
     */
    ZIP,

    /**
     * Off-line application bundle stored on a file system as a directory residing in application directory. This is
     * the
     * Mac app wrapper format (will show up as one icon in the finder) but isn't a real file.
     */
    MAC_APPLICATION_DIR
}
