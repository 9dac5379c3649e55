/*
 * Connects the tutorial_fragment_one_black layout to code. inflate creates the view tree and bind
 * finds the download frame and the description text under the root LinearLayout, keeping both as
 * public fields. A missing view makes bind throw with the view's resource name, so any binding it
 * returns has all of its views present.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valrimex.btautoconnect.R;

public final class TutorialFragmentOneBlackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final TextView tvSixTwoDescr;

  private TutorialFragmentOneBlackBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDownload, @NonNull TextView tvSixTwoDescr) {
    this.rootView = rootView;
    this.flDownload = flDownload;
    this.tvSixTwoDescr = tvSixTwoDescr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentOneBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentOneBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done by
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.tutorial_fragment_one_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentOneBlackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup; a break leaves it on the first view that was not found,
    // and that id builds the error message.
    missingId: {
      id = R.id.flDownload;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.tvSixTwoDescr;
      TextView tvSixTwoDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvSixTwoDescr == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new TutorialFragmentOneBlackBinding((LinearLayout) rootView, flDownload,
          tvSixTwoDescr);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
