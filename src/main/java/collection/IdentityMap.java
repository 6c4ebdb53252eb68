/*
 * Maps int keys to values in two parallel arrays kept in insertion order; count marks how many
 * slots are in use, and each lookup is a linear scan.
 */
package collection;

import java.util.Arrays;

/** Int keys to values, in insertion order. */
public final class IdentityMap {
    public int[] keys = new int[4];
    public Object[] values = new Object[4];
    public int count;
    public boolean dirty;

    /**
     * An existing key is overwritten in place and keeps its position; a new key is appended, and
     * full arrays double in size, for example from 4 to 8 when the fifth key arrives.
     */
    public final void put(int key, Object value) {
        for (int i = 0; i < count; i++) {
            if (keys[i] == key) {
                values[i] = value;
                return;
            }
        }
        if (count == keys.length) {
            keys = Arrays.copyOf(keys, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        keys[count] = key;
        values[count++] = value;
    }

    public final int size() {
        return count;
    }

    public final Object valueAt(int index) {
        return values[index];
    }
}
