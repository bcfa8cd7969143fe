/*
 * Turns raw byte arrays into protobuf messages or text wrapped in PocketData, and maps integer
 * codes to Frequency. Every function returns null instead of throwing. The two parsers also catch
 * any parse exception, log it with the object's class name and return null.
 */
package app.parsing

import app.data.tables.Logger
import app.model.entity.Frequency
import app.model.entity.PocketData
import com.caltavik.caltavik.model.ConjugationProto
import com.caltavik.caltavik.model.NeoEntryProto

object ConjugationResponseParser {


    fun parseConjugation(bytes: ByteArray?) =
        try {
            bytes?.let {
                ConjugationProto.ConjugationEs.parseFrom(it)
            }
        } catch (e: Exception) {
            Logger.log(javaClass.simpleName, null, "ConjugationProto.ConjugationEs parsing error")
            null
        }

    fun parseNeoEntry(bytes: ByteArray?) =
        try {
            bytes?.let {
                NeoEntryProto.NeoEntry.parseFrom(it)
            }
        } catch (e: Exception) {
            Logger.log(javaClass.simpleName, null, "NeoEntryProto.NeoEntry parsing error")
            null
        }


    fun decodeText(bytes: ByteArray?) =
        bytes?.toString(Charsets.UTF_8)?.let { PocketData(it) }

    fun toFrequency(value: Int?) =
        when (value) {
            // Only codes 1, 2 and 3 map to a Frequency, and null, zero or any other number gives
            // null.
            1 -> Frequency.Never
            2 -> Frequency.Sometimes
            3 -> Frequency.Always
            else -> null
        }

}
