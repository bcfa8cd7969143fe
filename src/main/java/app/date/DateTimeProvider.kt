package app.date

import java.util.Date
import java.util.Locale

/**
 * The clock and date formatting that the app reads; [DateUtils] is the one implementation.
 */
interface DateTimeProvider {
    val defaultLocale: Locale

    fun parseDate(format: String, dateString: String): Date?

    fun formatDate(date: Date, format: String, locale: Locale = defaultLocale): String

    fun currentDate(): Date

    fun plus60Days(): Date

    fun formatUtc(date: Date, format: String): String

    fun currentDateTime(): Date

    fun startOfToday(): Date

    fun isToday(date: Date): Boolean

    fun isYesterday(date: Date): Boolean

    fun isDayBeforeYesterday(date: Date): Boolean

    fun currentTimeMillis(): Long

    fun formatNow(format: String): String

    fun formatMillis(format: String, millis: Long): String

    fun isSameDayAsNow(millis: Long): Boolean

    fun hoursLeftToday(): Int
}
