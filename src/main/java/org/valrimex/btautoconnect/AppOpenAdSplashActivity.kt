/*
 * Shows a splash screen that runs a ten-second timer alongside loading and showing an app-open ad,
 * then opens SettingsActivity. Two flags hold the shared state: one is true while the timer runs
 * and the other while the ad is on screen. Every finishing path (timer end, ad load failure, ad
 * close, ad show failure) calls startNextActivity. That method does nothing until both flags are
 * false, so whichever path finishes last opens the next screen.
 */
package org.valrimex.btautoconnect

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer

import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.CASAppOpen
import com.cleversolutions.ads.LoadAdCallback
import com.cleversolutions.ads.android.CAS

import java.util.concurrent.TimeUnit

class AppOpenAdSplashActivity : Activity() {
  private var loadingAppResInProgress = false
  private var appOpenAdVisible = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_app_open_ad_splash)

    // The timer starts first so the loading flag is already true if an ad callback arrives early.
    simulationLongAppResourcesLoading()
    createAppOpenAd()
  }

  private fun createAppOpenAd() {
    // Check if CAS Manager active.
    val appOpenAd = CAS.manager?.let { CASAppOpen.create(it) } ?: CASAppOpen.create(packageName)
    // Set callbacks listener
    appOpenAd.contentCallback = object : AdCallback {
      override fun onShown(ad: AdStatusHandler) {
        // Shown successful
      }

      override fun onShowFailed(message: String) {
        appOpenAdVisible = false
        startNextActivity()
      }

      override fun onClosed() {
        appOpenAdVisible = false
        startNextActivity()
      }
    }

    val isLandscape = getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Start Loading to cache ad for show.
    appOpenAd.loadAd(this, isLandscape, object : LoadAdCallback {
      // While the timer is still running this call is a no-op, and the timer's onFinish opens the
      // next screen later.
      override fun onAdFailedToLoad(error: AdError) {
        // Start main Activity on load failed
        startNextActivity()
      }

      override fun onAdLoaded() {
        // Show ad
        appOpenAdVisible = true
        appOpenAd.show(this@AppOpenAdSplashActivity)
      }
    })
  }

  private fun startNextActivity() {
    // Example: if the ad closes at 4 s, this check fails because loading is still true, and the
    // timer's finish at 10 s starts the activity. If the ad closes at 12 s, the timer's call at 10
    // s is skipped.
    if (!loadingAppResInProgress && !appOpenAdVisible) {
      val intent = Intent(this, SettingsActivity::class.java)
      // Clearing the task drops the splash from the back stack.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK)
      startActivity(intent)
    }
  }

  private fun simulationLongAppResourcesLoading() {
    loadingAppResInProgress = true
    // 10000 ms total with empty 1000 ms ticks; only onFinish matters.
    object : CountDownTimer(TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(1)) {
      override fun onTick(millisUntilFinished: Long) {}
      override fun onFinish() {
        // Start main Activity
        loadingAppResInProgress = false
        startNextActivity()
      }
    }.start()
  }
}
