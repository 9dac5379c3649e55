/*
 * Wraps the tutorial_fragment_two layout. No child views are bound, so the binding holds just its
 * root LinearLayout; inflate builds the tree and bind wraps it.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.valrimex.btautoconnect.R;

public final class TutorialFragmentTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TutorialFragmentTwoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachment happens in addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_fragment_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentTwoBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException named rootView even though the parameter
    // carries a non-null annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root makes this cast throw ClassCastException.
    return new TutorialFragmentTwoBinding((LinearLayout) rootView);
  }
}
