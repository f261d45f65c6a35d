package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.CalibrationBlockAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/** 
 * CalibrationBlock contains the name, priority, block code,
 * comments, moon, doneAtNight flag and calibration setup references.
 */
@javax.xml.bind.annotation.XmlType(name = "CalibrationBlockImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
public class CalibrationBlockImpl extends CalibrationBlockAux implements Referenceable
{
    /** 
     * Name of the calibration block.
     */

    public String getName()
    {
        return super.getName();
    }
 
    public void setName(String value) throws IllegalArgumentException
    {   
        assignValue("_setName", String.class, getName(), value, true);
    }
    
    public void setNameNoValidation(String value) 
    {   
        assignValue("_setName", String.class, getName(), value, false);
    }
    
    public void _setName(String value)
    {
        super.setName(value);
    } 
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
        assignValue("_setPriority", Integer.class, getPriority(), value, true);
    }
    
    public void setPriorityNoValidation(Integer value) 
    {   
        assignValue("_setPriority", Integer.class, getPriority(), value, false);
    }
    
    public void _setPriority(Integer value)
    {
        super.setPriority(value);
    } 
    /** 
     * XML Id for a Block element.
     * Used to identify
     * the same block across versions and across administrative
     * changes, so that it is possible to merge the same block
     * following changes in the proposal tool.
     */

    public String getId()
    {
        // The id is used to recognise the same block across versions, so it should be kept
        // unchanged when the block is edited.
        return super.getId();
    } 

    public void setId(String value) throws IllegalArgumentException
    {   
        assignValue("_setId", String.class, getId(), value, true);
    } 
    
    public void setIdNoValidation(String value) 
    {   
        assignValue("_setId", String.class, getId(), value, false);
    } 
    
    /**
     * Overrides the id setter from Referenceable, which is used when references are resolved.
     */
    @Override
    public void _setId(String value)
    {
        super.setId(value);
    }
  
    /** 
     * Block code bridging the OT blocks to the PIPT sequence elements.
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
     * Comments associated with the CalibrationBlock
     */
	@Constraints(@Constraint(name = "minOccurs", value = "0"))
    public String getComments()
    {
        // Optional element (minOccurs 0), so this may return null.
        return super.getComments();
    }
 
    public void setComments(String value) throws IllegalArgumentException
    {   
        assignValue("_setComments", String.class, getComments(), value, true);
    }
    
    public void setCommentsNoValidation(String value) 
    {   
        assignValue("_setComments", String.class, getComments(), value, false);
    }
    
    public void _setComments(String value)
    {
        super.setComments(value);
    } 
    /** 
     * Required lunar phase
     * for performing the observation.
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
     * Whether the calibration block is done at night.
     */

    public Boolean isDoneAtNight()
    {
        // Returns a Boolean, so the value can be null until customInit in CalibrationBlock sets a
        // default.
        return super.isDoneAtNight();
    }
 
    /**
     * CalibrationBlock overrides this to pass the new value on to its setups.
     */
    public void setDoneAtNight(Boolean value) throws IllegalArgumentException
    {   
        assignValue("_setDoneAtNight", Boolean.class, isDoneAtNight(), value, true);
    }
    
    public void setDoneAtNightNoValidation(Boolean value) 
    {   
        assignValue("_setDoneAtNight", Boolean.class, isDoneAtNight(), value, false);
    }
    
    public void _setDoneAtNight(Boolean value)
    {
        super.setDoneAtNight(value);
    } 
    /** 
     * Calibration Setups are the only observations that can be associated with Calibration Blocks.
     */

    public CalibrationBlock.CalibrationSetups getCalibrationSetups()
    {
        return super.getCalibrationSetups();
    }
    /** 
     * Calibration Setups are the only observations that can be associated with Calibration Blocks.
     */
    
    public CalibrationBlock.CalibrationSetups getCalibrationSetups(boolean ensureExistence)
    {
    	// Creating the list on demand lets the listener and the loops in CalibrationBlock work on
    	// a block that has no setups yet.
    	if (ensureExistence && getCalibrationSetups() == null)
    	{
			// The nested CalibrationBlock type is created rather than this Impl, so the created
			// list runs its customInit().
			setCalibrationSetups(XmlElement.newInstance(CalibrationBlock.CalibrationSetups.class));
    	}
    	return getCalibrationSetups();
    }

    public void setCalibrationSetups(CalibrationBlock.CalibrationSetups value) throws IllegalArgumentException
    {   
        assignValue("_setCalibrationSetups", CalibrationBlock.CalibrationSetups.class, getCalibrationSetups(), value, true);
    }
    
    public void setCalibrationSetupsNoValidation(CalibrationBlock.CalibrationSetups value) 
    {   
        assignValue("_setCalibrationSetups", CalibrationBlock.CalibrationSetups.class, getCalibrationSetups(), value, false);
    }
    
    public void _setCalibrationSetups(CalibrationBlock.CalibrationSetups value)
    {
        super.setCalibrationSetups(value);
    } 
    
    /** 
	 * References to all the calibration setup in this calibration block.
	 */
	@javax.xml.bind.annotation.XmlType(name = "FakeType-46", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
	public static class CalibrationSetupsImpl extends CalibrationBlockAux.CalibrationSetupsAux
	{
		/**
		 * The list can have any number of entries, including none; an empty list gives zero
		 * exposure and overhead time.
		 */
		@Constraints(@Constraint(name = "maxOccurs", value = "unbounded"))
		public XmlElementList<ElementReference> getCalibrationSetup() 
	    {
			// The unchecked cast relies on the underlying list actually being an XmlElementList of
			// ElementReference.
			return (XmlElementList<ElementReference>) super.getCalibrationSetup();
	    }
	}
    
}
