/*
 * Watches the history search box; after every edit it stores the full text as the fragment's query
 * and asks the fragment to reload its logs.
 */
package app.filters;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrivex.noh.fragments.LogsFragment;

/** Text watcher of the history's search box (code 2): stores the query and reloads the list. */
public final class SearchTextWatcher implements TextWatcher {
    public final int code;
    public final Object target;

    public SearchTextWatcher(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cast runs on each edit whatever the code, so the target must be a LogsFragment.
        LogsFragment fragment = (LogsFragment) target;
        // A null Editable becomes an empty string, so the stored query is never null.
        fragment.searchQuery = s == null ? "" : s.toString();
        fragment.loadLogs();
    }
}
