/*
 * Builds an OwnerScope from a lifecycle owner and its ViewModelStore; the owner must also be a
 * ViewModelStoreOwner or the cast throws.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

public abstract class ViewModelProviders {
    public static OwnerScope createProvider(LifecycleOwner owner) {
        return new OwnerScope(owner, ((ViewModelStoreOwner)owner).getViewModelStore());
    }
}
