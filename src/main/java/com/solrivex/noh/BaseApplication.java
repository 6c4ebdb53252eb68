package com.solrivex.noh;

import android.app.Application;

import app.billing.LogRouter;

import di.AppComponent;
import di.ModuleRef;

import io.objectbox.BoxStore;

import java.io.File;

import logging.AppLogger;

public class BaseApplication extends Application {
    public AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.plant(new LogRouter(0));
        this.appComponent = new AppComponent(new ModuleRef(), this);
    }

    @Override
    public void onTerminate() {
        // Closes the store, where one was opened, when the application ends (as the test host ends
        // each run).
        if (this.appComponent != null && new File(getFilesDir(), "objectbox").exists()) {
            ((BoxStore) this.appComponent.boxStoreProvider.get()).close();
        }
        super.onTerminate();
    }
}
