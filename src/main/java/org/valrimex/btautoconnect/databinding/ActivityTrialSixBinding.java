/*
 * Maps the activity_trial_six layout onto typed final fields: eight views looked up by id and the
 * FrameLayout root. Unlike the other trial bindings here, buttonBuy in this layout is a
 * FrameLayout rather than a Button. inflate builds the tree from that layout and passes its root
 * to bind, and bind can also wrap an existing root. bind builds an instance only when every id
 * resolves, in a fixed order, so each public field of an instance is non-null.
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

public final class ActivityTrialSixBinding implements ViewBinding {
    /**
     * Same object as flRoot; returned by getRoot().
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed FrameLayout, so Button methods such as setText are not available on it, and code
     * shared with the other trial screens cannot treat it as a Button.
     */
    @NonNull
    public final FrameLayout buttonBuy;

    @NonNull
    public final Button buttonFreeTrial;

    @NonNull
    public final FrameLayout flProgressBar;

    /**
     * Set from the root view itself by a cast, so there is no id lookup to fail.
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
     * Private: instances exist only after bind has found every view.
     */
    private ActivityTrialSixBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonBuy,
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
     * Equivalent to inflate(inflater, null, false); the root is left without a parent.
     */
    @NonNull
    public static ActivityTrialSixBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only while attachToParent is false; otherwise parent.addView is
     * called on it.
     */
    @NonNull
    public static ActivityTrialSixBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the layout's own FrameLayout, which bind
        // casts, while parent, if any, still provides layout params.
        View root = inflater.inflate(R.layout.activity_trial_six, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Wraps rootView's required views, or throws NullPointerException naming the first missing id;
     * no partial binding is returned.
     */
    @NonNull
    public static ActivityTrialSixBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // A break leaves id holding the view just tried, so the earliest missing view in this
        // order is the one reported. With both buttonFreeTrial and tvPrice missing,
        // buttonFreeTrial is named.
        missingId: {
            id = R.id.buttonBuy;
            // The view with this id must be a FrameLayout, matching the field type.
            FrameLayout buttonBuy = ViewBindings.findChildViewById(rootView, id);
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

            // Only reached once the first three views exist, so a non-FrameLayout root throws
            // ClassCastException here instead of the missing-view exception.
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

            // All eight lookups succeeded; rootView and flRoot receive the same cast root.
            return new ActivityTrialSixBinding((FrameLayout) rootView, buttonBuy, buttonFreeTrial,
                    flProgressBar, flRoot, ibClose, tvBottomText, tvOldPrice, tvPrice,
                    tvPricePerWeek);
        }
        // Turns the int id into a name like org.valrimex.btautoconnect:id/buttonBuy for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
