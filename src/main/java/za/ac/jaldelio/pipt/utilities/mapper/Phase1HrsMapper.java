/*
 * Maps a phase 1 HRS setup to a configuration ID: the exposure mode is resolved to its HrsMode
 * key, which is used as the one column of a P1Hrs row.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.util.Map;

import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;

public class Phase1HrsMapper extends AbstractMapper {
	private Map<String, Table> tables;
	
	public Phase1HrsMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		tables = mappingInfo.getTables();
	}

	@Mapping(Hrs.class)
	public String insertHrs(Hrs hrs) throws Exception {
		Mode mode = hrs.getMode();
		// The mode object itself is passed as the ExposureMode value, not its toString result as
		// in the BVIT and RSS mappers.
		String modeId = tables.get("HrsMode").primaryKeyValue("ExposureMode", mode).toString();
		String configurationId = tables.get("P1Hrs").primaryKeyValueWithInsert(new TableEntry("HrsMode_Id", modeId)).toString();
		
		return configurationId;
	}
}
