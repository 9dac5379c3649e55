/*
 * Holds shared constants: web addresses that the paywall screens turn into links in their bottom
 * text, a package name, and theme settings.
 */
package org.valrimex.btautoconnect.helper;

import java.util.ArrayList;
import java.util.List;

public class Constants {

  public static final String MIGRATION_PACK = "com.bluetooth.device.usb.drivers";
  public static final int CHANGE_THEME = 96;
  public static final String SITE_URL = "https://www.vendor.example/bluetooth_auto_connect/";
  public static final String SUPPORT_FB = "https://m.me/000000000000000";
  /**
   * Built from SITE_URL when the class loads; the paywalls compare each detected link to it,
   * ignoring case.
   */
  public static final String TERMS_URL = SITE_URL + "terms.php";
  public static final String PRIVACY_URL = SITE_URL + "PrivacyPolicy.php";
  public static final String PURCHASE_CANCEL_SITE =
      "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en";

  public static class Theme {

    public static final String PACKAGE = "PACKAGE";
    public static final int LAST_THEME_VERSION = 1;

    /**
     * The double-brace initializer creates an anonymous ArrayList subclass holding 0 and 1. The
     * list stays modifiable, so any add or remove is seen by every reader.
     */
    public static final List<Integer> FREE_THEMES = new ArrayList<Integer>() {
      {
        add(0);
        add(1);
      }
    };
  }
}
