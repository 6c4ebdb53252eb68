/*
 * Holds one PrefsStore, fixed at construction in a public final field.
 */
package app.models;

import app.billing.PrefsStore;

public final class ModelHolder {
    public final PrefsStore prefsStore;

    public ModelHolder(PrefsStore prefsStore) {
        this.prefsStore = prefsStore;
    }
}
