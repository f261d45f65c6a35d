package za.ac.jaldelio.pipt.manager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JDialog;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.manager.gui.forms.ImportingFromDatabasePanel;

/**
 * Downloads a proposal zip from the given URL and imports it into local storage, showing the
 * download progress in a dialog.
 */
public class ProposalImport
{
    // The URL to retrieve the proposal
    private URL downloadURL;
    private LocalDataStorage.OverwriteMode overwriteMode;
    private String suggestedCode;
    private String proposalCode;
    
    // The panel showing the progress of the import
    private ImportingFromDatabasePanel progressPanel;
    
    public ProposalImport(String proposalCode, URL downloadURL, LocalDataStorage.OverwriteMode overwriteMode, String suggestedCode)
    {
        this.proposalCode = proposalCode;
        this.downloadURL = downloadURL;
        this.overwriteMode = overwriteMode;
        this.suggestedCode = suggestedCode;
    }
    
    public Proposal importProposal() throws Exception
    {
        JDialog progressDialog = new JDialog();
        /**
         * Download the proposal
         */
        
        // Connect to the server to get the proposal
        HttpURLConnection connection = (HttpURLConnection)downloadURL.openConnection();
        try
        {
            // Create the progress panel
            progressPanel = new ImportingFromDatabasePanel();
            progressPanel.setMessage("Waiting for server reply...");
            progressPanel.setProgressIndeterminate(true);
            // Show the progress panel
            progressDialog.setModal(false);
            progressDialog.add(progressPanel.getComponent());
            progressDialog.pack();
            // The dialog is non-modal, so this returns at once and the download continues on the
            // current thread.
            progressDialog.setVisible(true);

            connection.connect();
            // The connection's input stream is used for importing the proposal
            InputStream connectionInputStream = connection.getInputStream();
            // Wrap the connection's input stream so that the input stream can read the proposal
            // but also update the progress panel's progress
            InputStream input = new DownloadInputStream(connectionInputStream, connection.getContentLength(), proposalCode);

            LocalDataStorage localDataStorage = LocalDataStorage.getInstance();
            return localDataStorage.importProposalZip(input, suggestedCode, overwriteMode);
        }
        finally
        {
            // The dialog is disposed whether the import succeeds or fails.
            progressDialog.dispose();
        }
    }
    
    private class DownloadInputStream extends InputStream
    {
        private InputStream wrapped;

        private int totalReadBytes = 0;

        private int shownProgressValue = 0;
        
        private int length;
        private int progressIncrement;
        private String proposalCode;
        
        public DownloadInputStream(InputStream wrapped, int length, String proposalCode)
        {
            this.wrapped = wrapped;
            this.length = length; 
            this.proposalCode = proposalCode;
            // The increment is 1% of the length, using integer division. For example, 250000 bytes
            // give 2500.
            progressIncrement = length / 100;
        }
        
        @Override
        public int read() throws IOException
        {
            int readByte = wrapped.read();
            // Convert the read byte to a count: 1 (not EOF) or -1 (EOF)
            int readBytes = readByte != -1 ? 1 : -1;
            // A single byte counts as 1, and end of stream as -1.
            updateProgressPanel(readBytes);
            return readByte;
        }
        
        @Override
        public int read(byte[] bytes) throws IOException
        {
            int readBytes = wrapped.read(bytes);
            updateProgressPanel(readBytes);
            return readBytes;
        }
        
        @Override
        public int read(byte[] bytes, int offset, int numberOfBytes) throws IOException
        {
            int readBytes = wrapped.read(bytes, offset, numberOfBytes);
            updateProgressPanel(readBytes);
            return readBytes;
        }
        
        @Override
        public void close() throws IOException {
        	wrapped.close();
        }
        
        private void updateProgressPanel(int readBytes)
        {
            if(readBytes == -1)
            {
                // End of file reached, so go into waiting mode
                progressPanel.setProgressIndeterminate(true);
            }
            else
            {
                // The first read that returns data switches the bar to determinate mode, with the
                // content length as its maximum.
                if(totalReadBytes == 0)
                {
                    progressPanel.setProgressIndeterminate(false);
                    progressPanel.setProgressMinimum(0);
                    progressPanel.setProgressMaximum(length);
                    progressPanel.setMessage("Downloading the proposal " + proposalCode + "...");
                }
                totalReadBytes += readBytes;
                // Only update the progress panel when the progress increments with at least 1%
                if(shownProgressValue + progressIncrement <= totalReadBytes)
                {
                    // With an increment of 2500, the bar is redrawn at about 2500, 5000 and so on,
                    // rather than on every read.
                    progressPanel.setProgressValue(totalReadBytes);
                    shownProgressValue = totalReadBytes;
                }
            }
        }
    }
}
