/*
 * Presents a sorted, filtered view of a parent list that belongs to an XML element. Reads come
 * from a private snapshot that update() rebuilds by filtering the full list and sorting it with
 * the comparator. Each supported write is applied to the full list and then followed by update().
 * Changes made to the full list by other code show up only after update() is called. The parent
 * and element name come from the full list.
 */
package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import za.ac.jaldelio.pipt.manager.table.UpdatableList;

public class SortedFilteredSubList<E> implements ListWithParent<E>, UpdatableList<E> {

    private ListWithParent<E> fullList;
    private Predicate<E> filter;
    private Comparator<E> cmp;
    private List<E> sortedFilteredList;

    public SortedFilteredSubList(ListWithParent<E> fullList, Predicate<E> filter, Comparator<E> cmp) {
        this.fullList = fullList;
        this.filter = filter;
        this.cmp = cmp;
        update();
    }

    @Override
    public void update() {
        // The snapshot list is replaced rather than edited, so iterators and sublists taken
        // earlier keep pointing at the old snapshot.
        sortedFilteredList = new ArrayList<>(sortedFilteredList());
    }

    private List<E> sortedFilteredList() {
        List<E> l;
        // A null filter keeps every element. A null comparator makes List.sort use natural
        // ordering, which requires the elements to be Comparable.
        if (filter != null) {
            l = new ArrayList<>(fullList.stream()
                    .filter(filter)
                    .collect(Collectors.toList())
            );
        } else {
            l = new ArrayList<>(fullList);
        }
        l.sort(cmp);
        return l;
    }

    @Override
    public XmlElement getParent() {
        return fullList.getParent();
    }

    @Override
    public String getElementName() {
        return fullList.getElementName();
    }


    @Override
    public int size() {
        return sortedFilteredList.size();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean contains(Object o) {
        return sortedFilteredList.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        return sortedFilteredList.iterator();
    }

    @Override
    public Object[] toArray() {
        return sortedFilteredList.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return sortedFilteredList.toArray(a);
    }

    @Override
    public boolean add(E e) {
        boolean success = fullList.add(e);
        update();
        return success;
    }

    @Override
    public boolean remove(Object o) {
        boolean success = fullList.remove(o);
        update();
        return success;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return sortedFilteredList.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean success = fullList.addAll(c);
        update();
        return success;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // The index is not used: the elements are appended to the full list, and the comparator
        // decides where they appear in this view.
        boolean success = addAll(c);
        update();
        return success;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean success = fullList.removeAll(c);
        update();
        return success;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("Unsupported operation: retainAll");
    }

    @Override
    public void clear() {
        // Removes from the full list every element equal to one now visible here, leaving
        // filtered-out elements in place.
        removeAll(sortedFilteredList);
        update();
    }

    @Override
    public E get(int index) {
        return sortedFilteredList.get(index);
    }

    @Override
    public E set(int index, E element) {
        throw new UnsupportedOperationException("Unsupported operation: set");
    }

    @Override
    public void add(int index, E element) {
        add(element);
        update();
    }

    @Override
    public E remove(int index) {
        // The element at this sorted position is removed from the full list by equality, so the
        // first equal occurrence there is the one that goes.
        E element = get(index);
        remove(element);
        update();
        return element;
    }

    @Override
    public int indexOf(Object o) {
        return sortedFilteredList.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return sortedFilteredList.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        // Iterators and sublists work on the snapshot. Changes made through them do not reach the
        // full list and are discarded at the next update.
        return sortedFilteredList.listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return sortedFilteredList.listIterator(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return sortedFilteredList.subList(fromIndex, toIndex);
    }
}
