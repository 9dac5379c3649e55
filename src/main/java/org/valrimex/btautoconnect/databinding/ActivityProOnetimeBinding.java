/*
 * Gives typed access to the views of the one-time purchase layout so callers skip their own
 * lookups. Both inflate methods build the layout and hand its root to bind, and a caller can also
 * pass an already inflated root to bind directly. bind looks up fifteen required child views in a
 * fixed order. It either returns an object holding the root and all fifteen views, or throws a
 * NullPointerException naming the first id it could not find.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityProOnetimeBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot; bind casts it to FrameLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout llBasic;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final LinearLayout llSuper;

  @NonNull
  public final TextView tvBasic;

  @NonNull
  public final TextView tvBasicBigPrice;

  @NonNull
  public final TextView tvBasicPerWeek;

  /**
   * Unlike the plain TextViews here, this must be an AutoLinkTextView from the autolink library; a
   * view of another type under this id makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final AutoLinkTextView tvBottomText;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartBigPrice;

  @NonNull
  public final TextView tvStartPerWeek;

  @NonNull
  public final TextView tvSuper;

  @NonNull
  public final TextView tvSuperBigPrice;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup returned
   * non-null, which is what lets every field be marked NonNull.
   */
  private ActivityProOnetimeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flProgressBar, @NonNull ImageButton ibBack,
      @NonNull LinearLayout llBasic, @NonNull LinearLayout llStart, @NonNull LinearLayout llSuper,
      @NonNull TextView tvBasic, @NonNull TextView tvBasicBigPrice, @NonNull TextView tvBasicPerWeek,
      @NonNull AutoLinkTextView tvBottomText, @NonNull TextView tvClose, @NonNull TextView tvStart,
      @NonNull TextView tvStartBigPrice, @NonNull TextView tvStartPerWeek, @NonNull TextView tvSuper,
      @NonNull TextView tvSuperBigPrice) {
    this.rootView = rootView;
    this.flProgressBar = flProgressBar;
    this.ibBack = ibBack;
    this.llBasic = llBasic;
    this.llStart = llStart;
    this.llSuper = llSuper;
    this.tvBasic = tvBasic;
    this.tvBasicBigPrice = tvBasicBigPrice;
    this.tvBasicPerWeek = tvBasicPerWeek;
    this.tvBottomText = tvBottomText;
    this.tvClose = tvClose;
    this.tvStart = tvStart;
    this.tvStartBigPrice = tvStartBigPrice;
    this.tvStartPerWeek = tvStartPerWeek;
    this.tvSuper = tvSuper;
    this.tvSuperBigPrice = tvSuperBigPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not resolved against any container and nothing is
   * attached; the caller places getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivityProOnetimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only supplies layout params and attaching is
   * done here by addView; when attachToParent is true the parent must be non-null, or
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityProOnetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pro_onetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in declaration order, so when several views are absent the error names only the
   * earliest one; for example, if both llStart and tvClose are missing, llStart is reported.
   */
  @NonNull
  public static ActivityProOnetimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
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

      id = R.id.llBasic;
      LinearLayout llBasic = ViewBindings.findChildViewById(rootView, id);
      if (llBasic == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.llSuper;
      LinearLayout llSuper = ViewBindings.findChildViewById(rootView, id);
      if (llSuper == null) {
        break missingId;
      }

      id = R.id.tvBasic;
      TextView tvBasic = ViewBindings.findChildViewById(rootView, id);
      if (tvBasic == null) {
        break missingId;
      }

      id = R.id.tvBasicBigPrice;
      TextView tvBasicBigPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicBigPrice == null) {
        break missingId;
      }

      id = R.id.tvBasicPerWeek;
      TextView tvBasicPerWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicPerWeek == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      AutoLinkTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStartBigPrice;
      TextView tvStartBigPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStartBigPrice == null) {
        break missingId;
      }

      id = R.id.tvStartPerWeek;
      TextView tvStartPerWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPerWeek == null) {
        break missingId;
      }

      id = R.id.tvSuper;
      TextView tvSuper = ViewBindings.findChildViewById(rootView, id);
      if (tvSuper == null) {
        break missingId;
      }

      id = R.id.tvSuperBigPrice;
      TextView tvSuperBigPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperBigPrice == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new ActivityProOnetimeBinding((FrameLayout) rootView, flProgressBar, ibBack, llBasic,
          llStart, llSuper, tvBasic, tvBasicBigPrice, tvBasicPerWeek, tvBottomText, tvClose,
          tvStart, tvStartBigPrice, tvStartPerWeek, tvSuper, tvSuperBigPrice);
    }
    // getResourceName returns the package-qualified form, so a missing llStart yields a message
    // ending in org.valrimex.btautoconnect:id/llStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
