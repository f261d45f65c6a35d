package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

/**
 * A {@link List} that needs to be updated explicitly, e.g. in order to take into
 * effect changes of the underlying model. 
 */
public interface UpdatableList<E> extends List<E> {
	/**
	 * Update the list.
	 */
	public void update();
}
