package org.valrimex.btautoconnect.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.basement.CASAnalytics

import org.valrimex.btautoconnect.R
import org.valrimex.btautoconnect.app.App
import org.valrimex.btautoconnect.databinding.DialogPersonalizeBinding

class PersonalizeDialog : DialogFragment {
    lateinit var binding: DialogPersonalizeBinding

    constructor() {
        // Back press is also ignored. Only ivClose and btnAccept dismiss the dialog.
        isCancelable = false    // this will allow to set dialog non-cancellable even if user taps outside
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Precondition: the fragment is shown as a dialog, since dialog!! throws otherwise. The
        // title must be removed before any content is inflated.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPersonalizeBinding.inflate(inflater, container, false)

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // The choice is saved before initCAS because initCAS reads isPersonalizedAd to set
        // userConsent.
        binding.btnAccept.setOnClickListener {
            App.getCurrentUser().isPersonalizedAd = true
            App.getCurrentUser().savePreferences()
            requireActivity().initCAS()
            dismiss()
        }

        binding.tvPrivacy.setOnClickListener {
            // Any failure to open the page is swallowed, and the dialog stays open.
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/bluetooth_auto_connect/PrivacyPolicy.php"))
                startActivity(browserIntent)
            }
            catch (e: Throwable) {}
        }

        binding.tvTerms.setOnClickListener {
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/bluetooth_auto_connect/terms.php"))
                startActivity(browserIntent)
            }
            catch (e: Throwable) {}
        }

        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    /**
     * This is a member extension, so it can only be called from inside this dialog. Here
     * packageName and the initialize target refer to the activity. All settings are assigned
     * before the manager is built.
     */
    fun FragmentActivity.initCAS() {
        // Event handler that walks the event content without exporting anything
        CASAnalytics.setHandler(object: CASAnalytics.Handler {
            override fun log(eventName: String, content: Bundle) {
                content.keySet().forEach { _ -> }
            }
        })

        // Keep CAS mediation verbose logging off
        CAS.settings.debugMode = false

        // CAS collect log events & use it for optimizing experience.
        CAS.settings.analyticsCollectionEnabled = true

        // Set this option `true` if want to prefer impression with better price of showed ad
        // to prevent case when Interstitial ad will never displayed
        // if Rewarded ad can get the lowest price in the mediation
        CAS.settings.allowInterstitialAdsWhenVideoCostAreLower = true

        CAS.settings.ccpaStatus = 2

        // Consent follows the user's personalized ads choice
        CAS.settings.userConsent = if (App.getCurrentUser().isPersonalizedAd) 1 else 2

        // Create CAS Mediation Manager with Ad content placement ID and desired types of Ads.
        App.casManager = CAS.buildManager()
            .withManagerId(packageName)
            .withTestAdMode(false)
            .withAdTypes(AdType.Banner, AdType.Interstitial, AdType.Rewarded)
            .withInitListener { _, _ ->
            }
            .initialize(this)
    }
}
