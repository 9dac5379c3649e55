/*
 * Gives typed access to the sale layout's eight required child views: a buy button, a progress
 * overlay, a back button and price texts. The inflate overloads build the layout and pass its root
 * to bind. bind finds each view in a fixed order and either returns the binding or throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class ActivitySaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageButton ibBack;

  /**
   * Must be an AutoLinkTextView from the autolink library; a view of another type under this id
   * makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final AutoLinkTextView tvAutomaticPay;

  @NonNull
  public final TextView tvGetPro;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvWeek;

  /**
   * Private and reached only from bind after all eight lookups succeeded, so no field is ever
   * null.
   */
  private ActivitySaleBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBuy,
      @NonNull FrameLayout flProgressBar, @NonNull ImageButton ibBack,
      @NonNull AutoLinkTextView tvAutomaticPay, @NonNull TextView tvGetPro,
      @NonNull TextView tvOldPrice, @NonNull TextView tvPrice, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.flProgressBar = flProgressBar;
    this.ibBack = ibBack;
    this.tvAutomaticPay = tvAutomaticPay;
    this.tvGetPro = tvGetPro;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with false; when attachToParent is true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Because lookups stop at the first null, a layout missing both buttonBuy and tvWeek reports
      // buttonBuy.
      id = R.id.buttonBuy;
      Button buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.flProgressBar;
      FrameLayout flProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (flProgressBar == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tvAutomaticPay;
      AutoLinkTextView tvAutomaticPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomaticPay == null) {
        break missingId;
      }

      id = R.id.tvGetPro;
      TextView tvGetPro = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPro == null) {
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

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new ActivitySaleBinding((FrameLayout) rootView, buttonBuy, flProgressBar, ibBack,
          tvAutomaticPay, tvGetPro, tvOldPrice, tvPrice, tvWeek);
    }
    // Reached only by breaking out of the block, with id still holding the failed lookup; a
    // missing tvPrice gives a message ending in org.valrimex.btautoconnect:id/tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
