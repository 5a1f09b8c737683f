package app.util

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Small helpers the screens share: permission checks, receiver registration, the app's version,
 * and dates. Dates are local (the system time zone) and months run 1..12, as the date pickers give
 * them.
 */
object ResultUtils {

    /** ContextCompat.checkSelfPermission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /**
     * Registers [receiver] for the app's own broadcasts: NOT_EXPORTED, so other apps can't send
     * to it (BroadcastSender addresses these broadcasts to the app's package).
     */
    @JvmStatic
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

    /** The app's version name, "" when the package has none. */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The date as "yyyy-MM-dd" ([month] 1..12). */
    @JvmStatic
    fun formatDate(day: Int, month: Int, year: Int, locale: Locale): String =
        formatTime(toMillis(year, month, day), "yyyy-MM-dd", locale)

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatTime(millis: Long, locale: Locale): String = formatTime(millis, "yyyy-MM-dd HH:mm:ss", locale)

    /** The time in the SimpleDateFormat [pattern]. */
    @JvmStatic
    @JvmOverloads
    fun formatTime(millis: Long, pattern: String, locale: Locale = Locale.getDefault()): String =
        SimpleDateFormat(pattern, locale).format(Date(millis))

    /** The moment the date and time stand for ([month] 1..12). */
    @JvmStatic
    @JvmOverloads
    fun toMillis(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0): Long =
        Calendar.getInstance().run {
            clear()
            set(year, month - 1, day, hour, minute, second)
            timeInMillis
        }

    /** Year, month (1..12) and day of the date [millis] falls on. */
    @JvmStatic
    fun toYearMonthDay(millis: Long): Triple<Int, Int, Int> =
        Calendar.getInstance().run {
            timeInMillis = millis
            Triple(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
        }

    /** Today's year, month (1..12) and day. */
    @JvmStatic
    fun currentDate(): Triple<Int, Int, Int> = toYearMonthDay(System.currentTimeMillis())

    /** Midnight at the start of the day [millis] falls on. */
    @JvmStatic
    fun startOfDay(millis: Long): Long {
        val (year, month, day) = toYearMonthDay(millis)
        return toMillis(year, month, day)
    }

    /** How many days the month [millis] falls in has. */
    @JvmStatic
    fun getDaysInMonth(millis: Long): Int =
        Calendar.getInstance().run {
            timeInMillis = millis
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }

    /** Slides a tab row's [indicator] from under tab [from] to under tab [to] of [tabs] (centre to centre). */
    @JvmStatic
    fun animateTabIndicator(indicator: View, from: Int, to: Int, vararg tabs: View) {
        // the translation that would put the indicator's centre at x = 0 of the row
        val base = indicator.translationX - (indicator.x + indicator.width / 2f)
        val start = base + tabs[from].x + tabs[from].width / 2f
        val end = base + tabs[to].x + tabs[to].width / 2f
        ObjectAnimator.ofFloat(indicator, View.TRANSLATION_X, start, end).setDuration(200).start()
    }
}
