/*
 * Index-based ListIterator over a List, starting at the given index; cursor is the index next()
 * reads, and previous() reads cursor - 1. Each operation works on the list directly through that
 * one int, with no check for changes made to the list elsewhere.
 */
package app.util.collections;

import java.util.List;
import java.util.ListIterator;

import N3.a_2;

public final class ListCursor implements ListIterator, a_2 {
    public final Object list;
    public int cursor;

    public ListCursor(List list, int i) {
        this.list = list;
        this.cursor = i;
    }

    @Override
    public final void add(Object obj) {
        ((List) this.list).add(this.cursor, obj);
        // Stepping past the inserted element keeps next() on the element that followed it.
        this.cursor++;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < ((List) this.list).size();
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        int i = this.cursor;
        // The cursor advances before get, so it stays advanced even when get throws past the end.
        this.cursor = i + 1;
        return ((List) this.list).get(i);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        int i = this.cursor - 1;
        // The cursor is decremented before get, so at index 0 it becomes -1 before get throws.
        this.cursor = i;
        return ((List) this.list).get(i);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void remove() {
        // Removes the element just before the cursor and moves the cursor back by one: cursor 3
        // removes index 2 and leaves the cursor at 2.
        int i = this.cursor - 1;
        this.cursor = i;
        ((List) this.list).remove(i);
    }

    /**
     * Replaces the element at index cursor without moving the cursor.
     */
    @Override
    public final void set(Object obj) {
        ((List) this.list).set(this.cursor, obj);
    }
}
