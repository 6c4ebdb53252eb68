/*
 * Shows the about dialog over a plain AppCompat activity. It checks the icon credit text, and that
 * the licences button starts the open-source licences screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.solrivex.noh.R;
import com.solrivex.noh.testing.NohTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

@RunWith(NohTestRunner.class)
public class AboutAppDialogTest {
    @Test
    public void showsCreditAndLicencesButtonOpensLicences() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AboutAppDialog dialog = new AboutAppDialog();
        dialog.show(a.getSupportFragmentManager(), "about");
        // Runs the posted fragment transaction so the dialog is created and showing before it is
        // inspected.
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.binding.iconMadeByText.getText().toString().startsWith("Icons made by Freepik"));
        // The click starts an activity through the host, so the started intent is read from the
        // activity's shadow.
        dialog.binding.openSourceLicenses.performClick();
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
