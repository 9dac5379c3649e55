/*
 * Mirrors the app's default SharedPreferences in plain fields. loadPreferences fills every field
 * from stored keys or defaults, while the setters change memory only, so a save method must run
 * for a change to outlast the process. savePreferences writes most fields in one batch. Install
 * time, offer show count and the tutorial flag are written only by their own save methods. Every
 * load and save reaches the preferences through App.getAppContext, so that context must exist
 * first.
 */
package org.valrimex.btautoconnect.user;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

import org.valrimex.btautoconnect.app.App;

/**
 * The user's stored state: buy flags, theme, sessions, offer schedule, tutorial and ad choices,
 * kept in the default SharedPreferences.
 */
public class User {

  private boolean alreadyRefSent;
  private boolean alreadyRated;
  private boolean startBuy;
  private boolean basicBuy;
  private long appInstalledTime;
  private boolean superBuy;
  private boolean monthFreeBuy;
  private boolean yearFreeBuy;
  /**
   * Persisted only by saveOfferShowCount; savePreferences does not write it.
   */
  private int offerShowCount;
  private boolean offerShown;
  private boolean offerBuy;
  private boolean superTrialBuy;
  private int currentTheme;
  private boolean personalizedAd;
  private boolean firstLaunch;
  private boolean oneTime;
  /**
   * Like billingType and subscriptionType, falls back to a random pick while nothing is stored;
   * see loadPreferences.
   */
  private int purchaseType;
  private int themeVersion;
  private int sessionCount;
  private int themeMode;
  private boolean tutorialFinished;
  private int billingType;
  private int subscriptionType;
  private int trialOpenType;

  public void setSessionCount(int sessionCount) {
    this.sessionCount = sessionCount;
  }

  public void setStartBuy(boolean startBuy) {
    this.startBuy = startBuy;
  }

  public void setSuperBuy(boolean superBuy) {
    this.superBuy = superBuy;
  }

  public void setSuperTrialBuy(boolean superTrialBuy) {
    this.superTrialBuy = superTrialBuy;
  }

  public void setThemeVersion(int themeVersion) {
    this.themeVersion = themeVersion;
  }

  public void setAppInstalledTime(long appInstalledTime) {
    this.appInstalledTime = appInstalledTime;
  }

  public void setTutorialFinished(boolean tutorialFinished) {
    this.tutorialFinished = tutorialFinished;
  }

  public int getOfferShowCount() {
    return offerShowCount;
  }

  public int getCurrentTheme() {
    return currentTheme;
  }

  public int getThemeMode() {
    return themeMode;
  }

  public int getSessionCount() {
    return sessionCount;
  }

  public int getThemeVersion() {
    return themeVersion;
  }

  public long getAppInstalledTime() {
    return appInstalledTime;
  }

  public boolean isBasicBuy() {
    return basicBuy;
  }

  public boolean isFirstLaunch() {
    return firstLaunch;
  }

  public boolean isOfferBuy() {
    return offerBuy;
  }

  public boolean isOneTime() {
    return oneTime;
  }

  public boolean isPersonalizedAd() {
    return personalizedAd;
  }

  public boolean isStartBuy() {
    return startBuy;
  }

  public boolean isSuperBuy() {
    return superBuy;
  }

  public boolean isSuperTrialBuy() {
    return superTrialBuy;
  }

  public boolean isTutorialFinished() {
    return tutorialFinished;
  }

  /**
   * Replaces every field with its stored value, or with the default when the key is absent.
   * Calling it after setters but before a save discards their changes.
   */
  public void loadPreferences() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    alreadyRefSent = prefs.getBoolean("ALREADY_REF_SEND", false);
    alreadyRated = prefs.getBoolean("ALREADY_RATE", false);
    startBuy = prefs.getBoolean("START_BUY", false);
    basicBuy = prefs.getBoolean("BASIC_BUY", false);
    superBuy = prefs.getBoolean("SUPER_BUY", false);
    monthFreeBuy = prefs.getBoolean("MONTH_FREE_BUY", false);
    yearFreeBuy = prefs.getBoolean("YEAR_FREE_BUY", false);
    offerBuy = prefs.getBoolean("OFFER_BUY", false);
    offerShown = prefs.getBoolean("IS_OFFER_SHOW", false);
    superTrialBuy = prefs.getBoolean("SUPER_TRIAL_BUY", false);
    oneTime = prefs.getBoolean("ONE_TIME", false);
    boolean autoClean = prefs.getBoolean("auto_clean", false);
    boolean autoScan = prefs.getBoolean("auto_scan", false);
    boolean isFirstTime = prefs.getBoolean("is_first_time_settings_default", false);
    long timeToClean = prefs.getLong("time_to_clean", 0);
    tutorialFinished = prefs.getBoolean("is_tutorial_finished", false);
    // Both default to true, so a fresh install counts as a first launch with personalised ads on
    // until false is stored.
    personalizedAd = prefs.getBoolean("PERSONALIZED_AD", true);
    firstLaunch = prefs.getBoolean("FIRST_LAUNCH", true);
    int rateUs = prefs.getInt("RATE_US_CLICKED", 0);
    // Stays 0 until saveInstallTime has run, and it reads the same key string that saveInstallTime
    // writes.
    appInstalledTime = prefs.getLong("APP_INSTELLED_FIRST_TIME", 0);
    offerShowCount = prefs.getInt("COUNT_OF_OFFER_SHOWS", 0);
    currentTheme = prefs.getInt("current_theme", 0);
    themeMode = prefs.getInt("CURRENT_THEME_MODE", 0);
    // While no value is stored, nextInt(2) picks 0 or 1 afresh on each load. The choice stays
    // fixed across launches only after savePreferences writes PURCHASE_TYPE.
    purchaseType = prefs.getInt("PURCHASE_TYPE", new Random().nextInt(2));
    themeVersion = prefs.getInt("THEME_VERSION", 0);
    sessionCount = prefs.getInt("SESSION_COUNT", 0);
    billingType = prefs.getInt("BILLING_TYPE", new Random().nextInt(2));
    // nextInt(3) gives 0, 1 or 2, fixed once savePreferences stores it.
    subscriptionType = prefs.getInt("SUBSCRIPTION_TYPE", new Random().nextInt(3));
  }

  /**
   * Writes through one editor. apply updates the in-memory preferences at once and writes to disk
   * in the background, so later reads in this process see the new values straight away.
   */
  public void savePreferences() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("ALREADY_REF_SEND", alreadyRefSent);
    editor.putBoolean("ALREADY_RATE", alreadyRated);
    editor.putBoolean("START_BUY", startBuy);
    editor.putBoolean("BASIC_BUY", basicBuy);
    editor.putBoolean("SUPER_BUY", superBuy);
    editor.putBoolean("MONTH_FREE_BUY", monthFreeBuy);
    editor.putBoolean("YEAR_FREE_BUY", yearFreeBuy);
    editor.putBoolean("OFFER_BUY", offerBuy);
    editor.putBoolean("SUPER_TRIAL_BUY", superTrialBuy);
    editor.putBoolean("IS_OFFER_SHOW", offerShown);
    editor.putBoolean("FIRST_LAUNCH", firstLaunch);
    editor.putBoolean("ONE_TIME", oneTime);
    editor.putInt("PURCHASE_TYPE", purchaseType);
    editor.putInt("THEME_VERSION", themeVersion);
    editor.putInt("current_theme", currentTheme);
    editor.putInt("CURRENT_THEME_MODE", themeMode);
    editor.putInt("SESSION_COUNT", sessionCount);
    editor.putInt("BILLING_TYPE", billingType);
    editor.putInt("SUBSCRIPTION_TYPE", subscriptionType);
    editor.putInt("TRIAL_OPEN_TYPE", trialOpenType);
    editor.putBoolean("PERSONALIZED_AD", personalizedAd);
    editor.apply();
  }

  /**
   * savePreferences never writes this key, so a value set by setAppInstalledTime is lost unless
   * this runs.
   */
  public void saveInstallTime() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("APP_INSTELLED_FIRST_TIME", appInstalledTime);
    editor.apply();
  }

  /**
   * Writes only the offer counter. A change made through setOfferShowCount needs this call to
   * persist.
   */
  public void saveOfferShowCount() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("COUNT_OF_OFFER_SHOWS", offerShowCount);
    editor.apply();
  }

  /**
   * The only writer of is_tutorial_finished; setTutorialFinished alone does not store it.
   */
  public void saveTutorialFinished() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("is_tutorial_finished", tutorialFinished);
    editor.apply();
  }

  public void setBasicBuy(boolean basicBuy) {
    this.basicBuy = basicBuy;
  }

  public void setOfferShowCount(int offerShowCount) {
    this.offerShowCount = offerShowCount;
  }

  public void setCurrentTheme(int currentTheme) {
    this.currentTheme = currentTheme;
  }

  public void setThemeMode(int themeMode) {
    this.themeMode = themeMode;
  }

  public void setOfferBuy(boolean offerBuy) {
    this.offerBuy = offerBuy;
  }

  public void setPersonalizedAd(boolean personalizedAd) {
    this.personalizedAd = personalizedAd;
  }

  public boolean isAlreadyRate() {
    return alreadyRated;
  }

  public void setAlreadyRate(boolean alreadyRated) {
    this.alreadyRated = alreadyRated;
  }

  /**
   * Returns false every time; no stored key backs it.
   */
  public boolean isDirectBack() {
    return false;
  }
}
