/*
 * Drives the premium dialog through the pro feature fragment inside an activity with the app
 * theme. openDialog asks the fragment to show the prompt, runs the main looper, and finds the
 * dialog under a tag equal to the get_premium string. ConnectionState holds test data such as a
 * price, and it is cleared after each test so one test's price does not reach the next.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.filters.ProFeatureFragment;

import com.solrivex.noh.R;
import com.solrivex.noh.testing.NohTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import payments.ConnectionState;

@RunWith(NohTestRunner.class)
public class PremiumDialogTest {
    private AppCompatActivity activity;
    private ProFeatureFragment fragment;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the dialog's views inflate with the app's styles.
        controller.get().setTheme(R.style.Theme_Noh);
        activity = controller.setup().get();
        fragment = new ProFeatureFragment();
        // commitNow attaches the fragment at once, so showPremiumPrompt can use its fragment
        // manager straight away.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "pro").commitNow();
    }

    @After
    public void tearDown() {
        ConnectionState.clearTestData();
    }

    private PremiumDialog openDialog() {
        fragment.showPremiumPrompt();
        shadowOf(Looper.getMainLooper()).idle();
        return (PremiumDialog) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.get_premium));
    }

    @Test
    public void getPremiumEndsUnpaidWithCancelledToast() {
        PremiumDialog dialog = openDialog();
        // Here the purchase ends without payment: the dialog is removed, the cancelled toast is
        // shown and premium stays off.
        dialog.binding.getPremiumButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.get_premium)));
        assertEquals(activity.getString(R.string.purchased_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.purchaseManager.isPremium());
    }

    @Test
    public void showsThePriceAndClosesOnTheCloseImage() {
        // Set before opening, so the dialog reads this price when it fills in its views.
        ConnectionState.setTestPrice("$1.99");
        PremiumDialog dialog = openDialog();
        assertEquals(activity.getString(R.string.premium_price, "$1.99"), dialog.binding.premiumCostDetails.getText().toString());
        // Tapping the close image removes the dialog once the looper has run.
        dialog.binding.premiumCloseImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
