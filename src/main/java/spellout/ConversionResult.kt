package spellout

/**
 * What a query converts to: its spelled-out words, or the query itself when it is neither a
 * number nor a time.
 */
internal enum class ConversionType { Number, Time, NonConvertible }

internal data class ConversionResult(val text: String, val type: ConversionType)
