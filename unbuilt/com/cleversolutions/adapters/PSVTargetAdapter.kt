/*
 * Connects an ad network to the CAS mediation framework. initMain applies the debug mode, then
 * passes the demo-ad setting, the context service and a computed tablet flag to methods of q.a. It
 * then calls e() on q.a and reports success through onInitialized. Banner requests get an s agent,
 * while interstitial and rewarded requests both get a t agent that is given the AdType it serves.
 */
package com.cleversolutions.adapters

import android.content.res.Configuration

import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.mediation.MediationAdapter
import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.cleversolutions.ads.mediation.MediationInfo
import com.cleversolutions.targetad.q
import com.cleversolutions.targetad.s
import com.cleversolutions.targetad.t
import com.cleversolutions.targetad.views.InterstitialAdActivity

import kotlin.reflect.KClass

/**
 * PSV TargetAd adapter.
 * - Supports Ad Formats:
 *     1) Banner
 *     2) Interstitial
 *     3) Rewarded
 */
class PSVTargetAdapter : MediationAdapter("PSVTarget") {

    override fun getAdapterVersion() = "2.9.4"

    override fun getRequiredVersion() = ""

    override fun getNetworkClass(): KClass<*> = InterstitialAdActivity::class

    override fun getVersionAndVerify(): String {
        return "2.9.4"
    }

    override fun initMain() {
        // The current settings value is applied before any SDK setup call.
        onDebugModeChanged(settings.debugMode)

        // Init SDK
        val sdk = q.a
        sdk.b(isDemoAdMode())
        sdk.a(contextService)

        val dm = contextService.context.resources
        val metrics = dm.displayMetrics
        // Extra-large screens with one of the listed densities count as tablets
        val isTablet = if (dm.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Both conditions must hold: an extra-large screen at 480 dpi gives false, and any
            // smaller screen gives false without the density check.
            metrics.densityDpi.let { it == 160 || it == 240 || it == 213 || it == 320 }
        } else false
        sdk.c(isTablet)
        sdk.e()

        // Success is reported without any check once the calls above return, and an exception from
        // them skips this call.
        onInitialized(true, "")
    }

    override fun onDebugModeChanged(debugModeEnabled: Boolean) {
        q.a.a(debugModeEnabled)
    }

    override fun initBanner(info: MediationInfo): MediationBannerAgent {
        return s(info, true)
    }

    override fun initInterstitial(info: MediationInfo): MediationAgent {
        // The same agent class serves both full-screen formats, distinguished only by the AdType
        // argument.
        return t(info, AdType.Interstitial)
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        return t(info, AdType.Rewarded)
    }

}
