/*
 * Connects TrialFivePromoActivity's fields and click methods to the views of its layout, and
 * unbind removes the three click listeners set here. tvGetPro is looked up as optional and may be
 * left null. Every other lookup is required and fails with the quoted description when the view is
 * missing or has the wrong type.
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

public class TrialFivePromoActivity_ViewBinding implements Unbinder {
  public TrialFivePromoActivity_ViewBinding(final TrialFivePromoActivity target, View source) {
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerWeek, "field 'tvPricePerWeek'", TextView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'tvBottomText'", TextView.class);
    // Returns null when the layout has no such view, which is why onCreate checks tvGetPro for
    // null.
    target.tvGetPro = Utils.findOptionalViewAsType(source, R.id.tvGetPro, "field 'tvGetPro'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'onCloseClicked'");
    target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
    ibCloseView = view;
    // Debouncing drops rapid repeat taps, so one press triggers one onCloseClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    // buttonBuy has no field on the activity; this reference exists only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
    // The free-trial button calls the same onBuyClicked as buttonBuy, so both start the same
    // purchase of the variant's product.
    view = Utils.findRequiredView(source, R.id.buttonFreeTrial, "method 'onBuyClicked'");
    freeTrialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
  }

  private View ibCloseView;
  private View buyButtonView;
  private View freeTrialButtonView;

  @Override
  public void unbind() {
    // Only the listeners are cleared; the activity's fields keep their views.
    ibCloseView.setOnClickListener(null);
    buyButtonView.setOnClickListener(null);
    freeTrialButtonView.setOnClickListener(null);
  }
}
