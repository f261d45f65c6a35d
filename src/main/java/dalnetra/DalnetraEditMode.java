/*
 * Lists the edit modes, each naming the primitive class it adds; SELECT carries null because it
 * adds none.
 */
package dalnetra;

public enum DalnetraEditMode
{
	ADD_SLITS(GSlit.class),
	ADD_REFSTARS(GRefstar.class),
	ADD_ARCS(GArc.class),
	SELECT(null);

	private Class<? extends GPrimitive> gpType;

	DalnetraEditMode(Class<? extends GPrimitive> gpType)
	{
		this.gpType = gpType;
	}

	public Class<? extends GPrimitive> getGPrmitiveType() { return gpType;	}

}
