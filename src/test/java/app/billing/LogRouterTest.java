/*
 * Verifies that the no-argument LogRouter forwards to trees planted in AppLogger, while
 * LogRouter(0) writes straight to android.util.Log.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrivex.noh.testing.NohTestRunner;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;
import logging.LogTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

@RunWith(NohTestRunner.class)
public class LogRouterTest {
    @Test
    public void levelOneForwardsToEveryPlantedTreeOtherLevelsLogDirectly() {
        List<String> seen = new ArrayList<>();
        // The recorder keeps the priority and the formatted message and ignores the throwable, so
        // 4 and 6 below are Log.INFO and Log.ERROR.
        LogTree recorder = new LogTree() {
            @Override
            public void log(int priority, Throwable t, String message, Object... args) {
                seen.add(priority + ":" + String.format(message == null ? "" : message, args));
            }
        };
        AppLogger.plant(recorder);
        new LogRouter().info("Deleted %d old notifications.", 3);
        new LogRouter().error(new IllegalStateException("x"), "failed %s", "put");
        assertTrue(seen.contains("4:Deleted 3 old notifications."));
        assertTrue(seen.contains("6:failed put"));

        // The planted recorder stays in AppLogger.trees, so an unchanged size after the direct
        // call shows that the call bypassed it.
        int before = seen.size();
        // Clearing first makes get(0) the direct line.
        ShadowLog.clear();
        new LogRouter(0).warn("direct %s", "line");
        assertEquals(before, seen.size());
        assertEquals("direct line", ShadowLog.getLogsForTag(LogTree.TAG).get(0).msg);
    }
}
