/*
 * Connects a FirstTutorialFragment to its inflated layout. The constructor looks up the flDownload
 * frame, stores it in the fragment and routes its clicks to onDownloadClick, and unbind undoes
 * each of those steps.
 */
package org.valrimex.btautoconnect.tutorial;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.auto.connect.R;

public class FirstTutorialFragment_ViewBinding implements Unbinder {
  private FirstTutorialFragment target;

  private View flDownloadView;

  public FirstTutorialFragment_ViewBinding(final FirstTutorialFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if source lacks the id, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.flDownload, "field 'flDownload' and method 'onDownloadClick'");
    target.flDownload = Utils.castView(view, R.id.flDownload, "field 'flDownload'", FrameLayout.class);
    // The view is kept here as well so unbind can still clear its listener after the fragment's
    // field is nulled.
    flDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick();
      }
    });
  }

  @Override
  public void unbind() {
    target.flDownload = null;
    target = null;
    flDownloadView.setOnClickListener(null);
    flDownloadView = null;
  }
}
