/*
 * Gives the settings activity typed references to the views of its layout, so it needs no lookups
 * of its own. inflate builds the view tree and hands it to bind. bind finds each required view by
 * ID in a fixed order and stops at the first one absent, throwing with that ID's resource name.
 * The top element doubles as rootView and llRoot, so the layout must have a LinearLayout at its
 * root.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valrimex.btautoconnect.R;

/**
 * Binds the activity_great_settings layout: the LinearLayout root llRoot,
     the rows GreatSettingsActivity
 * listens to, the personalised-ads check box and the hidden adView container.
 */
public final class ActivityGreatSettingsBinding implements ViewBinding {
  /**
   * The same object as llRoot; getRoot returns it to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final CheckBox cbPersonalize;

  @NonNull
  public final LinearLayout llBecomePro;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llGuides;

  @NonNull
  public final LinearLayout llMigration;

  @NonNull
  public final LinearLayout llPersonalizeAd;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llRateUs;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llSite;

  @NonNull
  public final LinearLayout llSupport;

  @NonNull
  public final LinearLayout llSupportFb;

  @NonNull
  public final LinearLayout llTermOfUse;

  @NonNull
  public final LinearLayout llThemes;

  /**
   * Private, so instances come only from bind, after it has found every child view.
   */
  private ActivityGreatSettingsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adView,
      @NonNull CheckBox cbPersonalize, @NonNull LinearLayout llBecomePro,
      @NonNull LinearLayout llFaq, @NonNull LinearLayout llGuides,
      @NonNull LinearLayout llMigration, @NonNull LinearLayout llPersonalizeAd,
      @NonNull LinearLayout llPolicy, @NonNull LinearLayout llRateUs, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llSite, @NonNull LinearLayout llSupport,
      @NonNull LinearLayout llSupportFb, @NonNull LinearLayout llTermOfUse,
      @NonNull LinearLayout llThemes) {
    this.rootView = rootView;
    this.adView = adView;
    this.cbPersonalize = cbPersonalize;
    this.llBecomePro = llBecomePro;
    this.llFaq = llFaq;
    this.llGuides = llGuides;
    this.llMigration = llMigration;
    this.llPersonalizeAd = llPersonalizeAd;
    this.llPolicy = llPolicy;
    this.llRateUs = llRateUs;
    this.llRoot = llRoot;
    this.llShare = llShare;
    this.llSite = llSite;
    this.llSupport = llSupport;
    this.llSupportFb = llSupportFb;
    this.llTermOfUse = llTermOfUse;
    this.llThemes = llThemes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and adds the view by hand, so the root returned is the
    // inflated view and not the parent. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_great_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreatSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a lookup fails, break leaves the block with id still
    // naming the missing view, and the code after the block reports that name.
    int id;
    missingId: {
      id = R.id.adView;
      // findChildViewById searches among the root's children, so the root itself is never matched
      // by these lookups.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cbPersonalize;
      CheckBox cbPersonalize = ViewBindings.findChildViewById(rootView, id);
      if (cbPersonalize == null) {
        break missingId;
      }

      id = R.id.llBecomePro;
      LinearLayout llBecomePro = ViewBindings.findChildViewById(rootView, id);
      if (llBecomePro == null) {
        break missingId;
      }

      id = R.id.llFaq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

      id = R.id.llGuides;
      LinearLayout llGuides = ViewBindings.findChildViewById(rootView, id);
      if (llGuides == null) {
        break missingId;
      }

      id = R.id.llMigration;
      LinearLayout llMigration = ViewBindings.findChildViewById(rootView, id);
      if (llMigration == null) {
        break missingId;
      }

      id = R.id.llPersonalizeAd;
      LinearLayout llPersonalizeAd = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalizeAd == null) {
        break missingId;
      }

      id = R.id.llPolicy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.llRateUs;
      LinearLayout llRateUs = ViewBindings.findChildViewById(rootView, id);
      if (llRateUs == null) {
        break missingId;
      }

      // Taken directly instead of looked up, since the IDs are searched under this very view. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llSite;
      LinearLayout llSite = ViewBindings.findChildViewById(rootView, id);
      if (llSite == null) {
        break missingId;
      }

      id = R.id.llSupport;
      LinearLayout llSupport = ViewBindings.findChildViewById(rootView, id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.llSupportFb;
      LinearLayout llSupportFb = ViewBindings.findChildViewById(rootView, id);
      if (llSupportFb == null) {
        break missingId;
      }

      id = R.id.llTermOfUse;
      LinearLayout llTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (llTermOfUse == null) {
        break missingId;
      }

      id = R.id.llThemes;
      LinearLayout llThemes = ViewBindings.findChildViewById(rootView, id);
      if (llThemes == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and llRoot, so both fields refer to one view.
      return new ActivityGreatSettingsBinding((LinearLayout) rootView, adView, cbPersonalize,
          llBecomePro, llFaq, llGuides, llMigration, llPersonalizeAd, llPolicy, llRateUs, llRoot,
          llShare, llSite, llSupport, llSupportFb, llTermOfUse, llThemes);
    }
    // Reached only through a break. For example, if llFaq is absent, id still holds R.id.llFaq,
    // and getResourceName yields the package name followed by id/llFaq for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
