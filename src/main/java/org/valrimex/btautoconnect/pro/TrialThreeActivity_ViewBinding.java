/*
 * Fills a TrialThreeActivity's view fields from an inflated layout and wires its click handlers.
 * Every lookup is required, so a layout missing any id fails at bind time. The close button calls
 * onCloseClicked, and both the buy and free-trial buttons call onBuyClicked, all through
 * debouncing listeners. The three clickable views are kept so that unbind can detach their
 * listeners afterwards.
 */
package org.valrimex.btautoconnect.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.auto.connect.R;

public class TrialThreeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  private View closeView;
  private View buyView;
  private View freeTrialView;

  public TrialThreeActivity_ViewBinding(TrialThreeActivity target, View source) {
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerWeek, "field 'tvPricePerWeek'", TextView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'tvBottomText'", TextView.class);
    // Required here, matching onCreate's unguarded read of tvGetPro's text.
    target.tvGetPro = Utils.findRequiredViewAsType(source, R.id.tvGetPro, "field 'tvGetPro'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    View view;
    // One lookup serves both the ibClose field and the close handler.
    view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'onCloseClicked'");
    target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    buyView = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
    // The free-trial button shares onBuyClicked with the buy button.
    freeTrialView = Utils.findRequiredView(source, R.id.buttonFreeTrial, "method 'onBuyClicked'");
    freeTrialView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    closeView.setOnClickListener(null);
    buyView.setOnClickListener(null);
    freeTrialView.setOnClickListener(null);
  }
}
