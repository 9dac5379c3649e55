/*
 * Binds the banner layout, whose root FrameLayout is itself the only named view. bind therefore
 * performs no child lookups and never fails on a missing id.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.valrimex.btautoconnect.R;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  private BannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBanner) {
    this.rootView = rootView;
    this.flBanner = flBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a message naming rootView, because the
    // @NonNull annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flBanner and the private root refer to the same FrameLayout object.
    FrameLayout flBanner = (FrameLayout) rootView;

    // A root of any other type throws ClassCastException.
    return new BannerBinding((FrameLayout) rootView, flBanner);
  }
}
