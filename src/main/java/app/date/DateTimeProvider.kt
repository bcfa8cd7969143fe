package app.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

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

    // The same services under the names other callers use.
    fun getLocale(): Locale = defaultLocale

    fun now(): Date = Date(currentTimeMillis())

    fun parse(format: String, dateString: String): Date? = parseDate(format, dateString)

    fun format(pattern: String): String = formatNow(pattern)

    fun format(date: Date, pattern: String, locale: Locale): String = formatDate(date, pattern, locale)

    fun formatDateTime(date: Date, pattern: String): String = formatDate(date, pattern)

    fun formatTime(format: String, millis: Long): String = formatMillis(format, millis)

    fun timeZone(): TimeZone = TimeZone.getDefault()

    fun currentHourOfDay(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /** Today's day of the week, 1 (Sunday) to 7 (Saturday), as the streaks screen numbers its days. */
    fun currentDayNumber(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    fun today(): Date = startOfToday()

    fun formatDate(date: Date, pattern: String, timeZone: TimeZone): String =
        SimpleDateFormat(pattern, defaultLocale).also { it.timeZone = timeZone }.format(date)

    /** The first day of the word-of-the-day window that a sync asks for: 60 days before today. */
    fun minDate(): Date = Calendar.getInstance().apply {
        time = startOfToday()
        add(Calendar.DATE, -60)
    }.time
}
