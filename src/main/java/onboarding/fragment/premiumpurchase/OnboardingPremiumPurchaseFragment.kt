/*
 * Shows a single premium plan offer during onboarding. Factory.create builds the fragment and
 * hands it optional SkuDetails plus two callbacks, and onViewCreated fills the title, subtitle,
 * image, price and button text from the view model's plan and those details. Tapping the button
 * logs a CTA event and then runs the subscribe callback, while a start without SkuDetails runs the
 * other callback. Page views are tracked on resume but skipped when the resume comes from an
 * orientation change, and the last orientation is kept across recreation in the saved state.
 */
package onboarding.fragment.premiumpurchase

import analytics.AnalyticsInteractor as PageViewTracker
import analytics.SubscriptionCtaAnalytics
import analytics2.NotificationLanguage
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import app.viewbinding.FragmentOnboardingPremiumPurchaseBinding
import viewbinding.viewBinding
import com.android.billingclient.api.SkuDetails
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.InjectableFragment
import com.caltavik.caltavik.feature.onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseViewModel
import javax.inject.Inject

class OnboardingPremiumPurchaseFragment() : InjectableFragment(R.layout.fragment_onboarding_premium_purchase) {

    private val binding: FragmentOnboardingPremiumPurchaseBinding by viewBinding(FragmentOnboardingPremiumPurchaseBinding::bind)
    private val viewModel: OnboardingPremiumPurchaseViewModel by viewModels()
    /**
     * Starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, so the first onResume only
     * records the orientation and still tracks the page view.
     */
    private var previousOrientation: Int = 0

    @Inject
    lateinit var premiumAnalyticsInteractor: SubscriptionCtaAnalytics

    @Inject
    lateinit var generalAnalyticsInteractor: PageViewTracker

    /**
     * Set only through Factory.create; when it is null the pricing text is left untouched and
     * noSkuDetailsClosure runs on start.
     */
    private var skuDetails: SkuDetails? = null
    private var subscribeClosure: (() -> Unit)? = null
    private var noSkuDetailsClosure: (() -> Unit)? = null

    override fun onResume() {
        super.onResume()
        // A resume caused by a rotation is not tracked as a new page view
        if (previousOrientation == Configuration.ORIENTATION_UNDEFINED) {
            previousOrientation = resources.configuration.orientation
        } else if (previousOrientation != resources.configuration.orientation) {
            // Orientation differs from the last resume, so store the new one and return before
            // tracking: going from portrait to landscape skips tracking, and a later resume still
            // in landscape tracks again.
            previousOrientation = resources.configuration.orientation
            return
        }

        // Reached on the first resume and on any resume with unchanged orientation; the last
        // argument is the inverse of the isNavigationVisible boolean resource.
        generalAnalyticsInteractor.trackPageView(
            "onboarding",
            "onboarding_premium",
            null,
            null,
            "PremiumSinglePlanFragment",
            !requireContext().resources.getBoolean(R.bool.isNavigationVisible)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onViewCreated, which runs before the next onResume,
        // so a recreated fragment compares against the orientation from before the rotation.
        outState.putInt("previousScreenOrientation", previousOrientation)
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, not only the first, so the callback can run again as long as no
        // SkuDetails were supplied.
        if (skuDetails == null) {
            noSkuDetailsClosure?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            previousOrientation = it.getInt("previousScreenOrientation")
        }

        val plan = viewModel.plan

        // Plans that use the language helper get the current language name as the format argument
        // of their own title, and all other plans share one generic title.
        val title = if (plan.useLanguageHelperForTitle) {
            getString(plan.titleTextRes, NotificationLanguage.getLanguageName(requireContext()))
        } else {
            getString(R.string.settings_premium_title_all, getString(R.string.settings_premium_title_all_arg))
        }
        val subTitle = getString(plan.subTitleTextRes)
        binding.titleText.text = title
        binding.subtitleText.text = subTitle
        binding.planImage.setImageResource(plan.smallImageId)

        skuDetails?.let { skuDetails ->
            if (skuDetails.freeTrialPeriod.length > 1) {
                binding.pricingText.text = HtmlCompat.fromHtml(
                    requireContext().getString(plan.pricingTextRes, skuDetails.price),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding.ctaButton.text = getString(plan.ctaTextRes)
            } else {
                binding.pricingText.text = HtmlCompat.fromHtml(
                    requireContext().getString(R.string.onboarding_premium_purchase_price_format, skuDetails.price),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding.ctaButton.text = getString(R.string.onboarding_premium_purchase_get_offer)
            }
        }

        binding.ctaButton.setOnClickListener {
            // The button text is read at click time, so the logged label is whichever CTA text was
            // set above.
            premiumAnalyticsInteractor.trackSubscriptionCtaSelected(
                "onboarding_premium",
                "Premium",
                title,
                null,
                subTitle,
                binding.ctaButton.text.toString(),
                "onboarding"
            )
            // Analytics is logged first and the purchase callback runs after it; with no callback
            // set, a tap only logs.
            subscribeClosure?.invoke()
        }
    }

    private fun setNoSkuDetailsClosure(noSkuDetailsClosure: () -> Unit) {
        this.noSkuDetailsClosure = noSkuDetailsClosure
    }

    private fun setSubscribeClosure(subscribeClosure: () -> Unit) {
        this.subscribeClosure = subscribeClosure
    }

    private fun setSkuDetails(skuDetails: SkuDetails?) {
        this.skuDetails = skuDetails
    }

    companion object Factory {
        fun create(
            skuDetails: SkuDetails?,
            subscribeClosure: () -> Unit,
            noSkuDetailsClosure: () -> Unit
        ): OnboardingPremiumPurchaseFragment {
            // The callbacks and SkuDetails are stored in fields through the private setters before
            // the fragment is returned.
            val fragment = OnboardingPremiumPurchaseFragment()
            fragment.setSubscribeClosure(subscribeClosure)
            fragment.setSkuDetails(skuDetails)
            fragment.setNoSkuDetailsClosure(noSkuDetailsClosure)
            return fragment
        }
    }
}
