package za.ac.jaldelio.datamodel;

import java.util.Set;

import javax.xml.bind.JAXBContext;

/**
 * Supplies the class loader, per-release JAXB contexts and detector plugins for the data model.
 */
public interface XmlElementProvider {
    /**
     * Provides a class loader for JAXB purposes.
     *
     * @return The Classloader.
     */
    ClassLoader getClassLoader();

    /**
     * Return a JAXB context for the given release.
     *
     * @param releaseNo The release number.
     * @return The JAXB context for the given release.
     */
    JAXBContext getContext(int releaseNo);

    /**
     * Provide the detector plugins to use.
     *
     * @return The configured plugins.
     */
    Set<DetectorPlugin> getPlugins();
}
