/*
 * Moves a view vertically with a running keyboard insets animation, easing it from
 * currentTranslation to zero by the animation's interpolated fraction.
 */
package app.dialog;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Moves a view along with a running IME insets animation.
 */
public final class ImeTranslator {

	public final View view;
	public WindowInsets windowInsets;

	public final int[] location = new int[2];
	public int maxTranslation;
	public int currentTranslation;

	public ImeTranslator(final View view) {
		this.view = view;
	}

	public final void translate(
			final WindowInsetsCompat sheetWindowInsets,
			final List<WindowInsetsAnimationCompat> runningAnimations
	) {
		WindowInsetsAnimationCompat imeAnimation = null;
		// Uses the first running animation whose mask includes the IME type; with none, the view
		// is left as it is.
		for (final WindowInsetsAnimationCompat item : runningAnimations) {
			if ((item.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
				imeAnimation = item;
				break;
			}
		}
		if (imeAnimation == null) {
			return;
		}

		final float fraction = imeAnimation.getInterpolatedFraction();
		// Moves from the current translation towards zero as the animation progresses.
		final float translation = Math.round(
				fraction * (0 - this.currentTranslation)
		) + this.currentTranslation;
		// Example: currentTranslation 100 and fraction 0.25 give round(-25) + 100 = 75; fraction 1
		// gives 0.
		this.view.setTranslationY(translation);
	}
}
