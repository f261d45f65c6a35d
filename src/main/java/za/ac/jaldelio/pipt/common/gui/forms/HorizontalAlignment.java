/*
 * Left, centre and right alignment options used to anchor form panels.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

public enum HorizontalAlignment {
	WEST, CENTER, EAST
}
