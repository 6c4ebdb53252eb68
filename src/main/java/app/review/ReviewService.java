package app.review;

import android.content.Context;

import client.TaskLogger;

/** The in-app review service of one app package. */
public final class ReviewService {
    public static final TaskLogger logger = new TaskLogger("ReviewService", 5);
    public final String packageName;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
    }
}
