/*
 * Shows the About screen as a title-less dialog spanning the screen width over a transparent
 * window. onCreateView inflates the layout and binds four required views, failing fast if any is
 * absent; onStart sizes and clears the window once the dialog exists; onResume fills the texts,
 * logs the screen and wires the licenses button; onDestroyView drops the binding. The binding is
 * valid only between onCreateView and onDestroyView, and onResume relies on it being set.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import about.AboutAppBinding;

import app.util.AppUtils;
import com.google.android.material.button.MaterialButton;
import com.solrivex.noh.R;

import analytics.Analytics;

import handlers.ClickAction;

/**
 * About app DialogFragment UI controls.
 */
public class AboutAppDialog extends DialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; null outside that span.
     */
    public AboutAppBinding binding;


    /**
     * {@inheritDoc}
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog gets content, so it is done
        // here rather than after the view is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.about_app, container, false);

        // Binds the layout's views; a missing one fails with its resource name.
        int id = R.id.appNameText;
        TextView appNameText = (TextView) AppUtils.findView(root, R.id.appNameText);
        if (appNameText != null) {
            id = R.id.copyrightText;
            TextView copyrightText = (TextView) AppUtils.findView(root, R.id.copyrightText);
            if (copyrightText != null) {
                id = R.id.iconMadeByText;
                TextView iconMadeByText = (TextView) AppUtils.findView(root, R.id.iconMadeByText);
                if (iconMadeByText != null) {
                    id = R.id.openSourceLicenses;
                    MaterialButton openSourceLicenses = (MaterialButton) AppUtils.findView(root, R.id.openSourceLicenses);
                    if (openSourceLicenses != null) {
                        // The layout's root must be a LinearLayout for this cast to succeed.
                        binding = new AboutAppBinding((LinearLayout) root, appNameText, copyrightText,
                                iconMadeByText, openSourceLicenses);
                        return binding.rootView;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();

        Analytics.logScreen(requireContext(), "AboutAppDialog");

        binding.copyrightText.setText(R.string.copyright_text);

        // The string holds HTML markup; the API 24 check chooses between HtmlCompat.fromHtml and the
        // single-argument Html.fromHtml, deprecated from API 24.
        final String htmlText = getString(R.string.icon_made_by_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.iconMadeByText.setText(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.iconMadeByText.setText(Html.fromHtml(htmlText));
        }

        // A new listener replaces the previous one on each resume.
        binding.openSourceLicenses.setOnClickListener(new ClickAction(5, this));
    }

    @Override
    public final void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart so the dialog's window exists; full width and wrapped
            // height, with a transparent background so only the layout draws.
            dialog.getWindow(
                    ).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow(
            ).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
