/*
 * Holds an installed app's package name, label and icon, built directly or looked up through
 * AppUtils by fromPackage. Identity rests on the package name alone, while sorting and toString
 * use the label. So two entries with the same label but different packages compare as 0 yet are
 * not equal.
 */
package app.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.util.AppUtils;

import java.util.Objects;

public final class AppInfo implements Comparable {
    public final String packageName;
    public final String label;
    public final Drawable icon;

    public AppInfo(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }

    public static AppInfo fromPackage(Context context, String packageName) {
        String label = AppUtils.getAppLabel(context, packageName);
        Drawable icon = AppUtils.getAppIcon(context, packageName);
        return new AppInfo(packageName, label, icon);
    }

    @Override
    public final int compareTo(Object other) {
        // Throws ClassCastException if other is not an AppInfo.
        AppInfo other2 = (AppInfo) other;
        // Labels compare case-insensitively after both pass through AppUtils.toText.
        return AppUtils.toText(label).compareToIgnoreCase(AppUtils.toText(other2.label));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        AppInfo other2 = (AppInfo) other;
        // Label and icon are ignored here, and two null package names count as equal.
        return Objects.equals(packageName, other2.packageName);
    }

    @Override
    public final int hashCode() {
        String str = this.packageName;
        // Hashes only the package name, like equals; a null name falls back to Object's identity
        // hash.
        return str != null ? str.hashCode() : super.hashCode();
    }

    @Override
    public final String toString() {
        return AppUtils.toText(label);
    }
}
