/*
 * Inflates a text-filter form (a text field plus title and description radio options) and hands
 * the button's clicks to a ClickAction with code 4 that receives this sheet. The filter box is
 * taken from the application component on attach, before any view exists. The binding is dropped
 * in onDestroyView, so the view fields are usable only between onCreateView and onDestroyView.
 */
package app.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import databinding.TextFilterBottomSheetBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.R;

import analytics.Analytics;
import callbacks.FilterCallback;
import app.dialog.BottomSheetFragment;
import handlers.ClickAction;
import io.objectbox.Box;

/**
 * Bottom sheet for entering a text filter with title and description options. Rules come from the
 * filter box resolved on attach.
 */
public class TextFilterBottomSheet extends BottomSheetFragment {

    /**
     * Assigned from outside; nothing here sets it.
     */
    public FilterCallback filterCallback;
    public TextFilterBottomSheetBinding binding;
    public Box filterBox;

    @Override
    public final void onAttach(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        // The cast assumes the application object is a BaseApplication. The box is fetched
        // again on every attach.
        this.filterBox = (Box) app.appComponent.filterBoxProvider.get();
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.text_filter_bottom_sheet, container, false);
        // missingId follows each lookup, so a missing text field, for example, is reported as
        // R.id.textFilterEditText.
        int missingId = R.id.filterButton;
        Button filterButton = (Button) AppUtils.findView(root, R.id.filterButton);
        if (filterButton != null) {
            missingId = R.id.filterOptionDesc;
            RadioButton descOption = (RadioButton) AppUtils.findView(root, R.id.filterOptionDesc);
            if (descOption != null) {
                missingId = R.id.filterOptionTitle;
                RadioButton titleOption = (RadioButton) AppUtils.findView(root, R.id.filterOptionTitle);
                if (titleOption != null) {
                    missingId = R.id.textFilterEditText;
                    TextInputEditText filterText = (TextInputEditText) AppUtils.findView(root, R.id.textFilterEditText);
                    if (filterText != null) {
                        missingId = R.id.textFilterLayout;
                        TextInputLayout filterLayout = (TextInputLayout) AppUtils.findView(root, R.id.textFilterLayout);
                        if (filterLayout != null) {
                            // The cast assumes the inflated layout's root is a ConstraintLayout.
                            binding = new TextFilterBottomSheetBinding((ConstraintLayout) root, filterButton, descOption, titleOption,
                                    filterText, filterLayout);

                            // The ClickAction with code 4 gets this sheet and reads the form
                            // through its binding.
                            binding.filterButton.setOnClickListener(new ClickAction(4, this));

                            return binding.root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the first absent view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy while the fragment instance and its filter box remain.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, so returning to the sheet counts as another screen view.
        Analytics.logScreen(requireContext(), "TextFilterBottomSheet");
    }
}
