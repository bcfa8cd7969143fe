/*
 * Persists analytics state in two preference stores: a feed-load timestamp through getPreferences,
 * and a first-open flag and referrer through getDefaultPreferences. Per-tile timestamps are kept
 * under one key as a JSON object that maps each TileContentType apiString to a Long. The setter
 * reads, merges and rewrites that whole map, while the getter only reads it. Both build the same
 * Moshi map adapter.
 */
package analytics

import android.content.Context
import com.caltavik.caltavik.model.melvavan.TileContentType
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import prefs.BasePreferences
import prefs.PreferenceDelegates
import java.lang.reflect.ParameterizedType

class FeedPreferences(context: Context, private val moshi: Moshi) : BasePreferences(context, "Analytics_Preferences"), AnalyticsStorageManager {

    companion object

    var lastFeedLoadedTimestamp: Long by PreferenceDelegates.LongPreference(getPreferences(), "Key_Feed_Loaded_Timestamp", 0L)
    override var isFirstAppOpen: Boolean by PreferenceDelegates.BooleanPreference(getDefaultPreferences(), "First app open", true)
    override var referrer: String? by PreferenceDelegates.StringPreference(getDefaultPreferences(), "App Referrer", "")

    override fun setLastFeedTileTimestamp(type: TileContentType, value: Long) {
        // Before the first write, the empty default cannot be parsed, so the catch below supplies
        // an empty map.
        val string = getPreferences().getString("Key_Last_Top_Picks_Feed_Tile_Selected_Timestamp", "") ?: ""
        val mapType: ParameterizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Long::class.javaObjectType
        )
        val adapter = moshi.adapter<Map<String, Long>>(mapType)

        // Unreadable stored JSON starts over with an empty map
        val map: Map<String, Long>? = try {
            adapter.fromJson(string)
        } catch (e: Exception) {
            LinkedHashMap()
        }
        // fromJson returns null for a stored JSON null, so that case also starts from an empty
        // map.
        val mutableMap: MutableMap<String, Long> = (map ?: LinkedHashMap()).toMutableMap()
        // Existing entries are kept; with {"A":100} stored, setting type B to 200 gives
        // {"A":100,"B":200}, and setting A again overwrites 100.
        mutableMap[type.apiString] = value

        val editor = getPreferences().edit()
        editor.putString("Key_Last_Top_Picks_Feed_Tile_Selected_Timestamp", adapter.toJson(mutableMap))
        editor.apply()
    }

    override fun getLastFeedTileTimestamp(type: TileContentType): Long {
        val string = getPreferences().getString("Key_Last_Top_Picks_Feed_Tile_Selected_Timestamp", "") ?: ""
        val mapType: ParameterizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Long::class.javaObjectType
        )
        val adapter = moshi.adapter<Map<String, Long>>(mapType)

        return try {
            val map = adapter.fromJson(string)
            // A type that has never been set, an empty string or a corrupt string all read as 0.
            map?.get(type.apiString) ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
}
