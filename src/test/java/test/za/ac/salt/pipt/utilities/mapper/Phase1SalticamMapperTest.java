/*
 * Checks Phase1SalticamMapper inserts of filter patterns and of whole Salticam elements, using the
 * defaults from EntitiesHelper. Two tests start with no setup data set and compare against an
 * assertion data set. The two reuse tests load a setup data set that is also their assertion data
 * set. In those tests the insert must leave the tables as loaded and return the id of the row
 * already there.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.pipt.utilities.mapper.Phase1SalticamMapper;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;

public class Phase1SalticamMapperTest extends AbstractSdbTestCase {

	
	/**
	 * Stays null until initMapper assigns a new mapper before each test.
	 */
	private Phase1SalticamMapper mapper = null;
	
	@Before
	public void initMapper() throws Exception{
		mapper = new Phase1SalticamMapper(EntitiesHelper.getDefaultMappingInfo());
	}
	
	
	@Test
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/SalticamPatterns.xml")
	@Tables(create = { "SalticamFilter", "P1SalticamFilterPattern", "P1SalticamFilterPatternDetail" }, insert = { "SalticamFilter" })
	public void testInsertFilters() throws Exception{
		
		Salticam.Filters filterPatterns = EntitiesHelper.getDefaultFilters();		
		mapper.insert(filterPatterns);
	}
	
	@Test
	@DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/SalticamPatterns2.xml", 
			assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/SalticamPatterns2.xml")
	@Tables(create = { "SalticamFilter", "P1SalticamFilterPattern", "P1SalticamFilterPatternDetail" }, insert = { "SalticamFilter" })
	public void testReusingFilters() throws Exception{
		Salticam.Filters filterPatterns = EntitiesHelper.getDefaultFilters();
		// insert returns the row id as a String; "4" is expected to be the id of the matching
		// pattern already present in SalticamPatterns2.xml.
		String id = mapper.insert(filterPatterns);
		
		Assert.assertEquals("Wrong id for inserted filter pattern", "4", id);		
	}
	
	@Test
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1Salticam.xml")
	@Tables(create = {"SalticamFilter", "P1SalticamFilterPattern", "P1SalticamFilterPatternDetail", "SalticamDetectorMode", "P1Salticam" }, 
			insert = { "SalticamFilter", "SalticamDetectorMode" })
	public void testInsertSalticam() throws Exception{
		Salticam salticam = EntitiesHelper.getDefaultSalticam();
		
		mapper.insert(salticam);
		
	}
	
	
	@Test
	@DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1Salticam.xml", 
			assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1Salticam.xml")
	@Tables(create = {"SalticamFilter", "P1SalticamFilterPattern", "P1SalticamFilterPatternDetail", "SalticamDetectorMode", "P1Salticam" }, 
			insert = { "SalticamFilter", "SalticamDetectorMode" })
	public void testReusingSalticam() throws Exception{		
		Salticam salticam = EntitiesHelper.getDefaultSalticam();
				
		// With P1Salticam.xml as both setup and assertion data set, a second Salticam row would
		// break the comparison, and "1" is expected to be the id of the existing row.
		String id = mapper.insert(salticam);
		
		Assert.assertEquals("Wrong id for inserted Salticam", "1", id);
	}
	
	
}
