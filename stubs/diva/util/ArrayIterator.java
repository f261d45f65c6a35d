// Stand-in for the Diva utilities (diva.util.ArrayIterator): only the members the slit-mask tool calls.
package diva.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over an array; a null array has no elements.
 */
public class ArrayIterator implements Iterator<Object> {

    private final Object[] array;
    private int index;

    public ArrayIterator(Object[] array) {
        this.array = array;
    }

    public boolean hasNext() {
        return array != null && index < array.length;
    }

    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        return array[index++];
    }
}
