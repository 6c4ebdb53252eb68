/*
 * Install callback holding the review service, a logger tagged "OnRequestInstallCallback", and the
 * TaskCompletionSource passed in by its creator.
 */
package app.review;

import client.TaskLogger;
import ipc.InstallCallbackBase;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewInstallCallback extends InstallCallbackBase {
    public final ReviewService service;
    public final TaskLogger logger;
    public final TaskCompletionSource taskSource;

    /**
     * Each instance creates its own logger; the service and source are stored as passed, without
     * null checks.
     */
    public ReviewInstallCallback(ReviewService reviewInstallService, TaskCompletionSource taskCompletionSource) {
        this.service = reviewInstallService;
        this.logger = new TaskLogger("OnRequestInstallCallback", 5);
        this.taskSource = taskCompletionSource;
    }


}
