/*
 * Receives each posted notification and builds a new NotificationHistoryRecorder for it. The
 * recorder is wired with the filter box, the notification box and the modelHolderProvider value
 * from the application's AppComponent, then processes the current notification together with the
 * previous one.
 */
package com.solrivex.noh.services;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.notifyhistory.NotificationHistoryRecorder;

import com.solrivex.noh.BaseApplication;

import di.AppComponent;

/**
 * The app's notification listener: each posted notification goes to a NotificationHistoryRecorder
 * together with the one posted before it.
 */
public class NotificationHistoryService extends NotificationListenerService {
    /**
     * Kept across calls for as long as this service instance lives; null for the first
     * notification.
     */
    private StatusBarNotification previousNotification;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        AppComponent component = ((BaseApplication) getApplication()).appComponent;
        NotificationHistoryRecorder recorder = new NotificationHistoryRecorder(this);
        recorder.filterStore = component.filterBoxProvider.get();
        recorder.storage = component.notificationBoxProvider.get();
        recorder.collectionEnabled = component.modelHolderProvider.get();
        recorder.currentNotification = sbn;
        recorder.previousNotification = previousNotification;
        recorder.processNotification();
        // Updated only after processing, so the recorder sees the notification posted just before
        // the current one.
        previousNotification = sbn;
    }
}
