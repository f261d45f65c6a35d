/*
 * Uploads a local file to one HTTP endpoint and then downloads a file from another, with a Swing
 * progress monitor on each transfer. main runs input and then output. Each of these installs a
 * default Authenticator, which applies across the whole JVM, so any later HTTP request that asks
 * for credentials gets the same ones. The upload copies the file into the connection's output
 * stream and then echoes the server's reply to standard output. The download reads the response to
 * its end.
 */
package za.ac.jaldelio.pipt.common.servertest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ProgressMonitorInputStream;

import org.apache.commons.codec.EncoderException;

/**
 * This class shows the use of a progress monitor when uploading and downloading files with
 * HTTP servers.
 */

public class ConnectionTest
{
    private static final String url1 = "http://10.1.6.234/test/httpTest/in.php?filename=pipt_manager-0.5.jar";
    private static final String url2 = "http://10.1.6.234/test/httpTest/out.php?filename=pipt_manager-0.5.jar";
    
    public static void input() throws IOException, EncoderException
    {
        Authenticator at = new Authenticator()
        {
            @Override
            public PasswordAuthentication getPasswordAuthentication()
            {
                return new PasswordAuthentication("jdoe", "PASSWORD".toCharArray());
            }
        };
        
        Authenticator.setDefault(at);
        
        URLConnection connection = new URL(url1).openConnection();
        // setDoOutput has to be set before connect so that the connection accepts a request body;
        // for HTTP this makes the request a POST.
        connection.setDoOutput(true);
        connection.connect();
        OutputStream out = connection.getOutputStream();
        File file = new File("/Users/jdoe/Desktop/pipt_manager-0.5.jar");
        FileInputStream fis1 = new FileInputStream(file);
        ProgressMonitorInputStream fis = new ProgressMonitorInputStream(null, "Uploading...", fis1);
        // Progress is counted in bytes, so the monitor's maximum is the file length.
        fis.getProgressMonitor().setMaximum((int)file.length());

        byte[] bytes = new byte[1024];
        // Each pass writes one single-byte read and then a block of up to 1024 bytes, which keeps
        // the bytes in order; a -1 from either read ends the copy.
        for(int b  = fis.read();  b != -1;  b = fis.read())
        {
            out.write(b);
            int readBytes = fis.read(bytes, 0, 1024);
            if(readBytes == -1)
                break;
            out.write(bytes, 0, readBytes);
        }
        // Closing the output stream ends the request body before the response is read.
        out.close();
  
        InputStream in = connection.getInputStream();
        for(int b = in.read();  b != -1;  b = in.read())
            System.out.write(b);
        System.out.println();
    }
    
    public static void output() throws IOException
    {
        Authenticator at = new Authenticator()
        {
            @Override
            public PasswordAuthentication getPasswordAuthentication()
            {
                return new PasswordAuthentication("jdoe", "PASSWORD".toCharArray());
            }
        };
        
        Authenticator.setDefault(at);
        
        URLConnection connection = new URL(url2).openConnection();
        connection.connect();
        ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(null, "Downloading..",
                connection.getInputStream());
        // The monitor's maximum comes from the response's content length.
        pmis.getProgressMonitor().setMaximum(connection.getContentLength());
        System.out.println(connection.getContentLength());
      
            byte[] buffer = new byte[1024];
            int readBytes;
            // Reading until -1 drains the response, and that reading is what moves the progress
            // monitor forward; the bytes are not kept.
            do
            {   
                readBytes = pmis.read(buffer, 0, 1024);
                
            }
            while (readBytes != -1);
    }

 
    public static void main(String[] argv) throws IOException, EncoderException
    {
        input();
        output();
    }
}
