/*
 * Hooks the platform's quit, about and preferences menu actions to a DesktopApplication and
 * applies Mac-only settings. initializeApplication finds the handler interfaces and their setters
 * by reflection. It uses the java.awt.desktop API on Java 9 or later, or the com.apple.eawt API on
 * older Java under macOS, and registers one dynamic proxy for all three roles. Every handler call
 * on that proxy lands in invoke, which dispatches on the method name to the application. No
 * handler type is named in compiled code, so the class loads whether or not these APIs exist.
 */
package za.ac.jaldelio.pipt.common;

import java.awt.Desktop;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

public class OSDependentCode implements InvocationHandler
{
    /**
     * Receives every forwarded quit, about and preferences request.
     */
    private DesktopApplication application;

    public enum OS {MAC, WINDOWS, LINUX, UNIX, OTHER}

    public OSDependentCode(DesktopApplication application)
    {
        this.application = application;
    }

    public void initializeApplication()
    {
        OS usedOS = getUsedOperatingSystem();

        // Deal with quit, about and preferences handlers ...
        if(Desktop.isDesktopSupported())
        {
            // 1. Java 9 or later
            String javaVersion = System.getProperty("java.version");
            // The leading number of java.version: "1.8.0_292" gives 1, so the Apple branch is
            // tried, while "11.0.2" gives 11 and "17" gives 17.
            int majorVersion = Integer.parseInt(javaVersion.split("\\.")[0]);

            // Any reflective failure below leaves the handlers unregistered without notice, and
            // initialization continues to the OS-specific step.
            try
            {
                if(majorVersion >= 9)
                {
                    Desktop desktop = Desktop.getDesktop();
                    Class<?> quitHandlerClass = Class.forName("java.awt.desktop.QuitHandler");
                    Class<?> aboutHandlerClass = Class.forName("java.awt.desktop.AboutHandler");
                    Class<?> preferencesHandlerClass = Class.forName("java.awt.desktop.PreferencesHandler");

                    Method setQuitHandler = desktop.getClass().getDeclaredMethod("setQuitHandler", quitHandlerClass);
                    Method setAboutHandler = desktop.getClass().getDeclaredMethod("setAboutHandler", aboutHandlerClass);
                    Method setPreferencesHandler = desktop.getClass().getDeclaredMethod("setPreferencesHandler", preferencesHandlerClass);

                    // One proxy implements all three handler interfaces with this object as its
                    // invocation handler, so the same instance is passed to each setter.
                    Object proxy = Proxy.newProxyInstance
                            (
                                    OSDependentCode.class.getClassLoader(),
                                    new Class[]{ quitHandlerClass, aboutHandlerClass, preferencesHandlerClass },
                                    this
                            );

                    setQuitHandler.invoke(desktop, proxy);
                    setAboutHandler.invoke(desktop, proxy);
                    setPreferencesHandler.invoke(desktop, proxy);
                }
                
                // 2. Older Java on Mac
                else if(usedOS == OS.MAC)
                {
                    Class<?> applicationClass =  Class.forName("com.apple.eawt.Application");
                    // Passing null arrays selects the public no-argument constructor.
                    Object app = applicationClass.getConstructor((Class<?>[])null).newInstance((Object[])null);

                    Class<?> quitHandlerClass = Class.forName("com.apple.eawt.QuitHandler");
                    Class<?> aboutHandlerClass = Class.forName("com.apple.eawt.AboutHandler");
                    Class<?> preferencesHandlerClass = Class.forName("com.apple.eawt.PreferencesHandler");

                    Method setQuitHandler = applicationClass.getDeclaredMethod("setQuitHandler", quitHandlerClass);
                    Method setAboutHandler = applicationClass.getDeclaredMethod("setAboutHandler", aboutHandlerClass);
                    Method setPreferencesHandler = applicationClass.getDeclaredMethod("setPreferencesHandler", preferencesHandlerClass);

                    Object proxy = Proxy.newProxyInstance
                            (
                                    OSDependentCode.class.getClassLoader(),
                                    new Class[]{ quitHandlerClass, aboutHandlerClass, preferencesHandlerClass },
                                    this
                            );

                    setQuitHandler.invoke(app, proxy);
                    setAboutHandler.invoke(app, proxy);
                    setPreferencesHandler.invoke(app, proxy);
                }
            }
            catch(Exception e)
            {
                // Fail silently
            }
        }

        // Further OS-specific initialization
        switch(usedOS)
        {
            case MAC:
            {
                macInitialization();
                break;
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // Handle quit, about and preferences requests
        if("handleQuitRequestWith".equals(method.getName()))
        {
            // After application.quit() returns, the platform's pending quit is cancelled, leaving
            // termination to the application. The second argument is the QuitResponse, and
            // cancelQuit is looked up on its declared parameter type, so the same code serves both
            // handler APIs.
            application.quit();

            // Cancel the pending quit response
            method.getParameterTypes()[1].getMethod("cancelQuit").invoke(args[1]);
        }
        else if ("handleAbout".equals(method.getName()))
        {
            ManagerOptionPane.showMessageDialog(application.about(), "About", JOptionPane.PLAIN_MESSAGE, null);
        }

        else if ("handlePreferences".equals(method.getName()))
        {
            application.showPreferences();
        }

        // All three handler methods return void, so the proxy returns null for them.
        return null;
    }

    private static void macInitialization()
    {
        // Tells the macOS Aqua look and feel to show Swing menu bars in the screen's top menu bar.
        System.setProperty("apple.laf.useScreenMenuBar", "true");
    }

    public static OS getUsedOperatingSystem()
    {
        String osName = System.getProperty("os.name").toLowerCase();

        // Checks run in this order on the lower-cased os.name. "Mac OS X" contains "mac" and
        // yields MAC, and a name matching none yields OTHER.
        if (osName.indexOf("linux") != -1)
            return OS.LINUX;
        else if (osName.indexOf("unix") != -1)
            return OS.UNIX;
        else if (osName.indexOf("windows") != -1)
            return OS.WINDOWS;
        else if (osName.indexOf("mac") != -1)
            return OS.MAC;
        else return OS.OTHER;
    }
}
