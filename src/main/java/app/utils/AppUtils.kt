package app.utils

import app.util.ResultUtils
import java.text.SimpleDateFormat
import java.util.Locale

/** Reading back dates the screens show; formatting itself is in [ResultUtils]. */
object AppUtils {

    /** The pattern of the date part ResultUtils.formatTime(millis, locale) shows. */
    @JvmStatic
    fun datePattern(locale: Locale): String = "yyyy-MM-dd"

    /**
     * Year, month (1..12) and day of the date [text] starts with. Throws ParseException when the
     * text does not start with a date in [pattern].
     */
    @JvmStatic
    fun parseDate(text: String, pattern: String, locale: Locale): Triple<Int, Int, Int> =
        ResultUtils.toYearMonthDay(SimpleDateFormat(pattern, locale).parse(text)!!.time)
}
