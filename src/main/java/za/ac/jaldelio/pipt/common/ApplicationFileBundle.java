/*
 * Declares a bundle of named files kept in one file on disk, which can be read as streams or
 * bytes, rewritten from streams, located and deleted.
 */
package za.ac.jaldelio.pipt.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface ApplicationFileBundle
{
    public Map<String, InputStream> open() throws IOException;
    public Map<String, byte[]> openAsBytes() throws IOException;
    public void save(Map<String, InputStream> content) throws IOException;
    public File getBundle();
    public boolean delete();
}
