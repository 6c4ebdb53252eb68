/*
 * Covers the hub's three uses: a task queue drained in one loop, a visitor that appends values to
 * a StringBuilder, and an observer that hands a library list to the licences activity. A last test
 * checks that clearing a view model store releases each observer entry and empties the container.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import traversal.NodeSource;

@RunWith(com.solrivex.noh.testing.NohTestRunner.class)
public class ListenerHubTest {
    @Test
    public void drainRunsQueuedTasksInOrderInOneLoop() {
        ListenerHub hub = new ListenerHub();
        List<String> ran = new ArrayList<>();
        // Draining an empty queue is allowed and does nothing.
        hub.drain(null);
        // Task a enqueues c and calls drain from inside itself. Since a drain is already running,
        // the nested call returns at once, and c runs after b in the outer loop, giving a, a-end,
        // b, c.
        hub.enqueue(e -> {
            ran.add("a");
            hub.enqueue(e2 -> ran.add("c"));
            hub.drain(e);
            ran.add("a-end");
        });
        hub.enqueue(e -> ran.add("b"));
        hub.drain(null);
        assertEquals(List.of("a", "a-end", "b", "c"), ran);
        // Once the loop ends the hub is no longer ready, so a later drain runs d as a new loop.
        assertTrue(!hub.ready);
        hub.enqueue(e -> ran.add("d"));
        hub.drain(null);
        assertEquals("d", ran.get(4));
    }

    @Test
    public void visitorJoinsValuesWithCommas() {
        StringBuilder sb = new StringBuilder();
        ListenerHub hub = new ListenerHub((NodeSource) null, sb);
        // A null node is accepted; each value is written with a comma and space before it, except
        // the first.
        hub.visit(null, 3);
        hub.visit(null, 5);
        hub.visit(null, 8);
        assertEquals("3, 5, 8", sb.toString());
    }

    @Test
    public void licencesActivityListsDeliveredLibraries() {
        OssLicensesMenuActivity activity = Robolectric.buildActivity(OssLicensesMenuActivity.class).setup().get();
        // The adapter starts with one item for each entry in LIBRARIES.
        assertEquals(OssLicensesMenuActivity.LIBRARIES.size(), activity.c.getCount());
        ListenerHub hub = new ListenerHub(null, activity);
        // onChanged replaces the adapter's items with the list given and marks the hub ready.
        hub.onChanged(List.of("Gson"));
        assertEquals(1, activity.c.getCount());
        assertEquals("Gson", activity.c.getItem(0));
        assertTrue(hub.ready);
        // toString is passed through to the wrapped activity.
        assertEquals(activity.toString(), hub.toString());
    }

    @Test
    public void clearingReleasesEveryEntry() {
        OssLicensesMenuActivity activity = Robolectric.buildActivity(OssLicensesMenuActivity.class).setup().get();
        ObserverViewModel model = ViewModelProviders.createProvider(activity).viewModel;
        int[] released = new int[1];
        model.observers.put(1, (ManagedEntry) () -> released[0]++);
        model.observers.put(2, (ManagedEntry) () -> released[0]++);
        // Clearing the store clears the view model. Each entry's release runs once, the container
        // ends up empty, and the slot that held an entry is nulled.
        activity.getViewModelStore().clear();
        assertEquals(2, released[0]);
        assertEquals(0, model.observers.size());
        assertNull(model.observers.values[1]);
    }
}
