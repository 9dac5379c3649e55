/*
 * Holds typed references to the CoordinatorLayout root of the activity_tutorial layout and to
 * twenty-four of its child views, so callers can reach them without their own findViewById calls.
 * inflate builds the view tree from R.layout.activity_tutorial, may add it to a parent, and hands
 * the root to bind. bind looks up each child by id in a fixed order. It either passes all of them
 * to the private constructor or throws, naming the first id it could not find. Every field is
 * final, so a binding never changes once built.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.github.armcha.autolink.AutoLinkTextView;

import org.valrimex.btautoconnect.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The public fields
 * hold the very views found in the inflated tree, so text or visibility set through them changes
 * what is shown.
 */
public final class ActivityTutorialBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to CoordinatorLayout; getRoot returns it without
   * further checks.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  @NonNull
  public final LinearLayout btnNext;

  /**
   * Found here as a child by id, unlike BottomSheetTrialBinding, where clTrial is the root itself.
   */
  @NonNull
  public final ConstraintLayout clTrial;

  @NonNull
  public final FrameLayout flFader;

  @NonNull
  public final AppCompatImageView ibClose;

  @NonNull
  public final ImageView ivSkipTutorial;

  /**
   * Each of the four loadingPage views is looked up on its own, and each must exist or bind
   * throws.
   */
  @NonNull
  public final ImageView loadingPage1;

  @NonNull
  public final ImageView loadingPage2;

  @NonNull
  public final ImageView loadingPage3;

  @NonNull
  public final ImageView loadingPage4;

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
  public final TextView tvNext;

  @NonNull
  public final AppCompatTextView tvPriceDescription;

  @NonNull
  public final AppCompatTextView tvPriceDuration;

  @NonNull
  public final AppCompatTextView tvPriceValue;

  @NonNull
  public final TextView tvSkipTutorial;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleValue;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call in bind. Many parameters share a type, so two swapped
   * arguments would still compile.
   */
  private ActivityTutorialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnBuy, @NonNull LinearLayout btnNext,
      @NonNull ConstraintLayout clTrial, @NonNull FrameLayout flFader,
      @NonNull AppCompatImageView ibClose, @NonNull ImageView ivSkipTutorial,
      @NonNull ImageView loadingPage1, @NonNull ImageView loadingPage2,
      @NonNull ImageView loadingPage3, @NonNull ImageView loadingPage4,
      @NonNull AutoLinkTextView tvBottomText, @NonNull AppCompatTextView tvFeature1,
      @NonNull AppCompatTextView tvFeature2, @NonNull AppCompatTextView tvFeature3,
      @NonNull AppCompatTextView tvFeature4, @NonNull AppCompatTextView tvFeature5,
      @NonNull TextView tvNext, @NonNull AppCompatTextView tvPriceDescription,
      @NonNull AppCompatTextView tvPriceDuration, @NonNull AppCompatTextView tvPriceValue,
      @NonNull TextView tvSkipTutorial, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleValue, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnNext = btnNext;
    this.clTrial = clTrial;
    this.flFader = flFader;
    this.ibClose = ibClose;
    this.ivSkipTutorial = ivSkipTutorial;
    this.loadingPage1 = loadingPage1;
    this.loadingPage2 = loadingPage2;
    this.loadingPage3 = loadingPage3;
    this.loadingPage4 = loadingPage4;
    this.tvBottomText = tvBottomText;
    this.tvFeature1 = tvFeature1;
    this.tvFeature2 = tvFeature2;
    this.tvFeature3 = tvFeature3;
    this.tvFeature4 = tvFeature4;
    this.tvFeature5 = tvFeature5;
    this.tvNext = tvNext;
    this.tvPriceDescription = tvPriceDescription;
    this.tvPriceDuration = tvPriceDuration;
    this.tvPriceValue = tvPriceValue;
    this.tvSkipTutorial = tvSkipTutorial;
    this.tvTitle = tvTitle;
    this.tvTitleValue = tvTitleValue;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's own layout parameters then have no parent to be resolved
   * against. Use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false, so the parent only supplies layout parameters and the root is
   * added afterwards by addView. When attachToParent is true, parent must be non-null, since
   * parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A missing child therefore throws with the root already attached
    // to parent.
    return bind(root);
  }

  /**
   * Checks children in declared order, btnBuy first and viewPager last. A failed lookup breaks out
   * of the missingId block past the return, and id still holds the id just tried. Example: if
   * tvFeature3 is absent, the thirteen lookups before it succeed, id is left as R.id.tvFeature3,
   * and the exception names it. Views later in the order are never checked, so only the first
   * absent one is reported.
   */
  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBuy;
      // findChildViewById returns null when no view under rootView has this id. The typed local
      // takes its type from an unchecked generic cast, so a view of another class with this id
      // fails with ClassCastException here, not with the missing-view error.
      AppCompatButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnNext;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clTrial;
      ConstraintLayout clTrial = ViewBindings.findChildViewById(rootView, id);
      if (clTrial == null) {
        break missingId;
      }

      id = R.id.flFader;
      FrameLayout flFader = ViewBindings.findChildViewById(rootView, id);
      if (flFader == null) {
        break missingId;
      }

      id = R.id.ibClose;
      AppCompatImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivSkipTutorial;
      ImageView ivSkipTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivSkipTutorial == null) {
        break missingId;
      }

      id = R.id.loadingPage1;
      ImageView loadingPage1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingPage1 == null) {
        break missingId;
      }

      id = R.id.loadingPage2;
      ImageView loadingPage2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingPage2 == null) {
        break missingId;
      }

      id = R.id.loadingPage3;
      ImageView loadingPage3 = ViewBindings.findChildViewById(rootView, id);
      if (loadingPage3 == null) {
        break missingId;
      }

      id = R.id.loadingPage4;
      ImageView loadingPage4 = ViewBindings.findChildViewById(rootView, id);
      if (loadingPage4 == null) {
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

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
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

      id = R.id.tvSkipTutorial;
      TextView tvSkipTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTutorial == null) {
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

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting rootView to CoordinatorLayout throws ClassCastException for a root of another
      // type. That happens only after all twenty-four child lookups have succeeded.
      return new ActivityTutorialBinding((CoordinatorLayout) rootView, btnBuy, btnNext, clTrial,
          flFader, ibClose, ivSkipTutorial, loadingPage1, loadingPage2, loadingPage3, loadingPage4,
          tvBottomText, tvFeature1, tvFeature2, tvFeature3, tvFeature4, tvFeature5, tvNext,
          tvPriceDescription, tvPriceDuration, tvPriceValue, tvSkipTutorial, tvTitle, tvTitleValue,
          viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
