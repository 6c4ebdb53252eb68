/*
 * Presents the premium subscription offer as a title-less, full-width dialog. onCreateView binds
 * nine required views, wires the close image, and reads premium status once from billingManager to
 * set the purchase button's text and behaviour. onResume logs the screen and sends a product
 * details query for the monthly subscription, whose result goes to a listener built around this
 * dialog, and onStart sizes the window and makes it transparent. billingManager must be assigned
 * before the view is created, and the binding lives only between onCreateView and onDestroyView.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.billing.PurchaseManager;

import products.ProductListBuilder;

import callbacks.ActionCallback;

import payments.BillingFlow;
import payments.ProductDetails;
import payments.ProductParamsBuilder;

import app.util.AppUtils;
import com.google.android.material.button.MaterialButton;
import com.solrivex.noh.R;

import app.compat.DialogActionListener;

import handlers.ClickAction;

import java.util.ArrayList;

import logging.AppLogger;

import analytics.Analytics;

import premium.PremiumDialogBinding;

/**
 * Premium dialog UI controls.
 */
public class PremiumDialog extends DialogFragment {
    /**
     * Read by PremiumPurchaseClickListener in its premium branch.
     */
    public static final int NO_VALUE = 0;
    public PremiumDialogBinding binding;
    /**
     * Read in onCreateView and onResume and passed on through the purchase listener; it is not
     * assigned in this class.
     */
    public PurchaseManager billingManager;

    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog receives content, hence in onCreateDialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.premium_dialog_view, container, false);

        // Binds the layout's views; a missing one fails with its resource name.
        int id = R.id.getPremiumButton;
        MaterialButton getPremiumButton = (MaterialButton) AppUtils.findView(root, R.id.getPremiumButton);
        if (getPremiumButton != null) {
            id = R.id.premiumCloseImage;
            ImageView premiumCloseImage = (ImageView) AppUtils.findView(root, R.id.premiumCloseImage);
            if (premiumCloseImage != null) {
                id = R.id.premiumCostDetails;
                TextView premiumCostDetails = (TextView) AppUtils.findView(root, R.id.premiumCostDetails);
                if (premiumCostDetails != null) {
                    id = R.id.premiumDescription1;
                    TextView premiumDescription1 = (TextView) AppUtils.findView(root, R.id.premiumDescription1);
                    if (premiumDescription1 != null) {
                        id = R.id.premiumDescription2;
                        TextView premiumDescription2 = (TextView) AppUtils.findView(root, R.id.premiumDescription2);
                        if (premiumDescription2 != null) {
                            id = R.id.premiumDescription3;
                            TextView premiumDescription3 = (TextView) AppUtils.findView(root, R.id.premiumDescription3);
                            if (premiumDescription3 != null) {
                                id = R.id.premiumDescription4;
                                TextView premiumDescription4 = (TextView) AppUtils.findView(root, R.id.premiumDescription4);
                                if (premiumDescription4 != null) {
                                    id = R.id.premiumTermsDesc;
                                    TextView premiumTermsDesc = (TextView) AppUtils.findView(root, R.id.premiumTermsDesc);
                                    if (premiumTermsDesc != null) {
                                        id = R.id.premiumTitle;
                                        TextView premiumTitle = (TextView) AppUtils.findView(root, R.id.premiumTitle);
                                        if (premiumTitle != null) {
                                            // The cast needs the layout's root to be a
                                            // LinearLayout.
                                            binding = new PremiumDialogBinding((LinearLayout) root, getPremiumButton,
                                                    premiumCloseImage, premiumCostDetails, premiumDescription1,
                                                    premiumDescription2, premiumDescription3, premiumDescription4,
                                                    premiumTermsDesc, premiumTitle);

                                            premiumCloseImage.setOnClickListener(new ClickAction(6, this));

                                            // Status is read once here and the listener keeps this
                                            // value, so a change while the view exists does not
                                            // alter the button until the view is recreated.
                                            boolean isPremium = billingManager.isPremium();
                                            if (isPremium) {
                                                ((MaterialButton) binding.getPremiumButton).setText(R.string.you_are_premium);
                                            }

                                            ((MaterialButton) binding.getPremiumButton).setOnClickListener(
                                                    new PremiumPurchaseClickListener(this, isPremium));

                                            return (LinearLayout) binding.rootView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the last ID tried, which is the first missing view; with premiumTermsDesc absent
        // the message names it, and the title is never looked up.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held between views.
        binding = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();

        Analytics.logScreen(requireContext(), "PremiumDialog");

        // Built with this dialog and handed to the query callback below.
        DialogActionListener listener = new DialogActionListener(17, this);
        PurchaseManager manager = billingManager;
        // Queries the subscription product's details.
        try {
            // Each resume builds a fresh query for one product, "noh_1month_vip" of type "subs",
            // wrapped in a single-item list.
            ProductParamsBuilder productBuilder = new ProductParamsBuilder(0);
            productBuilder.productType = "subs";
            productBuilder.productId = "noh_1month_vip";
            ProductDetails product = productBuilder.build();
            ArrayList list = new ArrayList<>();
            list.add(product);
            ProductListBuilder listBuilder = new ProductListBuilder();
            listBuilder.setProductList(list);
            // Guards the list read back from the builder; an IllegalArgumentException here is
            // caught below like any other failure.
            if (listBuilder.productList == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            BillingFlow params = new BillingFlow(listBuilder);
            // The response goes to an ActionCallback built from the manager and the listener.
            manager.billingClient.queryProductDetails(params, new ActionCallback(manager, 7, listener));
        } catch (Exception e) {
            // Any failure while building or sending the query, including an unset manager or
            // client, is only logged, leaving the dialog open.
            AppLogger.log(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null) {
            // After super.onStart the window exists; it is made full width with wrapped height,
            // and its background transparent so only the layout draws.
            dialog.getWindow(
            ).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow(
            ).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
