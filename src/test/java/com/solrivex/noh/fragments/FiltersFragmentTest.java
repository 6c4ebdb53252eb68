/*
 * Robolectric tests of the filters tab. Each test seeds or clears the ObjectBox boxes taken from
 * the app's dependency component, opens MainActivity on tab index 1, and drives the floating
 * buttons, bottom sheets and swipe dialogs. Each test then checks both the stored filters and the
 * row count of the fragment's adapter. setUp empties the filter, notification and premium boxes so
 * every test starts with nothing stored and no premium record. tearDown removes test purchases and
 * the fake keystore, which only the text-filter test installs.
 */
package com.solrivex.noh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.tabs.TabLayout;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.MainActivity;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.testing.FakeAndroidKeyStore;
import com.solrivex.noh.testing.TestAccess;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.filters.AppFilterBottomSheet;
import app.filters.SwipeDeleteCallback;
import app.filters.TextFilterBottomSheet;
import app.ui.PremiumDialog;
import dagger.internal.DoubleCheck;
import io.objectbox.Box;
import payments.ConnectionState;

import static org.robolectric.Shadows.shadowOf;

@RunWith(com.solrivex.noh.testing.NohTestRunner.class)
public class FiltersFragmentTest {
    /**
     * The running application is the BaseApplication whose component holds the box providers used
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Box<NotificationFilter> filters;
    private Box<NotificationObject> notifications;
    private FiltersFragment fragment;
    private FragmentManager fm;

    @Before
    public void setUp() {
        // The providers are unwrapped and called here so the test reads and writes the same box
        // instances that the fragment gets from the component.
        filters = (Box) ((DoubleCheck) ((BaseApplication) app).appComponent.filterBoxProvider).get();
        notifications = (Box) ((DoubleCheck) ((BaseApplication) app).appComponent.notificationBoxProvider).get();
        // Clearing happens before any activity is built, so open() always starts from the seeded
        // state of the current test only.
        filters.removeAll();
        notifications.removeAll();
        ((Box) ((DoubleCheck) ((BaseApplication) app).appComponent.premiumBoxProvider).get()).removeAll();
    }

    @After
    public void tearDown() {
        // Drops the purchase that the text-filter test registers, so a later test in the same run
        // still sees a free user.
        ConnectionState.clearTestData();
        FakeAndroidKeyStore.uninstall();
    }

    private void open() {
        // Access is granted before the activity is built; otherwise MainActivity shows its intro
        // instead of the tabs.
        TestAccess.grantNotificationAccess(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        // Tab selection commits a fragment transaction on the main looper, so the looper must run
        // before findFragmentById can return the filters fragment.
        idle();
        fm = activity.getSupportFragmentManager();
        fragment = (FiltersFragment) fm.findFragmentById(R.id.mainFragmentContainer);
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as fragment transactions, sheet and
        // dialog shows, and adapter updates posted by the fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void store(String pkg) {
        // Builds the smallest notification the builder accepts, with a title and a small icon.
        Notification n = new NotificationCompat.Builder(app, "c").setContentTitle("t").setSmallIcon(android.R.drawable.star_on).build();
        // The entry exists only so the app sheet has this package to offer; id 1 and post time 1
        // are arbitrary.
        notifications.put(new NotificationObject(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 1L), app));
    }

    @Test
    public void freeUserAddsAppFiltersUpToFiveThenSeesPremium() {
        // Seven distinct packages, two more than the five free filters, so the offered list never
        // runs out before the limit is reached.
        for (int i = 0; i < 7; i++) store("com.example.app" + i);
        open();
        // The first click expands the add menu and shows the text label and the app button.
        fragment.binding.addFilterFab.performClick();
        assertEquals(View.VISIBLE, fragment.binding.textFilterLabel.getVisibility());
        assertTrue(fragment.binding.appFilterFab.isShown());
        fragment.binding.addFilterFab.performClick();
        // A second click collapses the menu again; the app button is still clicked directly in the
        // loop below.
        assertEquals(View.GONE, fragment.binding.appFilterLabel.getVisibility());
        for (int added = 0; added < 5; added++) {
            fragment.binding.appFilterFab.performClick();
            idle();
            // The sheet is looked up by the tag the fragment gives it, the string resource
            // app_filter.
            AppFilterBottomSheet sheet = (AppFilterBottomSheet) fm.findFragmentByTag(app.getString(R.string.app_filter));
            ListAdapter offered = sheet.binding.filterAppAutoComplete.getAdapter();
            // Only packages without an app filter are offered.
            assertEquals(7 - added, offered.getCount());
            // A throwaway ListView gives the item-click listener the AdapterView it expects,
            // because the selection is simulated by calling the listener for position 0 instead of
            // tapping a dropdown entry. On the third pass, for example, two packages are already
            // filtered, so 7 - 2 = 5 are offered and the first of those is picked.
            ListView list = new ListView(app);
            list.setAdapter(offered);
            sheet.binding.filterAppAutoComplete.getOnItemClickListener().onItemClick(list, null, 0, 0);
            // Saving adds exactly one row and dismisses the sheet, which the next two assertions
            // check on every pass.
            sheet.binding.filterButton.performClick();
            idle();
            assertEquals(added + 1, fragment.adapter.getItemCount());
            assertNull(fm.findFragmentByTag(app.getString(R.string.app_filter)));
        }
        assertEquals(NotificationFilter.TYPE_APP, filters.getAll().get(0).type);
        // The sixth click goes over the free limit: no sheet opens, a PremiumDialog opens instead,
        // and the box still holds five filters.
        fragment.binding.appFilterFab.performClick();
        idle();
        assertNull(fm.findFragmentByTag(app.getString(R.string.app_filter)));
        assertTrue(fm.findFragmentByTag(app.getString(R.string.get_premium)) instanceof PremiumDialog);
        assertEquals(5, filters.count());
    }

    @Test
    public void textFilterAsksFreeUserForPremiumAndRefusesEmptyText() throws Exception {
        open();
        // For a free user the text button opens only the premium dialog, so text filters need
        // premium.
        fragment.binding.textFilterFab.performClick();
        idle();
        assertTrue(fm.findFragmentByTag(app.getString(R.string.get_premium)) instanceof PremiumDialog);
        assertNull(fm.findFragmentByTag(app.getString(R.string.text_filter)));

        // The fake keystore is installed before the purchase is registered; tearDown uninstalls it
        // after every test.
        FakeAndroidKeyStore.install();
        ConnectionState.addTestPurchase(new Purchase("{\"productId\":\"noh_1month_vip\",\"purchaseTime\":1,"
                + "\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "sig"));
        // The fragment's purchase manager is refreshed so the following click finds the registered
        // purchase.
        fragment.purchaseManager.refreshPurchases();
        fragment.binding.textFilterFab.performClick();
        idle();
        TextFilterBottomSheet sheet = (TextFilterBottomSheet) fm.findFragmentByTag(app.getString(R.string.text_filter));
        // Text of only spaces is refused: the layout shows an error and the box stays empty.
        sheet.binding.filterText.setText("  ");
        sheet.binding.filterButton.performClick();
        assertNotNull(sheet.binding.filterLayout.getError());
        assertEquals(0, filters.count());
        // The description option decides the saved type; the type and value are joined so one
        // assertion checks both.
        sheet.binding.descOption.setChecked(true);
        sheet.binding.filterText.setText("sale");
        sheet.binding.filterButton.performClick();
        idle();
        NotificationFilter saved = filters.getAll().get(0);
        assertEquals(NotificationFilter.TYPE_TEXT_DESC + "/sale", saved.type + "/" + saved.value);
        assertEquals(1, fragment.adapter.getItemCount());
    }

    @Test
    public void swipedFilterIsKeptOnCancelAndRemovedOnDelete() {
        // Two filters are stored before opening, so adapter position 0 holds the app filter and
        // position 1 the title filter, as the final assertions expect.
        filters.put(new NotificationFilter(NotificationFilter.TYPE_APP, "com.example.a", true));
        filters.put(new NotificationFilter(NotificationFilter.TYPE_TEXT_TITLE, "b", true));
        open();
        // The callback is built directly and onSwiped is called by hand, so no touch gesture or
        // ItemTouchHelper is involved.
        SwipeDeleteCallback swipe = new SwipeDeleteCallback(fragment, 0);
        swipe.onSwiped(fragment.binding.filtersRecyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Cancelling the confirm dialog, as a back press would, must keep the filter; that outcome
        // is checked together with the negative button below.
        ShadowDialog.getLatestDialog().cancel();
        ((AlertDialog) showSwipeDialog(swipe)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After both a cancel and a negative answer, the box and the list still hold two filters.
        idle();
        assertEquals(2, filters.count());
        assertEquals(2, fragment.adapter.getItemCount());
        ((AlertDialog) showSwipeDialog(swipe)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the positive answer deletes, removing the row at position 0 and leaving the title
        // filter "b".
        idle();
        List<NotificationFilter> left = filters.getAll();
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).value);
        assertEquals(1, fragment.adapter.getItemCount());
    }

    private Dialog showSwipeDialog(SwipeDeleteCallback swipe) {
        // Idling first lets the previous dialog's dismissal and any adapter update finish, so the
        // swipe hits a bound view holder and the latest dialog is the new one.
        idle();
        swipe.onSwiped(fragment.binding.filtersRecyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        return ShadowDialog.getLatestDialog();
    }
}
