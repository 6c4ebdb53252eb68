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
        int n = map.size();
        int n2 = 0;
        // Every value in the map must be a ManagedEntry, or this cast throws.
        while (n2 < n) {
            ((ManagedEntry)map.valueAt(n2)).release();
            ++n2;
        }
        // The slots are nulled as well as the count being reset, so the array keeps no references
        // to released entries.
        n = map.count;
        Object[] values = map.values;
        n2 = 0;
        while (n2 < n) {
            values[n2] = null;
            ++n2;
        }
        map.count = 0;
        map.dirty = false;
    }
}
