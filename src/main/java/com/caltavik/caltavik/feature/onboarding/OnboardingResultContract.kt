/*
 * Launches OnboardingContainerActivity without input and reads back an optional action code stored
 * as an Int extra.
 */
package com.caltavik.caltavik.feature.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Onboarding flow starting point.
 *
 * Resulting action is returned in a [Intent] extra as an [Int].
 */
class OnboardingResultContract : ActivityResultContract<Unit, Int?>() {

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Int {
        // Anything but RESULT_OK gives 0, as does RESULT_OK without the extra;
        // finishWithResult(445) yields 445, finishWithResult(null) yields 0.
        return if (resultCode == Activity.RESULT_OK) {
            parseResultCode(intent)
        } else {
            0
        }
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, OnboardingContainerActivity::class.java)
    }

    companion object {

        /**
         * INTENT_KEY is private, so results must be written here and read with parseResultCode.
         */
        fun buildResultIntent(resultActionCode: Int) =
            Intent().apply {
                putExtra(INTENT_KEY, resultActionCode)
            }

        fun parseResultCode(intent: Intent?): Int {
            return intent?.getIntExtra(INTENT_KEY, 0) ?: 0
        }

        private const val INTENT_KEY = "KEY_ONBOARDING_ACTION_RESULT"
    }
}
