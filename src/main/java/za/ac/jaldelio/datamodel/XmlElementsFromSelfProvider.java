/*
 * Lazily builds and caches, in static fields shared by every instance, a class loader, a set of
 * detector plugins read from a fixed list of properties resources, and one JAXB context per phase.
 * getContext calls createJAXBContext on a cache miss, which in turn calls getPlugins and
 * getClassLoader, so building the first context also loads every plugin.
 */
package za.ac.jaldelio.datamodel;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * An {@link XmlElementProvider} implementation which takes the class loader, the JAXB contexts and the detector
 * plugins from the classes available to this code itself.
 *
 */
public class XmlElementsFromSelfProvider implements XmlElementProvider {

   /**
    * Set on the first getClassLoader call to the loader of XmlElement, then reused.
    */
   private static ClassLoader classLoader;
   
   /**
    * One context per phase number, filled only by createJAXBContext.
    */
   private static Map<Integer, JAXBContext> contexts = new HashMap<>();

   /**
    * Null until getPlugins first runs, then one plugin per entry of detectorProperties.
    */
   private static Set<DetectorPlugin> plugins;
   
   /**
    * The leading slash makes getResourceAsStream resolve each path from the classpath root rather
    * than this class's package.
    */
   private static final List<String> detectorProperties = Arrays.asList(
         "/za/ac/jaldelio/salticam/datamodel/Detector.properties",
         "/za/ac/jaldelio/rss/datamodel/Detector.properties", 
         "/za/ac/jaldelio/hrs/datamodel/Detector.properties",
         "/za/ac/jaldelio/nir/datamodel/Detector.properties", 
         "/za/ac/jaldelio/bvit/datamodel/Detector.properties");

   @Override
   public ClassLoader getClassLoader() {
      if (classLoader == null) {
         classLoader = XmlElement.class.getClassLoader();
      }
      return classLoader;
   }

   @Override
   public JAXBContext getContext(int phase) {
      // A failed build throws before put, so a cached entry is never null once present.
      if (contexts.get(phase) == null) {
         createJAXBContext(phase);
      }
      return contexts.get(phase);
   }

   @Override
   public Set<DetectorPlugin> getPlugins() {
      if (plugins == null) {
         plugins = new HashSet<>();
         for (String propertiesFile : detectorProperties) {
            try {
               InputStream pluginStream = XmlElementsFromSelfProvider.class.getResourceAsStream(propertiesFile);
               DetectorPlugin plugin = new DetectorPlugin(pluginStream, getClassLoader());
               plugins.add(plugin) ;
            }
            catch (Exception exception) {
               // Any failure reading a resource or constructing a plugin surfaces as an unchecked
               // DataModelException.
               throw new DataModelException("Couldn't obtain detector plugin", exception);
            }
         }
      }
      return plugins;
   }

   private void createJAXBContext(int phase) {
      // For example, phase packages "a.b" and "c.d" plus one plugin package "e.f" yield
      // "a.b:c.d:za.ac.jaldelio.datamodel.transfer.xml:e.f"; the fixed transfer package joins the
      // two halves, so no empty entry appears.
      StringBuilder contextPath = new StringBuilder();
      for (String contextPathItem : XmlElement.proposalDataModelContext(phase)) {
         contextPath.append(contextPathItem).append(":");
      }
      contextPath.append("za.ac.jaldelio.datamodel.transfer.xml");
      for (DetectorPlugin plugin : getPlugins()) {
         for (String p : plugin.dataModelContext()) {
            contextPath.append(":").append(p);
         }
      }
      try {
         contexts.put(phase, JAXBContext.newInstance(contextPath.toString(), getClassLoader()));
      } catch (JAXBException je) {
         // The checked JAXBException is rethrown unchecked, and nothing is cached for the phase.
         throw new IllegalArgumentException("Cannot create JAXB context", je);
      }
   }

 

}
