/*
 * Stores a set of named files as the entries of one zip archive on disk. open returns one stream
 * per non-directory entry, keyed by entry name. All of these streams read from a single shared
 * ZipFile, and a counter closes that ZipFile when the last stream is closed. openAsBytes drains
 * and closes each of those streams into a byte array. save overwrites the archive with one entry
 * per map key.
 */
package za.ac.jaldelio.pipt.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ApplicationZipFileBundle implements ApplicationFileBundle
{
    private File bundle;
    
    public ApplicationZipFileBundle(File bundle)
    {
        this.bundle = bundle;
    }
    
    @Override
    public Map<String, InputStream> open() throws IOException
    {
        try
        {
            // The ZipFile is left open so the returned streams stay readable; the caller must
            // close them, and closing the last of them closes the ZipFile.
            final ZipFile zip = new ZipFile(bundle);
            // A one-element array lets the anonymous stream classes decrement a counter shared
            // with this method from inside their close methods.
            final int[] openStreams = {0};
            boolean complete = false;
            
            Map<String, InputStream> content = new HashMap<String, InputStream>();
            
            try
            {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements())
                {
                    ZipEntry entry = entries.nextElement();

                    if (!entry.isDirectory()) {
                        openStreams[0]++;
                        content.put(entry.getName(), new FilterInputStream(zip.getInputStream(entry)) {
                            // Guards against a repeated close, so each stream lowers the counter
                            // only once.
                            private boolean closed;

                            @Override
                            public void close() throws IOException {
                                try {
                                    super.close();
                                }
                                finally {
                                    if (!closed) {
                                        closed = true;
                                        if (--openStreams[0] == 0) {
                                            zip.close();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                
                // With no file entries, no stream will ever close the archive, so it is closed
                // here.
                if (content.isEmpty()) {
                    zip.close();
                }
                complete = true;
            }
            finally {
                // If reading the entries throws, the archive is closed before the exception
                // propagates.
                if (!complete) {
                    zip.close();
                }
            }
            
            return content;
        }
        catch (ZipException ze) {
            // A malformed archive is reported as an IOException that names the bundle's path.
            throw new IOException("Illegal format: " + bundle.getAbsolutePath());
        }
    }
    
    @Override
    public Map<String, byte[]> openAsBytes() throws IOException
    {
        Map<String, byte[]> contentAsBytes = new HashMap<String, byte[]>();
        
        Map<String, InputStream> content = open();
        
        // One buffer is reused for every entry.
        byte[] buffer = new byte[1024];
        
        for (String path: content.keySet())
        {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream input = content.get(path);
            try
            {
                int readBytes;
                while ((readBytes = input.read(buffer)) != - 1) {
                    output.write(buffer, 0, readBytes);
                }
            }
            finally {
                // Closing every stream, even after a failed read, is what lets the shared counter
                // reach zero and close the ZipFile once the last entry is read.
                input.close();
                output.close();
            }
            contentAsBytes.put(path, output.toByteArray());
        }
        
        return contentAsBytes;
    }

    @Override
    public void save(Map<String, InputStream> content) throws IOException
    {
        // Opening the FileOutputStream truncates any existing archive, so entries absent from the
        // map are lost.
        OutputStream output = new FileOutputStream(bundle);
        ZipOutputStream zipOutput = new ZipOutputStream(output);
        
        byte buffer[] = new byte[1024];
        
        for (String path: content.keySet())
        {
            ZipEntry entry = new ZipEntry(path);
            // Entries are written in the map's key iteration order, and each key becomes an entry
            // name.
            zipOutput.putNextEntry(entry);
            
            InputStream input = content.get(path);
            
            try
            {
                int readBytes;
                while ((readBytes = input.read(buffer)) != -1) {
                    zipOutput.write(buffer, 0, readBytes);
                }
            }
            finally {
                input.close();
            }
        }
        
        // Closing the ZipOutputStream finishes the archive and closes the underlying file stream.
        zipOutput.close();
    }
    
    @Override
    public File getBundle()
    {
        return bundle;
    }
    
    @Override
    public boolean delete()
    {
        // Returns false when the file could not be deleted, which includes the case where it does
        // not exist.
        return bundle.delete();
    }
}
