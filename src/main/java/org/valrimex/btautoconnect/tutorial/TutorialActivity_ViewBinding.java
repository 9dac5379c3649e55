/*
 * Wires a TutorialActivity to its layout. The constructor fills the three loadingPage images and
 * the next label from source. It then adds click listeners that forward taps on the skip icon, the
 * skip text and the next button to the activity's handlers. Every lookup throws if its id is
 * missing, so the layout must hold all seven views.
 */
package org.valrimex.btautoconnect.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.auto.connect.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private View ivSkipTutorialView;

  private View tvSkipTutorialView;

  private View btnNextView;

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    View view;
    // findRequiredViewAsType also casts the found view and fails if it is not an ImageView.
    target.loadingPager1 = Utils.findRequiredViewAsType(source, R.id.loadingPage1, "field 'loadingPager1'", ImageView.class);
    target.loadingPager2 = Utils.findRequiredViewAsType(source, R.id.loadingPage2, "field 'loadingPager2'", ImageView.class);
    target.loadingPager3 = Utils.findRequiredViewAsType(source, R.id.loadingPage3, "field 'loadingPager3'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSkipTutorial, "method 'onSkipClicked'");
    ivSkipTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
    // The skip text has its own handler, ontvSkipClicked, separate from the icon's onSkipClicked.
    view = Utils.findRequiredView(source, R.id.tvSkipTutorial, "method 'ontvSkipClicked'");
    tvSkipTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ontvSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextClicked'");
    btnNextView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
