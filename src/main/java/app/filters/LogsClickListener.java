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
        int mode = this.mode;
        LogsFragment logsFragment = this.fragment;
        switch (mode) {
            case 0: {
                int defaultSortOrder = LogsFragment.DEFAULT_SORT_ORDER;
                logsFragment.showSearchSheet();
                break;
            }
            case 1: {
                int defaultSortOrder = LogsFragment.DEFAULT_SORT_ORDER;
                logsFragment.showSearchSheet();
                break;
            }
            case 2: {
                int defaultSortOrder = LogsFragment.DEFAULT_SORT_ORDER;
                logsFragment.showSearchSheet();
                break;
            }
            default: {
                int defaultSortOrder = LogsFragment.DEFAULT_SORT_ORDER;
                logsFragment.showSearchSheet();
                break;
            }
        }
    }
}
