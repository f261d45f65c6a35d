/*
 * Contract for phase 2 instrument mappers: insert stores an instrument element and returns its
 * key, and non-charged calibrations are mapped per block.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.XmlElement;

public interface Phase2InstrumentMapper {
	public abstract String insert(XmlElement instrument) throws Exception;
	
	public abstract void mapNonChargedCalibrations(Instrument instrument, int blockId) throws Exception;

}
