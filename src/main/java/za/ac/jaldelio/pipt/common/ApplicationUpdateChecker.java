/*
 * Checks in the background whether the server offers a newer version of the application, and
 * whether the server's database checksum differs from the local one. check() records the
 * application and starts a daemon thread running CheckRunnable. That runnable asks the server for
 * the latest version through getLatestVersion and compares it with the local version. It then
 * compares the checksums from DatabaseInformation. Each finding is shown in an
 * IgnorableMessageDialog whose key is built from the application name plus the version or the
 * checksum sum.
 */
package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.dom4j.Element;

import za.ac.jaldelio.pipt.common.gui.IgnorableMessageDialog;
import za.ac.jaldelio.pipt.manager.DatabaseInformation;
import za.ac.jaldelio.pipt.manager.ManagerXmlRequest;
import za.ac.jaldelio.pipt.manager.gui.forms.ApplicationUpdateDialog;

public class ApplicationUpdateChecker
{
    /**
     * Matches dotted groups of digits such as "2" or "2.10.3", which are the only versions
     * compared numerically.
     */
    private static final String VERSION_PATTERN = "\\d+(?:\\.\\d+)*?";
    
    private Application application;
    
    /**
     * Shared by all checkers, so a second check() for an application already in the list returns
     * at once.
     */
    private static List<Application> checkedApplications = new ArrayList<Application>();
    
    public ApplicationUpdateChecker(Application application)
    {
        this.application = application;
    }
    
    public void check()
    {
        if (checkedApplications.contains(application)) {
            return;
        }
        checkedApplications.add(application);
        
        Thread checkThread = new Thread(new CheckRunnable());
        // A daemon thread lets the program exit without waiting for the network request to finish.
        checkThread.setDaemon(true);
        checkThread.start();
    }
    
    private String getLatestVersion()
    {
        try
        {
            ServerRequest request = new ServerRequest("Version Request", "getVersion",
                    application.getServer().getURL(), "webservices/index.php",
                    new ManagerXmlRequest.XmlResponseParser());
            // Sends the application name as the "application" parameter and reads the trimmed text
            // of the reply's Version child; any failure in the request or the parsing yields null.
            Element reply = (Element) request.request(new RequestParameter("application", application.getName()));
            return reply.elementTextTrim("Version");
        }
        catch (Exception exception)
        {
            return null;
        }
    }
    
    private class CheckRunnable implements Runnable
    {
        @Override
        public void run()
        {
            String version = getLatestVersion();
            
            boolean updateAvailable;
            try
            {
                if (application.getVersion().matches(VERSION_PATTERN)
                    &&  version.matches(VERSION_PATTERN))
                {
                    // Both versions are padded to the larger group count. For example, "2.1"
                    // against "2.1.3" gives parts 3, so "2.1.0" becomes 2001000 and "2.1.3"
                    // becomes 2001003, and an update is reported.
                    int parts = Math.max(application.getVersion().trim().split("\\.").length,
                                         version.trim().split("\\.").length);
                    long version1 = versionInteger(padVersion(application.getVersion(), parts));
                    long version2 = versionInteger(padVersion(version, parts));
                    updateAvailable = version1 < version2;
                }
                else {
                    // For versions that are not plain digit groups, any difference at all counts
                    // as an update.
                    updateAvailable = !application.getVersion().equals(version);
                }
            }
            catch (Exception exception) {
                // Any exception, including an IOException from getVersion, ends the run quietly
                // and skips the database check below as well.
                return;
            }

            if (updateAvailable)
            {
                String message = "<html><b>Version " + version + "  is available.</b><br><br>"
                                  + "A new update is available.<br>"
                                  + "Please download and use it instead of the version you are currently using.</html>";
                IgnorableMessageDialog newVersionDialog = new IgnorableMessageDialog(
                        "NewVersion_" + application.getName() + "_" + version, null,
                        new ApplicationUpdateDialog(message).getComponent(),
                        "New version available");
                newVersionDialog.show();
            }
            
            // The database check runs whether or not an update dialog was shown, and only when
            // both checksums are known and they differ.
            Long serverChecksum = DatabaseInformation.getInstance().serverChecksum();
            Long localChecksum = DatabaseInformation.getInstance().localChecksum();
            if (serverChecksum != null
                && localChecksum != null
                && !serverChecksum.equals(localChecksum))
            {
                // The sum is used only to build the dialog key.
                Long checksum = serverChecksum + localChecksum;
                String message = "<html><b>Updated database information available.</b><br><br>"
                    + "Updated database information for instrument details are available.<br>"
                    + "Please use the menu item Online &gt; Update Science Database information for updating.</html>";
                IgnorableMessageDialog dbInfoUpdateDialog = new IgnorableMessageDialog(
                        "DbInfoUpdate_" + application.getName() + "_" + checksum, null,
                        new JLabel(message), "Database info update available");
                dbInfoUpdateDialog.show();
            }
        }
    }
    
    /**
     * Weights each group by 1000 to the power of its position from the right. For example, "2.1.3"
     * gives 3 + 1×1000 + 2×1000000 = 2001003.
     */
    private static long versionInteger(String version)
    {
        String[] parts = version.trim().split("\\.");
        
        long versionInteger = 0;
        for (int i = 0; i < parts.length; i++)
        {
            long f = 1;
            for (int j = 0; j < i; j++) {
                f *= 1000;
            }
            
            versionInteger += f * Long.parseLong(parts[parts.length - 1 - i]);
        }
        
        return versionInteger;
    }
    
    private static String padVersion(String version, int parts)
    {
        String padded = version.trim();
        // Counting starts at the current number of groups, so a version that already has enough
        // groups is returned unchanged.
        for (int i = padded.split("\\.").length; i < parts; i++) {
            padded += ".0";
        }
        return padded;
    }
}
