package app.state;

import java.util.ArrayList;
import java.util.List;

import app.models.AppInfo;

/** The apps chosen in the history's search sheet. */
public final class SelectionHolder {
    public final List<AppInfo> apps;

    public SelectionHolder(int initialCapacity) {
        this.apps = new ArrayList<>(initialCapacity);
    }
}
