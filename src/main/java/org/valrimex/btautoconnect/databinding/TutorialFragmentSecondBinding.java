/*
 * Wraps the tutorial_fragment_second layout. No child views are bound, so the binding keeps only
 * the root LinearLayout; inflate creates the tree and bind wraps it.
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

public final class TutorialFragmentSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TutorialFragmentSecondBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the explicit addView attaches, and a null parent there
    // throws when attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_fragment_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentSecondBinding bind(@NonNull View rootView) {
    // This explicit check turns a null root into a NullPointerException with the message rootView,
    // whatever the annotation says.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new TutorialFragmentSecondBinding((LinearLayout) rootView);
  }
}
