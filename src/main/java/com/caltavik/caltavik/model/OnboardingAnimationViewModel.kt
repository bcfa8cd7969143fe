/*
 * Bundles string and raw resource IDs for one onboarding screen's title, subtitle, button and
 * video. Companion factories build the welcome, vocabulary and reference screens.
 */
package com.caltavik.caltavik.model

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.caltavik.caltavik.R

/**
 * The annotations let lint check that each field gets the right kind of resource ID; all four stay
 * plain Int values.
 */
data class OnboardingAnimationViewModel(
    @StringRes val titleText: Int,
    @StringRes val subTitleText: Int,
    @StringRes val buttonText: Int,
    @RawRes val videoId: Int
) {
    companion object {
        fun welcomeScreen() = OnboardingAnimationViewModel(
            R.string.welcome_onboarding_title,
            R.string.welcome_onboarding_subtitle,
            R.string.welcome_onboarding_button,
            R.raw.wordreference_speech_bubble_laptop_phone
        )

        fun vocabularyScreen() = OnboardingAnimationViewModel(
            R.string.onboarding_vocabulary_title,
            R.string.onboarding_vocabulary_subtitle,
            R.string.onboarding_vocabulary_button,
            R.raw.vocabulary_type_to_speech_scaled
        )

        fun referenceScreen() = OnboardingAnimationViewModel(
            R.string.onboarding_reference_title,
            R.string.onboarding_reference_subtitle,
            R.string.onboarding_reference_button,
            R.raw.reverso_context_search_hover
        )
    }
}
