/*
 * Binds the activity_trial_seven layout to typed final fields: eight views found by id plus the
 * FrameLayout root. inflate creates the tree from that layout and passes its root to bind, while
 * bind alone can wrap a root inflated elsewhere. bind tries the ids one after another and returns
 * an instance only when all of them are present, so every public field of an instance refers to an
 * existing view. A failed lookup stops at the first missing id and throws, and no instance is
 * built.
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

public final class ActivityTrialSevenBinding implements ViewBinding {
    /**
     * Same FrameLayout as flRoot; getRoot() returns it.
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
     * Comes from casting the root view, not from findChildViewById, so this field needs no null
     * check.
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
     * Only bind calls this, so the non-null annotations hold for every argument.
     */
    private ActivityTrialSevenBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBuy,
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
     * Delegates with no parent and no attachment; the caller decides where the returned root goes.
     */
    @NonNull
    public static ActivityTrialSevenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent fails, since parent is dereferenced to add
     * the root.
     */
    @NonNull
    public static ActivityTrialSevenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here even when attachToParent is true, so the inflater returns the
        // layout's own root rather than parent, which bind needs; parent still supplies layout
        // params.
        View root = inflater.inflate(R.layout.activity_trial_seven, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the eight required views under rootView and wraps them, or throws
     * NullPointerException with the resource name of the first one not found.
     */
    @NonNull
    public static ActivityTrialSevenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Because id is reassigned before each lookup, a break leaves it naming the view that
        // failed. For example, if ibClose and tvOldPrice are both absent, ibClose is reported.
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

            // Runs only when the three preceding lookups succeeded, so a root of the wrong type
            // surfaces as ClassCastException here rather than as a missing id.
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

            // Every lookup succeeded; the root is cast again for rootView, the same object as
            // flRoot.
            return new ActivityTrialSevenBinding((FrameLayout) rootView, buttonBuy, buttonFreeTrial,
                    flProgressBar, flRoot, ibClose, tvBottomText, tvOldPrice, tvPrice,
                    tvPricePerWeek);
        }
        // Produces a full resource name such as org.valrimex.btautoconnect:id/ibClose instead of
        // the bare int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
