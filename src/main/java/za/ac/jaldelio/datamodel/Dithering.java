/*
 * Exposes tile counts in two directions, a step count and an offset.
 */
package za.ac.jaldelio.datamodel;

public interface Dithering {
	public Long getHorizontalTileCount();

	public Long getVerticalTileCount();

	public Long getStepCount();

	public Offset getOffset();
}
