/* Stand-in for Minecraft 1.20.1 (not the game's code): a fixed-size list with a default element. */
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    /** withSize: a list of size elements, each the given one. */
    public static <E> NonNullList<E> m_122780_(int size, E element) {
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, element)));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E element) {
        return list.set(index, element);
    }

    @Override
    public int size() {
        return list.size();
    }
}
