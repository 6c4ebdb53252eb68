/*
 * Pairs a lifecycle owner with the ObserverViewModel from the given store. The provider returns
 * the instance already in the store or builds one through ObserverViewModel.DEFAULT_EXECUTOR as
 * its factory, so scopes sharing a store share one view model.
 */
package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/** An owner with the ObserverViewModel kept in its view-model store. */
public final class OwnerScope {
    public final LifecycleOwner owner;
    public final ObserverViewModel viewModel;

    public OwnerScope(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.viewModel = new ViewModelProvider(store, ObserverViewModel.DEFAULT_EXECUTOR).get(ObserverViewModel.class);
    }
}
