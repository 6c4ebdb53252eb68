/*
 * A single method that takes a View and returns a boolean result.
 */
package views;

import android.view.View;

public interface Callback {
    boolean handle(View view);
}
