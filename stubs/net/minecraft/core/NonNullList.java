// Stand-in for Minecraft's NonNullList.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This list accepts null and can grow, whereas Minecraft's sized NonNullList rejects null elements
 * and has a fixed size.
 */
public class NonNullList<E> extends ArrayList<E> {
    private final E empty;

    public NonNullList(int size, E empty) {
        super(Collections.nCopies(size, empty));
        this.empty = empty;
    }

    @Override
    public void clear() {
        Collections.fill(this, empty);
    }
}
