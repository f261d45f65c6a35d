/*
 * Adds drag-and-drop to the etalon pattern table's scroll pane: a WavelengthDropTargetListener
 * handles drops onto the viewport for that table.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.dnd.DropTarget;

public class EtalonPatternTableScrollPane extends ElementListTableScrollPane {
	public EtalonPatternTableScrollPane(EtalonPatternTable etalonPatternTable) {
		super(etalonPatternTable);
		new DropTarget(getViewport(), new WavelengthDropTargetListener(etalonPatternTable));
	}
}
