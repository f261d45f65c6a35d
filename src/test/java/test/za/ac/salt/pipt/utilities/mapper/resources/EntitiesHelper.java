/*
 * Supplies fixture data for mapper tests: raw bytes of bundled classpath files, a MappingInfo
 * wired to a test database, a Salticam setup and a list of targets. getResourceFromClasspath is
 * the shared loader behind the two byte-array getters, and getDefaultMappingInfo reuses them to
 * fill in the proposal's included files. Every failure, whether a missing resource, an unreadable
 * stream or a temporary directory that can't be made, goes through JUnit Assert, so the calling
 * test fails rather than getting partial data. Each call builds new objects, so tests never share
 * state through this helper.
 */
package test.za.ac.salt.pipt.utilities.mapper.resources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Assert;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Bandpass;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

public class EntitiesHelper {

    /**
     * Absolute classpath prefix: the leading slash makes getResourceAsStream resolve from the
     * classpath root instead of this class's package.
     */
    private static final String BASE_DIR = "/test/za/ac/salt/pipt/utilities/mapper/resources/";

    public static byte[] getDefaultScientificJustification() {
        String path = BASE_DIR + "DummyScientificJustification.pdf";
        return getResourceFromClasspath(path, "scientific justification");
    }

    public static byte[] getDefaultCoordinatesTable() {
        String path = BASE_DIR + "DummyCoordinatesTable.xml";
        return getResourceFromClasspath(path, "coordinates table");
    }

    /**
     * Reads the whole resource into memory in 1024-byte chunks until read returns -1. name only
     * appears in the failure message. A missing resource fails the assertion before any read is
     * tried.
     */
    private static byte[] getResourceFromClasspath(String path, String name){
        InputStream in = EntitiesHelper.class.getResourceAsStream(path);
        Assert.assertNotNull("Missing resource: " + path, in);
        ByteArrayOutputStream out = null;

        try {
            // ByteArrayOutputStream grows automatically as we write the bytes to it
            int BUFFER_SIZE = 1024;
            byte buffer[] = new byte[BUFFER_SIZE];
            out = new ByteArrayOutputStream();

            while(true) {
                int readBytes = in.read(buffer);
                // read returns -1 only at end of stream. A count of 0 just writes nothing and the
                // loop goes on.
                if ( readBytes == -1) break;
                out.write(buffer, 0, readBytes);
            }
        } catch(IOException ioe) {
            // Assert.fail throws, so an IOException never reaches the return below.
            Assert.fail("Couldn't read in " + name + ": " + ioe.getMessage());
        }

        return out.toByteArray();
    }

    /**
     * Builds a MappingInfo from three parts: a Database made from the test connection properties,
     * an offline proposal held in memory, and a fresh temporary attachment directory. Both the
     * properties file and the proposal files must be on the classpath.
     */
    public static MappingInfo getDefaultMappingInfo() throws Exception {
        // Get database access
        String dbAccessProperties = "/test/za/ac/salt/pipt/common/TestDbAccess.properties";
        InputStream dbProperties = EntitiesHelper.class.getResourceAsStream(dbAccessProperties);
        Assert.assertNotNull("Database access properties not found: " + dbAccessProperties, dbProperties);

        Properties properties = new Properties();
        properties.load(dbProperties);
        // MySQL JDBC URL. The port falls back to 3306 when db_port is absent, while host and
        // database have no default.
        String url = String.format("jdbc:mysql://%s:%s/%s",
                properties.getProperty("db_host"),
                properties.getProperty("db_port", "3306"),
                properties.getProperty("db_database"));

        Database database  = new Database(url, properties.getProperty("db_username"),
                properties.getProperty("db_password"));

        // Get offline proposal
        Map<String, MappingInfo.ProposalContent> proposalContent = new HashMap<String, MappingInfo.ProposalContent>();
        String xmlPath = EntitiesHelper.BASE_DIR + "/EmptyProposal.xml";
        proposalContent.put("Proposal.xml", new MappingInfo.ProposalContent(EntitiesHelper.getResourceFromClasspath(xmlPath, "proposal")));
        proposalContent.put("Included/CoordinatesTable_1.xml", new MappingInfo.ProposalContent(getDefaultCoordinatesTable()));
        proposalContent.put("Included/ScientificJustification.pdf", new MappingInfo.ProposalContent(getDefaultScientificJustification()));

        // The directory name is the current time in milliseconds. mkdir returns false if that
        // directory already exists, for example on a second call within the same millisecond, and
        // the test then fails.
        File tmpAttachmentDir = new File(System.getProperty("java.io.tmpdir"), String.valueOf(System.currentTimeMillis()));

        boolean success = tmpAttachmentDir.mkdir();
        if(!success)
            Assert.fail("Temporary directory couldn't be created: " + tmpAttachmentDir.getAbsolutePath());

        return new MappingInfo(database, null, proposalContent, tmpAttachmentDir);
    }

    /**
     * Holds seven Salticam filters, added in the order listed, each wrapped in its own
     * SalticamFilter element.
     */
    public static Salticam.Filters getDefaultFilters() {
        Salticam.Filters filters = XmlElement.newInstance(Salticam.Filters.class);

        SalticamFilterName[] salticamFilters = new SalticamFilterName[] {
                SalticamFilterName.JOHNSON_V,
                SalticamFilterName.SDSS_R_APOSTROPHE,
                SalticamFilterName.COUSINS_I,
                SalticamFilterName.ENUM_380_NM_40_NM_FWHM,
                SalticamFilterName.SDSS_Z_APOSTROPHE,
                SalticamFilterName.SDSS_U_APOSTROPHE,
                SalticamFilterName.JOHNSON_U
        };

        for (SalticamFilterName f : salticamFilters) {
            Salticam.Filters.SalticamFilter sf = XmlElement.newInstance(Salticam.Filters.SalticamFilter.class);
            sf.setFilter(f);
            filters.getSalticamFilter().add(sf);
        }

        return filters;
    }

    /**
     * A named Salticam configuration in frame-transfer detector mode, using the default filter
     * set.
     */
    public static Salticam getDefaultSalticam() {
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        salticam.setName("My Salticam configuration");
        salticam.setDetMode(DetMode.FRAME_TRANSFER);
        salticam.setFilters(getDefaultFilters());

        return salticam;
    }

    /**
     * Returns two targets with identical content: RA 13h 27m 14s, Dec +3° 57' 7.5", equinox 1950,
     * R-band magnitude 18.0 to 18.7. Each is a separately created instance.
     */
    public static List<Target> getDefaultTargets() {
        List<Target> targets = new ArrayList<Target>();

        Target target = XmlElement.newInstance(Target.class);
        target.setName("NGC 1234");
        RightAscension ra = target.getCoordinates(true).getRightAscension(true);
        ra.setHours(13L);
        ra.setMinutes(27L);
        ra.setSeconds(14.0);
        Declination dec = target.getCoordinates(true).getDeclination(true);
        dec.setSign(Sign.PLUS);
        dec.setDegrees(3L);
        dec.setArcminutes(57L);
        dec.setArcseconds(7.5);
        target.getCoordinates(true).setEquinox(1950.0);
        target.getMagnitudeRange(true).setBandpass(Bandpass.R);
        target.getMagnitudeRange(true).setMinimum(18.0);
        target.getMagnitudeRange(true).setMaximum(18.7);
        targets.add(target);

        target = XmlElement.newInstance(Target.class);
        target.setName("NGC 1234");
        ra = target.getCoordinates(true).getRightAscension(true);
        ra.setHours(13L);
        ra.setMinutes(27L);
        ra.setSeconds(14.0);
        dec = target.getCoordinates(true).getDeclination(true);
        dec.setSign(Sign.PLUS);
        dec.setDegrees(3L);
        dec.setArcminutes(57L);
        dec.setArcseconds(7.5);
        target.getCoordinates(true).setEquinox(1950.0);
        target.getMagnitudeRange(true).setBandpass(Bandpass.R);
        target.getMagnitudeRange(true).setMinimum(18.0);
        target.getMagnitudeRange(true).setMaximum(18.7);
        targets.add(target);

        return targets;
    }
}
