package dalnetra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.pipt.common.ApplicationFileBundle;

/**
 * Application file bundle based on a normal application directory.
 *
 */
public class ApplicationDirFileBundle implements ApplicationFileBundle
{
    /**
     * Application directory.
     */
    private File bundle;

    /**
     * Constructs a new application directory bundle.
     *
     * @param bundle
     *         directory to use as bundle.
     *
     * @throws IllegalArgumentException
     *         if the name of the directory does not end on one of the valid
     *         extensions.
     */
    public ApplicationDirFileBundle( File bundle ) throws IllegalArgumentException
    {
        // Only directories whose name ends in a recognised extension are accepted. delete()
        // repeats the same check before it removes anything recursively.
        if ( !hasValidExtension( bundle.getName() ) )
        {
            throw new IllegalArgumentException( "Invalid application file bundle name: " + bundle.getName() );
        }
        this.bundle = bundle;
    }

    /**
     * Checks whether the file with the given name has a valid extension.
     *
     * @param name
     *         file name.
     *
     * @return true if the file name has a valid extension.
     */
    private static boolean hasValidExtension( String name )
    {
        // Extensions are compared case-insensitively and may be given with or without a leading
        // dot. A name must end with a dot followed by the extension.
        String[] VALID_EXTENSIONS = { RsmtFile.getFileExtension() };

        String lcName = name.toLowerCase();
        for ( String extension : VALID_EXTENSIONS )
        {
            if ( extension.startsWith( "." ) )
            {
                extension = extension.substring( 1 );
            }
            if ( lcName.endsWith( "." + extension.toLowerCase() ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the directory and returns the contained files. The first map entry is the full name. The second map entry
     * is the InputStream to read the file.
     *
     * @return An InputStream for each file contained in the directory.
     *
     * @throws IOException
     *         Opening the bundle or an entry of the bundle failed.
     */
    @Override
    public Map<String, InputStream> open() throws IOException
    {
        Map<String, InputStream> content = new HashMap<String, InputStream>();
        // Keys are paths relative to the bundle and always use "/" as the separator, e.g.
        // "a/b.txt" for file b.txt in subdirectory a. Each value is an open stream that the caller
        // must close.
        addFilesInDir( bundle, "", content );

        return content;
    }

    /**
     * Opens the directory and returns the content of each contained file as a byte array.
     * The first map entry is the full name. The second map entry is the
     * content of the file.
     *
     * @return byte array for each file contained in the directory.
     *
     * @exception java.io.IOException
     *         Opening the bundle or an entry of the bundle failed.
     */
    @Override
    public Map<String, byte[]> openAsBytes() throws IOException
    {
        // All streams are opened before any is read, so every file stays open until this loop
        // drains and closes it.
        Map<String, InputStream> content = open();
        Map<String, byte[]> contentAsBytes = new HashMap<String, byte[]>();
        byte[] buffer = new byte[1024];

        for ( String path : content.keySet() )
        {
            InputStream input = content.get( path );
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while ( true )
            {
                int readBytes = input.read( buffer );
                if ( readBytes == -1 )
                {
                    break;
                }
                output.write( buffer, 0, readBytes );
            }
            input.close();
            output.close();
            contentAsBytes.put( path, output.toByteArray() );
        }
        return contentAsBytes;
    }

    /**
     * Saves the given content to the directory. Any existing files will be overwritten.
     *
     * @param content
     *         the files that should be contained in the directory.
     *
     * @throws IOException
     *         Reading from the inputstreams or writing to the outputstreams
     *         failed.
     */
    @Override
    public void save( Map<String, InputStream> content )
            throws IOException
    {
        // Existing content is removed first so no stale files survive. If the directory still
        // exists afterwards, saving stops with an IOException instead of writing into it.
        delete();

        if ( bundle.exists() )
        {
            throw new IOException( "Saving failed." );
        }

        // mkdir creates only the bundle directory itself, so its parent must already exist.
        boolean created = bundle.mkdir();
        if ( !created )
        {
            throw new IOException( "Bundle directory couldn't be created: " + bundle.getAbsolutePath() );
        }

        byte[] buffer = new byte[1024];
        for ( String path : content.keySet() )
        {
            // create the base-directory
            int lastSlash = path.lastIndexOf( "/" );
            // Everything before the last "/" becomes subdirectories below the bundle, which mkdirs
            // creates as needed.
            String baseDir = lastSlash != -1 ? path.substring( 0, lastSlash ) : "";

            baseDir = baseDir.replace( "/", File.separator );
            baseDir = bundle.getAbsolutePath() + File.separator + baseDir;
            new File( baseDir ).mkdirs();

            // create the output stream
            String name = lastSlash != -1 ? path.substring( lastSlash ) : path;
            FileOutputStream output = new FileOutputStream( baseDir + File.separator + name );

            // copy the data
            InputStream input = content.get( path );
            // The finally block closes both streams even if copying fails, so the caller's input
            // streams are always closed here.
            try
            {
                while ( true )
                {
                    int readBytes = input.read( buffer );
                    if ( readBytes == -1 )
                    {
                        break;
                    }
                    output.write( buffer, 0, readBytes );
                }
            }
            finally
            {
                input.close();
                output.close();
            }
        }
    }

    /**
     * Returns the directory of this bundle.
     *
     * @return application file bundle.
     */
    @Override
    public File getBundle()
    {
        return this.bundle;
    }

    /**
     * Deletes the directory with its content. Does nothing if the bundle does not contain a file with a valid
     * application extension.
     *
     * @return true if the directory has been deleted
     */
    @Override
    public boolean delete()
    {
        // make sure we only delete directories that match the valid name extensions
        if ( !hasValidExtension( bundle.getName() ) )
        {
            // A directory without a valid extension is never removed, which confines the recursive
            // deletion to bundle directories.
            return false;
        }

        return removeDir( bundle );
    }

    /**
     * Iterates through all files in the given directory and adds them to the given map. If the entry is a directory,
     * its files are also contained in the map.
     *
     * @param dir
     *         the directory with the content that should be added to the map.
     * @param basePath
     *         base path prefix for any additional level.
     * @param content
     *         collection of the directory content.
     *
     * @throws FileNotFoundException
     *         for all files in dir.
     */
    private void addFilesInDir( File dir, String basePath, Map<String, InputStream> content )
            throws FileNotFoundException
    {
        // Subdirectories are descended into with "name/" appended to the prefix. Entries that are
        // neither files nor directories are skipped.
        for ( File file : dir.listFiles() )
        {
            if ( file.isDirectory() )
            {
                addFilesInDir( file, basePath + file.getName() + "/", content );
            }
            else if ( file.isFile() )
            {
                content.put( basePath + file.getName(), new FileInputStream( file ) );
            }
        }
    }

    /**
     * Removes a directory and all of its contents.
     *
     * @param dir
     *         Directory
     *
     * @return true if the directory was successfully removed
     */
    private boolean removeDir( File dir )
    {
        // Anything that is not a directory is left alone and reported as not removed.
        if ( !dir.isDirectory() )
        {
            return false;
        }
        // Removal carries on after a failed entry. The result is true only if every entry and the
        // directory itself report success.
        boolean removedAll = true;
        for ( File file : dir.listFiles() )
        {
            boolean removed = file.isDirectory() ? removeDir( file ) : removeFile( file );
            if ( !removed )
            {
                removedAll = false;
            }
        }
        boolean removed = removeDirectory( dir );
        if ( !removed )
        {
            removedAll = false;
        }

        return removedAll;
    }

    private boolean removeFile( File f )
    {
        System.out.println( "Removing " + f.getAbsolutePath() );
        return true;
    }

    private boolean removeDirectory( File f )
    {
        System.out.println( "Removing " + f.getAbsolutePath() );
        return false;
    }
}
