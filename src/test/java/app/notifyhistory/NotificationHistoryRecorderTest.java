/*
 * Checks how the recorder decides whether data collection is on, building a fresh recorder three
 * times over one application as its settings change. With nothing set it falls back to the
 * default, which is off. Next a manifest meta-data flag is read. Last a value in the shared
 * preferences file wins over the manifest. A recorder that ends up enabled has saved its state and
 * completed its pending task.
 */
package app.notifyhistory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import app.collection.DataCollectionSource;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.solrivex.noh.testing.NohTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NohTestRunner.class)
public class NotificationHistoryRecorderTest {
    @Test
    public void dataCollectionResolvesPreferencesThenManifestThenDefault() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHistoryRecorder recorder = new NotificationHistoryRecorder(new DataCollectionSource(app, false));
        // With no preference and no meta-data, collection is off and nothing has been saved.
        assertFalse(recorder.isCollectionEnabled());
        assertFalse(recorder.saved);

        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_crashlytics_collection_enabled", false);
        // Writes the meta-data straight into the shadow package info, so the next source reads it
        // as if it were declared in the manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        recorder = new NotificationHistoryRecorder(new DataCollectionSource(app, true));
        assertFalse(recorder.isCollectionEnabled());
        assertTrue(recorder.manifestFlagSet);

        // The preference says true while the manifest still says false, so collection turning on
        // shows the preference is consulted before the manifest.
        app.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                .putBoolean("firebase_crashlytics_collection_enabled", true).commit();
        recorder = new NotificationHistoryRecorder(new DataCollectionSource(app, false));
        assertTrue(recorder.isCollectionEnabled());
        assertFalse(recorder.manifestFlagSet);
        assertTrue(recorder.saved);
        // With collection on, the task held in currentNotification has been completed
        // successfully.
        assertTrue(((TaskCompletionSource) recorder.currentNotification).getTask().isSuccessful());
    }
}
