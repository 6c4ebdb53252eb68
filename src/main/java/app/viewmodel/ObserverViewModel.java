/*
 * Keeps an IdentityMap of ManagedEntry values; when the ViewModel is cleared it releases each
 * entry, then empties the map.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import collection.IdentityMap;

import common.DefaultExecutor;

public final class ObserverViewModel
extends ViewModel {
    public static final DefaultExecutor DEFAULT_EXECUTOR = new DefaultExecutor(1);
    public final IdentityMap observers = new IdentityMap();
    public boolean cleared = false;

    @Override
    public final void onCleared() {
        // Releases every entry, then empties the map
        IdentityMap map = this.observers;
        int count = map.size();
        int i = 0;
        while (i < count) {
            ((ManagedEntry)map.valueAt(i)).release();
            ++i;
        }
        // The second pass reads the raw count and nulls the backing slots so released entries can
        // be garbage collected, then resets count and dirty.
        count = map.count;
        Object[] values = map.values;
        i = 0;
        while (i < count) {
            values[i] = null;
            ++i;
        }
        map.count = 0;
        map.dirty = false;
    }
}
