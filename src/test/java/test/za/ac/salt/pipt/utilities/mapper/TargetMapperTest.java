/*
 * Exercises TargetMapper against a test database. Targets, coordinates, proper motion and epoch,
 * periodic ephemeris, magnitude range and coordinates table are built in memory as XmlElement
 * objects and passed to the mapper's insert methods. The Tables annotations create the listed
 * tables and fill the lookup tables named under insert, and the DataSets annotations give the
 * starting rows and the rows expected afterwards. Several cases read the non-public mappingInfo
 * field of AbstractMapper by reflection and record database ids for elements before inserting, so
 * those ids are on record when insert runs. Many cases insert the same object more than once, so
 * the assertion data sets also fix what a repeated insert leaves behind.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.Calendar;

import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.mapper.AbstractMapper;
import za.ac.jaldelio.pipt.utilities.mapper.TargetMapper;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Bandpass;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TimeBase;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.CoordinatesTable;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

public class TargetMapperTest extends AbstractSdbTestCase {
    
    /**
     * Built in the constructor, which JUnit runs once for each test method, so every test method
     * starts with its own mapper.
     */
    private TargetMapper mapper;
    
    public TargetMapperTest() throws Exception {
        // Takes its mapping info from EntitiesHelper's default, the same source the other mapper
        // tests use; the first argument is passed as null.
        mapper = new TargetMapper(null, EntitiesHelper.getDefaultMappingInfo());
    }
    
    /**
     * TimeBase, Bandpass, TargetType and TargetSubType are filled from their insert data, and
     * every other listed table starts empty. The end state must match TargetAssertion.xml.
     */
    @Test
    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/TargetAssertion.xml")
    @Tables(create = {"TargetCoordinates", "MovingTarget", "TimeBase", "PeriodicTarget",
            "Bandpass", "TargetMagnitudes", "TargetType", "TargetSubType", "Target"}, 
            insert = {"TimeBase", "Bandpass", "TargetType", "TargetSubType"})
    public void testInsertTarget() throws Exception {
        Target t1 = XmlElement.newInstance(Target.class);
        t1.setName("NGC 1234");
        t1.setTargetType(TargetType.C_ASTERISK);
        Coordinates coordinates;
        // The child elements are kept in locals so these exact objects can be given ids through
        // mappingInfo below.
        coordinates = t1.getCoordinates(true);
        ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch(true);
        PeriodicTargetEphemeris pte = t1.getPeriodicTargetEphemeris(true);
        MagnitudeRange magnitudeRange = t1.getMagnitudeRange(true);
        
        // the sdb ids should get cached even though there is not assertion on
        // the xml elements
        Field mappingInfo = AbstractMapper.class.getDeclaredField("mappingInfo");
        mappingInfo.setAccessible(true);
        MappingInfo info = (MappingInfo) mappingInfo.get(mapper);
        // Ids 42 to 45 go to the coordinates, proper motion, ephemeris and magnitude range of t1.
        // The target t1 itself gets no id here.
        info.setMapped(coordinates, "42");
        info.setMapped(pmae, "43");
        info.setMapped(pte, "44");
        info.setMapped(magnitudeRange, "45");
        
        Target t2 = XmlElement.newInstance(Target.class);
        t2.setName("NGC 1234 again");
        t2.setTargetType(TargetType.C_ASTERISK);
        coordinates = t2.getCoordinates(true);
        magnitudeRange = t2.getMagnitudeRange(true);
        
        // the sdb ids should get cached even though there is not assertion on
        // the xml elements
        mappingInfo = AbstractMapper.class.getDeclaredField("mappingInfo");
        mappingInfo.setAccessible(true);
        info = (MappingInfo) mappingInfo.get(mapper);
        // t2's coordinates and magnitude range get the same ids 42 and 45 as t1's. t2 has no
        // proper motion or ephemeris child and so gets no ids 43 or 44.
        info.setMapped(coordinates, "42");
        info.setMapped(magnitudeRange, "45");
        
        // insert target
        mapper.insert(t1);
        
        // updating target
        mapper.insert(t1);
        
        // clash
        mapper.insert(t2);
    }
    
    /**
     * Records ids for both the proposal (42) and the target (37) before inserting. The two
     * missing-id methods below each leave one of these out and have no assertion data set.
     */
    @DataSets(
            setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/MovingTableSetup.xml", 
            assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/MovingTableAssertion.xml")
    @Tables(create = {"ProposalStatus", "ProposalInactiveReason", 
            "Semester", "SemesterPhase", "ProposalCode", "Target", "Proposal" , "MovingTable", "MovingTableFile" }, 
            insert = { "ProposalStatus", "Semester", "SemesterPhase"})
    public void testInsertCoordinatesTable() throws Exception {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        Target target = XmlElement.newInstance(Target.class);
        // The target is added to the proposal's target list, as in the two missing-id methods, so
        // the three methods differ only in which ids are recorded.
        proposal.getTargets(true).getTarget().add(target);
        
        CoordinatesTable coordinatesTable = target.getCoordinatesTable(true);
        coordinatesTable.setPath("Included/CoordinatesTable_1.xml");
        
        // the sdb ids should get cached even though there is not assertion on
        // the xml elements
        Field mappingInfo = AbstractMapper.class.getDeclaredField("mappingInfo");
        mappingInfo.setAccessible(true);
        ((MappingInfo) mappingInfo.get(mapper)).setMapped(proposal, "42");
        ((MappingInfo) mappingInfo.get(mapper)).setMapped(target, "37");
        
        // Only the coordinates table is passed to the mapper; the proposal and the target appear
        // only through the ids recorded above.
        mapper.insert(coordinatesTable);
    }
    
    @Test
    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/TargetCoordinatesAssertion.xml")
    @Tables(create = { "TargetCoordinates" }, insert = {})
    public void testInsertCoordinates() throws SQLException {
        Coordinates coordinates = XmlElement.newInstance(Coordinates.class);
        RightAscension ra = coordinates.getRightAscension(true);
 	// Fractional seconds, fractional arcseconds and a non-integer equinox (2000.76543) are used so
 	// that the assertion data set fixes how decimals are stored in TargetCoordinates.
 	ra.setHours(17L);
      	ra.setMinutes(56L);
      	ra.setSeconds(13.7051);
      	Declination dec = coordinates.getDeclination(true);
      	dec.setSign(Sign.PLUS);
      	dec.setDegrees(7L);
      	dec.setArcminutes(8L);
      	dec.setArcseconds(55.949);
      	coordinates.setEquinox(2000.76543);
        
        // Calls insertCoordinates directly, and only once, rather than going through insert.
        mapper.insertCoordinates(coordinates);
    }
    
    @Test
    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/MovingTargetAssertion.xml")
    @Tables(create = { "MovingTarget" }, insert = {})
    public void testInsertMovingTarget() throws SQLException {
        // The calendar is set to the UT zone from AstronomicalData, so the fields set below are
        // read as UT and not in the machine's local zone.
        Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
        
        // Calendar months are zero-based. This set call leaves the millisecond field holding the
        // current time.
        calendar.set(2011, 2, 25, 7, 13, 27);
        // Clears the leftover milliseconds so the stored epoch is the same on every run and can
        // match the assertion data set.
        calendar.set(Calendar.MILLISECOND, 0);
     
        ProperMotionAndEpoch pmae = XmlElement.newInstance(ProperMotionAndEpoch.class);
        pmae.getRightAscensionDot(true).setValue(0.35);
        pmae.getDeclinationDot(true).setValue(-0.888);
        pmae.setEpoch(calendar.getTime());
        
        // The same object is inserted twice; MovingTargetAssertion.xml holds the rows expected
        // after both calls.
        mapper.insertProperMotionAndEpoch(pmae);
        mapper.insertProperMotionAndEpoch(pmae);
    }
    
    @Test
    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/PeriodicTargetEphemerisAssertion.xml")
    @Tables(create = { "TimeBase", "PeriodicTarget" }, insert = { "TimeBase" })
    public void testInsertPeriodicTargetEphemeris() throws SQLException {
        PeriodicTargetEphemeris pte = XmlElement.newInstance(PeriodicTargetEphemeris.class);
        // The time zero is given with the BJD time base, which has to be among the TimeBase rows
        // inserted for this case.
        pte.getTimeZero(true).setTimeValue(2455420.5028533484);
        pte.getTimeZero(true).setTimeBase(TimeBase.BJD);
        pte.getPeriod(true).setValue(2000.48345678);
        pte.getPdot(true).setValue(0.007);
        
        // Two inserts of the identical ephemeris, followed by a third after Pdot is changed.
        mapper.insertPeriodicTargetEphemeris(pte);
        mapper.insertPeriodicTargetEphemeris(pte);
        
        // Clearing Pdot to null before the third insert also covers an ephemeris with no Pdot
        // value.
        pte.getPdot(true).setValue(null);
        mapper.insertPeriodicTargetEphemeris(pte);
    }
    
    @Test
    @DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/TargetMagnitudeRangeAssertion.xml")
    @Tables(create = { "Bandpass", "TargetMagnitudes" }, insert = { "Bandpass" })
    public void testInsertTargetMagnitudeRange() throws Exception {
        Target target = XmlElement.newInstance(Target.class);
      	// The range is created through a target, but only the range is passed to the mapper, and
      	// the target is never inserted.
      	MagnitudeRange magnitudeRange = target.getMagnitudeRange(true);
      	magnitudeRange.setBandpass(Bandpass.V);
      	magnitudeRange.setMinimum(17.6988);
      	magnitudeRange.setMaximum(19.1054);
      
      	// Inserted twice with the V bandpass. The Bandpass lookup rows are loaded for this case,
      	// and TargetMagnitudeRangeAssertion.xml fixes the rows after both calls.
      	mapper.insert(magnitudeRange);
      	mapper.insert(magnitudeRange);
    }
    
    /**
     * Same construction as testInsertCoordinatesTable, except that only the target gets an id and
     * there is no assertion data set.
     */
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/MovingTableSetup.xml")
    @Tables(create = {"ProposalStatus", "ProposalInactiveReason", 
            "Semester", "SemesterPhase", "ProposalCode", "Target", "Proposal" , "MovingTable", "MovingTableFile" }, 
            insert = { "ProposalStatus", "Semester", "SemesterPhase"})
    public void testMissingProposalId() throws Exception {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        Target target = XmlElement.newInstance(Target.class);
        proposal.getTargets(true).getTarget().add(target);
        
        CoordinatesTable coordinatesTable = target.getCoordinatesTable(true);
        coordinatesTable.setPath("Included/CoordinatesTable_1.xml");
        
        // the sdb ids should get cached even though there is not assertion on
        // the xml elements
        Field mappingInfo = AbstractMapper.class.getDeclaredField("mappingInfo");
        mappingInfo.setAccessible(true);
        ((MappingInfo) mappingInfo.get(mapper)).setMapped(target, "37");
        
        mapper.insert(coordinatesTable);
    }
    
    /**
     * Mirror of testMissingProposalId: only the proposal gets an id, and nothing is recorded for
     * the target.
     */
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/MovingTableSetup.xml")
    @Tables(create = {"ProposalStatus", "ProposalInactiveReason", 
            "Semester", "SemesterPhase", "ProposalCode", "Target", "Proposal" , "MovingTable", "MovingTableFile" }, 
            insert = { "ProposalStatus", "Semester", "SemesterPhase"})
    public void testMissingTargetId() throws Exception {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        Target target = XmlElement.newInstance(Target.class);
        proposal.getTargets(true).getTarget().add(target);
        
        CoordinatesTable coordinatesTable = target.getCoordinatesTable(true);
        coordinatesTable.setPath("Included/CoordinatesTable_1.xml");
        
        // the sdb ids should get cached even though there is not assertion on
        // the xml elements
        Field mappingInfo = AbstractMapper.class.getDeclaredField("mappingInfo");
        mappingInfo.setAccessible(true);
        ((MappingInfo) mappingInfo.get(mapper)).setMapped(proposal, "42");
        
        // The insert runs with the proposal id (42) on record and no id for the target.
        mapper.insert(coordinatesTable);
    }
}
