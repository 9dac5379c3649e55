/*
 * Holds typed references to the views of the activity_trial_five layout, so callers reach each
 * view through a final field instead of looking it up by id. The inflate overloads build the view
 * tree from that layout and pass its root to bind. A caller that already holds the root can call
 * bind directly. bind checks ten ids in a fixed order and constructs an instance only when every
 * one resolves, so no public field of an instance is null. The root must be a FrameLayout and is
 * exposed twice, through getRoot() and as flRoot.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.armcha.autolink.AutoLinkTextView;

import org.valrimex.btautoconnect.R;

public final class ActivityTrialFiveBinding implements ViewBinding {
    /**
     * Top of the inflated tree; the same object as flRoot.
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
     * Filled by casting the root view itself rather than by an id lookup, so it can never be the
     * id reported as missing.
     */
    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final ImageButton ibClose;

    /**
     * This layout also requires llDiscount and llFeatures, which the other trial bindings in this
     * package do not bind.
     */
    @NonNull
    public final LinearLayout llDiscount;

    @NonNull
    public final LinearLayout llFeatures;

    @NonNull
    public final AutoLinkTextView tvBottomText;

    @NonNull
    public final TextView tvOldPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPricePerWeek;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private ActivityTrialFiveBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBuy,
            @NonNull Button buttonFreeTrial, @NonNull FrameLayout flProgressBar,
            @NonNull FrameLayout flRoot, @NonNull ImageButton ibClose,
            @NonNull LinearLayout llDiscount, @NonNull LinearLayout llFeatures,
            @NonNull AutoLinkTextView tvBottomText, @NonNull TextView tvOldPrice,
            @NonNull TextView tvPrice, @NonNull TextView tvPricePerWeek) {
        this.rootView = rootView;
        this.buttonBuy = buttonBuy;
        this.buttonFreeTrial = buttonFreeTrial;
        this.flProgressBar = flProgressBar;
        this.flRoot = flRoot;
        this.ibClose = ibClose;
        this.llDiscount = llDiscount;
        this.llFeatures = llFeatures;
        this.tvBottomText = tvBottomText;
        this.tvOldPrice = tvOldPrice;
        this.tvPrice = tvPrice;
        this.tvPricePerWeek = tvPricePerWeek;
    }

    /**
     * Returns the FrameLayout that bind received, so the cast done there is what guarantees this
     * return type.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the returned root has no parent and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityTrialFiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because it is dereferenced to add the
     * root.
     */
    @NonNull
    public static ActivityTrialFiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach set to false, so it only shapes the root's layout params.
        // Attaching separately below keeps root pointing at the layout's own top view rather than
        // at parent.
        View root = inflater.inflate(R.layout.activity_trial_five, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required view under rootView and returns a binding, or throws
     * NullPointerException naming the first id it could not find; no binding is built when any
     * view is missing.
     */
    @NonNull
    public static ActivityTrialFiveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The order of the checks decides which name is reported. For example, if both tvOldPrice
        // and tvPrice are absent, the message names tvOldPrice, because it is tried first.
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

            // Reached only after the first three lookups succeed. A root that is not a FrameLayout
            // therefore throws ClassCastException here, while a missing buttonBuy on that same
            // root is still reported as a missing view.
            FrameLayout flRoot = (FrameLayout) rootView;

            id = R.id.ibClose;
            ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.llDiscount;
            LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
            if (llDiscount == null) {
                break missingId;
            }

            id = R.id.llFeatures;
            LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
            if (llFeatures == null) {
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

            // Reached only when all ten lookups found a view; the root is cast again for the
            // private rootView field, giving the same object as flRoot.
            return new ActivityTrialFiveBinding((FrameLayout) rootView, buttonBuy, buttonFreeTrial,
                    flProgressBar, flRoot, ibClose, llDiscount, llFeatures, tvBottomText,
                    tvOldPrice, tvPrice, tvPricePerWeek);
        }
        // getResourceName turns the int id into a readable name such as
        // org.valrimex.btautoconnect:id/llDiscount for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
