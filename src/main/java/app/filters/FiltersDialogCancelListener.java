/*
 * On cancel, the adapter rebinds the row at position so it is redrawn from its data, and then the
 * dialog is dismissed.
 */
package app.filters;

import android.content.DialogInterface;

import com.solrivex.noh.fragments.FiltersFragment;

public final class FiltersDialogCancelListener implements DialogInterface.OnCancelListener {
    public final FiltersFragment fragment;
    public final int position;

    public FiltersDialogCancelListener(FiltersFragment filtersFragment, int position) {
        this.fragment = filtersFragment;
        this.position = position;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.adapter.notifyItemChanged(this.position);
        dialogInterface.dismiss();
    }
}
