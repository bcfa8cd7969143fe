/*
 * Shows one premium plan offer as a fragment, filling its texts, images and button colors from the
 * view model's plan and the billing manager's current SKU details. Instances come from
 * newInstance, which puts the analytics flag and bar inset sizes into the arguments bundle and
 * keeps the close and subscribe callbacks in fields. Tapping the CTA may record a subscription CTA
 * event, then calls the subscribe callback and then the close callback. Page views are tracked in
 * onResume, skipping a resume that follows an orientation change. The last orientation is carried
 * through saved instance state.
 */
package app.premium.modal

import analytics.AnalyticsInteractor as PageViewTracker
import analytics.SubscriptionCtaAnalytics
import analytics2.NotificationLanguage
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import app.navigation.dialog.BillingManager
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.InjectableFragment
import com.caltavik.caltavik.databinding.FragmentPremiumPurchaseModalBinding
import com.caltavik.caltavik.feature.premium.PremiumSinglePlanViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import viewbinding.viewBinding

@AndroidEntryPoint
class PremiumSinglePlanFragment : InjectableFragment(R.layout.fragment_premium_purchase_modal) {
    /**
     * Set through newInstance and held in a field rather than the arguments bundle; while it is
     * null, invoking it does nothing.
     */
    private var onSubscribeListener: (() -> Unit)? = null
    private var onCloseListener: (() -> Unit)? = null

    @Inject
    lateinit var premiumAnalyticsInteractor: SubscriptionCtaAnalytics

    @Inject
    lateinit var generalAnalyticsInteractor: PageViewTracker

    @Inject
    lateinit var billingManager: BillingManager

    private val binding by viewBinding(FragmentPremiumPurchaseModalBinding::bind)

    private val premiumViewModel: PremiumSinglePlanViewModel by viewModels()

    /**
     * Read once, on first use, from the bundle filled by newInstance; it is false when there are
     * no arguments.
     */
    private val shouldForwardCTAAnalytics: Boolean by lazy {
        arguments?.getBoolean(KEY_SHOULD_FORWARD_CTA_ANALYTICS) ?: false
    }
    /**
     * 0 marks that no orientation has been recorded yet, which is also Configuration's value for
     * an undefined orientation.
     */
    private var previousOrientation: Int = 0

    /**
     * Adds the measured bar sizes to the margins already set in the layout, so the close button
     * and title clear the status bar and the CTA clears the navigation bar. Because it adds rather
     * than sets, every call grows the margins again.
     */
    private fun applyInsetMargins() {
        binding.closeButton.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin += getStatusBarSize(arguments)
                // Reassigning layoutParams makes the view request a new layout with the changed
                // margin.
                layoutParams = this
            }
        }

        binding.titleTextView.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin += getStatusBarSize(arguments)
                layoutParams = this
            }
        }

        binding.ctaButton.run {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                bottomMargin += getNavigationBarSize(arguments)
                layoutParams = this
            }
        }
    }

    private fun onCloseClicked(view: View) {
        invokeClose()
    }

    /**
     * title and subTitle are the strings resolved in onViewCreated, captured by the click
     * listener.
     */
    private fun onCtaClicked(title: String, subTitle: String, view: View) {

        // The event carries the CTA button's current label, which onViewCreated set from the plan
        // or from the generic title.
        if (shouldForwardCTAAnalytics) {
            premiumAnalyticsInteractor.trackSubscriptionCtaSelected(
                "Translation",
                "Premium",
                title,
                null,
                subTitle,
                binding.ctaButton.text.toString(),
                "second dictionary page view",
            )
        }

        // Subscribe runs before close, so the subscribe handler is called while the modal is still
        // shown.
        onSubscribeListener?.invoke()
        invokeClose()
    }

    private fun storeSubscribeListener(listener: () -> Unit) {
        onSubscribeListener = listener
    }

    private fun invokeClose() {
        onCloseListener?.invoke()
    }

    private fun storeCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }

    override fun onResume() {
        super.onResume()

        // A resume caused by a rotation is not tracked as a new page view.
        if (0 == previousOrientation) {
            // Example: the first resume in portrait records portrait and tracks a page view. After
            // a rotation to landscape, the saved state restores portrait, and this resume sees the
            // change, records landscape and returns. A later resume that is still in landscape
            // tracks again.
            previousOrientation = resources.configuration.orientation
        } else {
            val orientationChanged = previousOrientation != resources.configuration.orientation
            if (orientationChanged) {
                previousOrientation = resources.configuration.orientation
                return
            }
        }

        // The last argument is true unless the is_tablet boolean resource is set.
        generalAnalyticsInteractor.trackPageView(
            "premium",
            "Acme Premium Overview",
            null,
            null,
            "PremiumSinglePlanFragment",
            !requireContext().resources.getBoolean(R.bool.is_tablet),
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Lets the recreated fragment compare against the orientation from before the rotation.
        outState.putInt(KEY_SCREEN_ORIENTATION, previousOrientation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // onViewCreated runs before the new instance's onResume, so the restored value is in
            // place for the comparison there.
            previousOrientation = savedInstanceState.getInt(KEY_SCREEN_ORIENTATION)
        }

        val plan = premiumViewModel.plan
        // With useLanguageHelperForTitle, the plan's title format gets the language name;
        // otherwise a fixed title format is filled with another string resource.
        val title =
            if (plan.useLanguageHelperForTitle) {
                resources.getString(
                    plan.titleTextRes,
                    NotificationLanguage.getLanguageName(requireContext()),
                )
            } else {
                resources.getString(
                    R.string.signup_dialog_title_with_formatted_language,
                    getString(R.string.arrows),
                )
            }

        val subTitle = resources.getString(plan.subTitleTextRes)
        binding.titleTextView.text = title
        binding.tvSubtitle.text = subTitle

        binding.ivPremium.setImageResource(plan.imageId)

        val skuDetails = billingManager.currentSkuDetails

        // Without SKU details, the pricing text and CTA label keep the values from the layout.
        if (skuDetails != null) {
            // A trial period string longer than one character selects the plan's own pricing and
            // CTA texts. Otherwise the legacy price text and the generic button title are used.
            // Both pricing strings are formatted with the price and parsed as HTML.
            if (skuDetails.freeTrialPeriod.length > 1) {
                binding.tvPricingInfo.text = HtmlCompat.fromHtml(
                    requireContext().getString(
                        plan.pricingTextRes,
                        skuDetails.price,
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
                binding.ctaButton.text = resources.getString(plan.ctaTextRes)
            } else {
                binding.tvPricingInfo.text = HtmlCompat.fromHtml(
                    getString(
                        R.string.premium_purchase_modal_price_info_legacy,
                        skuDetails.price,
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
                binding.ctaButton.text = getString(R.string.get_premium_button_title)
            }
        }

        binding.ivImage.setImageResource(plan.fullImageId)

        binding.ctaButton.setTextColor(
            requireContext().resources.getColor(plan.buttonTextColorId, null),
        )

        // SRC_ATOP tints the existing background drawable with the plan color while keeping the
        // drawable's own shape and transparency.
        binding.ctaButton.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                requireContext().resources.getColor(plan.buttonColorId, null),
                BlendModeCompat.SRC_ATOP,
            )

        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }

        binding.ctaButton.setOnClickListener {
            onCtaClicked(title, subTitle, it)
        }

        // Runs once per created view, after the content is bound, since each call adds the insets
        // again.
        applyInsetMargins()
    }

    companion object {
        private const val KEY_SHOULD_FORWARD_CTA_ANALYTICS = "shouldForwardCTAAnalytics"
        private const val KEY_STATUS_BAR_SIZE = "KEY_STATUS_BAR_SIZE"
        private const val KEY_NAVIGATION_BAR_SIZE = "KEY_NAVIGATION_BAR_SIZE"
        private const val KEY_SCREEN_ORIENTATION = "previousScreenOrientation"

        /**
         * A missing bundle gives 0, so no extra margin is added.
         */
        private fun getStatusBarSize(arguments: Bundle?): Int = arguments?.getInt(KEY_STATUS_BAR_SIZE) ?: 0

        private fun getNavigationBarSize(arguments: Bundle?): Int = arguments?.getInt(KEY_NAVIGATION_BAR_SIZE) ?: 0

        /**
         * The flag and the two sizes go into the bundle that the lazy flag and the size helpers
         * read back. The two callbacks are stored directly on the instance.
         */
        fun newInstance(
            shouldForwardCtaAnalytics: Boolean,
            statusBarSize: Int,
            navigationBarSize: Int,
            onClose: () -> Unit,
            onSubscribeClicked: () -> Unit,
        ): PremiumSinglePlanFragment {
            val fragment = PremiumSinglePlanFragment()
            val arguments = Bundle()
            arguments.putBoolean(KEY_SHOULD_FORWARD_CTA_ANALYTICS, shouldForwardCtaAnalytics)
            arguments.putInt(KEY_STATUS_BAR_SIZE, statusBarSize)
            arguments.putInt(KEY_NAVIGATION_BAR_SIZE, navigationBarSize)
            fragment.arguments = arguments

            fragment.storeCloseListener(onClose)
            fragment.storeSubscribeListener(onSubscribeClicked)

            return fragment
        }
    }
}
