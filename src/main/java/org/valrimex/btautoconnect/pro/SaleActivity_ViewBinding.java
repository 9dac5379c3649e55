/*
 * Connects SaleActivity's annotated fields and click methods to the views of its layout. unbind
 * removes the two click listeners set here. Each lookup is required: a missing view or a view of
 * the wrong type fails, and the quoted description names the field or method in the error.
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

import io.github.armcha.autolink.AutoLinkTextView;

public class SaleActivity_ViewBinding implements Unbinder {
  public SaleActivity_ViewBinding(final SaleActivity target, View source) {
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", AutoLinkTextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    View view;
    // ibBack serves as both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'onBackClicked'");
    target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one press causes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    // buttonBuy has no field on the activity; the only reference to it is kept here so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
  }

  private View ibBackView;
  private View buyButtonView;

  @Override
  public void unbind() {
    // Only the listeners are cleared; the activity's fields still hold their views.
    ibBackView.setOnClickListener(null);
    buyButtonView.setOnClickListener(null);
  }
}
