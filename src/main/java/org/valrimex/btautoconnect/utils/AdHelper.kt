package org.valrimex.btautoconnect.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.valrimex.btautoconnect.app.App

/**
 * Helpers for showing CAS and AdMob banner and interstitial ads.
 */
object AdHelper {

    private var admobInterKey = "ca-app-pub-0000000000000000/0000000000"
    /**
     * Interstitial that showAdmobInter displays; while it is null, showing is skipped.
     */
    var admobInter: InterstitialAd? = null

    // Shows the group and adds a CAS banner to it, reporting show success or failure
    @JvmStatic
    fun loadCASBanner(
        viewGroup: ViewGroup,
        onShowSuccess: (() -> Unit)? = null,
        onShowFailed: (() -> Unit)? = null
    ) {
        // The group is made visible before the banner exists, so it stays visible even if showing
        // fails; hiding it is left to onShowFailed.
        viewGroup.visibility = View.VISIBLE
        val banner = CASBannerView(viewGroup.context).apply {
            contentCallback = object : AdCallback {
                override fun onShown(ad: AdStatusHandler) {
                    super.onShown(ad)
                    // Both callbacks are optional; a null one is skipped by the safe call.
                    onShowSuccess?.invoke()
                }

                override fun onShowFailed(message: String) {
                    super.onShowFailed(message)
                    onShowFailed?.invoke()
                }
            }
            // Banner size is set inside apply, before the view is attached to the group.
            setSize(AdSize.BANNER)
        }
        // Each call adds one more banner and leaves existing children in place, so calling twice
        // on one group holds two banners.
        viewGroup.addView(
            banner,
            android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    @JvmStatic
    fun Context.loadAdmobBanner(adView: AdView, btnGetPro: FrameLayout) {
        val adRequest = AdRequest.Builder().build()
        // The listener is set before loadAd so no load result arrives without it.
        adView.adListener = object : AdListener() {

            // Load success and failure set the ad and the btnGetPro view to opposite states, so
            // exactly one of them shows.
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
                btnGetPro.visibility = View.GONE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                btnGetPro.visibility = View.VISIBLE
                adView.visibility = View.GONE
            }

            override fun onAdClicked() {

            }

            override fun onAdClosed() {

            }

            override fun onAdOpened() {

            }
        }
        adView.loadAd(adRequest)
    }

    @JvmStatic
    fun showInter(activity: FragmentActivity) {
        // When casManager is null the call is skipped and nothing shows; the empty callback keeps
        // AdCallback's default handlers.
        App.casManager?.showInterstitial(
            activity,
            object : AdCallback {

            }
        )
    }

    @JvmStatic
    fun showAdmobInter(activity: FragmentActivity) {
        // Show the current admob interstitial, if any
        admobInter?.show(activity)

        activity.loadAdmobInter()
    }

    @JvmStatic
    fun FragmentActivity.loadAdmobInter() {
    }
}
