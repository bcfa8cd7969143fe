/*
 * Keeps the photo-crop show count in its own preferences file. Each get and set goes straight
 * through the preference delegate, and a count never stored reads as 0.
 */
package lordavo

import android.content.Context
import prefs.BasePreferences
import prefs.PreferenceDelegates

/** How many times the photo crop screen has been shown. */
interface LordaVoState {
    fun getCount(): Int
    fun setCount(count: Int)
}

class LordaVoStorageManager(context: Context) : BasePreferences(context, "KEY_LORDAVO_PREFERENCES"), LordaVoState {
    /**
     * Because the property is delegated, reading and writing it reads and writes the stored
     * preference.
     */
    private var storedCount: Int by PreferenceDelegates.IntPreference(preferences, "KEY_LORDAVO_COUNT", 0)

    override fun getCount(): Int = storedCount

    override fun setCount(count: Int) {
        storedCount = count
    }
}
