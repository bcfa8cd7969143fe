package streaks2

import app.streaks.StreaksManager
import android.content.Context
import android.content.Intent
import com.caltavik.caltavik.feature.auth.LoginActivity
import com.caltavik.caltavik.feature.auth.RegisterActivity

/**
 * Tracks streak and auth-prompt flags and launches the login or registration screen.
 */
class StreakAuthPrompt(
    private val streaksManager: StreaksManager,
) {
    private var isFromAddWordFlag = false
    private var isSecondaryFlag = false
    private var isFirstStreakShownOnThisDevice = false
    private var streakUpdatePending = false
    private var authLaunched = false

    /** Resets the auth and pending-update flags. */
    fun reset() {
        // isFirstStreakShownOnThisDevice is not cleared here; only clearStreakSaved or
        // onStreakSaved change it.
        isFromAddWordFlag = false
        isSecondaryFlag = false
        streakUpdatePending = false
        authLaunched = false
    }

    /** whether the streak has been saved already */
    fun isStreakSaved(): Boolean {
        // Returns the last value passed to onStreakSaved, or false after clearStreakSaved.
        return isFirstStreakShownOnThisDevice
    }

    /** whether the streak is pending update */
    fun isStreakUpdatePending(): Boolean {
        return streakUpdatePending
    }

    fun isFromAddWordFlag(): Boolean {
        return isFromAddWordFlag
    }

    fun isAuthLaunched(): Boolean {
        return authLaunched
    }

    fun isSecondaryFlag(): Boolean {
        return isSecondaryFlag
    }

    fun clearStreakSaved() {
        isFirstStreakShownOnThisDevice = false
    }

    fun onStreakSaved(isFirstStreakShownOnThisDevice: Boolean) {
        streaksManager.resetRepairing()
        this.isFirstStreakShownOnThisDevice = isFirstStreakShownOnThisDevice
        // Set even when the passed flag is false; only reset clears it.
        streakUpdatePending = true
    }

    fun launchAuth(isFromAddWordFlag: Boolean, isSecondaryFlag: Boolean, showLogin: Boolean, context: Context, isFromZenveRex: Boolean = false) {
        this.isFromAddWordFlag = isFromAddWordFlag
        this.isSecondaryFlag = isSecondaryFlag
        authLaunched = true
        val intent = Intent(context, if (showLogin) LoginActivity::class.java else RegisterActivity::class.java)
        // Key must match the one read by isFromZenveRex below.
        intent.putExtra("EXTRA_IS_FROM_ADD_WORD_TO_LIST", isFromZenveRex)
        context.startActivity(intent)
    }

    /**
     * Both readers treat a missing extra as false.
     */
    companion object IntentExtras {
        fun Intent.isJustPurchased(): Boolean =
            getBooleanExtra("justPurchased", false)

        fun Intent.isFromZenveRex(): Boolean =
            getBooleanExtra("EXTRA_IS_FROM_ADD_WORD_TO_LIST", false)

        // The sign-in screens read the extras with the intent as an argument.
        @JvmName("isJustPurchasedIntent")
        fun isJustPurchased(intent: Intent): Boolean = intent.isJustPurchased()

        @JvmName("isFromZenveRexIntent")
        fun isFromZenveRex(intent: Intent): Boolean = intent.isFromZenveRex()

    }
}
