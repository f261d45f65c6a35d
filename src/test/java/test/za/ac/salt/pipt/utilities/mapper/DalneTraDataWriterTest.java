/*
 * Checks how DalneTraDataWriter writes a slit mask file into the RssMosReferenceStar and
 * RssMosSlitlet tables under the id "1". Each case copies an XML classpath resource out to a file
 * with StreamToFileConverter. It then builds a writer from that file, the id and the Database
 * prepared in the @Before method, and calls insertDalneTraData once. The Tables annotation creates
 * both tables empty for every case, and a setup data set, where one is named, adds starting rows.
 * Cases with an expected IllegalArgumentException pass only if the write throws it, the assertion
 * case compares the resulting rows with an XML data set, and testDifferentOrder passes as long as
 * nothing is thrown.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.mapper.DalneTraDataWriter;

/**
 * Tests for DalneTraDataWriter. Every case creates the RssMosReferenceStar and RssMosSlitlet
 * tables empty and writes a slit mask file for the id "1". The consistency cases expect
 * IllegalArgumentException when the file disagrees with rows already present from the setup data
 * set.
 */
public class DalneTraDataWriterTest extends AbstractSdbTestCase {

    private Database database;

    /**
     * JUnit runs this before each test method, so the database is ready before any case builds a
     * writer.
     */
    @Before
    public void initDatabase() throws Exception {
        database = EntitiesHelper.getDefaultMappingInfo().getDatabase();
    }

    /**
     * No setup data set, no assertion data set and no expected exception, so this case only
     * requires that writing DalneTraDifferentOrder.xml into the empty tables does not throw.
     */
    @Test
    @DataSets
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testDifferentOrder() throws Exception {
        // getResourceAsStream resolves "resources/..." against this class's package directory, so
        // the XML files must sit in a resources folder beside the test class.
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTraDifferentOrder.xml");
        // The writer takes a File rather than a stream, so the resource is first written out to a
        // file with the "xml" extension.
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        // The file, the mask id "1" and the shared database go into the constructor; the tables
        // are only written by the call on the next line.
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * Starts from the rows in DalneTraConsistencyCorrectSetup.xml and writes
     * DalneTraDuplicateRefstarId.xml; the case fails if the write finishes without an exception or
     * throws anything other than IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyCorrectSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testDuplicateRefstarId() throws Exception {
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTraDuplicateRefstarId.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * Same setup as the reference star case above, but the file is DalneTraDuplicateSlitId.xml, so
     * the IllegalArgumentException has to come from the slit ids.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyCorrectSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testDuplicateSlitId() throws Exception {
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTraDuplicateSlitId.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * The setup data holds a different number of reference stars for this mask than DalneTra1.xml
     * does. A mismatch in count alone must be rejected.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongRefstarCountSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongRefstarCount() throws Exception {
        // DalneTra1.xml itself is valid: testInsertDalneTraData1 writes it into empty tables
        // without error. The exception therefore has to come from the comparison with the setup
        // rows.
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * The setup data differs from DalneTra1.xml only in the number of slits.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongSlitCountSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongSlitCount() throws Exception {
        // The file is the same as in the reference star count case, so only the setup data set
        // decides which comparison fails.
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * The remaining consistency cases all load the same DalneTra1.xml. Each setup data set changes
     * exactly one stored field, so every field comparison is tested on its own.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongRefstarRASetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongRefstarRA() throws Exception {
        // Setup changes only the stored right ascension of a reference star.
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * Setup changes only the stored right ascension of a slit, so reference stars and slits are
     * checked separately for the same field.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongSlitRASetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongSlitRA() throws Exception {
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * Setup changes only the stored declination of a reference star.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongRefstarDecSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongRefstarDec() throws Exception {
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * Setup changes only the stored declination of a slit.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongSlitDecSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongSlitDec() throws Exception {
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * Setup changes only the stored slit width; reference stars have no width to compare.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongSlitWidthSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongSlitWidth() throws Exception {
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * Setup changes only the stored slit height, the last of the field checks.
     */
    @Test(expected = IllegalArgumentException.class)
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraConsistencyWrongSlitHeightSetup.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testConsistencyWrongSlitHeight() throws Exception {
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }

    /**
     * DalneTra1.xml is the file that the consistency cases compare against. Written into empty
     * tables, it must produce exactly the rows in DalneTraAssertion1.xml.
     */
    @Test
    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/DalneTraAssertion1.xml")
    @Tables(create = { "RssMosReferenceStar", "RssMosSlitlet" }, insert = {})
    public void testInsertDalneTraData1() throws Exception {
        // Same resource as the consistency cases, so this case fixes the baseline that each of
        // them departs from.
        InputStream in = DalneTraDataWriterTest.class.getResourceAsStream("resources/DalneTra1.xml");
        File dalneTraFile = StreamToFileConverter.streamToFile(in, "xml");
        DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, "1", database);
        dalneTraDataWriter.insertDalneTraData();
    }
}
