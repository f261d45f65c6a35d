/*
 * Inserts two Bvit elements with different filters through Phase1BvitMapper. The test body makes
 * no assertions itself; its annotations name an assertion data set and the tables to create, and
 * BvitFilter is filled before the inserts run.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;
import za.ac.jaldelio.bvit.datamodel.shared.xml.generated.BvitFilter;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.mapper.Phase1BvitMapper;

public class Phase1BvitMapperTest extends AbstractSdbTestCase {
	private Phase1BvitMapper mapper = null;
	
	@Before
	public void initMapper() throws Exception {
		// A fresh mapper is built before each test from the default mapping info.
		mapper = new Phase1BvitMapper(EntitiesHelper.getDefaultMappingInfo());
	}

	@Test
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1BvitAssertion.xml")
	@Tables(create = { "BvitFilter", "P1Bvit" },
			insert = { "BvitFilter" } )
	public void testInsertBvit() throws Exception {
		Bvit bvit1 = XmlElement.newInstance(Bvit.class);
		bvit1.setFilter(BvitFilter.B);
		Bvit bvit2 = XmlElement.newInstance(Bvit.class);
		bvit2.setFilter(BvitFilter.OPEN);
		
		mapper.insert(bvit1);
		mapper.insert(bvit2);
	}
}
