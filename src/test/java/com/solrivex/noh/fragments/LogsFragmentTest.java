/*
 * Tests of the history list, built on HistoryFixture. They check that the list shows the newest
 * entries first and that search matches title or text without regard to case. They also cover the
 * empty-state text, swipe deletion from both the list and the box, and the details activity
 * started on tap together with the handling of its result.
 */
package com.solrivex.noh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivex.noh.testing.NohTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(NohTestRunner.class)
public class LogsFragmentTest {
    private final HistoryFixture fx = new HistoryFixture();
    /**
     * Taken once per test so all relative post times share one reference point.
     */
    private final long now = System.currentTimeMillis();

    @Test
    public void listsNewestFirstAndSearchKeepsMatchingTitleOrText() {
        // The entries are three hours, one minute and two hours old, stored out of order so that
        // sorting is really exercised.
        fx.store("com.a", "Older", "lunch at noon", now - 3_600_000L * 3);
        fx.store("com.a", "Newest", "hello", now - 60_000L);
        fx.store("com.b", "Middle Lunch", "bye", now - 3_600_000L * 2);
        LogsFragment f = fx.open();
        assertEquals(Arrays.asList("Newest", "Middle Lunch", "Older"), HistoryFixture.titles(f));
        assertEquals(View.GONE, f.binding.noDataTextView.getVisibility());

        // "LUNCH" matches the title "Middle Lunch" and the text "lunch at noon" of "Older"
        // regardless of case, but nothing in "Newest", and the order is kept.
        f.binding.searchEditText.setText("LUNCH");
        assertEquals(Arrays.asList("Middle Lunch", "Older"), HistoryFixture.titles(f));
        // Clearing the search restores all three rows.
        f.binding.searchEditText.setText("");
        assertEquals(3, HistoryFixture.titles(f).size());
    }

    @Test
    public void emptyHistoryShowsNoDataText() {
        LogsFragment f = fx.open();
        assertEquals(View.VISIBLE, f.binding.noDataTextView.getVisibility());
        assertTrue(HistoryFixture.titles(f).isEmpty());
    }

    @Test
    public void swipeDeletesTheNotification() throws Exception {
        long keep = fx.store("com.a", "Keep", "x", now - 120_000L);
        fx.store("com.a", "Gone", "y", now - 60_000L);
        LogsFragment f = fx.open();
        RecyclerView list = f.binding.recyclerView;
        // An exact 480x800 measure and layout makes the RecyclerView create view holders; without
        // it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The swipe helper is expected to be the first item decoration attached to the list.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The callback is read from ItemTouchHelper's private mCallback field so onSwiped can be
        // called without a touch gesture.
        Field cb = ItemTouchHelper.class.getDeclaredField("mCallback");
        cb.setAccessible(true);
        ((ItemTouchHelper.Callback) cb.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);

        // Position 0 is "Gone", the newer entry, so it leaves both the list and the box while
        // "Keep" can still be loaded by its id.
        assertEquals(Arrays.asList("Keep"), HistoryFixture.titles(f));
        assertEquals(1, fx.box.count());
        assertTrue(fx.box.get(keep) != null);
    }

    @Test
    public void tapOpensDetailsAndDeletedResultDropsTheRow() {
        fx.store("com.a", "First", "x", now - 60_000L);
        long second = fx.store("com.a", "Second", "y", now - 120_000L);
        LogsFragment f = fx.open();
        RecyclerView list = f.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 1 holds "Second" because it is the older of the two entries.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity shadow = Shadows.shadowOf(fx.activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals("com.solrivex.noh.activities.LogDetailsActivity", intent.getComponent().getClassName());
        // The details activity receives the entry id and the row position as extras.
        assertEquals(second, intent.getLongExtra("logId", -1L));
        assertEquals(1, intent.getIntExtra("position", -1));

        // A RESULT_OK result carrying position 1 removes that row from the list.
        shadow.receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("position", 1));
        assertEquals(Arrays.asList("First"), HistoryFixture.titles(f));
        // A cancelled result with no data leaves the list as it was.
        shadow.receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(HistoryFixture.titles(f).isEmpty());
    }
}
