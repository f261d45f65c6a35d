/*
 * Maps a phase 2 Bvit XML bean to a Bvit row. The filter, mode and neutral-density setting are
 * each resolved to a key by looking up their string form in their own table. Those three keys,
 * plus the iris size and shutter open time, are inserted, and the row's key is returned as a
 * string. Non-charged calibrations are not mapped for this instrument.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.sql.SQLException;
import java.util.Map;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;

public class Phase2BvitMapper extends AbstractMapper implements Phase2InstrumentMapper {
	
	private MappingInfo mappingInfo;
	private Map<String, Table> tables;
	
	public Phase2BvitMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		tables = mappingInfo.getTables();
	}
	
	@Mapping(Bvit.class)
	public String insertBvit(Bvit bvit) throws Exception {
		// Each lookup matches one named column against the value's string form.
		String filterId = tables.get("BvitFilter").primaryKeyValue("BvitFilter_Name", bvit.getFilter().toString()).toString();
		String modeId = tables.get("BvitMode").primaryKeyValue("BvitMode", bvit.getMode().toString()).toString();
		String neutralDensityId = tables.get("BvitNeutralDensity").primaryKeyValue("BvitNeutralDensity_Setting", bvit.getNeutralDensityFilter().toString()).toString();
			
		return tables.get("Bvit").primaryKeyValueWithInsert(
			new TableEntry("BvitFilter_Id", filterId),
			new TableEntry("BvitNeutralDensity_Id", neutralDensityId),
			new TableEntry("IrisSize", bvit.getIrisSize().getValue()),
			new TableEntry("BvitMode_Id", modeId),
			new TableEntry("ShutterOpenTime", bvit.getShutterOpenTime().getValue())
		).toString();	
	}
	
	@Override
	public void mapNonChargedCalibrations(Instrument instrument, int obsConfigId)
			throws IllegalArgumentException, SQLException {
		// Do nothing
	}

}
