package adapters;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.List;

import app.models.AppInfo;

/** Suggestions of apps for an auto-complete field; each row shows the app's label. */
public final class AppSuggestionAdapter extends ArrayAdapter<AppInfo> {
    public AppSuggestionAdapter(Context context, List<AppInfo> apps) {
        super(context, android.R.layout.simple_dropdown_item_1line, apps);
    }
}
