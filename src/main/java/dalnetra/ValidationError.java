package dalnetra;

/**
* class for storing a validation error.
* elementId refers to the Id of the element the error concerns.
*/
public class ValidationError
{
	/**
	 * Both fields are final, so an error never changes after construction.
	 */
	private final int elementId; 
	private final String message;

	public ValidationError(int elementId, String message)
	{
		this.elementId=elementId;
		this.message=message;
	}

	public int getElementId()
	{
		return elementId;
	}
	
	public String getMessage()
	{
		return message;
	}

}
