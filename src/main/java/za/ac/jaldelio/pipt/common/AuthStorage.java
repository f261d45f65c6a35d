package za.ac.jaldelio.pipt.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * This class handles the storage of the username and password needed to login to the program to access non-public
 * proposals.
 * It has functions to store this data, delete it, and check if some of this data has been stored.
 * Access to this class is done via the singleton pattern.
 * Example: {@code AuthStorage authStorage = AuthStorage.getInstance(); }
 *
 */
public class AuthStorage {

    /* Private in order to use it as a singleton. */
    private static AuthStorage authStorage;

    /**
     * Used by convert, repeated cyclically over the characters.
     */
    private static final char[] KEY = "AUTH_STORAGE_KEY_PLACEHOLDER".toCharArray();

    /**
     * Use this method to get the singleton instance.
     * @return The singleton instance.
     */
    public static AuthStorage getInstance() {

        // Created lazily on the first call.
        if (authStorage == null)
            authStorage = new AuthStorage();

        return authStorage;
    }

    /**
     * Use this method to store the username and password in the file.
     * @param username String that will be stored as username.
     * @param password Characters that will be stored as password.
     */
    public void store(String username, char[] password) {

        // Nothing is written when the same username and password are already stored.
        Credentials credentials = load();
        String pwd = new String(password);
        if (credentials.username != null && credentials.password != null
                && credentials.username.equals(username)
                && credentials.password.equals(pwd)) {
            return;
        }
        // Username and password are joined with a newline, which loadCredentials splits on.
        char[] encrypted = convert(username + "\n" + pwd, true);
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(authStorageFile().toFile()), "UTF-8"))) {
            out.print(new String(encrypted));
        } catch (Exception e) {
            // Show a pop up explaining that the username and password couldn't be stored.
            String message = "<html>Your username and password couldn't be stored:<br><br>" +
                    "<em>" + e.getMessage() + "</em>" +
                    "</html>";
            ManagerOptionPane.showMessageDialog(message,  "Storing failed", JOptionPane.WARNING_MESSAGE, null);
        }
        // This runs even when writing failed.
        File authFile = authStorageFile().toFile();
        // Read access is first removed for everyone and then granted to the owner only, since
        // setReadable(true) applies to the owner only.
        boolean revokedRead = authFile.setReadable(false, false);
        boolean grantedRead = authFile.setReadable(true);
        if (!revokedRead || !grantedRead) {
            String message = "<html>The read permissions for the file<br><br>" +
                    authStorageFile().toAbsolutePath() +
                    "<br><br>could not be set. Please change them yourself.</html>";
            ManagerOptionPane.showMessageDialog(message,  "Setting permissions failed", JOptionPane.WARNING_MESSAGE, null);
        }
    }

    /**
     * Use this method to delete the file with the stored credentials.
     */
    public void remove() {
        if (!authStorageFile().toFile().exists())
            // nothing to remove
            return;
        boolean deleted = authStorageFile().toFile().delete();
        if (!deleted) {
            String message = "<html>The file<br><br>" +
                    authStorageFile().toAbsolutePath() +
                    "<br><br>could not be deleted.<br><br>Please remove the file yourself.</html>";
            ManagerOptionPane.showMessageDialog(message,  "Deleting failed", JOptionPane.WARNING_MESSAGE, null);
        }
    }

    /**
     * Use this method to load and return in string form the username and password stored in the .auth file in the
     * PIPT directory.
     * @return The username and password stored in string form, or null values if they couldn't be loaded.
     */
    public Credentials load() {
        // Any failure, including a missing file, yields a Credentials with both fields null.
        try {
            return loadCredentials();
        } catch (Exception e) {
            return new Credentials(null, null);
        }
    }

    /**
     * Helper method that loads the username and password.
     * @return The username and password stored in string form.
     * @throws Exception If either the username or password has illegal format or can't be loaded.
     */
    private Credentials loadCredentials() throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(authStorageFile().toFile()), "UTF-8"))) {
            // In an empty file readLine returns null and this throws, which load turns into null
            // credentials.
            String encrypted = in.readLine().trim();
            String decrypted = new String(AuthStorage.getInstance().convert(encrypted, false));
            // split drops trailing empty strings, so an empty password leaves one part and
            // parts[1] throws.
            String[] parts = decrypted.split("\n");
            return new Credentials(parts[0], parts[1]);
        }
    }

    /**
     * Check if the credentials file exists.
     * @return True if the file exists, false otherwise.
     */
    public boolean isAuthStored() {
        return authStorageFile().toFile().exists();
    }

    public Path authStorageFile() {
        return new File(LocalDataStorage.getPiptDirectory(), ".auth").toPath();
    }

    /**
     * Adds (encrypt) or subtracts (decrypt) the key character at i modulo the key length, so the
     * same key undoes the change. Char arithmetic wraps at 65536.
     */
    private char[] convert(String s, boolean encrypt) {
        char[] encrypted = s.toCharArray();
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] += (encrypt? 1 : -1) * KEY[i % KEY.length];
        }
        return encrypted;
    }

    /**
     * Either field may be null when loading failed.
     */
    public static class Credentials {
        public String username;
        public String password;

        public Credentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}
