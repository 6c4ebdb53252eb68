package com.solrivex.noh.run;

import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.solrivex.noh.services.NotificationHistoryService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Posts notifications to the app's listener service as Android does: the service is created by
 * Robolectric's service controller and gets onNotificationPosted for each one.
 */
public final class NotificationFeed {
    private NotificationFeed() {
    }

    /**
     * Each non-blank line of the file is "package, title, text" (tab-separated when the line holds
     * a tab, else comma-separated; the text may hold further commas). Returns the service.
     */
    public static NotificationHistoryService post(Context context, File file) throws IOException {
        NotificationHistoryService service = Robolectric.buildService(NotificationHistoryService.class).create().get();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        int id = 1;
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.split(line.indexOf('\t') >= 0 ? "\t" : ",", 3);
            Notification notification = new NotificationCompat.Builder(context, "feed")
                    .setSmallIcon(android.R.drawable.sym_def_app_icon)
                    .setContentTitle(parts.length > 1 ? parts[1].trim() : null)
                    .setContentText(parts.length > 2 ? parts[2].trim() : null)
                    .build();
            service.onNotificationPosted(statusBarNotification(parts[0].trim(), id++, notification));
        }
        return service;
    }

    /** A StatusBarNotification as the system hands it to a listener, posted now. */
    public static StatusBarNotification statusBarNotification(String pkg, int id, Notification notification) {
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }
}
