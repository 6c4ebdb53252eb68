/*
 * Builds the app's providers in dependency order. Each one except contextProvider is wrapped by
 * DoubleCheck, so its object is built on the first get and the same object is returned afterwards.
 * Three providers take boxStoreProvider and one takes prefsStoreProvider; ObjectBoxProvider's last
 * argument picks which object it builds.
 */
package di;

import android.content.Context;

import app.billing.PrefsStore;
import app.billing.PurchaseManager;
import app.store.ObjectBoxProvider;

import dagger.internal.DoubleCheck;

import io.objectbox.Box;

import javax.inject.Provider;

/** The app's object graph: each provider builds its object once, on first use. */
public final class AppComponent {
    public final Provider contextProvider;
    public final Provider prefsStoreProvider;
    public final Provider modelHolderProvider;
    public final Provider boxStoreProvider;
    public final Provider filterBoxProvider;
    public final Provider notificationBoxProvider;
    public final Provider premiumBoxProvider;
    public final Provider purchaseManagerProvider;

    public AppComponent(ModuleRef module, Context context) {
        this.contextProvider = () -> context;
        // Each provider is passed as a value at this point, so it must be assigned before any line
        // that passes it. Moving this line below modelHolderProvider would give that provider a
        // null.
        this.prefsStoreProvider = DoubleCheck.provider(new ObjectBoxProvider(module, this.contextProvider, 4));
        this.modelHolderProvider = DoubleCheck.provider(new ObjectBoxProvider(module, this.prefsStoreProvider, 0));
        this.boxStoreProvider = DoubleCheck.provider(new ObjectBoxProvider(module, this.contextProvider, 1));
        this.filterBoxProvider = DoubleCheck.provider(new ObjectBoxProvider(module, this.boxStoreProvider, 2));
        this.notificationBoxProvider = DoubleCheck.provider(new ObjectBoxProvider(module, this.boxStoreProvider, 3));
        this.premiumBoxProvider = DoubleCheck.provider(new ObjectBoxProvider(module, this.boxStoreProvider, 5));
        // This lambda reads the fields only on its first get, so it uses the prefs store and the
        // premium box built by the providers above.
        this.purchaseManagerProvider = DoubleCheck.provider(() -> new PurchaseManager(context,
                (PrefsStore) this.prefsStoreProvider.get(), (Box) this.premiumBoxProvider.get()));
    }
}
