/*
 * Handles one-argument callbacks for DataBulkDeleteActivity, selected by [kind]. Kind 0 takes a
 * picked range of two epoch-millisecond values and writes the start and end fields, date hints and
 * time parts back into the activity. Every other kind reports the outcome of a delete. Both
 * branches return Unit, so invoke is used only for its effect on the activity's state and views.
 */
package app.device.actions

import android.content.Intent
import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity
import app.common.BroadcastSender
import app.common.ToastHelper
import kotlin.jvm.internal.Lambda
import app.util.ResultUtils
import java.util.Locale

/**
 * 内部 lambda 列表，通过 [kind] 区分：
 *  0=dateRange,1=deleteResult
 */
class BulkDeleteRangeHandler(
    @JvmField val activity: DataBulkDeleteActivity,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * param is cast without a check, so an argument of the wrong type for this instance's kind
     * throws ClassCastException.
     */
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val ls = param as Array<Long>
            // An empty array leaves every field unchanged. Otherwise, index 0 is the start and
            // index 1 is the end.
            if (ls.size != 0) {
                activity.startTime = ls[0]
                activity.endTime = ls[1]
                // "yyyy-MM-dd-HH-mm" split into year, month, day, hour, minute
                val startParts = ResultUtils.formatTime(activity.startTime, "yyyy-MM-dd-HH-mm", Locale.US)
                    .split("-")
                    .map { java.lang.Integer.parseInt(it) }
                // Each of the five dash-separated fields becomes one Int, with leading zeros
                // dropped, so "07" becomes 7. Year, month and day are stored on the activity.
                val startYear = startParts[0]
                val startMonth = startParts[1]
                val startDay = startParts[2]
                activity.startYear = startYear
                activity.startMonth = startMonth
                activity.startDay = startDay
                // The locale is read once and used for both the start hint and the end hint.
                val locale = activity.locale
                activity.binding.startDateItem.hint = ResultUtils.formatDate(startDay, startMonth, startYear, locale)
                // Hour and minute, at indices 3 and 4, are passed to applyStartRange instead of
                // being stored here.
                DataBulkDeleteActivity.applyStartRange(activity, startParts[3], startParts[4])
                val endParts = ResultUtils.formatTime(activity.endTime, "yyyy-MM-dd-HH-mm", Locale.US)
                    .split("-")
                    .map { java.lang.Integer.parseInt(it) }
                val endYear = endParts[0]
                val endMonth = endParts[1]
                val endDay = endParts[2]
                activity.endYear = endYear
                activity.endMonth = endMonth
                activity.endDay = endDay
                activity.binding.endDateItem.hint = ResultUtils.formatDate(endDay, endMonth, endYear, locale)
                DataBulkDeleteActivity.applyEndRange(activity, endParts[3], endParts[4])
            }
            Unit
        }
        else -> {
            // Any kind other than 0 expects a Boolean delete result. True shows one message, sets
            // result code 2024 and broadcasts FLAG_DELETE_DATA carrying deviceMac. False shows
            // only a different message.
            if (param as Boolean) {
                ToastHelper.show(activity.getString(2131886345))
                // The result code is set before the broadcast, and the activity is not finished
                // here.
                activity.setResult(2024)
                val intent = Intent("FLAG_DELETE_DATA").putExtra("deviceMac", activity.deviceMac)
                val context = activity.activityContext
                BroadcastSender.send(context, intent)
            } else {
                ToastHelper.show(activity.getString(2131886344))
            }
            Unit
        }
    }
}
