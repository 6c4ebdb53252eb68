/*
 * Exercises the history list's search bottom sheet end to end. HistoryFixture stores notifications
 * and opens LogsFragment, and openSheet taps the filter card and fetches the sheet by its tag.
 * Each Apply click is followed by idling, so the filtered list can then be read back with
 * HistoryFixture.titles. The tests cover app chips, the window of each date chip, retention
 * purging on Apply, and the premium gate on the custom range.
 */
package app.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import app.billing.DateRange;
import app.billing.PrefsStore;
import app.models.AppInfo;
import app.ui.PremiumDialog;

import androidx.core.util.Pair;

import com.google.android.material.chip.Chip;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.HistoryFixture;
import com.solrivex.noh.fragments.LogsFragment;
import com.solrivex.noh.testing.NohTestRunner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NohTestRunner.class)
public class LogsSearchBottomSheetTest {
    private static final long HOUR = 3_600_000L;
    private final HistoryFixture fx = new HistoryFixture();

    private LogsSearchBottomSheet openSheet(LogsFragment f) {
        // The fragment transaction that shows the sheet commits asynchronously, so the looper must
        // idle before the fragment manager can find the sheet.
        f.binding.filterCardView.performClick();
        HistoryFixture.idle();
        return (LogsSearchBottomSheet) fx.activity.getSupportFragmentManager()
                .findFragmentByTag(f.getString(R.string.search_notifications));
    }

    @Test
    public void appChipsNarrowByAppAndApplyPurgesOldLogs() {
        long now = System.currentTimeMillis();
        fx.store("com.a", "A1", "x", now - HOUR);
        fx.store("com.b", "B1", "x", now - 2 * HOUR);
        long old = fx.store("com.a", "A-old", "x", now - 10 * 24 * HOUR);
        LogsFragment f = fx.open();
        LogsSearchBottomSheet sheet = openSheet(f);

        ListView suggestions = new ListView(fx.app);
        suggestions.setAdapter(sheet.binding.searchAppAutoComplete.getAdapter());
        // There are two suggestions because the three records come from only two packages.
        assertEquals(2, suggestions.getCount());
        // Suggestion order is not assumed; a is whichever position holds com.a.
        int a = ((AppInfo) suggestions.getItemAtPosition(0)).packageName.equals("com.a") ? 0 : 1;
        sheet.binding.searchAppAutoComplete.getOnItemClickListener().onItemClick(suggestions, null, a, a);
        // The second pick of the same app must not add a duplicate chip.
        sheet.binding.searchAppAutoComplete.getOnItemClickListener().onItemClick(suggestions, null, a, a);
        assertEquals(1, sheet.binding.appSelectChipGroup.getChildCount());
        sheet.binding.searchFilterButton.performClick();
        HistoryFixture.idle();

        assertEquals(Arrays.asList("A1"), HistoryFixture.titles(f));
        // Apply also deletes the ten-day-old record from the box, not just from the list.
        assertNull(fx.box.get(old));
        // Apply dismisses the sheet, which is why each later check reopens it.
        assertTrue(sheet.getDialog() == null || !sheet.getDialog().isShowing());

        // Removing the app's chip in the sheet lifts the app filter on the next Apply.
        sheet = openSheet(f);
        assertEquals(1, sheet.binding.appSelectChipGroup.getChildCount());
        ((Chip) sheet.binding.appSelectChipGroup.getChildAt(0)).performCloseIconClick();
        assertEquals(0, sheet.binding.appSelectChipGroup.getChildCount());
        sheet.binding.searchFilterButton.performClick();
        HistoryFixture.idle();
        // The list is newest first: A1 is one hour old and B1 two, and the purged A-old does not
        // return.
        assertEquals(Arrays.asList("A1", "B1"), HistoryFixture.titles(f));
    }

    @Test
    public void eachDateChipGivesItsWindow() {
        long now = System.currentTimeMillis();
        fx.store("com.a", "today", "x", now - 1000L);
        // Day-based records sit one hour past that day's midnight, so they fall inside the day's
        // window whatever time the test runs.
        fx.store("com.a", "yesterday", "x", DateRange.daysAgo(1).getTime() + HOUR);
        fx.store("com.a", "week", "x", DateRange.daysAgo(4).getTime() + HOUR);
        fx.store("com.a", "month", "x", DateRange.daysAgo(20).getTime());
        LogsFragment f = fx.open();
        ((PrefsStore) f.prefsStore).getPlainPrefs().edit().putInt("auto_delete_days", 30).commit();

        Object[][] cases = {
                {R.id.todayChip, Arrays.asList("today")},
                {R.id.yesterdayChip, Arrays.asList("yesterday")},
                {R.id.thisWeekChip, Arrays.asList("today", "yesterday", "week")},
                {R.id.recentChip, Arrays.asList("today", "yesterday", "week", "month")},
        };
        for (Object[] c : cases) {
            LogsSearchBottomSheet sheet = openSheet(f);
            sheet.getView().findViewById((Integer) c[0]).performClick();
            sheet.binding.searchFilterButton.performClick();
            HistoryFixture.idle();
            assertEquals(c[1], HistoryFixture.titles(f));
        }
    }

    @Test
    public void customRangeShowsPremiumDialogForFreeUserAndAppliesThePickedRange() {
        fx.store("com.a", "inside", "x", DateRange.daysAgo(4).getTime() + HOUR);
        fx.store("com.a", "after", "x", DateRange.daysAgo(1).getTime() + HOUR);
        LogsFragment f = fx.open();
        ((PrefsStore) f.prefsStore).getPlainPrefs().edit().putInt("auto_delete_days", 30).commit();
        LogsSearchBottomSheet sheet = openSheet(f);
        sheet.binding.customRangeChip.performClick();
        HistoryFixture.idle();
        // A free user who taps the custom chip gets the premium dialog, found under the
        // get_premium tag.
        assertTrue(fx.activity.getSupportFragmentManager().findFragmentByTag(f.getString(R.string.get_premium)) instanceof PremiumDialog);

        // The picked range (what the premium user's date picker hands over) checks the custom chip.
        new DateRangePickListener(sheet).onPositiveButtonClick(new Pair<>(DateRange.daysAgo(5).getTime(), DateRange.daysAgo(2).getTime()));
        assertTrue(sheet.binding.customRangeChip.isChecked());
        // Another date chip puts the custom chip back to its label.
        sheet.binding.todayChip.performClick();
        assertEquals(f.getString(R.string.custom_range), sheet.binding.customRangeChip.getText().toString());
        // The range is picked again because the today chip replaced it.
        new DateRangePickListener(sheet).onPositiveButtonClick(new Pair<>(DateRange.daysAgo(5).getTime(), DateRange.daysAgo(2).getTime()));
        sheet.binding.searchFilterButton.performClick();
        HistoryFixture.idle();
        assertEquals("custom_range", f.dateRange.rangeType);
        // Only the record four days back lies in the window from five to two days ago; the one
        // from yesterday falls after it.
        assertEquals(Arrays.asList("inside"), HistoryFixture.titles(f));
    }
}
