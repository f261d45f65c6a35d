package za.ac.jaldelio.pipt.rss.setup;

import java.io.File;
import java.util.Map;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * The entity class for the RSS simulation setup.
 */
public class RssSimulationSetup extends InstrumentSimulationSetup
{
   /**
    * This stays null unless it is set explicitly or both SNR mode properties are present in the
    * loaded file. Callers must handle null.
    */
   private SNRModes snrModes = null;

   public RssSimulationSetup()
   {
   }

   /**
    * Constructor that initialises the RSS simulation setup from
    * the given file.
    * 
    * @param in the XML file to read.
    * 
    * @throws Exception if there was a problem reading the XML file.
    */
   public RssSimulationSetup(File in) throws Exception
   {
      load(in);

      Map<String, String> simulatorProprties = getSimulatorProperties();      
      // Both modes are needed to build SNRModes. If only one property is present, neither is used
      // and snrModes stays null.
      if (simulatorProprties.containsKey("Spatial SNR mode") && simulatorProprties.containsKey("Spectral SNR mode"))
      {
         snrModes =
            new SNRModes(SNRMode.fromValue(simulatorProprties.get("Spatial SNR mode")), 
                         SNRMode.fromValue(simulatorProprties.get("Spectral SNR mode")));
      }
   }

   @Override
   protected String instrumentFile()
   {
      return "RSS.xml";
   }

   @Override
   protected Class<? extends XmlElement> instrumentType()
   {
      return Rss.class;
   }

   /**
    * Return the SNR modes.
    *
    * @return the SNR modes.
    */
   public SNRModes getSNRModes()
   {
      return snrModes;
   }

   /**
    * Set the spatial and spectral SNR mode settings.
    *
    * @param snrModes the spatial and spectral SNR mode settings.
    */
   public void setSNRModes(SNRModes snrModes)
   {
      this.snrModes = snrModes;
   }
}
