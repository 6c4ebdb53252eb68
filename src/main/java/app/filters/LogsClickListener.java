/*
 * Click handler for the logs screen. mode is stored, but every mode, including any value outside 0
 * to 2, ends in the same showSearchSheet call on the LogsFragment.
 */
package app.filters;

import android.view.View;

import com.solrivex.noh.fragments.LogsFragment;

public final class LogsClickListener implements View.OnClickListener {
    public final int mode;
    public final LogsFragment fragment;

    public LogsClickListener(LogsFragment logsFragment, int mode) {
        this.mode = mode;
        this.fragment = logsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                fragment.showSearchSheet();
                break;
            }
            case 1: {
                fragment.showSearchSheet();
                break;
            }
            case 2: {
                fragment.showSearchSheet();
                break;
            }
            default: {
                fragment.showSearchSheet();
                break;
            }
        }
    }
}
