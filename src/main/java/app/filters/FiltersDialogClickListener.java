/*
 * Dialog button handler that leaves the stored data unchanged. It makes the adapter rebind and
 * redraw the row at position, then dismisses the dialog.
 */
package app.filters;

import android.content.DialogInterface;

import com.solrivex.noh.fragments.FiltersFragment;

public final class FiltersDialogClickListener implements DialogInterface.OnClickListener {
    public final FiltersFragment fragment;
    public final int position;

    public FiltersDialogClickListener(FiltersFragment filtersFragment, int position) {
        this.fragment = filtersFragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.adapter.notifyItemChanged(this.position);
        dialogInterface.dismiss();
    }
}
