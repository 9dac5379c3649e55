/*
 * Gives the personalised-ads dialog typed access to its four controls. inflate builds the layout
 * and calls bind, which finds each control by ID in order and throws at the first one missing,
 * with its resource name. The root is cast to LinearLayout without a check, so any other root type
 * fails with ClassCastException.
 */
package org.valrimex.btautoconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valrimex.btautoconnect.R;

/**
 * Binds the dialog_personalize layout: a LinearLayout root with the close icon, the accept button
 * and the privacy and terms links.
 */
public final class DialogPersonalizeBinding implements ViewBinding {
  /**
   * The dialog's top view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  private DialogPersonalizeBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull ImageView ivClose, @NonNull TextView tvPrivacy, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.ivClose = ivClose;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonalizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attachment is done by hand, so the root view is
    // what bind receives. Asking to attach with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_personalize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalizeBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it naming the control that was not
    // found.
    int id;
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Built only after all four lookups have succeeded.
      return new DialogPersonalizeBinding((LinearLayout) rootView, btnAccept, ivClose, tvPrivacy,
          tvTerms);
    }
    // Reached only by a break. For example, a missing tvTerms leaves id at R.id.tvTerms, and the
    // message ends with the package name followed by id/tvTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
