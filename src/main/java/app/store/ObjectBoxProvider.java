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

import java.io.File;

import logging.AppLogger;

import schema.ObjectBoxRuntime;

/**
 * The type value picks what get() returns. 0 gives a ModelHolder, 1 a BoxStore, 2 the
 * NotificationFilter box, 3 the NotificationObject box, 4 a PrefsStore, and any other value the
 * PremiumModel box. The source must supply the matching input, or the casts throw
 * ClassCastException.
 */
public final class ObjectBoxProvider
implements Provider {
    public final int type;
    public final ModuleRef module;
    public final Provider source;

    public ObjectBoxProvider(ModuleRef moduleRef, Provider provider, int n) {
        this.type = n;
        this.module = moduleRef;
        this.source = provider;
    }

    /**
     * Type 3 gives the NotificationObject box and type 2 falls through to the NotificationFilter
     * box. Every other type gives the PremiumModel box.
     */
    public final Box getBox() {
        int n = this.type;
        ModuleRef moduleRef = this.module;
        Provider provider = this.source;
        switch (n) {
            default: {
                BoxStore boxStore = (BoxStore)provider.get();
                // This throws NullPointerException when module is null, before any store is
                // touched.
                moduleRef.getClass();
                return boxStore.b(PremiumModel.class);
            }
            case 3: {
                BoxStore boxStore = (BoxStore)provider.get();
                moduleRef.getClass();
                return boxStore.b(NotificationObject.class);
            }
            case 2: 
        }
        BoxStore boxStore = (BoxStore)provider.get();
        moduleRef.getClass();
        return boxStore.b(NotificationFilter.class);
    }

    @Override
    public final Object get() {
        int n = this.type;
        ModuleRef moduleRef = this.module;
        Provider provider = this.source;
        switch (n) {
            default: {
                return this.getBox();
            }
            case 4: {
                Context context = (Context)provider.get();
                moduleRef.getClass();
                return new PrefsStore(context);
            }
            case 3: {
                return this.getBox();
            }
            case 2: {
                return this.getBox();
            }
            case 1: {
                Context context = (Context)provider.get();
                moduleRef.getClass();
                BoxStore boxStore;
                try {
                    BoxStoreBuilder builder = ObjectBoxRuntime.objectBoxBuilder();
                    // The total limit must stay above the data limit. Here 3145728 KB is 3 GiB in
                    // total and 2097152 KB is 2 GiB of data. The total is set first, so this check
                    // compares it with the builder's current data limit.
                    if (3145728L <= builder.maxDataSizeInKByte) {
                        throw new IllegalArgumentException("maxSizeInKByte must be larger than maxDataSizeInKByte.");
                    }
                    builder.maxSizeInKByte = 3145728L;
                    if (2097152L >= 3145728L) {
                        throw new IllegalArgumentException("maxDataSizeInKByte must be smaller than maxSizeInKByte.");
                    }
                    builder.maxDataSizeInKByte = 2097152L;
                    builder.androidContext(context.getApplicationContext());
                    boxStore = builder.build();
                }
                catch (FileCorruptException fileCorruptException) {
                    // From here the store directory is deleted and the build is retried once, with
                    // the same limits as the first attempt.
                    File file = new File("objectbox");
                    Object object = BoxStore.y;
                    // Remove the corrupted store directory and its files
                    boolean deleted;
                    if (file.exists()) {
                        // This IllegalStateException is outside the inner try, so it propagates
                        // out of get().
                        if (BoxStore.j(BoxStore.e(file))) {
                            throw new IllegalStateException("Cannot delete files: store is still open");
                        }
                        deleted = false;
                        File[] files = file.listFiles();
                        // If the listing is null, deleted stays false and the directory is left in
                        // place.
                        if (files != null) {
                            deleted = true;
                            for (File child : files) {
                                // Only direct children are removed. A child that fails to delete
                                // but no longer exists still counts as removed.
                                if (!child.delete() && child.exists()) {
                                    deleted = false;
                                    break;
                                }
                            }
                            if (deleted) {
                                // The directory itself is deleted only after every child has gone.
                                deleted = file.delete();
                            }
                        }
                    } else {
                        // A missing directory counts as a successful deletion.
                        deleted = true;
                    }
                    if (deleted) {
                        AppLogger.log.info("Successfully deleted corrupted database files.", new Object[0]);
                    } else {
                        AppLogger.log.warn("Failed to delete corrupted database files.", new Object[0]);
                    }
                    // The rebuild runs whether or not the deletion succeeded.
                    try {
                        BoxStoreBuilder builder = ObjectBoxRuntime.objectBoxBuilder();
                        builder.androidContext(context.getApplicationContext());
                        if (3145728L <= builder.maxDataSizeInKByte) {
                            throw new IllegalArgumentException("maxSizeInKByte must be larger than maxDataSizeInKByte.");
                        }
                        builder.maxSizeInKByte = 3145728L;
                        if (2097152L >= 3145728L) {
                            throw new IllegalArgumentException("maxDataSizeInKByte must be smaller than maxSizeInKByte.");
                        }
                        builder.maxDataSizeInKByte = 2097152L;
                        boxStore = builder.build();
                    }
                    catch (Exception exception) {
                        AppLogger.log.error(exception, "Failed to rebuild BoxStore after corruption recovery.", new Object[0]);
                        boxStore = null;
                    }
                }
                catch (Exception exception) {
                    AppLogger.log.error(exception, "Failed to open or build BoxStore.", new Object[0]);
                    boxStore = null;
                }
                // This last attempt uses the builder's default limits and has no try, so a failure
                // here propagates to the caller.
                if (boxStore != null) return boxStore;
                BoxStoreBuilder builder = ObjectBoxRuntime.objectBoxBuilder();
                builder.androidContext(context.getApplicationContext());
                return builder.build();
            }
            case 0: {
            }
        }
        // Only type 0 reaches this point.
        Object t = (PrefsStore)provider.get();
        moduleRef.getClass();
        return new ModelHolder((PrefsStore)t);
    }
}
