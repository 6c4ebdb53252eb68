/*
 * Builds view models by reflection, using the requested class's no-argument constructor.
 */
package common;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** View-model factory: makes the asked class with its no-argument constructor. */
public final class DefaultExecutor implements ViewModelProvider.Factory {
    public final int code;

    public DefaultExecutor(int code) {
        this.code = code;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // A class with no such constructor, or one that cannot be accessed or instantiated,
            // fails with a RuntimeException that keeps the reflective exception as its cause.
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
