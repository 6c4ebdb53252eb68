/*
 * Completes a task with a null result as soon as any result arrives, ignoring the result code and
 * data.
 */
package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewResultReceiver extends ResultReceiver {
    public final TaskCompletionSource taskSource;

    public ReviewResultReceiver(Handler handler, TaskCompletionSource taskCompletionSource) {
        super(handler);
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // A task completes only once; setResult throws IllegalStateException if it already has.
        this.taskSource.setResult(null);
    }
}
