/*
 * Keeps one lazily created instance that supplies the partner list and each partner's institutes.
 * These are read from a local UTF-8 text file in which each partner name line is followed by its
 * institute lines and then a blank line. When that file is missing, the user is asked whether to
 * download it. updatePartnerInformation fetches the data as XML from the server using the default
 * authentication, rewrites the file in the same format and rereads it. The partners array and the
 * institutes map are filled together by readPartnersFile. Checksums of the arc and ring details
 * are computed both from the server and from local data, and updateAll refreshes those details.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.dom4j.Element;

import za.ac.jaldelio.datamodel.RssArcDetails;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.UserAuthentication;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;
import za.ac.jaldelio.rss.datamodel.RssRingDetails;

public class DatabaseInformation {
    private static final String LINE_SEPARATOR =
            System.getProperty("line.separator");

    private static final int BUFFER_SIZE = 1024;

    private static DatabaseInformation databaseInformation;
    
    /**
     * Null until the first read and empty after a failed read, so partners() retries the read on
     * its next call.
     */
    private PartnerName[] partners;

    /**
     * Keyed by the partner text as read from the file, after the one spelling substitution, and
     * holding that partner's institute lines in file order.
     */
    private Map<String, String[]> institutesMap;

    private LocalDataStorage localDataStorage = LocalDataStorage.getInstance();

    /**
     * Created on the first call and reused afterwards.
     */
    public static DatabaseInformation getInstance() {
        if (databaseInformation == null) {
            databaseInformation = new DatabaseInformation();
        }
        return databaseInformation;
    }

    private DatabaseInformation() {
        
    }
    
    /**
     * Rereads the file when nothing has been read yet or when the last read produced no partners.
     */
    public PartnerName[] partners() {
        if (partners == null || partners.length == 0) {
            readPartnersFile();
        }

        return partners;
    }

    /**
     * A partner that is not in the file gives an empty array rather than null.
     */
    public String[] institutes(String partner) {
        if (institutesMap == null) {
            readPartnersFile();
        }
        return institutesMap.containsKey(partner)
                ? institutesMap.get(partner)
                : new String[0];
    }

    private void readPartnersFile() {
        try {
            InputStream in = getPartnersInputStream();
            Reader decoder = new InputStreamReader(in, "UTF-8");
            BufferedReader reader = new BufferedReader(decoder);

            List<PartnerName> partnerList = new ArrayList<PartnerName>();
            institutesMap = new HashMap<String, String[]>();
            String partner = reader.readLine();
            while (partner != null) {
                // A partner line with exactly this text is replaced by the enum constant's string,
                // so both the lookup and the map key use that string.
                if (partner.equals("Carnegie Mellon Univesity")) {
                    partner = PartnerName.
                            CARNEGIE_MELLON_UNIVERSITY.toString();
                }
                // fromValue throws for text matching no partner, and the catch below then leaves
                // partners empty.
                partnerList.add(PartnerName.fromValue(partner));
                List<String> institutes = new ArrayList<String>();
                String institute = reader.readLine();
                // A blank line or the end of input closes a partner's institute block; for
                // example, the lines A, U1, U2, blank, B give A→[U1, U2] and B→[].
                while (!(institute == null || institute.equals(""))) {
                    institutes.add(institute);
                    institute = reader.readLine();
                }
                institutesMap.put(partner,
                                  institutes.toArray(
                                          new String[institutes.size()]));
                partner = reader.readLine();
            }
            partners = partnerList.toArray(new PartnerName[partnerList.size()]);
            reader.close();
        }
        catch (Exception e) {
            ThrowableHandler.display(e);
            // On any failure partners becomes empty, while institutesMap keeps whatever had been
            // put into it before the error.
            partners = new PartnerName[0];
        }
    }

    /**
     * Updates all information obtained from the server.
     * @param onlyUnauthenticated Only update the information for which no 
     *    authentication is required?
     */
    public void updateAll(boolean onlyUnauthenticated) throws Exception {
        if (!onlyUnauthenticated) {
            updatePartnerInformation();
        }
        // Arc and ring details are refreshed in every case, and partner information only when
        // authenticated calls are allowed.
        RssArcDetails.update();
        RssRingDetails.update();
    }

    /**
     * Returns the sum of the server's arc and ring checksums, so 5 and 7 give 12. It returns null
     * when either request fails or returns no checksum, because unboxing a null Long throws inside
     * the try.
     */
    public Long serverChecksum() {
        try {
            ManagerJsonRequest request = new ManagerJsonRequest(
                    "RssArcDetailsChecksum",
                    "arcDetails", "ajax/ajaxRssDetails.php",
                    JsonChecksum.class);
            RequestParameter onlyChecksum = 
                    new RequestParameter("only_checksum", "true");
            Long arcChecksum = 
                  ((JsonChecksum)request.request(onlyChecksum)).getChecksum();
            
            request = new ManagerJsonRequest(
                    "RssRingDetailsChecksum",
                    "ringDetails", "ajax/ajaxRssDetails.php", 
                    JsonChecksum.class);
            // Only the ring checksum request carries this version parameter; both carry
            // only_checksum.
            RequestParameter version = new RequestParameter("version", "2");
            Long ringChecksum = 
                ((JsonChecksum)request.request(onlyChecksum, version))
                .getChecksum();

            return arcChecksum + ringChecksum;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Null unless both local checksums exist; otherwise it is their sum, in the same form as
     * serverChecksum.
     */
    public Long localChecksum() {
        Long localArcChecksum = RssArcDetails.checksum();
        Long localRingChecksum= RssRingDetails.checksum();
        return 
                localArcChecksum != null && localRingChecksum != null ?
                   localArcChecksum + localRingChecksum :
                   null;
    }

    public void updatePartnerInformation() throws Exception {
        ManagerXmlRequest request = new ManagerXmlRequest(
                "Update Partner Information", "getInstitutes");

        UserAuthentication auth = DefaultAuthentication.getInstance();
        request.setAuthentication(auth);

        int partnerVersion = 1 /* TODO: determine partner version*/;
        Element partners;
        // Missing authentication ends the update quietly and leaves the existing file untouched.
        try {
            partners = request.request(
                    new RequestParameter(
                            "PartnerVersion", String.valueOf(partnerVersion)));
        }
        catch (MissingAuthenticationException mae) {
            // ok, not authorised to upgrade partner info, not really a problem
            return;
        }
        // Builds the format that readPartnersFile reads: the partner name, one line per institute
        // as "name (department)" or "name ()" when there is no department, and then a blank line.
        // For example, institute U in department Physics gives "U (Physics)".
        StringBuilder institutesInfo = new StringBuilder();
        for (Object o : partners.elements()) {
            Element partner = (Element) o;
            institutesInfo.append(partner.attributeValue("name"))
                    .append(LINE_SEPARATOR);
            for (Object oo : partner.elements()) {
                Element institute = (Element) oo;
                String name = institute.attributeValue("name");
                String department = institute.attributeValue("department");
                institutesInfo.append(name);
                if (department == null || department.equals("")) {
                    institutesInfo.append(" ()");
                }
                else {
                    institutesInfo.append(" (").append(department).append(")");
                }
                institutesInfo.append(LINE_SEPARATOR);
            }
            institutesInfo.append(LINE_SEPARATOR);
        }
        File file = LocalDataStorage.getInstance().getPartnerInfoFile();
        // The UTF-8 bytes are copied into the file in chunks of BUFFER_SIZE, replacing any earlier
        // content.
        FileOutputStream out = new FileOutputStream(file);
        ByteArrayInputStream in = new ByteArrayInputStream(
                institutesInfo.toString().getBytes("UTF-8"));
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.close();
        in.close();
        // Rereading refreshes this instance's partners and institutes map from the newly written
        // file.
        readPartnersFile();
    }

    private InputStream getPartnersInputStream() throws IOException {
        File partnersFile = localDataStorage.getPartnerInfoFile();
        // When the file is absent, the user must confirm a download. Cancelling or a failed
        // download returns an empty stream, which readPartnersFile reads as no partners.
        if (!partnersFile.exists()) {
            JLabel messageLabel = new JLabel("<html>There exists no SALT Partners information " +
                    "on your disk.<br>It will be downloaded now.</html>");
            int result = ManagerOptionPane.showConfirmDialog(
                    messageLabel,   "Missing Partner Information",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
            if (result != JOptionPane.OK_OPTION) {
                return new ByteArrayInputStream(new byte[0]);
            }
            boolean updatingFailed = false;
            try {
                // A separate instance performs the download and its own reread; this method then
                // opens the newly written file for the caller.
                new DatabaseInformation().updatePartnerInformation();
            }
            catch(Exception e) {
                ThrowableHandler.display(e);
                updatingFailed = true;
            }
            // The existence check also covers an update that returned early for missing
            // authentication and so wrote no file.
            if (updatingFailed || !partnersFile.exists()) {
                return new ByteArrayInputStream(new byte[0]);
            }
        }
        if (!partnersFile.isFile()) {
            ThrowableHandler.display(new IOException(partnersFile.getPath() +
                                                " exists but is no file."));
        }
        return new FileInputStream(partnersFile);
    }

    /**
     * Target class for the JSON checksum responses; only its checksum property is read.
     */
    private static class JsonChecksum {
        private Long checksum;

        public Long getChecksum() {
            return checksum;
        }

        public void setChecksum(Long checksum) {
            this.checksum = checksum;
        }
    }
}
