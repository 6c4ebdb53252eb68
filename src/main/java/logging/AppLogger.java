package logging;

import app.billing.LogRouter;

/**
 * The app's logger: `trees` are the planted trees, `router` (also read as `forest` and `log`)
 * forwards each call to all of them. The static helpers are the short forms the files call.
 */
public final class AppLogger {
    public static volatile LogTree[] trees = new LogTree[0];
    public static final LogRouter router = new LogRouter();
    public static final LogRouter forest = router;
    public static final LogRouter log = router;

    private AppLogger() {
    }

    public static synchronized void plant(LogTree tree) {
        LogTree[] planted = java.util.Arrays.copyOf(trees, trees.length + 1);
        planted[trees.length] = tree;
        trees = planted;
    }

    public static void debug(Exception e) {
        router.debug(e);
    }

    public static void warn(Exception e) {
        router.warn(e);
    }

    public static void error(Exception e) {
        router.error(e);
    }

    public static void log(Exception e) {
        router.error(e);
    }

    public static void logDebug(Exception e) {
        router.debug(e);
    }

    public static void logInfo(Exception e) {
        router.info(e);
    }

    public static void logWarning(Exception e) {
        router.warn(e);
    }

    public static void logError(Exception e) {
        router.error(e);
    }

    public static void logException(Exception e) {
        router.error(e);
    }

    public static void logFailure(Exception e) {
        router.error(e);
    }

    public static void logSevere(Exception e) {
        router.error(e);
    }
}
