/*
 * Checks that ImeTranslator moves its view only for IME insets animations and follows the first
 * such animation in the list.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(com.solrivex.noh.testing.NohTestRunner.class)
public class ImeTranslatorTest {
    private static WindowInsetsAnimationCompat anim(int type, float fraction) {
        // Null interpolator and a 300 ms duration; only the type and the fraction matter to the
        // test.
        WindowInsetsAnimationCompat a = new WindowInsetsAnimationCompat(type, null, 300);
        a.setFraction(fraction);
        return a;
    }

    @Test
    public void translationFollowsFirstImeAnimation() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTranslationY(42);
        ImeTranslator translator = new ImeTranslator(view);
        translator.currentTranslation = 200;
        translator.translate(null, List.of(anim(WindowInsetsCompat.Type.statusBars(), 0.5f)));
        // A status-bar animation on its own leaves the initial 42 untouched.
        assertEquals(42f, view.getTranslationY(), 0f);
        translator.translate(null, List.of(anim(WindowInsetsCompat.Type.navigationBars(), 0.9f),
                anim(WindowInsetsCompat.Type.ime(), 0.25f), anim(WindowInsetsCompat.Type.ime(), 1f)));
        // 150 is 200 × (1 − 0.25), matching the first IME animation; the later one at fraction 1
        // would give 0 by the same reckoning.
        assertEquals(150f, view.getTranslationY(), 0f);
    }
}
