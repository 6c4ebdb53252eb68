package app.dialog;

import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;

import java.util.List;

import anim.Interpolators;
import insets.InsetsAnimationItem;
import l0.h2_2;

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
			final h2_2 sheetWindowInsets,
			final List<InsetsAnimationItem> runningAnimations
	) {
		InsetsAnimationItem imeAnimation = null;
		// The first animation with the IME bit wins; later IME animations in the list are ignored.
		for (final InsetsAnimationItem item : runningAnimations) {
			// 8 is the IME insets type mask
			if ((item.impl.getTypeMask() & 8) != 0) {
				imeAnimation = item;
				break;
			}
		}
		// Without a running IME animation the view keeps whatever translation it already has.
		if (imeAnimation == null) {
			return;
		}

		final float fraction = imeAnimation.impl.getInterpolatedFraction();
		final LinearInterpolator interpolator = Interpolators.LINEAR_INTERPOLATOR;
		// Moves from the current translation towards zero as the animation progresses.
		final float translation = Math.round(
				fraction * (0 - this.currentTranslation)
		) + this.currentTranslation;
		// Example: currentTranslation 200 at fraction 0.25 gives round(-50) + 200 = 150; at
		// fraction 1 it reaches 0.
		this.view.setTranslationY(translation);
	}
}
