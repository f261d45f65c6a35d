package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.BlockObservationAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/** 
 * General structure common among source based blocks.
 */
@javax.xml.bind.annotation.XmlType(name = "BlockObservationImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
public class BlockObservationImpl extends BlockObservationAux
{
    /** 
     * Priority of the observation block, higher numbers
     * denoting higher priority (lower numbers may be backup programme).
     */

    public Integer getPriority()
    {
        return super.getPriority();
    }
 
    public void setPriority(Integer value) throws IllegalArgumentException
    {   
        // Every setter goes through assignValue with the name of the raw setter, so change
        // handling and validation run in one place; the NoValidation variant passes false.
        assignValue("_setPriority", Integer.class, getPriority(), value, true);
    }
    
    public void setPriorityNoValidation(Integer value) 
    {   
        assignValue("_setPriority", Integer.class, getPriority(), value, false);
    }
    
    /**
     * The raw setter is reached only by name through assignValue, so renaming it breaks the public
     * setters.
     */
    public void _setPriority(Integer value)
    {
        super.setPriority(value);
    } 
    /** 
     * Block code unique for each itterance of proposal block in the proposal preparation tool.
     */

    public String getBlockCode()
    {
        return super.getBlockCode();
    }
 
    public void setBlockCode(String value) throws IllegalArgumentException
    {   
        assignValue("_setBlockCode", String.class, getBlockCode(), value, true);
    }
    
    public void setBlockCodeNoValidation(String value) 
    {   
        assignValue("_setBlockCode", String.class, getBlockCode(), value, false);
    }
    
    public void _setBlockCode(String value)
    {
        super.setBlockCode(value);
    } 
    /** 
     * Name of the associated pool to be linked to the Block in the OT
     */
	@Constraints(@Constraint(name = "minOccurs", value = "0"))
    public String getPoolCode()
    {
        // Optional element (minOccurs 0), so this may return null.
        return super.getPoolCode();
    }
 
    public void setPoolCode(String value) throws IllegalArgumentException
    {   
        assignValue("_setPoolCode", String.class, getPoolCode(), value, true);
    }
    
    public void setPoolCodeNoValidation(String value) 
    {   
        assignValue("_setPoolCode", String.class, getPoolCode(), value, false);
    }
    
    public void _setPoolCode(String value)
    {
        super.setPoolCode(value);
    } 
    /** 
     * Lunar phase required to perform the observation.
     */

    public Moon getMoon()
    {
        return super.getMoon();
    }
 
    public void setMoon(Moon value) throws IllegalArgumentException
    {   
        assignValue("_setMoon", Moon.class, getMoon(), value, true);
    }
    
    public void setMoonNoValidation(Moon value) 
    {   
        assignValue("_setMoon", Moon.class, getMoon(), value, false);
    }
    
    public void _setMoon(Moon value)
    {
        super.setMoon(value);
    } 
    /** 
     * Total time needed for the block, including observing time and overhead time.
     */

    public ExposureTime getTotalTime()
    {
        return super.getTotalTime();
    }
    /** 
     * Total time needed for the block, including observing time and overhead time.
     */
    
    public ExposureTime getTotalTime(boolean ensureExistence)
    {
    	// Creates an empty time element on demand, using the validating setter, so callers can
    	// fill it in without a null check.
    	if (ensureExistence && getTotalTime() == null)
    	{
			setTotalTime(XmlElement.newInstance(ExposureTime.class));
    	}
    	return getTotalTime();
    }

    public void setTotalTime(ExposureTime value) throws IllegalArgumentException
    {   
        assignValue("_setTotalTime", ExposureTime.class, getTotalTime(), value, true);
    }
    
    public void setTotalTimeNoValidation(ExposureTime value) 
    {   
        assignValue("_setTotalTime", ExposureTime.class, getTotalTime(), value, false);
    }
    
    public void _setTotalTime(ExposureTime value)
    {
        super.setTotalTime(value);
    } 
    /** 
     * Overhead time of the block.
     */

    public ExposureTime getOverheadTime()
    {
        return super.getOverheadTime();
    }
    /** 
     * Overhead time of the block.
     */
    
    public ExposureTime getOverheadTime(boolean ensureExistence)
    {
    	// Same as for the total time: an empty element is created on first request when
    	// ensureExistence is set.
    	if (ensureExistence && getOverheadTime() == null)
    	{
			setOverheadTime(XmlElement.newInstance(ExposureTime.class));
    	}
    	return getOverheadTime();
    }

    public void setOverheadTime(ExposureTime value) throws IllegalArgumentException
    {   
        assignValue("_setOverheadTime", ExposureTime.class, getOverheadTime(), value, true);
    }
    
    public void setOverheadTimeNoValidation(ExposureTime value) 
    {   
        assignValue("_setOverheadTime", ExposureTime.class, getOverheadTime(), value, false);
    }
    
    public void _setOverheadTime(ExposureTime value)
    {
        super.setOverheadTime(value);
    } 
    
}
