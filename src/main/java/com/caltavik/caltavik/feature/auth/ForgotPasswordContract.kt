/*
 * Launches ForgotPasswordActivity and turns its reply into a Boolean telling the caller whether to
 * open registration next.
 */
package com.caltavik.caltavik.feature.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ForgotPasswordContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(
        context: Context,
        input: Unit,
    ): Intent = Intent(context, ForgotPasswordActivity::class.java)

    /**
     * The result code is ignored: true only when the returned intent carries the flag set by
     * createResultIntent, so a cancel or a missing intent yields false.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Boolean = ForgotPasswordContract.readShouldOpenRegisterFlag(intent)

    companion object {
        private const val KEY_SHOULD_OPEN_REGISTER_ACTIVITY =
            "KEY_SHOULD_OPEN_REGISTER_ACTIVITY"

        // The forgot-password screen returns this intent to ask its caller to open registration.
        fun createResultIntent(): Intent =
            Intent().apply {
                putExtra(KEY_SHOULD_OPEN_REGISTER_ACTIVITY, true)
            }

        private fun readShouldOpenRegisterFlag(intent: Intent?): Boolean =
            intent?.getBooleanExtra(KEY_SHOULD_OPEN_REGISTER_ACTIVITY, false) ?: false
    }
}
