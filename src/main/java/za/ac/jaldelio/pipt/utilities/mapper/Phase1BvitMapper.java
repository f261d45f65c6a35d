/*
 * Maps a phase 1 BVIT setup to a configuration ID by resolving the filter name to its BvitFilter
 * key.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.util.Map;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;

public class Phase1BvitMapper extends AbstractMapper {
	private Map<String, Table> tables;

	public Phase1BvitMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		tables = mappingInfo.getTables();
	}
	
	@Mapping(Bvit.class)
	public String insertBvit(Bvit bvit) throws Exception {
		String filterId = tables.get("BvitFilter").primaryKeyValue("BvitFilter_Name", bvit.getFilter().toString()).toString();
		
		// The filter key then serves as the single column for the P1Bvit lookup through
		// primaryKeyValueWithInsert, and that row's key is returned.
		String configurationId = tables.get("P1Bvit").primaryKeyValueWithInsert("BvitFilter_Id", filterId).toString();
		
		return configurationId;		
	}
}
