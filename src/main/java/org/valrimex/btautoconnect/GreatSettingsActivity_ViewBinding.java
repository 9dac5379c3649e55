/*
 * Connects an inflated settings layout to a GreatSettingsActivity. The constructor looks up each
 * view by resource id, assigns the views the activity reads to its fields, and attaches click
 * listeners that forward taps to the activity's handler methods. Views that only carry a click
 * handler are kept in this class's private fields rather than on the target. Each Butter Knife
 * Utils lookup throws if a required id is absent or the view has the wrong type, so source must
 * already contain the full layout.
 */
package org.valrimex.btautoconnect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.appodeal.ads.BannerView;
import com.bluetooth.auto.connect.R;

public class GreatSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Each private View field keeps a reference to a view that was given a click listener here.
   */
  private View becomeProView;

  private View shareView;

  private View siteView;

  private View supportView;

  private View supportFbView;

  private View policyView;

  private View guidesView;

  private View faqView;

  private View termOfUseView;

  private View themesView;

  private View migrationView;

  public GreatSettingsActivity_ViewBinding(GreatSettingsActivity target, View source) {
    // Reused for every lookup that also needs a listener, so it always holds the most recently
    // found view.
    View view;
    // The description names both the field and the handler; Butter Knife puts it in the exception
    // message when the id is not found.
    view = Utils.findRequiredView(source, R.id.llBecomePro, "field 'llBecomePro' and method 'onBecomeProClicked'");
    // castView checks the found view is a LinearLayout before assigning it, failing with the field
    // description otherwise.
    target.llBecomePro = Utils.castView(view, R.id.llBecomePro, "field 'llBecomePro'", LinearLayout.class);
    becomeProView = view;
    // DebouncingClickListener ignores clicks that arrive before its posted reset runs, and that
    // flag is shared by every such listener, so quick taps on two different rows deliver only the
    // first.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onBecomeProClicked();
      }
    });
    // These four views get no listener, so the lookup and the type check happen in one call.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.tvBecomePro = Utils.findRequiredViewAsType(source, R.id.tvBecomePro, "field 'tvBecomePro'", TextView.class);
    target.appodealBannerView = Utils.findRequiredViewAsType(source, R.id.appodealBannerView, "field 'appodealBannerView'", BannerView.class);
    target.cbPersonalize = Utils.findRequiredViewAsType(source, R.id.cbPersonalize, "field 'cbPersonalize'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.llMigration, "field 'llMigration' and method 'onMigrationClicked'");
    target.llMigration = Utils.castView(view, R.id.llMigration, "field 'llMigration'", LinearLayout.class);
    migrationView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onMigrationClicked();
      }
    });
    // Only a method is bound for this and the following rows; the activity gets no field for them,
    // and the view is kept here instead.
    view = Utils.findRequiredView(source, R.id.llThemes, "method 'onThemesClicked'");
    themesView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onThemesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSite, "method 'onSiteClicked'");
    siteView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onSiteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSupport, "method 'onSupportClicked'");
    supportView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSupportFb, "method 'onSupportFbClicked'");
    supportFbView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportFbClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPolicy, "method 'onPolicyClicked'");
    policyView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuides, "method 'onGuidesClicked'");
    guidesView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuidesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFaq, "method 'onFaqClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTermOfUse, "method 'onTermOfUseClicked'");
    termOfUseView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermOfUseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
