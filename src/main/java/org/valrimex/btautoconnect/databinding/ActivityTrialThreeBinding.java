/*
 * Holds the views of the activity_trial_three layout in typed final fields: eight children found
 * by id and the FrameLayout root. The inflate overloads create the tree and pass its root to bind;
 * bind can also wrap a root that a caller inflated some other way. bind checks the ids in a fixed
 * sequence and returns a binding only when every check passes, so no public field of a binding is
 * null. If a view is missing, bind throws a NullPointerException with that view's resource name.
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

public final class ActivityTrialThreeBinding implements ViewBinding {
    /**
     * Shared with flRoot: both hold the root FrameLayout that getRoot() returns.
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
     * Assigned by casting the root rather than by an id lookup, so it can never be named in the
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
     * Reached only from bind, which has already checked that each view argument was found.
     */
    private ActivityTrialThreeBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBuy,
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
     * Calls the full overload with no parent and no attachment, so the returned root is free to be
     * placed by the caller.
     */
    @NonNull
    public static ActivityTrialThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because parent.addView runs otherwise.
     */
    @NonNull
    public static ActivityTrialThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the returned view is the layout's own root, which bind expects to
        // be a FrameLayout; parent still shapes its layout params.
        View root = inflater.inflate(R.layout.activity_trial_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the eight required views under rootView and returns them wrapped, or throws
     * NullPointerException naming the first id not found.
     */
    @NonNull
    public static ActivityTrialThreeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The check order sets which id a failure reports. For example, if both tvBottomText and
        // tvPricePerWeek are absent, tvBottomText is named, since it comes first.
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

            // Runs after three successful lookups, so a root of another type throws
            // ClassCastException here instead of a missing-view error.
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

            // Every lookup found its view; the root is cast again for rootView and is the same
            // object as flRoot.
            return new ActivityTrialThreeBinding((FrameLayout) rootView, buttonBuy, buttonFreeTrial,
                    flProgressBar, flRoot, ibClose, tvBottomText, tvOldPrice, tvPrice,
                    tvPricePerWeek);
        }
        // getResourceName gives a readable form such as org.valrimex.btautoconnect:id/tvBottomText
        // in place of the int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
