/*
 * Supplies Kotlin property delegates that each read and write one SharedPreferences key. Every get
 * reads the store and returns the default while the key is absent. Every set writes through
 * edit().apply(). Nothing is cached in the delegate, so a change made elsewhere to the same key is
 * seen on the next read.
 */
package prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Properties stored in SharedPreferences under a key, reading the default until a value is set.
 * The *Delegate classes are the same delegates under their other names.
 */
object PreferenceDelegates {
    /**
     * Open so that the *Delegate aliases can extend it. thisRef is ignored, so the key alone
     * identifies the value, and two delegates on the same key share it.
     */
    open class BooleanPreference(
        private val prefs: SharedPreferences,
        private val key: String,
        private val default: Boolean,
    ) : ReadWriteProperty<Any, Boolean> {
        /**
         * Reading a key that was stored with another type makes SharedPreferences throw
         * ClassCastException.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = prefs.getBoolean(key, default)

        /**
         * apply() updates memory at once and writes to disk later, so a following read returns the
         * new value even before the disk write ends.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    open class IntPreference(
        private val prefs: SharedPreferences,
        private val key: String,
        private val default: Int,
    ) : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int = prefs.getInt(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            prefs.edit().putInt(key, value).apply()
        }
    }

    open class LongPreference(
        private val prefs: SharedPreferences,
        private val key: String,
        private val default: Long,
    ) : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long = prefs.getLong(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            prefs.edit().putLong(key, value).apply()
        }
    }

    /** T is String where the default is a string, String? where it may be null. */
    open class StringPreference<T : String?>(
        private val prefs: SharedPreferences,
        private val key: String,
        private val default: T,
    ) : ReadWriteProperty<Any, T> {
        /**
         * The cast is unchecked. With a String? default of null and no stored value, getString
         * returns null, and the cast lets it through.
         */
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = prefs.getString(key, default) as T

        /**
         * Writing null removes the key, so the next read falls back to the default.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            prefs.edit().putString(key, value).apply()
        }
    }

    /**
     * Behaves exactly like BooleanPreference; only the name differs.
     */
    class BooleanDelegate(prefs: SharedPreferences, key: String, default: Boolean) :
        BooleanPreference(prefs, key, default)

    class IntDelegate(prefs: SharedPreferences, key: String, default: Int) : IntPreference(prefs, key, default)

    class LongDelegate(prefs: SharedPreferences, key: String, default: Long) : LongPreference(prefs, key, default)

    class StringDelegate<T : String?>(prefs: SharedPreferences, key: String, default: T) :
        StringPreference<T>(prefs, key, default)
}
