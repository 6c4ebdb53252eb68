package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import base.BaseSheetFragment;

/**
 * Bottom sheet dialog fragment.
 */
public class BottomSheetFragment extends BaseSheetFragment {

	public static final int NO_VALUE = 0;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void g() {
		final Dialog dialog = this.m;
		// instanceof is false for null, so a fragment without a dialog skips the sheet lookup.
		if (dialog instanceof SheetDialog) {
			final boolean hideable = (
					(SheetDialog) dialog
			).getSheet().hideable;
		}

		// Reached on every path, whether or not the dialog is a SheetDialog.
		this.h(false, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new SheetDialog(getContext(), g);
	}

}
