package app.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date utilities that use Spanish or English formatting depending on the device language.
 */
class DateUtils : DateTimeProvider {

    /**
     * Spanish only when the device language is Spanish; every other language falls back to
     * English.
     */
    override val defaultLocale: Locale get() = if (Locale.getDefault().language == Locale("es").language) Locale(
        "es") else Locale("en")

    /**
     * Parse a date string using a given format and default locale.
     *
     * @param format e.g. "yyyy-MM-dd"
     * @param dateString string to parse
     * @return Date or null if invalid
     */
    override fun parseDate(format: String, dateString: String): Date? {
        return try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat(format, defaultLocale).parse(dateString)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Format a [Date] with a pattern and given locale.
     */
    override fun formatDate(date: Date, format: String, locale: Locale): String {
        return SimpleDateFormat(format, locale).format(date)
    }

    /**
     * Returns the end of the current day.
     */
    override fun currentDate(): Date = endOfDay(Calendar.getInstance().time)

    /**
     * Returns date in 60 days.
     */
    override fun plus60Days(): Date {
        // Counts 60 days from the current instant; the time of day is kept, not moved to day end.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        calendar.add(Calendar.DATE, 60)
        return calendar.time
    }

    /**
     * Formats a date with the given pattern in UTC.
     */
    override fun formatUtc(date: Date, format: String): String {
        return SimpleDateFormat(format, defaultLocale).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(date)
    }

    /**
     * Keeps the date in the device zone and sets 23:59:59.000; milliseconds are zeroed, so later
     * instants in that last second exceed the result.
     */
    fun endOfDay(date: Date): Date {
        val c = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 0)
        }
        return c.time
    }

    /**
     * Returns the end of today, not the current instant.
     */
    override fun currentDateTime(): Date {
        return currentDate()
    }

    /**
     * Returns midnight of the current date.
     */
    override fun startOfToday(): Date {
        val c = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return c.time
    }

    /**
     * Checks if the given date is exactly midnight of today.
     */
    override fun isToday(date: Date): Boolean = date == startOfToday()

    /**
     * Checks if the given date is exactly midnight of yesterday.
     */
    override fun isYesterday(date: Date): Boolean = date == Date(startOfToday().time - 24 * 60 * 60 * 1000)

    /**
     * Checks if the given date is exactly midnight of the day before yesterday.
     */
    override fun isDayBeforeYesterday(date: Date): Boolean = date == Date(startOfToday().time - 48 * 60 * 60 * 1000)

    /**
     * Gets the current time in milliseconds.
     */
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Formats the end of the current day using the provided format string.
     */
    override fun formatNow(format: String): String {
        // Time fields always show 23:59:59 because the end of the day is formatted.
        return SimpleDateFormat(format, defaultLocale).format(currentDate())
    }

    /**
     * Format timestamp in milliseconds to the given pattern (uses device timezone).
     */
    override fun formatMillis(format: String, millis: Long): String {
        val cal = Calendar.getInstance().apply { timeInMillis = millis }
        return SimpleDateFormat(format, defaultLocale).format(cal.time)
    }

    /**
     * Checks if the timestamp is from the same day as today.
     */
    override fun isSameDayAsNow(millis: Long): Boolean {
        val target = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        // Both fields are compared, since a day-of-year number repeats every year; both use the
        // device zone.
        return target.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                target.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Returns the number of hours left in the current day, rounded to the nearest hour.
     */
    override fun hoursLeftToday(): Int {
        val c = Calendar.getInstance()
        var currentHour = c.get(Calendar.HOUR_OF_DAY)
        // Example: at 14:30 the hour rounds to 15 and 9 is returned; at 14:29 it is 10, at 00:10
        // it is 24.
        if (c.get(Calendar.MINUTE) >= 30) ++currentHour
        return 24 - currentHour
    }

    companion object
}
