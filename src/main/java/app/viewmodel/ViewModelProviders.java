package app.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.t_2;

public abstract class ViewModelProviders {
    /**
     * The owner must also implement ViewModelStoreOwner, or this cast throws ClassCastException.
     */
    public static OwnerScope createProvider(t_2 owner) {
        return new OwnerScope(owner, ((ViewModelStoreOwner)owner).getViewModelStore());
    }
}
