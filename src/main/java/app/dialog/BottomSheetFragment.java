package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet dialog fragment.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void dismiss() {
		final Dialog dialog = getDialog();
		// instanceof is false for null, so a fragment without a dialog skips the sheet lookup.
		if (dialog instanceof BottomSheetDialog) {
			final boolean hideable = (
					(BottomSheetDialog) dialog
			).getBehavior().isHideable();
		}

		// Reached on every path, whether or not the dialog is a BottomSheetDialog.
		super.dismiss();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new BottomSheetDialog(getContext(), getTheme());
	}

}
