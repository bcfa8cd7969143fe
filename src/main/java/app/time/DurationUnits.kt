/*
 * Maps ISO-8601 duration unit letters and short unit names to kotlin.time DurationUnit values, and
 * throws IllegalArgumentException for anything not listed.
 */
package app.time

import kotlin.time.DurationUnit

object DurationUnits {

    // isTimePart is true for units that follow the ISO 'T' designator.
    fun fromIsoUnit(isoChar: Char, isTimePart: Boolean): DurationUnit {
        // Before the T designator only D (days) is accepted, and after it only H, M and S. So 'M'
        // means minutes only when isTimePart is true, and 'M' with false throws.
        return when (isTimePart) {
            false -> when (isoChar) {
                'D' -> DurationUnit.DAYS
                else -> throw IllegalArgumentException(
                    "Invalid or unsupported duration ISO non-time unit: $isoChar",
                )
            }

            true -> when (isoChar) {
                'H' -> DurationUnit.HOURS
                'M' -> DurationUnit.MINUTES
                'S' -> DurationUnit.SECONDS
                else -> throw IllegalArgumentException(
                    "Invalid duration ISO time unit: $isoChar",
                )
            }
        }
    }

    fun fromShortName(shortName: String): DurationUnit {
        // Matching is exact and case-sensitive, so "MS" or " ms" throws.
        return when (shortName) {
            "ns" -> DurationUnit.NANOSECONDS
            "us" -> DurationUnit.MICROSECONDS
            "ms" -> DurationUnit.MILLISECONDS
            "s" -> DurationUnit.SECONDS
            "m" -> DurationUnit.MINUTES
            "h" -> DurationUnit.HOURS
            "d" -> DurationUnit.DAYS
            else -> throw IllegalArgumentException(
                "Unknown duration unit short name: $shortName",
            )
        }
    }

}
