/*
 * Supplies objects by the type fixed at construction, reading its input from the source Provider
 * on every get(). Type 1 opens an ObjectBox BoxStore from a Context with size limits and recovery
 * from a corrupt file. Types 2 and 3, and any type outside 0 to 4, return a Box for one entity
 * class from a provided BoxStore. Type 4 wraps a Context in a PrefsStore, and type 0 wraps a
 * provided PrefsStore in a ModelHolder.
 */
package app.store;

import android.content.Context;

import app.billing.PrefsStore;

import app.models.ModelHolder;

import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.models.PremiumModel;

import io.objectbox.Box;
import io.objectbox.BoxStoreBuilder;

import di.ModuleRef;

import javax.inject.Provider;

import io.objectbox.BoxStore;
import io.objectbox.exception.FileCorruptException;

import logging.AppLogger;

import schema.ObjectBoxRuntime;

public final class ObjectBoxProvider
implements Provider {
    public final int type;
    public final ModuleRef module;
    /**
     * Must yield the object its case casts to: a BoxStore for types 2, 3 and those outside 0 to 4,
     * a Context for 1 and 4, and a PrefsStore for 0; anything else throws ClassCastException.
     */
    public final Provider source;

    public ObjectBoxProvider(ModuleRef module, Provider source, int type) {
        this.type = type;
        this.module = module;
        this.source = source;
    }

    /**
     * Maps type 3 to NotificationObject and type 2 to NotificationFilter, the latter by its empty
     * case dropping out of the switch; any other type gets PremiumModel.
     */
    public final Box getBox() {
        switch (this.type) {
            default: {
                BoxStore boxStore = (BoxStore)source.get();
                // The result is unused; the call only throws NullPointerException when module is
                // null, as it does in every branch.
                module.getClass();
                return boxStore.boxFor(PremiumModel.class);
            }
            case 3: {
                BoxStore boxStore = (BoxStore)source.get();
                module.getClass();
                return boxStore.boxFor(NotificationObject.class);
            }
            case 2: 
        }
        BoxStore boxStore = (BoxStore)source.get();
        module.getClass();
        return boxStore.boxFor(NotificationFilter.class);
    }

    @Override
    public final Object get() {
        switch (this.type) {
            default: {
                // Types outside 0 to 4 land here and so receive the PremiumModel box.
                return this.getBox();
            }
            case 4: {
                Context context = (Context)source.get();
                module.getClass();
                return new PrefsStore(context);
            }
            case 3: {
                return this.getBox();
            }
            case 2: {
                return this.getBox();
            }
            case 1: {
                Context context = (Context)source.get();
                module.getClass();
                BoxStore boxStore;
                try {
                    BoxStoreBuilder builder = ObjectBoxRuntime.objectBoxBuilder();
                    // 3145728 KB is 3 GiB in total and 2097152 KB is 2 GiB of data. The total is
                    // set first, as it must stay above the data limit.
                    builder.maxSizeInKByte(3145728L);
                    builder.maxDataSizeInKByte(2097152L);
                    builder.androidContext(context.getApplicationContext());
                    boxStore = builder.build();
                }
                catch (FileCorruptException fileCorruptException) {
                    // From here the store directory is deleted and the build is retried once, with
                    // the same limits as the first attempt.
                    // Remove the corrupted store files from the folder the builder uses for this
                    // context. This IllegalStateException is outside the inner try, so it
                    // propagates out of get().
                    boolean deleted = BoxStore.deleteAllFiles(context.getApplicationContext(), null);
                    if (deleted) {
                        AppLogger.log.info("Successfully deleted corrupted database files.", new Object[0]);
                    } else {
                        AppLogger.log.warn("Failed to delete corrupted database files.", new Object[0]);
                    }
                    // The retry runs even when deletion failed; if it throws, the error is logged
                    // and boxStore stays null for the fallback below.
                    try {
                        BoxStoreBuilder builder = ObjectBoxRuntime.objectBoxBuilder();
                        builder.androidContext(context.getApplicationContext());
                        builder.maxSizeInKByte(3145728L);
                        builder.maxDataSizeInKByte(2097152L);
                        boxStore = builder.build();
                    }
                    catch (Exception exception) {
                        AppLogger.log.error(exception, "Failed to rebuild BoxStore after corruption recovery.", new Object[0]);
                        boxStore = null;
                    }
                }
                catch (Exception exception) {
                    // Other build failures skip the file deletion and go straight to the fallback
                    // below.
                    AppLogger.log.error(exception, "Failed to open or build BoxStore.", new Object[0]);
                    boxStore = null;
                }
                if (boxStore != null) return boxStore;
                // Last resort, built with the default size limits and no catch, so a failure here
                // reaches the caller as an exception.
                BoxStoreBuilder builder = ObjectBoxRuntime.objectBoxBuilder();
                builder.androidContext(context.getApplicationContext());
                return builder.build();
            }
            case 0: {
            }
        }
        // Only type 0 gets here, by its empty case falling out of the switch.
        PrefsStore prefsStore = (PrefsStore) source.get();
        module.getClass();
        return new ModelHolder(prefsStore);
    }
}
