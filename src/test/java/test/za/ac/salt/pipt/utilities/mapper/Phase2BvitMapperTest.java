/*
 * Inserts two BVIT phase-2 configurations through insertBvit and leaves the row check to
 * BvitAssertion.xml. Each Bvit sets filter, neutral density filter, iris size, mode and shutter
 * open time, and the two configurations differ in every one of these fields.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitMode;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.NeutralDensityFilter;
import za.ac.jaldelio.bvit.datamodel.shared.xml.generated.BvitFilter;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.mapper.Phase2BvitMapper;

public class Phase2BvitMapperTest extends AbstractSdbTestCase {

	private Phase2BvitMapper mapper;
	
	@Before
	public void initMapper() throws Exception{
		mapper = new Phase2BvitMapper(EntitiesHelper.getDefaultMappingInfo());
	}
	
	
	@Test
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/BvitAssertion.xml")
	@Tables(create = {"BvitFilter", "BvitNeutralDensity", "BvitMode", "Bvit"}, insert = {"BvitFilter", "BvitNeutralDensity", "BvitMode"})
	public void testInsertBvit() throws Exception{
		
		Bvit bvit = XmlElement.newInstance(Bvit.class);
		
		bvit.setFilter(BvitFilter.V);
		bvit.setNeutralDensityFilter(NeutralDensityFilter.ENUM_1_DOT_0);
		// Iris size and shutter open time are set through the elements returned by the getters
		// called with true, rather than through direct setters.
		bvit.getIrisSize(true).setValue(17.6d);
		bvit.setMode(BvitMode.STREAMING);
		bvit.getShutterOpenTime(true).setValue(475d);
		
		mapper.insertBvit(bvit);
		
		
		// A fresh element is built so that none of the first configuration's values reach the
		// second insert.
		bvit = XmlElement.newInstance(Bvit.class);
		
		bvit.setFilter(BvitFilter.R);
		bvit.setNeutralDensityFilter(NeutralDensityFilter.OPEN);
		bvit.getIrisSize(true).setValue(25d);
		bvit.setMode(BvitMode.IMAGING);
		bvit.getShutterOpenTime(true).setValue(1234.5d);
		
		mapper.insertBvit(bvit);
	}
}
