/*
 * Binds the bottom_sheet_trial layout: its ConstraintLayout root, the AppCompatButton btnBuy, the
 * AppCompatImageView ibClose, an AutoLinkTextView and ten AppCompatTextView children for title,
 * features and price. inflate builds the tree, may add it to a parent, and hands the root to bind.
 * bind looks up each child by id in a fixed order. It either builds the binding or throws, naming
 * the first id it could not find.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.armcha.autolink.AutoLinkTextView;

import org.valrimex.btautoconnect.R;

/**
 * Holds a subset of the views in ActivityTutorialBinding under the same names. The two types share
 * no code, so a renamed id must be changed in each binding on its own.
 */
public final class BottomSheetTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  /**
   * Points to the same ConstraintLayout as rootView: bind takes clTrial from the root rather than
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout clTrial;

  @NonNull
  public final AppCompatImageView ibClose;

  @NonNull
  public final AutoLinkTextView tvBottomText;

  @NonNull
  public final AppCompatTextView tvFeature1;

  @NonNull
  public final AppCompatTextView tvFeature2;

  @NonNull
  public final AppCompatTextView tvFeature3;

  @NonNull
  public final AppCompatTextView tvFeature4;

  @NonNull
  public final AppCompatTextView tvFeature5;

  @NonNull
  public final AppCompatTextView tvPriceDescription;

  @NonNull
  public final AppCompatTextView tvPriceDuration;

  @NonNull
  public final AppCompatTextView tvPriceValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleValue;

  /**
   * Private, so instances come only from bind after every lookup has passed. clTrial receives the
   * same object as rootView.
   */
  private BottomSheetTrialBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnBuy,
      @NonNull ConstraintLayout clTrial, @NonNull AppCompatImageView ibClose,
      @NonNull AutoLinkTextView tvBottomText, @NonNull AppCompatTextView tvFeature1,
      @NonNull AppCompatTextView tvFeature2, @NonNull AppCompatTextView tvFeature3,
      @NonNull AppCompatTextView tvFeature4, @NonNull AppCompatTextView tvFeature5,
      @NonNull AppCompatTextView tvPriceDescription, @NonNull AppCompatTextView tvPriceDuration,
      @NonNull AppCompatTextView tvPriceValue, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleValue) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.clTrial = clTrial;
    this.ibClose = ibClose;
    this.tvBottomText = tvBottomText;
    this.tvFeature1 = tvFeature1;
    this.tvFeature2 = tvFeature2;
    this.tvFeature3 = tvFeature3;
    this.tvFeature4 = tvFeature4;
    this.tvFeature5 = tvFeature5;
    this.tvPriceDescription = tvPriceDescription;
    this.tvPriceDuration = tvPriceDuration;
    this.tvPriceValue = tvPriceValue;
    this.tvTitle = tvTitle;
    this.tvTitleValue = tvTitleValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false, so parent only lends layout parameters. When attachToParent is
   * true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static BottomSheetTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: btnBuy, ibClose, tvBottomText, the five features, the three price
   * views, tvTitle, then tvTitleValue. The first one that returns null leaves its id in id and
   * breaks out of missingId, so later views are not checked. Example: with ibClose absent, btnBuy
   * succeeds, id becomes R.id.ibClose, and the exception names ibClose.
   */
  @NonNull
  public static BottomSheetTrialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBuy;
      AppCompatButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step never produces the missing-view error. A root
      // that is not a ConstraintLayout throws ClassCastException here, before ibClose is checked.
      ConstraintLayout clTrial = (ConstraintLayout) rootView;

      id = R.id.ibClose;
      AppCompatImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      AutoLinkTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvFeature1;
      AppCompatTextView tvFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature1 == null) {
        break missingId;
      }

      id = R.id.tvFeature2;
      AppCompatTextView tvFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature2 == null) {
        break missingId;
      }

      id = R.id.tvFeature3;
      AppCompatTextView tvFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature3 == null) {
        break missingId;
      }

      id = R.id.tvFeature4;
      AppCompatTextView tvFeature4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature4 == null) {
        break missingId;
      }

      id = R.id.tvFeature5;
      AppCompatTextView tvFeature5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature5 == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription;
      AppCompatTextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = R.id.tvPriceDuration;
      AppCompatTextView tvPriceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDuration == null) {
        break missingId;
      }

      id = R.id.tvPriceValue;
      AppCompatTextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleValue;
      AppCompatTextView tvTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleValue == null) {
        break missingId;
      }

      // The same rootView is cast again for the root field. The earlier cast to clTrial has
      // already proved it is a ConstraintLayout.
      return new BottomSheetTrialBinding((ConstraintLayout) rootView, btnBuy, clTrial, ibClose,
          tvBottomText, tvFeature1, tvFeature2, tvFeature3, tvFeature4, tvFeature5,
          tvPriceDescription, tvPriceDuration, tvPriceValue, tvTitle, tvTitleValue);
    }
    // Resolves the recorded id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
