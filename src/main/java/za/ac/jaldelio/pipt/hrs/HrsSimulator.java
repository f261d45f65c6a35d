/*
 * Singleton HRS instrument simulator that fills in InstrumentSimulator's hooks with HRS-specific
 * parts: the Hrs element class, setup and frame factories, the default XML resource, the file
 * extension and an about text built from a version resource. getInstance creates the instance once
 * and runs init. main then marks it standalone and launches it, either empty or from a setup file.
 * SNR modes are read from and stored on the inherited simulation setup, which must be an
 * HrsSimulationSetup.
 */
package za.ac.jaldelio.pipt.hrs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.OSDependentCode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimulatorIO;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulatorFrame;
import za.ac.jaldelio.pipt.hrs.setup.HrsSimulationSetup;
import za.ac.jaldelio.pipt.hrs.view.HrsSimulatorFrame;

public class HrsSimulator extends InstrumentSimulator {
    
     public static final String ID = "HRS Simulator";

     private static final String VERSION_FILE = "/conf/hrs/Version.conf";
     private static final String HRS_DEFAULT_XML_FILE = "/conf/hrs/HrsDefaultValues.xml";
     
     
     /**
      * Private so that getInstance is the only way to create the simulator; it runs OS-dependent
      * application setup at construction time.
      */
     private HrsSimulator() {
         new OSDependentCode(this).initializeApplication();
     }
       
     @Override
     public String getFormListenerId() {
         return "HRS_SIMULATOR_FORM";
     }
     
     @Override
     public Class<? extends XmlElement> instrumentClass() {
         return Hrs.class;
     }
     
     @Override
    public SimulatorIO createSimulatorIO() {
        return new SimulatorIO(this);
    }
    
    @Override
    public InstrumentSimulationSetup createInstrumentSimulationSetup() {
        return new HrsSimulationSetup();
    }
    
    
    @Override
    public InstrumentSimulationSetup createInstrumentSimulationSetup(File in) throws Exception {
        // Any exception thrown while reading the file reaches the caller; launchSimulator turns it
        // into a warning dialog.
        return new HrsSimulationSetup(in);
    }

    @Override
    public InstrumentSimulatorFrame createFrame() {
        return HrsSimulatorFrame.getInstance(this);
    }
    
    @Override
    public InputStream defaultInstrumentXml() {
        // Class.getResourceAsStream returns null when the resource is not on the classpath.
        return HrsSimulator.class.getResourceAsStream(HRS_DEFAULT_XML_FILE);
    }
    
     @Override
     public String fileExtension() {
         return AttachmentType.HSIM.getExtension();
     }
     
     @Override
     public String fileType() {
         return "HRS Simulator";
     }
     
     @Override
     public String getVersion() {
         return getVersionString();
     }
     
     /**
      * Copies the resource byte by byte into memory, decodes it as UTF-8 and trims surrounding
      * whitespace; an IOException while reading gives "?" instead of a version.
      */
     public static String getVersionString() {
         try {
             InputStream input = HrsSimulator.class.getResourceAsStream(VERSION_FILE);
             ByteArrayOutputStream versionStream = new ByteArrayOutputStream();
             for(int b = input.read(); b != -1; b = input.read ()) {
                 versionStream.write(b);
             }
             input.close();
             String version = new String(versionStream.toByteArray(), "UTF-8").trim();
             versionStream.close();
             return version;
         }catch(IOException ioe) {
             return "?";
         }
     }
     
     @Override
     public String about() {
         return aboutInfo();
     }
     
     private static String aboutInfo() {
         String version = getVersionString();
         return "<html>HRS Simulator<br><br>Version: "+version+"<br><br>Please send any questions, " +
                 "bug reports or suggestions to<br><code>support@simulator.example</code>.</html>";
     }
     
     @Override
     public String getName() {
         return "HrsSimulator";
     }
     
     public SNRModes getSNRModes() {
         // Casts the inherited setup field, so this only works once the setup was made by one of
         // the HrsSimulationSetup factories above.
         return ((HrsSimulationSetup) instrumentSimulationSetup).getSNRModes();
     }
     
     public void setSNRModes(SNRModes snrModes) {
         ((HrsSimulationSetup) instrumentSimulationSetup).setSNRModes(snrModes);
     }
     
    private static HrsSimulator hrsSimulator;
    
    /**
     * The first call creates the instance and runs init; an IOException from init is only
     * displayed, and the instance is still stored and returned.
     */
    public static HrsSimulator getInstance() {
        if (hrsSimulator == null) {
            hrsSimulator = new HrsSimulator();
            try {
                hrsSimulator.init();
            } catch(IOException ioe) {
                ThrowableHandler.display(ioe);
            }
        }
        return hrsSimulator;
    }
      
     /**
      * A setup file that fails to load shows a warning dialog, and no launch happens for that
      * call.
      */
     private static void launchSimulator(File simulatorSetup) {
         HrsSimulator hrsSimulator = getInstance();
         hrsSimulator.setStandalone(true);
         if (simulatorSetup != null) {
            try{
                hrsSimulator.launch(simulatorSetup);
            } catch(Exception ioe) {
                JOptionPane.showMessageDialog(null, "The selected simulation setup file " +
                        "couldn't be loaded.", "Error", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            hrsSimulator.launch();
        }
     }
     
    /**
     * When true, main does not launch the simulator.
     */
    private static boolean handledOpenFileEvent;

    /**
     * Sleeps 100 ms before reading handledOpenFileEvent; an interrupted sleep is ignored. Without
     * the flag set, the first argument, if any, is used as the setup file.
     */
    public static void main(String[] argv) {
        try {
            Thread.sleep(100);
        } catch(InterruptedException ie) {
        }
        if (!handledOpenFileEvent) {
            launchSimulator(argv.length > 0 ? new File(argv[0]) : null);
        }
    }

}
