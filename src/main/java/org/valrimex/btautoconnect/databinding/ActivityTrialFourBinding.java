/*
 * Gives typed access to the eight id-bearing views of the activity_trial_four layout plus its
 * FrameLayout root. Callers either inflate the layout through one of the inflate overloads, which
 * hand the new root to bind, or call bind on a root they already hold. bind looks each id up in a
 * fixed order and builds an instance only if every lookup succeeds, so no public field of an
 * instance is null. All fields are final, so a binding keeps pointing at the tree it was made
 * from.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.armcha.autolink.AutoLinkTextView;

import org.valrimex.btautoconnect.R;

public final class ActivityTrialFourBinding implements ViewBinding {
    /**
     * Returned by getRoot(); holds the same FrameLayout as flRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button buttonBuy;

    @NonNull
    public final Button buttonFreeTrial;

    @NonNull
    public final FrameLayout flProgressBar;

    /**
     * Set by casting the root view rather than by an id lookup, so it is never the id named in the
     * missing-view exception.
     */
    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final ImageButton ibClose;

    @NonNull
    public final AutoLinkTextView tvBottomText;

    @NonNull
    public final TextView tvOldPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPricePerWeek;

    /**
     * Private: only bind creates instances, after checking every argument.
     */
    private ActivityTrialFourBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBuy,
            @NonNull Button buttonFreeTrial, @NonNull FrameLayout flProgressBar,
            @NonNull FrameLayout flRoot, @NonNull ImageButton ibClose,
            @NonNull AutoLinkTextView tvBottomText, @NonNull TextView tvOldPrice,
            @NonNull TextView tvPrice, @NonNull TextView tvPricePerWeek) {
        this.rootView = rootView;
        this.buttonBuy = buttonBuy;
        this.buttonFreeTrial = buttonFreeTrial;
        this.flProgressBar = flProgressBar;
        this.flRoot = flRoot;
        this.ibClose = ibClose;
        this.tvBottomText = tvBottomText;
        this.tvOldPrice = tvOldPrice;
        this.tvPrice = tvPrice;
        this.tvPricePerWeek = tvPricePerWeek;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false); the returned root has no parent.
     */
    @NonNull
    public static ActivityTrialFourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
     * root.
     */
    @NonNull
    public static ActivityTrialFourBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent goes in with attach set to false, so it only shapes the root's layout params.
        // Adding the view separately keeps root as the layout's own top view instead of parent.
        View root = inflater.inflate(R.layout.activity_trial_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding for rootView, or throws NullPointerException naming the first required id
     * that is not found under it.
     */
    @NonNull
    public static ActivityTrialFourBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The lookups run in declaration order, so with both tvPrice and tvPricePerWeek absent the
        // message names tvPrice, the earlier one.
        missingId: {
            id = R.id.buttonBuy;
            Button buttonBuy = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuy == null) {
                break missingId;
            }

            id = R.id.buttonFreeTrial;
            Button buttonFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (buttonFreeTrial == null) {
                break missingId;
            }

            id = R.id.flProgressBar;
            FrameLayout flProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (flProgressBar == null) {
                break missingId;
            }

            // Reached only after buttonBuy, buttonFreeTrial and flProgressBar are found. A root
            // that is not a FrameLayout throws ClassCastException here instead of the missing-view
            // exception.
            FrameLayout flRoot = (FrameLayout) rootView;

            id = R.id.ibClose;
            ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.tvBottomText;
            AutoLinkTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomText == null) {
                break missingId;
            }

            id = R.id.tvOldPrice;
            TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOldPrice == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvPricePerWeek;
            TextView tvPricePerWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvPricePerWeek == null) {
                break missingId;
            }

            // All eight lookups succeeded; the root is cast once more for the private rootView
            // field, so rootView and flRoot are one object.
            return new ActivityTrialFourBinding((FrameLayout) rootView, buttonBuy, buttonFreeTrial,
                    flProgressBar, flRoot, ibClose, tvBottomText, tvOldPrice, tvPrice,
                    tvPricePerWeek);
        }
        // getResourceName turns the int id into a readable name such as
        // org.valrimex.btautoconnect:id/tvPrice for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
