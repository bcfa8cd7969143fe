/*
 * Describes a premium purchase screen variant as a set of Android string, drawable and color
 * resource ids, and offers a random pick among three fixed variants. The private builders each
 * return a new instance. getRandomPlan builds all three on every call and picks one with equal
 * chance, so separate callers may get different variants. Since the array always has three
 * entries, random() never meets an empty array.
 */
package com.caltavik.caltavik.feature.onboarding.fragment.premiumpurchase

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.caltavik.caltavik.R

/**
 * Every field holds a resource id, not text or an image, and the screen resolves it against
 * resources. The subtitle, pricing and CTA strings are the same in all three variants.
 */
data class PremiumPurchaseData(
    @StringRes val titleTextRes: Int,
    /**
     * Whether the title is resolved through the language helper.
     */
    val useLanguageHelperForTitle: Boolean,
    val subTitleTextRes: Int,
    val pricingTextRes: Int,
    val ctaTextRes: Int,
    @DrawableRes val imageId: Int,
    @DrawableRes val smallImageId: Int,
    @DrawableRes val fullImageId: Int,
    @ColorRes val buttonColorId: Int,
    @ColorRes val buttonTextColorId: Int
) {
    companion object {
        /**
         * Variant whose title goes through the language helper, using the basic writing
         * illustration and the A image set.
         */
        private fun createHelperTitlePlan() = PremiumPurchaseData(
            titleTextRes = R.string.title_text_1,
            subTitleTextRes = R.string.lorem_text,
            useLanguageHelperForTitle = true,
            pricingTextRes = R.string.new_start_time,
            ctaTextRes = R.string.new_start_cta,
            imageId = R.drawable.illo_wc_basic_writing,
            smallImageId = R.drawable.writing_coach_small_a,
            fullImageId = R.drawable.writing_coach_a,
            buttonColorId = R.color.twilight_blue,
            buttonTextColorId = 2131099788
        )

        /**
         * The only variant whose title skips the language helper. It uses the advanced writing
         * illustration, a scarlet button and white button text.
         */
        private fun createPlainTitlePlan() = PremiumPurchaseData(
            titleTextRes = R.string.title_text_2,
            subTitleTextRes = R.string.lorem_text,
            useLanguageHelperForTitle = false,
            pricingTextRes = R.string.new_start_time,
            ctaTextRes = R.string.new_start_cta,
            imageId = R.drawable.illo_wc_advanced_writing,
            smallImageId = R.drawable.writing_coach_small_b,
            fullImageId = R.drawable.writing_coach_b,
            buttonColorId = R.color.scarlet,
            buttonTextColorId = R.color.white
        )

        /**
         * Has the same colors and main illustration as the plain variant, but its title goes
         * through the helper and it uses the C image set.
         */
        private fun createHelperTitleAltPlan() = PremiumPurchaseData(
            titleTextRes = R.string.title_text_3,
            subTitleTextRes = R.string.lorem_text,
            useLanguageHelperForTitle = true,
            pricingTextRes = R.string.new_start_time,
            ctaTextRes = R.string.new_start_cta,
            imageId = R.drawable.illo_wc_advanced_writing,
            smallImageId = R.drawable.writing_coach_small_c,
            fullImageId = R.drawable.writing_coach_c,
            buttonColorId = R.color.scarlet,
            buttonTextColorId = R.color.white
        )

        // Picks one of the plan variants at random.
        fun getRandomPlan() = arrayOf(
            createHelperTitlePlan(),
            createPlainTitlePlan(),
            createHelperTitleAltPlan()
        ).random()
    }
}
