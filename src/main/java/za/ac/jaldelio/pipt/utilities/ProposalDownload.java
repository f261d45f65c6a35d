/*
 * Downloads proposals as zip data from a given host, either to an output stream or imported into
 * local storage. The constructor remembers the server set in PIPTManager. Each download switches
 * PIPTManager to the given host, fetches a map from proposal code to info holding the download URL
 * (once, then cached), opens an HTTP stream to that URL and then restores the remembered server.
 * The inner authentication class supplies the username and password for the proposal list request.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.AbstractAuthentication;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.Server;
import za.ac.jaldelio.pipt.common.ServerRequest;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerXmlRequest;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.ProposalsInDatabase;

public class ProposalDownload {
	
	
	/**
	 * Filled on the first download and reused afterwards, so proposals added to the database later
	 * are not seen by this instance.
	 */
	private Map<String, ProposalsInDatabase.ProposalInfo> proposalInfoMap;
	private int phase;
	private Authentication authentication;
	private String host;
	
/**
 * Server that was active when this object was built; each download restores it, even when the
 * download fails.
 */
private final Server originalServer;
	
	public ProposalDownload(int phase, String username, String password, String host) {
		this.phase = phase;
		authentication = new Authentication(username, password);
		this.host = host;
		originalServer = PIPTManager.getInstance().getServer();
	}
	
	
	public void downloadAsFile(String proposalCode, OutputStream out) throws IOException  {
		InputStream in = downloadInputStream(proposalCode);
		// Copies in chunks of up to 1024 bytes until read returns -1; afterwards both streams are
		// closed, including the caller's out.
		byte[] buffer = new byte[1024];
		
		try {
			while (true) {
				int readBytes = in.read(buffer);
				if (readBytes == -1)
					break;
				out.write(buffer, 0, readBytes);
				
			}
		} finally {
			in.close();
			out.close();
		}
	}

	
	/**
	 * Uses whatever server PIPTManager has set at the time of the call; downloadInputStream calls
	 * it only while the requested host is set.
	 */
	public Map<String, ProposalsInDatabase.ProposalInfo> downloadProposalInfo() {
		return ProposalsInDatabase.proposalsInDatabase(phase, authentication);
	}
	
	
	public Proposal downloadAsProposal(String proposalCode) throws Exception {
		
		InputStream in = downloadInputStream(proposalCode);
		return LocalDataStorage.getInstance()
				.importProposalZip(in, proposalCode,
						LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
		
	}
	
	
	private InputStream downloadInputStream(String proposalCode) throws IOException {
		
		try {
			// temporarily switch to the requested host; the original server is restored below
			PIPTManager.getInstance().setServer(new Server("Command Line", host, true, true), false);

			if (proposalInfoMap == null) {
				proposalInfoMap = downloadProposalInfo();
			}
			
			if (!proposalInfoMap.containsKey(proposalCode))
				throw new IllegalArgumentException("Unknown proposal code: " + proposalCode);
		
			
			ProposalsInDatabase.ProposalInfo proposalInfo = proposalInfoMap.get(proposalCode);
			

				
			// The URL in the proposal info may carry XML-escaped ampersands, so a=1&amp;b=2
			// becomes a=1&b=2.
			final String downloadURLString = proposalInfo.getUrl().replaceAll("&amp;", "&");
			
			URL downloadURL = new URL(downloadURLString);
			HttpURLConnection connection = (HttpURLConnection) downloadURL.openConnection();

			connection.connect();
			return connection.getInputStream();
		} finally {
			PIPTManager.getInstance().setServer(originalServer, false);
		}
		
	}
	
	private class Authentication extends AbstractAuthentication {
		
		public Authentication(String username, String password) {
			setUsername(username);
			setPassword(password.toCharArray());
		}

		@Override
		protected void checkAuthentication(String username, char[] password) throws Exception {
			if (username == null || password == null)
				throw new IllegalArgumentException("Username or password missing");
			ServerRequest checkLoginRequest = new ManagerXmlRequest("Check Login", "checkLogin");
			checkLoginRequest.request(new RequestParameter("username", ServerRequest.encode(username)), new RequestParameter("password", ServerRequest.encode(new String(password))));
		}
		
		/**
		 * Empty, so calling it neither prompts for nor checks credentials.
		 */
		@Override
		public void authenticate() throws MissingAuthenticationException {}

	}
	
}
