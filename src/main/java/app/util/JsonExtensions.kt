/*
 * Turns org.json trees into plain Kotlin maps and lists.
 */
package app.util

import org.json.JSONArray
import org.json.JSONObject

// Recursively converts this JSON object to a Kotlin map, turning arrays into lists.
fun JSONObject.toMap(): Map<String, Any?> {
    // Each array is keyed by its index strings, wrapped in a JSONObject and converted recursively,
    // so its elements get the same object, array and NULL handling. The map's values become the
    // list.
    return keys().asSequence().associateWith { key ->
        when (val value = get(key)) {
            is JSONArray -> {
                (0 until value.length()).associateBy(
                    keySelector = { index -> index.toString() },
                    valueTransform = { index -> value.get(index) },
                ).let { tempMap -> JSONObject(tempMap).toMap().values.toList() }
            }
            is JSONObject -> value.toMap()
            // NULL is matched by equality and becomes a Kotlin null.
            JSONObject.NULL -> null
            else -> value
        }
    }
}
