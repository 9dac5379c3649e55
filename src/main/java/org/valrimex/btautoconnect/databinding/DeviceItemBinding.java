/*
 * Binds the device_item layout: a RelativeLayout root with two TextViews, device and profiles, a
 * CheckBox enabled and an ImageView grab, all required and found by id. inflate builds the tree
 * and may attach it to a parent. bind checks the four ids in the order device, enabled, grab,
 * profiles. It either builds the binding or throws, naming the first one missing.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valrimex.btautoconnect.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView device;

  @NonNull
  public final CheckBox enabled;

  @NonNull
  public final ImageView grab;

  @NonNull
  public final TextView profiles;

  private DeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView device,
      @NonNull CheckBox enabled, @NonNull ImageView grab, @NonNull TextView profiles) {
    this.rootView = rootView;
    this.device = device;
    this.enabled = enabled;
    this.grab = grab;
    this.profiles = profiles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false, so parent only lends layout parameters. The root is attached
   * afterwards by addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if grab and profiles are both absent, device and enabled succeed, id is left as
    // R.id.grab, and only grab is named.
    missingId: {
      id = R.id.device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.enabled;
      // A child with this id that is not a CheckBox throws ClassCastException here, not the
      // missing-view error.
      CheckBox enabled = ViewBindings.findChildViewById(rootView, id);
      if (enabled == null) {
        break missingId;
      }

      id = R.id.grab;
      ImageView grab = ViewBindings.findChildViewById(rootView, id);
      if (grab == null) {
        break missingId;
      }

      id = R.id.profiles;
      TextView profiles = ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. This cast runs only after all four children were found.
      return new DeviceItemBinding((RelativeLayout) rootView, device, enabled, grab, profiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
