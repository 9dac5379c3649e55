/*
 * Gives the themes activity typed references to the views of its layout. inflate builds the view
 * tree and passes it to bind. bind looks up each required child by ID, in field order, and throws
 * at the first one absent, naming it. The top element doubles as rootView and llRoot, so the
 * layout's root must be a LinearLayout.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valrimex.btautoconnect.R;

/**
 * Binds the activity_themes layout: the LinearLayout root llRoot, the toolbar with its back button
 * and title, the light and dark mode rows with their markers, the theme grid and the banner slot.
 */
public final class ActivityThemesBinding implements ViewBinding {
  /**
   * The same view as llRoot, returned by getRoot for the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout llDarkMode;

  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewDarkMode;

  @NonNull
  public final ImageView viewLightMode;

  /**
   * Private, so instances come only from bind, once each child view has been found.
   */
  private ActivityThemesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull ImageButton ibBack, @NonNull LinearLayout llDarkMode,
      @NonNull LinearLayout llLightMode, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llToolbar, @NonNull RecyclerView rvItems, @NonNull TextView tvTitle,
      @NonNull ImageView viewDarkMode, @NonNull ImageView viewLightMode) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.ibBack = ibBack;
    this.llDarkMode = llDarkMode;
    this.llLightMode = llLightMode;
    this.llRoot = llRoot;
    this.llToolbar = llToolbar;
    this.rvItems = rvItems;
    this.tvTitle = tvTitle;
    this.viewDarkMode = viewDarkMode;
    this.viewLightMode = viewLightMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout parameters unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the view is added by hand, so the result is the inflated
    // root itself. attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemesBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup. A failed lookup breaks out with id still set, so the
    // code after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.flBanner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.llDarkMode;
      LinearLayout llDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (llDarkMode == null) {
        break missingId;
      }

      id = R.id.llLightMode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) {
        break missingId;
      }

      // The root is used as it is, not searched for, because child lookups start below it. A
      // non-LinearLayout root fails this cast with ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDarkMode;
      ImageView viewDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (viewDarkMode == null) {
        break missingId;
      }

      id = R.id.viewLightMode;
      ImageView viewLightMode = ViewBindings.findChildViewById(rootView, id);
      if (viewLightMode == null) {
        break missingId;
      }

      // rootView and llRoot both receive the same root view.
      return new ActivityThemesBinding((LinearLayout) rootView, flBanner, ibBack, llDarkMode,
          llLightMode, llRoot, llToolbar, rvItems, tvTitle, viewDarkMode, viewLightMode);
    }
    // Reached only by a break. For example, a layout without rvItems leaves id at R.id.rvItems,
    // and the message ends with the package name followed by id/rvItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
