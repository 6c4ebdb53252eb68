/*
 * Writes this app's listener component, flattened as package/class, into the secure setting
 * enabled_notification_listeners, which is where code that checks notification access looks.
 */
package com.solrivex.noh.testing;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

/** Grants this app notification-listener access the way the system records it. */
public final class TestAccess {
    private TestAccess() {
    }

    public static void grantNotificationAccess(Context context) {
        ComponentName service = new ComponentName(context.getPackageName(), "com.solrivex.noh.services.NotificationHistoryService");
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", service.flattenToString());
    }
}
