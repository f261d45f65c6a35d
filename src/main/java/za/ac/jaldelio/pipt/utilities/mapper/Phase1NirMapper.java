/*
 * Maps a phase 1 NIR setup to a configuration ID: the grating is resolved to its NirGrating key,
 * which is used as the one column of a P1Nir row.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.util.Map;

import za.ac.jaldelio.nir.datamodel.phase1.xml.Nir;
import za.ac.jaldelio.nir.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;

public class Phase1NirMapper extends AbstractMapper {
	private Map<String, Table> tables;

	public Phase1NirMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		tables = mappingInfo.getTables();
	}
	
	@Mapping(Nir.class)
	public String insertNir(Nir nir) throws Exception {
		Grating grating = nir.getGrating();
		// The grating object itself is passed as the lookup value, not its toString result.
		String gratingId = tables.get("NirGrating").primaryKeyValue("Grating", grating).toString();
		String configurationId = tables.get("P1Nir").primaryKeyValueWithInsert(new TableEntry("NirGrating_Id", gratingId)).toString();
		
		return configurationId;		
	}
}
