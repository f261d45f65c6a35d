/*
 * Turns a phase 1 Salticam XML bean into database rows. The detector mode is looked up to get its
 * key, and the filter list is stored as an ordered filter pattern. Both keys then go into a
 * P1Salticam row, whose key comes back as a string. The filters go through the inherited insert
 * method unless mappingInfo already records them as mapped.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.util.Map;

import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;

public class Phase1SalticamMapper extends AbstractMapper {
	private Map<String, Table> tables;
	
	public Phase1SalticamMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		this.tables = mappingInfo.getTables();
	}
	
	@Mapping(Salticam.Filters.class)
	public String insertFilters(Salticam.Filters filters) throws Exception {
		Map<String, Table> tables = this.mappingInfo.getTables();
		String filterPatternId = null;
		// An empty filter list writes no pattern, only a warning, and the method returns null.
		if(filters.getSalticamFilter().size() > 0) {
			Table salticamFilterPatternDetailTable = tables.get("P1SalticamFilterPatternDetail");
			// The pattern is written as a start call, one element per filter, then an end call,
			// and the end call yields the new pattern's id.
			salticamFilterPatternDetailTable.insertPatternStart("P1SalticamFilterPattern_Id", "P1SalticamFilterPattern");
			
			// Orders are 1-based, so three filters get orders 1, 2 and 3.
			int patternOrder = 0;
			for(Salticam.Filters.SalticamFilter filter : filters.getSalticamFilter()) {
				// obtain the filterId
				String filterId = tables.get("SalticamFilter").primaryKeyValue(new TableEntry("DescriptiveName", filter.getFilter())).toString();
				salticamFilterPatternDetailTable.insertPatternElement(
					new TableEntry("P1SalticamFilterPattern_Order", ++patternOrder),
					new TableEntry("SalticamFilter_Id", filterId)
				);
			}
			
			filterPatternId = salticamFilterPatternDetailTable.insertPatternEnd().toString();
		} else {
			System.err.println("WARNING: The pattern has no content.");
		}
		
		return filterPatternId;
	}
	@Mapping(Salticam.class)
	public String insertSalticam(Salticam salticam) throws Exception {
		TableEntry detectorMode = new TableEntry(
				"XmlDetectorMode",
				salticam.getDetMode().toString());
		String detectorModeId = this.tables.get("SalticamDetectorMode")
				.primaryKeyValue(detectorMode).toString();

		System.err.println("Intermission: handling the filter pattern");
		Salticam.Filters filters = salticam.getFilters();
		String patternId;
		// Reuses the id of filters that were already mapped instead of inserting the pattern
		// again.
		if (!this.mappingInfo.isMapped(filters)) {
			patternId = this.insert(filters);
		} else {
			patternId = this.mappingInfo.getMappedId(filters);
		}
		System.err.println("Continuing with inserting Salticam");

		return this.tables.get("P1Salticam").primaryKeyValueWithInsert(
				new TableEntry("SalticamDetectorMode_Id", detectorModeId),
				new TableEntry("P1SalticamFilterPattern_Id", patternId)).toString();
	}

}
