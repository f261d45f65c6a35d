/*
 * Maps the parts of a phase 1 RSS setup to database keys. The slit mask, spectroscopy, Fabry Perot
 * and polarimetry parts each resolve a lookup key and obtain a row in their own P1 table.
 * insertRss chooses the RSS mode, sends each part through the inherited insert, and combines the
 * returned IDs into one P1Rss row.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.sql.SQLException;
import java.util.Map;

import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskType;

public class Phase1RssMapper extends AbstractMapper {
	private Map<String, Table> tables;

	public Phase1RssMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		tables = mappingInfo.getTables();
	}

	@Mapping(DalneTra.class)
	public String insertDalneTra(DalneTra dalnetra) throws SQLException {
		// A predefined mask is checked first, so a mask that has both a predefined and a MOS part
		// is mapped as predefined.
		if(dalnetra.getPredefinedMask() != null) {
			String maskTypeId = tables.get("RssMaskType").primaryKeyValue("RssMaskType", dalnetra.getPredefinedMask().getMaskType()).toString();

			String configurationId = tables.get("P1RssMask").primaryKeyValueWithInsert("RssMaskType_Id", maskTypeId).toString();

			return configurationId;
		}

		// A MOS mask is stored with the mask type "MOS" plus its description, so two MOS masks
		// with different descriptions give different P1RssMask rows.
		if(dalnetra.getMOS() != null) {
			String maskTypeId = tables.get("RssMaskType").primaryKeyValue("RssMaskType", "MOS").toString();

			String configurationId = tables.get("P1RssMask").primaryKeyValueWithInsert(
					new TableEntry("RssMaskType_Id", maskTypeId),
					new TableEntry("MosDescription", dalnetra.getMOS().getDescription())).toString();

			return configurationId;
		}

		// A mask with neither part yields null instead of an ID.
		return null;
	}

	@Mapping(RssSpectroscopy.class)
	public String insertRssSpectroscopy(RssSpectroscopy spectroscopy) throws SQLException {
		String gratingId = tables.get("RssGrating").primaryKeyValue("Grating", spectroscopy.getGrating().toString()).toString();
		String configurationId = tables.get("P1RssSpectroscopy").primaryKeyValueWithInsert("RssGrating_Id", gratingId).toString();

		return configurationId;
	}

	@Mapping(RssFabryPerot.class)
	public String insertRssFabryPerot(RssFabryPerot fabryPerot) throws SQLException {
		String fpModeId = tables.get("RssFabryPerotMode").primaryKeyValue("FabryPerot_Mode", fabryPerot.getFabryPerotMode().toString()).toString();
		String configurationId = tables.get("P1RssFabryPerot").primaryKeyValueWithInsert("RssFabryPerotMode_Id", fpModeId).toString();

		return configurationId;
	}

	@Mapping(Rss.Polarimetry.class)
	public String insertPolarimetry(Rss.Polarimetry polarimetry) throws SQLException {
		String polarimetryType = polarimetry.getPolarimetryType().toString();
		String polarimetryPatternId = tables.get("RssPolarimetryPattern").primaryKeyValue("PatternName", polarimetryType).toString();
		String polarimetryId = tables.get("P1RssPolarimetry").primaryKeyValueWithInsert("RssPolarimetryPattern_Id", polarimetryPatternId).toString();

		return polarimetryId;
	}

	@Mapping(Rss.class)
	public String insertRss(Rss rss) throws Exception {
		// A missing slit mask is filled in on the passed Rss itself as a predefined imaging mask,
		// so the MOS check below and insert(rss.getDalneTra()) always have a mask to work with.
		if(rss.getDalneTra() == null) {
			rss.getDalneTra(true).getPredefinedMask(true).setMaskType(RssPredefinedMaskType.IMAGING);
		}

		// The mode name depends on the instrument mode and on whether polarimetry is present.
		// Spectroscopy with a MOS mask and polarimetry gives "MOS polarimetry", and imaging
		// without polarimetry gives "Imaging". If none of the three modes is set, mode stays null
		// and null is looked up.
		String mode = null;
		if(rss.getMode().getImaging() != null) {
			// Imaging
			mode = rss.getPolarimetry() == null ? "Imaging" : "Polarimetric imaging";
		} else if(rss.getMode().getSpectroscopy() != null) {
			// Spectroscopy
			if(rss.getDalneTra().getMOS() != null) {
				mode = rss.getPolarimetry() == null ? "MOS" : "MOS polarimetry";
			} else {
				mode = rss.getPolarimetry() == null ? "Spectroscopy" : "Spectropolarimetry";
			}
		} else if(rss.getMode().getFabryPerot() != null) {
			// Fabry Perot
			mode = rss.getPolarimetry() == null ? "Fabry Perot" : "FP polarimetry";
		}

		String modeId = tables.get("RssMode").primaryKeyValue("Mode", mode).toString();
		String detModeId = tables.get("RssDetectorMode").primaryKeyValue("XmlDetectorMode", rss.getDetMode().toString()).toString();
		
		// Insert slit mask, spectroscopy configuration, Fabry Perot configuration
		// and polarimetry configuration using the respective mappers.
		String dalneTraId = insert(rss.getDalneTra());
		String spectroscopyId = insert(rss.getMode().getSpectroscopy());
		String fabryPerotId = insert(rss.getMode().getFabryPerot());
		String polarimetryId = insert(rss.getPolarimetry());

		// The six keys together identify the configuration, so the same combination of detector
		// mode, mode and sub-configurations resolves to one P1Rss key.
		String configurationId = tables.get("P1Rss").primaryKeyValueWithInsert(
				new TableEntry("RssDetectorMode_Id", detModeId),
				new TableEntry("RssMode_Id", modeId),
				new TableEntry("P1RssSpectroscopy_Id", spectroscopyId),
				new TableEntry("P1RssMask_Id", dalneTraId),
				new TableEntry("P1RssFabryPerot_Id", fabryPerotId),
				new TableEntry("P1RssPolarimetry_Id", polarimetryId)
				).toString();

		return configurationId;
	}
}
