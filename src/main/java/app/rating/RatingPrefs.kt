/*
 * Stores rating-prompt counters and a prompt flag in a separate preference file, named the package
 * name plus ".ratings", through property delegates.
 */
package app.rating

import android.content.Context
import prefs.PreferenceDelegates
import prefs.BasePreferences as PreferenceStoreBase

class RatingPrefs(context: Context) : PreferenceStoreBase(context, context.packageName + ".ratings"), AppRatingPreferenceManager {

    override var eventCount: Long by PreferenceDelegates.LongDelegate(preferences, "event_count", 0L)

    override var launchCount: Long by PreferenceDelegates.LongDelegate(preferences, "launch_count", 0L)

    /**
     * This defaults to true until it is written.
     */
    override var canPrompt: Boolean by PreferenceDelegates.BooleanDelegate(preferences, "can_prompt", true)

    companion object
}
