/*
 * A Material Chip that carries two extra strings, an app name and a package name, set and read
 * through plain accessors; both stay null until set.
 */
package app.models;

import android.content.Context;

import com.google.android.material.chip.Chip;

public final class AppChip extends Chip {
    public String appName;
    public String packageName;

    public AppChip(Context context) {
        // No XML attributes are passed, so the chip takes the defaults of Chip's two-argument
        // constructor.
        super(context, null);
    }

    public String getAppName() {
        return this.appName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
