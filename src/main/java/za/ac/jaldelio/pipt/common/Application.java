package za.ac.jaldelio.pipt.common;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import za.ac.jaldelio.pipt.common.gui.NavigableTable;

public abstract class Application implements DesktopApplication
{
    public static final double REQUIRED_JAVA_VERSION = Double.parseDouble("1.6");
    
    public static final Server STANDARD_SERVER = new Server("Main Observatory",
                                                            "https://www.observatory.example/wm",
                                                            true,
                                                            false);
                                                            
    private static char lastKey;
                                                            
    private Server server;
    
    private static final String CONFIGURATION_DIRECTORY = "Configuration";
    private static final String SERVER_CONFIGURATION_FILE = "Servers.conf";
    private static final Pattern JAVA_VERSION_PATTERN = Pattern.compile("(\\d+(\\.\\d*)?).*");
    
    protected void init() throws IOException
    {
        String version = System.getProperty("java.version");
        String wrongVersionMessage = "<html>It seems you are using a Java version older than " + REQUIRED_JAVA_VERSION + ","
                + "<br>namely " + version + ".<br><br>If so, the " + getName() + " won't work properly.</html>";
        
        Matcher javaVersionMatcher = JAVA_VERSION_PATTERN.matcher(version);
        if (javaVersionMatcher.matches())
        {
            double runningVersion = Double.parseDouble(javaVersionMatcher.group(1));
            if (runningVersion < REQUIRED_JAVA_VERSION)
            {
                JOptionPane.showMessageDialog(null,
                                              wrongVersionMessage,
                                              "Wrong Java version",
                                              JOptionPane.WARNING_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(null,
                                          wrongVersionMessage,
                                          "Wrong Java version",
                                          JOptionPane.WARNING_MESSAGE);
        }
        
        chooseServer();
        
        customizeKeyboardFocusManager();
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent event)
            {
                clearLastKey();
            }
        }, AWTEvent.MOUSE_EVENT_MASK);
    }
    
    /**
     * Sets the server last chosen, if it is still known, or else the first known server.
     */
    private void chooseServer()
    {
        String lastChosenServerData = Preferences.userRoot().get(getLastChosenServerPreferencePath(),
                                                                 null);
        Server lastChosenServer;
        try
        {
            lastChosenServer = Server.unserialize(lastChosenServerData);
        }
        catch (Exception exception)
        {
            lastChosenServer = null;
        }
        
        try
        {
            List<Server> knownServers = getKnownServers();
            if (lastChosenServerData != null && knownServers.contains(lastChosenServer))
            {
                server = lastChosenServer;
            }
            if (server == null)
            {
                setServer(knownServers.get(0), false);
            }
        }
        catch (Exception exception)
        {
            // ignore
        }
    }
    
    public void checkForUpdates()
    {
        new ApplicationUpdateChecker(this).check();
    }
    
    public abstract File getRootDirectory();
    
    public abstract String getName();
    
    public abstract String getVersion() throws IOException;
    
    private String getLastChosenServerPreferencePath()
    {
        return "za.ac.jaldelio.pipt.common.serverConfig." + getName();
    }

    public void setServer(Server server, boolean save)
    {
        this.server = server;
        if (save)
        {
            if (server != null) {
                Preferences.userRoot().put(getLastChosenServerPreferencePath(),
                                           server.serialize());
            }
            else {
                Preferences.userRoot().remove(getLastChosenServerPreferencePath());
            }
        }
    }
    
    public Server getServer()
    {
        // a command-line run never calls init(), so the server is chosen from the same settings here
        if (server == null)
            chooseServer();
        return server;
    }
    
    /**
     * Method returns a list of available servers that it detects from a configuration file
     * and the standard server. The returned list is unmodifiable.
     * @return a list of available and known servers
     */
    public List<Server> getKnownServers() throws IOException
    {
        List<Server> knownServers = new ArrayList<Server>();
        
        try
        {
            File confFile = getServerConfigurationFile();
            if (confFile != null && confFile.isFile())
            {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(confFile), "UTF-8"));

                String line;
                while ((line = reader.readLine()) != null)
                {
                    line = line.trim();
                    if (!line.equals("") && !line.startsWith("#")) {
                        knownServers.add(Server.unserialize(line));
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // ignore
        }

        if (!knownServers.contains(STANDARD_SERVER))
        {
            knownServers.add(STANDARD_SERVER);
        }
        Collections.sort(knownServers);
        
        knownServers = Collections.unmodifiableList(knownServers);
        return knownServers;
    }
    
    /**
     * Method returns the file containing the configuration of available servers.
     * If the file does not exist yet it will be created.
     * @return the server configuration file
     */
    public File getServerConfigurationFile() throws IOException
    {
        File confDir = getConfigurationDir();
        if (confDir == null) {
            return null; // an application without a root directory has no configuration file
        }
        File confFile = new File(confDir, "Servers.conf");
        if (!confFile.exists()) {
            writeServerConfigurationFile(new ArrayList<Server>());
        }
        return confFile;
    }

    private File getConfigurationDir()
    {
        File rootDirectory = getRootDirectory();
        
        if (rootDirectory == null) {
            return null;
        }
        
        File confDir = new File(rootDirectory, "Configuration");
        if (!confDir.exists())
        {
            boolean createdConfDir = confDir.mkdirs();
            if (!createdConfDir) {
                throw new RuntimeException("Couldn't create directory: "
                                         + confDir.getAbsolutePath());
            }
        }
        return confDir;
    }

    /**
     * Method writes the file containing the configuration of available servers.
     * Duplicate servers in the list are removed automatically. The entries are
     * sorted in ascending order.
     * @param servers list of servers to be written to file
     * @throws IOException
     */
    public void writeServerConfigurationFile(List<Server> servers) throws IOException
    {
        Set<Server> serverSet = new HashSet<Server>();
        for (Server server : servers) {
            serverSet.add(server); // makes sure that there are no duplicates
        }
        servers.clear();
        servers.addAll(serverSet);
        
        Collections.sort(servers);
        
        File confFile = new File(getConfigurationDir(), "Servers.conf");
        PrintWriter writer = new PrintWriter(
                                 new OutputStreamWriter(
                                        new FileOutputStream(confFile), "UTF-8"));
        
        writer.println("# This is the configuration file for additional servers available to the PIPT.");
        writer.println("#");
        writer.println("# Each server must be defined in a single line with the following content:");
        writer.println("#");
        writer.println("# \"server name\" URL mode <debug>");
        writer.println("#");
        writer.println("# Note that the server name must be enclosed in quotes. The mode may be either 'synchronous' or 'asynchronous'.");
        writer.println("# The keyword 'debug' is optional; it denotes servers which are used in debugging mode only.");
        writer.println("# Hence the following would be valid server definitions (but none of the servers actually exists):");
        writer.println("#");
        writer.println("# \"PIPT Test Server\" http://testing.observatory.example/wm synchronous debug");
        writer.println("# \"PIPT Production Server\" https://production.observatory.example asynchronous");
        writer.println("#");
        writer.println("# Empty lines and lines starting with a '#' are regarded as comments.");
        writer.println("#");
        writer.println("# Leading and trailing white spaces are ignored.");
        writer.println("#");
        writer.println("# UTF-8 must be used as the encoding.");
        writer.println();
        
        for (Server server : servers)
        {
            writer.println(server.serialize());
        }
        
        writer.close();
    }

    public abstract UserPreferences getUserPreferences();

    private void customizeKeyboardFocusManager()
    {
        final KeyboardFocusManager focusManager
            = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        
        focusManager.addPropertyChangeListener("focusOwner", new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent event)
            {
                if (event.getNewValue() != null && event.getNewValue() instanceof JTextComponent
                    && lastKey == '\t')
                {
                    JTextComponent textComponent = (JTextComponent) event.getNewValue();
                    if (textComponent.isEditable()) {
                        textComponent.selectAll();
                    }
                }
                if (event.getOldValue() != null && event.getOldValue() instanceof JTextComponent)
                {
                    JTextComponent textComponent = (JTextComponent) event.getOldValue();
                    if (textComponent.isEditable()) {
                        textComponent.setCaretPosition(0);
                        textComponent.moveCaretPosition(0);
                    }
                }
            }
        });
        
        focusManager.addKeyEventDispatcher(new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event)
            {
                if (event.getID() == KeyEvent.KEY_PRESSED) {
                    lastKey = event.getKeyChar();
                }

                if (event.getKeyCode() == KeyEvent.VK_TAB)
                {
                    Component focusOwner = focusManager.getFocusOwner();
                    
                    if (focusOwner instanceof JTable)
                    {
                        Container focusCycleRootAncestor = (Container) focusOwner;
                        while (!focusCycleRootAncestor.isFocusCycleRoot()
                               && focusCycleRootAncestor.getParent() != null)
                        {
                            focusCycleRootAncestor = focusCycleRootAncestor.getParent();
                        }

                        FocusTraversalPolicy traversalPolicy
                            = focusCycleRootAncestor.getFocusTraversalPolicy();
                        if (traversalPolicy != null)
                        {
                            if (event.getID() == KeyEvent.KEY_PRESSED)
                            {
                                Component nextComponent = !event.isShiftDown()
                                                        ? traversalPolicy.getComponentAfter(focusCycleRootAncestor, focusOwner)
                                                        : traversalPolicy.getComponentBefore(focusCycleRootAncestor, focusOwner);
                                nextComponent.requestFocus();
                            }
                            return true;
                        }
                    }
                }

                if (event.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    Component focusOwner = focusManager.getFocusOwner();
                    
                    if (focusOwner instanceof NavigableTable)
                    {
                        NavigableTable table = (NavigableTable) focusOwner;
                        table.onEnter();
                        return true;
                    }
                }
                
                return false;
            }
        });
    }
    
    public static FocusGainMode getFocusGainMode()
    {
        return new FocusGainMode() {
            public boolean isFocusGainedByTabKey()
            {
                return getLastKey() == '\t';
            }
        };
    }
    
    public static void clearLastKey()
    {
        lastKey = '\u0000';
    }
    
    public static char getLastKey()
    {
        return lastKey;
    }
    
    public void addUserPreferenceChangeListener(UserPreferenceChangeListener listener)
    {
        getUserPreferences().addUserPreferenceChangeListener(listener);
    }
    
    public void removeUserPreferenceChangeListener(UserPreferenceChangeListener listener)
    {
        getUserPreferences().removeUserPreferenceChangeListener(listener);
    }

    @Override
    public abstract String about();
    
    @Override
    public abstract void quit();
    
    @Override
    public void showPreferences()
    {
        JOptionPane.showMessageDialog(getFrame(), "No preferences available yet.", "Unavailable",
                JOptionPane.INFORMATION_MESSAGE, null);
    }
    
    public abstract JFrame getFrame();
}
