package app.filters;

import android.content.DialogInterface;

import com.solrivex.noh.fragments.FiltersFragment;

/**
 * Does the same as FiltersDialogCancelListener, so pressing this button and cancelling the dialog
 * both end the same way.
 */
public final class FiltersDialogClickListener implements DialogInterface.OnClickListener {
    public final FiltersFragment fragment;
    public final int ruleId;

    public FiltersDialogClickListener(FiltersFragment filtersFragment, int ruleId) {
        this.fragment = filtersFragment;
        this.ruleId = ruleId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.adapter.notifyItemChanged(this.ruleId);
        dialogInterface.dismiss();
    }
}
