/*
 * Ties MainActivity's view fields and click handlers to the views under one root view, and unbind
 * undoes those ties. The constructor finds each required id, casts it to the field's type and
 * stores it on the target. For views with a handler, it also sets a debouncing click listener that
 * calls that handler on the target, and it keeps the view in a private field. unbind may run once:
 * it nulls the target's fields, then takes the listener off each kept view. A missing id or a view
 * of the wrong type makes the constructor throw.
 */
package org.valrimex.btautoconnect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.auto.connect.R;

/**
 * Connects MainActivity's bound fields and click handlers to the views of activity_main.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is what makes a second unbind throw
   * instead of clearing twice.
   */
  private MainActivity target;

  /**
   * Each ...View field holds a view that got a click listener, only so unbind can take that
   * listener off again. Views that get no listener are not kept here.
   */
  private View llDevicesView;
  private View llConnectView;
  private View cbSetLastDeviceView;
  private View cbBluetoothOnView;
  private View cbScreenOnView;
  private View cbControlOnView;
  private View cbDeviceDisconnectedView;
  private View cbDeviceConnectedView;
  private View cbProfileDiviceView;
  private View cbPriorityView;
  private View cbNotificationIconView;
  private View cbRetryPriorityView;
  private View cbDebugView;
  /**
   * From llSetLastDeviceView on, the kept views have no matching field on the target. They are
   * found only to carry a click handler.
   */
  private View llSetLastDeviceView;
  private View llProfilesView;
  private View llSettingsScreenActionView;
  private View llBluetoothOnView;
  private View llScreenOnView;
  private View llControlOnView;
  private View llDeviceDisconnectedView;
  private View llDeviceConnectedView;
  private View llDockControlView;
  private View llChargerControlView;
  private View llCallControlView;
  private View llAutoBluetoothOffView;
  private View llContinuousConnectView;
  private View llRunTaskerAppView;
  private View llRunAppView;
  private View llRunDisconnectedAppView;
  private View llNotificationView;
  private View llRetryCountView;
  private View llRetryAfterView;
  private View llDeviceTimeOutView;
  private View llUsePriorityView;
  private View llProfileDevicesView;
  private View llPriorityConnectionView;
  private View llNotificationIconView;
  private View llDebugView;
  /**
   * Searches the window's decor view, so any view of the activity's content can be found. The
   * content has to be set before this runs, or the first lookup finds nothing and throws.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that every lookup searches below. A narrower view than the decor view works
   * as long as it still contains every id used here.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local reused for each view that gets both a field and a listener: such a view is found
    // once, cast for the field, then given the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not under source or the
    // view is not of the given class. The quoted text is used only to name the field in that
    // message.
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
    // Lookups run in this order, so when two ids are missing, only the first one met is reported.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    // The six theme layouts are bound as fields only, with no listener set here.
    target.llThemeOne = Utils.findRequiredViewAsType(source, R.id.llThemeOne, "field 'llThemeOne'", LinearLayout.class);
    target.llThemeTwo = Utils.findRequiredViewAsType(source, R.id.llThemeTwo, "field 'llThemeTwo'", LinearLayout.class);
    target.llThemeThree = Utils.findRequiredViewAsType(source, R.id.llThemeThree, "field 'llThemeThree'", LinearLayout.class);
    target.llThemeFour = Utils.findRequiredViewAsType(source, R.id.llThemeFour, "field 'llThemeFour'", LinearLayout.class);
    target.llThemeFive = Utils.findRequiredViewAsType(source, R.id.llThemeFive, "field 'llThemeFive'", LinearLayout.class);
    target.llThemeSix = Utils.findRequiredViewAsType(source, R.id.llThemeSix, "field 'llThemeSix'", LinearLayout.class);
    // For a view with both a field and a handler, the description names both, so a missing
    // llDevices reports the field and onDevicesClicked together.
    view = Utils.findRequiredView(source, R.id.llDevices, "field 'llDevices' and method 'onDevicesClicked'");
    // castView does the type check apart from the lookup, since the uncast view is still needed
    // for the listener.
    target.llDevices = Utils.castView(view, R.id.llDevices, "field 'llDevices'", LinearLayout.class);
    // Kept so unbind can remove the listener. This private field is read nowhere else.
    llDevicesView = view;
    // The library's debouncing listener shares one gate among all such listeners. After a tap, the
    // gate stays shut until a post on the main thread opens it again, so a second tap on this or
    // any other bound view in that gap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the target parameter captured at bind time, not the binding's target
        // field, which unbind sets to null.
        target.onDevicesClicked();
      }
    });
    // llConnect follows the same steps as llDevices: found once, cast into the field, kept for
    // unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.llConnect, "field 'llConnect' and method 'onConnectClicked'");
    target.llConnect = Utils.castView(view, R.id.llConnect, "field 'llConnect'", LinearLayout.class);
    llConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClicked();
      }
    });
    // The six dotted image views are fields only: found and cast here, nulled in unbind, never
    // given a listener.
    target.ivDotted1 = Utils.findRequiredViewAsType(source, R.id.ivDotted1, "field 'ivDotted1'", ImageView.class);
    target.ivDotted2 = Utils.findRequiredViewAsType(source, R.id.ivDotted2, "field 'ivDotted2'", ImageView.class);
    target.ivDotted3 = Utils.findRequiredViewAsType(source, R.id.ivDotted3, "field 'ivDotted3'", ImageView.class);
    target.ivDotted4 = Utils.findRequiredViewAsType(source, R.id.ivDotted4, "field 'ivDotted4'", ImageView.class);
    target.ivDotted5 = Utils.findRequiredViewAsType(source, R.id.ivDotted5, "field 'ivDotted5'", ImageView.class);
    target.ivDotted6 = Utils.findRequiredViewAsType(source, R.id.ivDotted6, "field 'ivDotted6'", ImageView.class);
    // The title and description TextViews from here on are fields only. This class sets neither
    // their text nor any listener on them.
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tvGeneral, "field 'tvGeneral'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    target.tvConnectDesc = Utils.findRequiredViewAsType(source, R.id.tvConnectDesc, "field 'tvConnectDesc'", TextView.class);
    target.tvSetLastDevice = Utils.findRequiredViewAsType(source, R.id.tvSetLastDevice, "field 'tvSetLastDevice'", TextView.class);
    target.tvSetLastDeviceDesc = Utils.findRequiredViewAsType(source, R.id.tvSetLastDeviceDesc, "field 'tvSetLastDeviceDesc'", TextView.class);
    target.tvProfiles = Utils.findRequiredViewAsType(source, R.id.tvProfiles, "field 'tvProfiles'", TextView.class);
    target.tvProfilesDesc = Utils.findRequiredViewAsType(source, R.id.tvProfilesDesc, "field 'tvProfilesDesc'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    target.tvDeviceDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceDesc, "field 'tvDeviceDesc'", TextView.class);
    target.tvBluetoothOn = Utils.findRequiredViewAsType(source, R.id.tvBluetoothOn, "field 'tvBluetoothOn'", TextView.class);
    target.tvBluetoothOnDesc = Utils.findRequiredViewAsType(source, R.id.tvBluetoothOnDesc, "field 'tvBluetoothOnDesc'", TextView.class);
    target.tvScreenOn = Utils.findRequiredViewAsType(source, R.id.tvScreenOn, "field 'tvScreenOn'", TextView.class);
    target.tvScreenOnDesc = Utils.findRequiredViewAsType(source, R.id.tvScreenOnDesc, "field 'tvScreenOnDesc'", TextView.class);
    target.tvControlOn = Utils.findRequiredViewAsType(source, R.id.tvControlOn, "field 'tvControlOn'", TextView.class);
    target.tvControlOnDesc = Utils.findRequiredViewAsType(source, R.id.tvControlOnDesc, "field 'tvControlOnDesc'", TextView.class);
    target.tvEvents = Utils.findRequiredViewAsType(source, R.id.tvEvents, "field 'tvEvents'", TextView.class);
    // Ids and field names are used exactly as spelled, as in tvDeviceDissconnected. The layout id
    // must match that spelling or the lookup throws.
    target.tvDeviceDissconnected = Utils.findRequiredViewAsType(source, R.id.tvDeviceDissconnected, "field 'tvDeviceDissconnected'", TextView.class);
    target.tvDeviceDissconnectedDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceDissconnectedDesc, "field 'tvDeviceDissconnectedDesc'", TextView.class);
    target.tvDeviceConnected = Utils.findRequiredViewAsType(source, R.id.tvDeviceConnected, "field 'tvDeviceConnected'", TextView.class);
    target.tvDeviceConnectedDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceConnectedDesc, "field 'tvDeviceConnectedDesc'", TextView.class);
    target.tvControl = Utils.findRequiredViewAsType(source, R.id.tvControl, "field 'tvControl'", TextView.class);
    target.tvDockControl = Utils.findRequiredViewAsType(source, R.id.tvDockControl, "field 'tvDockControl'", TextView.class);
    target.tvDocControlDesc = Utils.findRequiredViewAsType(source, R.id.tvDocControlDesc, "field 'tvDocControlDesc'", TextView.class);
    // Here the description field is looked up before its title field, unlike the rows around it.
    // The order only decides which missing id is reported first.
    target.tvChargControlDesc = Utils.findRequiredViewAsType(source, R.id.tvChargControlDesc, "field 'tvChargControlDesc'", TextView.class);
    target.tvChargerControl = Utils.findRequiredViewAsType(source, R.id.tvChargerControl, "field 'tvChargerControl'", TextView.class);
    target.tvCallControl = Utils.findRequiredViewAsType(source, R.id.tvCallControl, "field 'tvCallControl'", TextView.class);
    target.tvCallControlDesc = Utils.findRequiredViewAsType(source, R.id.tvCallControlDesc, "field 'tvCallControlDesc'", TextView.class);
    target.tvAutoBluetoothOff = Utils.findRequiredViewAsType(source, R.id.tvAutoBluetoothOff, "field 'tvAutoBluetoothOff'", TextView.class);
    target.tvAutoBluetoothOffDesc = Utils.findRequiredViewAsType(source, R.id.tvAutoBluetoothOffDesc, "field 'tvAutoBluetoothOffDesc'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.tvContinuousConnect = Utils.findRequiredViewAsType(source, R.id.tvContinuousConnect, "field 'tvContinuousConnect'", TextView.class);
    target.tvContinuousConnectDesc = Utils.findRequiredViewAsType(source, R.id.tvContinuousConnectDesc, "field 'tvContinuousConnectDesc'", TextView.class);
    target.tvRunTaskerApp = Utils.findRequiredViewAsType(source, R.id.tvRunTaskerApp, "field 'tvRunTaskerApp'", TextView.class);
    target.tvRunTaskerAppDesc = Utils.findRequiredViewAsType(source, R.id.tvRunTaskerAppDesc, "field 'tvRunTaskerAppDesc'", TextView.class);
    target.tvRunApp = Utils.findRequiredViewAsType(source, R.id.tvRunApp, "field 'tvRunApp'", TextView.class);
    target.tvRunAppDesc = Utils.findRequiredViewAsType(source, R.id.tvRunAppDesc, "field 'tvRunAppDesc'", TextView.class);
    target.tvRunDisconnectedApp = Utils.findRequiredViewAsType(source, R.id.tvRunDisconnectedApp, "field 'tvRunDisconnectedApp'", TextView.class);
    target.tvRunDisconnectedAppDesc = Utils.findRequiredViewAsType(source, R.id.tvRunDisconnectedAppDesc, "field 'tvRunDisconnectedAppDesc'", TextView.class);
    target.tvAdvanced = Utils.findRequiredViewAsType(source, R.id.tvAdvanced, "field 'tvAdvanced'", TextView.class);
    target.tvRetryCount = Utils.findRequiredViewAsType(source, R.id.tvRetryCount, "field 'tvRetryCount'", TextView.class);
    target.tvRetryCountDesc = Utils.findRequiredViewAsType(source, R.id.tvRetryCountDesc, "field 'tvRetryCountDesc'", TextView.class);
    target.tvRetryAfter = Utils.findRequiredViewAsType(source, R.id.tvRetryAfter, "field 'tvRetryAfter'", TextView.class);
    target.tvRetryAfterDesc = Utils.findRequiredViewAsType(source, R.id.tvRetryAfterDesc, "field 'tvRetryAfterDesc'", TextView.class);
    target.tvDeviceTimeOut = Utils.findRequiredViewAsType(source, R.id.tvDeviceTimeOut, "field 'tvDeviceTimeOut'", TextView.class);
    target.tvDeviceTimeOutDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceTimeOutDesc, "field 'tvDeviceTimeOutDesc'", TextView.class);
    target.tvUsePriority = Utils.findRequiredViewAsType(source, R.id.tvUsePriority, "field 'tvUsePriority'", TextView.class);
    target.tvUsePriorityDesc = Utils.findRequiredViewAsType(source, R.id.tvUsePriorityDesc, "field 'tvUsePriorityDesc'", TextView.class);
    target.tvProfileDevices = Utils.findRequiredViewAsType(source, R.id.tvProfileDevices, "field 'tvProfileDevices'", TextView.class);
    target.tvProfileDevicesDesc = Utils.findRequiredViewAsType(source, R.id.tvProfileDevicesDesc, "field 'tvProfileDevicesDesc'", TextView.class);
    target.tvPriorityConnection = Utils.findRequiredViewAsType(source, R.id.tvPriorityConnection, "field 'tvPriorityConnection'", TextView.class);
    target.tvPriorityConnectionDesc = Utils.findRequiredViewAsType(source, R.id.tvPriorityConnectionDesc, "field 'tvPriorityConnectionDesc'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    target.tvNotificationDesc = Utils.findRequiredViewAsType(source, R.id.tvNotificationDesc, "field 'tvNotificationDesc'", TextView.class);
    target.tvNotificationIcon = Utils.findRequiredViewAsType(source, R.id.tvNotificationIcon, "field 'tvNotificationIcon'", TextView.class);
    target.tvNotificationIconDesc = Utils.findRequiredViewAsType(source, R.id.tvNotificationIconDesc, "field 'tvNotificationIconDesc'", TextView.class);
    // tvDebug and the two tvDebugFeature fields follow the same rule as the rest: a missing one
    // stops the whole binding.
    target.tvDebug = Utils.findRequiredViewAsType(source, R.id.tvDebug, "field 'tvDebug'", TextView.class);
    target.tvDebugFeature = Utils.findRequiredViewAsType(source, R.id.tvDebugFeature, "field 'tvDebugFeature'", TextView.class);
    target.tvDebugFeatureDesc = Utils.findRequiredViewAsType(source, R.id.tvDebugFeatureDesc, "field 'tvDebugFeatureDesc'", TextView.class);
    // The settings-screen action texts are the last text fields. Their row,
    // llSettingsScreenAction, is bound further down for clicks only.
    target.tvSettingsScreenAction = Utils.findRequiredViewAsType(source, R.id.tvSettingsScreenAction, "field 'tvSettingsScreenAction'", TextView.class);
    target.tvSettingsScreenActionDesc = Utils.findRequiredViewAsType(source, R.id.tvSettingsScreenActionDesc, "field 'tvSettingsScreenActionDesc'", TextView.class);
    // Check boxes get a click listener, not a checked-change listener, so only a user's tap
    // reaches the handler. Calling setChecked from code does not call
    // onCheckBoxSetLastDeviceClicked.
    view = Utils.findRequiredView(source, R.id.cbSetLastDevice, "field 'cbSetLastDevice' and method 'onCheckBoxSetLastDeviceClicked'");
    target.cbSetLastDevice = Utils.castView(view, R.id.cbSetLastDevice, "field 'cbSetLastDevice'", CheckBox.class);
    // Kept like the row views above, because unbind takes the listener off through this reference,
    // not through the target's field.
    cbSetLastDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handlers take no argument, so the tapped view is not passed on. Anything the handler
        // needs must come from the target itself.
        target.onCheckBoxSetLastDeviceClicked();
      }
    });
    // cbBluetoothOn and the check boxes after it repeat the same four steps: find with a
    // description naming field and method, cast, keep, set the listener.
    view = Utils.findRequiredView(source, R.id.cbBluetoothOn, "field 'cbBluetoothOn' and method 'onCheckBoxBluetoothOnClicked'");
    target.cbBluetoothOn = Utils.castView(view, R.id.cbBluetoothOn, "field 'cbBluetoothOn'", CheckBox.class);
    cbBluetoothOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBoxBluetoothOnClicked();
      }
    });
    // The handler called is exactly the one named in the description. For cbScreenOn and
    // cbControlOn that name has no CheckBox part, unlike the first two.
    view = Utils.findRequiredView(source, R.id.cbScreenOn, "field 'cbScreenOn' and method 'onScreenOnClicked'");
    target.cbScreenOn = Utils.castView(view, R.id.cbScreenOn, "field 'cbScreenOn'", CheckBox.class);
    cbScreenOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbControlOn, "field 'cbControlOn' and method 'onControlOnClicked'");
    target.cbControlOn = Utils.castView(view, R.id.cbControlOn, "field 'cbControlOn'", CheckBox.class);
    cbControlOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlOnClicked();
      }
    });
    // The disconnected and connected check boxes each call their own handler. The rows
    // llDeviceDisconnected and llDeviceConnected below call separate ones.
    view = Utils.findRequiredView(source, R.id.cbDeviceDisconnected, "field 'cbDeviceDisconnected' and method 'onDeviceDisconnectedClicked'");
    target.cbDeviceDisconnected = Utils.castView(view, R.id.cbDeviceDisconnected, "field 'cbDeviceDisconnected'", CheckBox.class);
    cbDeviceDisconnectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceDisconnectedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbDeviceConnected, "field 'cbDeviceConnected' and method 'onDeviceConnectedClicked'");
    target.cbDeviceConnected = Utils.castView(view, R.id.cbDeviceConnected, "field 'cbDeviceConnected'", CheckBox.class);
    cbDeviceConnectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceConnectedClicked();
      }
    });
    // The field cbProfileDivice and id R.id.cbProfileDivice keep that spelling, while the handler
    // is onProfileDeviceClicked. Renaming one side alone breaks the lookup or the call.
    view = Utils.findRequiredView(source, R.id.cbProfileDivice, "field 'cbProfileDivice' and method 'onProfileDeviceClicked'");
    target.cbProfileDivice = Utils.castView(view, R.id.cbProfileDivice, "field 'cbProfileDivice'", CheckBox.class);
    cbProfileDiviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbPriority, "field 'cbPriority' and method 'onPriorityClicked'");
    target.cbPriority = Utils.castView(view, R.id.cbPriority, "field 'cbPriority'", CheckBox.class);
    cbPriorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriorityClicked();
      }
    });
    // cbNotificationIcon has a separate row, llNotificationIcon, further down that calls a
    // different handler.
    view = Utils.findRequiredView(source, R.id.cbNotificationIcon, "field 'cbNotificationIcon' and method 'onNotificationIconClicked'");
    target.cbNotificationIcon = Utils.castView(view, R.id.cbNotificationIcon, "field 'cbNotificationIcon'", CheckBox.class);
    cbNotificationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationIconClicked();
      }
    });
    // cbRetryPriority calls onRetryPriorityClicked, not onPriorityClicked. The two boxes share
    // nothing here but the steps.
    view = Utils.findRequiredView(source, R.id.cbRetryPriority, "field 'cbRetryPriority' and method 'onRetryPriorityClicked'");
    target.cbRetryPriority = Utils.castView(view, R.id.cbRetryPriority, "field 'cbRetryPriority'", CheckBox.class);
    cbRetryPriorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryPriorityClicked();
      }
    });
    // cbDebug is the last view bound with both a field and a handler. The blocks after it set no
    // field on the target.
    view = Utils.findRequiredView(source, R.id.cbDebug, "field 'cbDebug' and method 'onDebugClicked'");
    target.cbDebug = Utils.castView(view, R.id.cbDebug, "field 'cbDebug'", CheckBox.class);
    cbDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebugClicked();
      }
    });
    // From here on, views are looked up only to carry a listener, so the description names the
    // method alone and no castView is needed.
    view = Utils.findRequiredView(source, R.id.llSetLastDevice, "method 'onllSetLastDevice'");
    llSetLastDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler is called by this exact name, onllSetLastDevice, without the Clicked suffix
        // the others use.
        target.onllSetLastDevice();
      }
    });
    // No check box for llProfiles is bound here. Its tap goes only to onProfilesClicked.
    view = Utils.findRequiredView(source, R.id.llProfiles, "method 'onProfilesClicked'");
    llProfilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilesClicked();
      }
    });
    // The settings-screen row is found here, after its texts were bound as fields above.
    view = Utils.findRequiredView(source, R.id.llSettingsScreenAction, "method 'onSettingsScreenActionClicked'");
    llSettingsScreenActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsScreenActionClicked();
      }
    });
    // Rows llBluetoothOn through llDeviceConnected each share a name with a check box above but
    // call their own onll... handler, so a tap on the row and a tap on the box run different
    // handlers.
    view = Utils.findRequiredView(source, R.id.llBluetoothOn, "method 'onllBluetoothOnClicked'");
    llBluetoothOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllBluetoothOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llScreenOn, "method 'onllScreenOnClicked'");
    llScreenOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllScreenOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llControlOn, "method 'onllControlOnClicked'");
    llControlOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllControlOnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeviceDisconnected, "method 'onllDeviceDisconnectedClicked'");
    llDeviceDisconnectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllDeviceDisconnectedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeviceConnected, "method 'onllDeviceConnectedClicked'");
    llDeviceConnectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllDeviceConnectedClicked();
      }
    });
    // No check box fields exist here for the dock, charger and call rows. Taps on them reach the
    // activity only through these listeners.
    view = Utils.findRequiredView(source, R.id.llDockControl, "method 'onDockControlClicked'");
    llDockControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDockControlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llChargerControl, "method 'onChargerControlClicked'");
    llChargerControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargerControlClicked();
      }
    });
    // llCallControl calls onCallsControlClicked, with the s, as named in the description.
    view = Utils.findRequiredView(source, R.id.llCallControl, "method 'onCallsControlClicked'");
    llCallControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallsControlClicked();
      }
    });
    // The auto-off row's handler is called as onAutoBluetClicked, the exact name on the target.
    view = Utils.findRequiredView(source, R.id.llAutoBluetoothOff, "method 'onAutoBluetClicked'");
    llAutoBluetoothOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoBluetClicked();
      }
    });
    // llContinuousConnect calls onContinueConnectClicked. The row, its text fields and its handler
    // each use a different name, and each must be kept as it is.
    view = Utils.findRequiredView(source, R.id.llContinuousConnect, "method 'onContinueConnectClicked'");
    llContinuousConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueConnectClicked();
      }
    });
    // The three run-app rows bind in this order, each with its own handler.
    view = Utils.findRequiredView(source, R.id.llRunTaskerApp, "method 'onRunTaskerAppClicked'");
    llRunTaskerAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunTaskerAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRunApp, "method 'onRunAppClicked'");
    llRunAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunAppClicked();
      }
    });
    // llRunDisconnectedApp calls onRunDisconnectedApp, a handler name without the Clicked suffix.
    view = Utils.findRequiredView(source, R.id.llRunDisconnectedApp, "method 'onRunDisconnectedApp'");
    llRunDisconnectedAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunDisconnectedApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNotification, "method 'onNotificationClicked'");
    llNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClicked();
      }
    });
    // The retry-count, retry-after and device-timeout rows call separate handlers.
    // llDeviceTimeOut's handler is onDeviceOutClicked.
    view = Utils.findRequiredView(source, R.id.llRetryCount, "method 'onRetryCountClicked'");
    llRetryCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryCountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRetryAfter, "method 'onRetryAfterClicked'");
    llRetryAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryAfterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeviceTimeOut, "method 'onDeviceOutClicked'");
    llDeviceTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceOutClicked();
      }
    });
    // Row handlers from here on use the onll prefix. The name in the description is used only for
    // the error message; the call below is what runs.
    view = Utils.findRequiredView(source, R.id.llUsePriority, "method 'onllUsePriorityClicked'");
    llUsePriorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllUsePriorityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileDevices, "method 'onllProfileDevicesClicked'");
    llProfileDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllProfileDevicesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPriorityConnection, "method 'onllPriorityConnectionClicked'");
    llPriorityConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllPriorityConnectionClicked();
      }
    });
    // This row's handler differs from cbNotificationIcon's onNotificationIconClicked only by the
    // onll prefix.
    view = Utils.findRequiredView(source, R.id.llNotificationIcon, "method 'onllNotificationIconClicked'");
    llNotificationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllNotificationIconClicked();
      }
    });
    // llDebug is bound last. A binding added after it also needs a kept field and both clearing
    // steps in unbind.
    view = Utils.findRequiredView(source, R.id.llDebug, "method 'onllDebugClicked'");
    llDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllDebugClicked();
      }
    });
  }

  /**
   * Clears what the constructor set, in three steps: drop the target, null its fields, then remove
   * each kept listener. Calling it twice throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because this.target is nulled next, and the fields still need
    // clearing through it.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other step, so any later call fails fast on the check above instead of
    // clearing again.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the activity no longer
    // holds views of the old layout. Any use of these fields afterwards gets null.
    target.flBanner = null;
    target.llMain = null;
    target.llThemeOne = null;
    target.llThemeTwo = null;
    target.llThemeThree = null;
    target.llThemeFour = null;
    target.llThemeFive = null;
    target.llThemeSix = null;
    target.llDevices = null;
    target.llConnect = null;
    target.ivDotted1 = null;
    target.ivDotted2 = null;
    target.ivDotted3 = null;
    target.ivDotted4 = null;
    target.ivDotted5 = null;
    target.ivDotted6 = null;
    target.tvGeneral = null;
    target.tvConnect = null;
    target.tvConnectDesc = null;
    target.tvSetLastDevice = null;
    target.tvSetLastDeviceDesc = null;
    target.tvProfiles = null;
    target.tvProfilesDesc = null;
    target.tvDevice = null;
    target.tvDeviceDesc = null;
    target.tvBluetoothOn = null;
    target.tvBluetoothOnDesc = null;
    target.tvScreenOn = null;
    target.tvScreenOnDesc = null;
    target.tvControlOn = null;
    target.tvControlOnDesc = null;
    target.tvEvents = null;
    target.tvDeviceDissconnected = null;
    target.tvDeviceDissconnectedDesc = null;
    target.tvDeviceConnected = null;
    target.tvDeviceConnectedDesc = null;
    target.tvControl = null;
    target.tvDockControl = null;
    target.tvDocControlDesc = null;
    target.tvChargControlDesc = null;
    target.tvChargerControl = null;
    target.tvCallControl = null;
    target.tvCallControlDesc = null;
    target.tvAutoBluetoothOff = null;
    target.tvAutoBluetoothOffDesc = null;
    target.tvAction = null;
    target.tvContinuousConnect = null;
    target.tvContinuousConnectDesc = null;
    target.tvRunTaskerApp = null;
    target.tvRunTaskerAppDesc = null;
    target.tvRunApp = null;
    target.tvRunAppDesc = null;
    target.tvRunDisconnectedApp = null;
    target.tvRunDisconnectedAppDesc = null;
    target.tvAdvanced = null;
    target.tvRetryCount = null;
    target.tvRetryCountDesc = null;
    target.tvRetryAfter = null;
    target.tvRetryAfterDesc = null;
    target.tvDeviceTimeOut = null;
    target.tvDeviceTimeOutDesc = null;
    target.tvUsePriority = null;
    target.tvUsePriorityDesc = null;
    target.tvProfileDevices = null;
    target.tvProfileDevicesDesc = null;
    target.tvPriorityConnection = null;
    target.tvPriorityConnectionDesc = null;
    target.tvNotification = null;
    target.tvNotificationDesc = null;
    target.tvNotificationIcon = null;
    target.tvNotificationIconDesc = null;
    target.tvDebug = null;
    target.tvDebugFeature = null;
    target.tvDebugFeatureDesc = null;
    target.tvSettingsScreenAction = null;
    target.tvSettingsScreenActionDesc = null;
    // The check box fields are cleared along with the others. Their listeners are removed through
    // the kept views below, not through these fields.
    target.cbSetLastDevice = null;
    target.cbBluetoothOn = null;
    target.cbScreenOn = null;
    target.cbControlOn = null;
    target.cbDeviceDisconnected = null;
    target.cbDeviceConnected = null;
    target.cbProfileDivice = null;
    target.cbPriority = null;
    target.cbNotificationIcon = null;
    target.cbRetryPriority = null;
    target.cbDebug = null;

    // Each listener captured the activity, so a view that outlives the binding would otherwise
    // keep the activity reachable. Taking the listener off and dropping the kept view ends that.
    llDevicesView.setOnClickListener(null);
    llDevicesView = null;
    llConnectView.setOnClickListener(null);
    llConnectView = null;
    cbSetLastDeviceView.setOnClickListener(null);
    cbSetLastDeviceView = null;
    cbBluetoothOnView.setOnClickListener(null);
    cbBluetoothOnView = null;
    cbScreenOnView.setOnClickListener(null);
    cbScreenOnView = null;
    cbControlOnView.setOnClickListener(null);
    cbControlOnView = null;
    cbDeviceDisconnectedView.setOnClickListener(null);
    cbDeviceDisconnectedView = null;
    cbDeviceConnectedView.setOnClickListener(null);
    cbDeviceConnectedView = null;
    cbProfileDiviceView.setOnClickListener(null);
    cbProfileDiviceView = null;
    cbPriorityView.setOnClickListener(null);
    cbPriorityView = null;
    cbNotificationIconView.setOnClickListener(null);
    cbNotificationIconView = null;
    cbRetryPriorityView.setOnClickListener(null);
    cbRetryPriorityView = null;
    cbDebugView.setOnClickListener(null);
    cbDebugView = null;
    // The click-only rows are cleared the same way. The target never had fields for them.
    llSetLastDeviceView.setOnClickListener(null);
    llSetLastDeviceView = null;
    llProfilesView.setOnClickListener(null);
    llProfilesView = null;
    llSettingsScreenActionView.setOnClickListener(null);
    llSettingsScreenActionView = null;
    llBluetoothOnView.setOnClickListener(null);
    llBluetoothOnView = null;
    llScreenOnView.setOnClickListener(null);
    llScreenOnView = null;
    llControlOnView.setOnClickListener(null);
    llControlOnView = null;
    llDeviceDisconnectedView.setOnClickListener(null);
    llDeviceDisconnectedView = null;
    llDeviceConnectedView.setOnClickListener(null);
    llDeviceConnectedView = null;
    llDockControlView.setOnClickListener(null);
    llDockControlView = null;
    llChargerControlView.setOnClickListener(null);
    llChargerControlView = null;
    llCallControlView.setOnClickListener(null);
    llCallControlView = null;
    llAutoBluetoothOffView.setOnClickListener(null);
    llAutoBluetoothOffView = null;
    llContinuousConnectView.setOnClickListener(null);
    llContinuousConnectView = null;
    llRunTaskerAppView.setOnClickListener(null);
    llRunTaskerAppView = null;
    llRunAppView.setOnClickListener(null);
    llRunAppView = null;
    llRunDisconnectedAppView.setOnClickListener(null);
    llRunDisconnectedAppView = null;
    llNotificationView.setOnClickListener(null);
    llNotificationView = null;
    llRetryCountView.setOnClickListener(null);
    llRetryCountView = null;
    llRetryAfterView.setOnClickListener(null);
    llRetryAfterView = null;
    llDeviceTimeOutView.setOnClickListener(null);
    llDeviceTimeOutView = null;
    llUsePriorityView.setOnClickListener(null);
    llUsePriorityView = null;
    llProfileDevicesView.setOnClickListener(null);
    llProfileDevicesView = null;
    llPriorityConnectionView.setOnClickListener(null);
    llPriorityConnectionView = null;
    llNotificationIconView.setOnClickListener(null);
    llNotificationIconView = null;
    // The last kept view. By here, all 38 ...View fields set in the constructor have been cleared.
    llDebugView.setOnClickListener(null);
    llDebugView = null;
  }
}
