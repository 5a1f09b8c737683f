/*
 * Handles taps on the rows of the bulk-delete screen. Positions 0 to 3 open a date or time picker
 * that starts from the activity's current start or end fields, and any other position checks those
 * fields and asks for confirmation. Picker results go to listeners owned by the activity, so this
 * class only reads the activity's fields and never writes them. After the checks pass, the
 * confirmation dialog gets a BulkDeleteTipListener that carries the computed millisecond range.
 */
package app.device.actions

import android.os.Bundle
import android.view.View
import app.common.ToastHelper
import app.util.ResultUtils
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity
import com.dorvemex.gasdetector.ui.dialog.DatePickerDialogBuilder
import com.dorvemex.gasdetector.ui.dialog.TimePickerDialogBuilder
import com.dorvemex.gasdetector.ui.dialog.TipDialog

/** Item listener: start/end date and time pickers, and the delete action. */
class BulkDeleteClickListener(
    private val activity: DataBulkDeleteActivity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is fixed when the listener is built, so each row needs its own instance.
        when (position) {
            0 -> {
                val title = activity.getString(R.string.start_time)
                val builder = DatePickerDialogBuilder(title)
                builder.year = activity.startYear
                builder.month = activity.startMonth
                builder.day = activity.startDay
                // Both date pickers share the same startTime and endTime bounds.
                builder.startDayTime = activity.startTime
                builder.endDayTime = activity.endTime
                // The chosen date goes to the activity's startDateListener, not back to this
                // class, which keeps no state of its own.
                builder.listener = activity.startDateListener
                val fragment = builder.buildDialog()
                fragment.showDialog(activity.supportFragmentManager)
            }
            1 -> {
                val title = activity.getString(R.string.start_time)
                val builder = TimePickerDialogBuilder(title)
                builder.minute = activity.startMinute
                builder.hour = activity.startHour
                builder.listener = activity.startTimeListener
                val fragment = builder.buildDialog()
                fragment.showDialog(activity.supportFragmentManager)
            }
            2 -> {
                val title = activity.getString(R.string.end_time)
                val builder = DatePickerDialogBuilder(title)
                builder.year = activity.endYear
                builder.month = activity.endMonth
                builder.day = activity.endDay
                builder.startDayTime = activity.startTime
                builder.endDayTime = activity.endTime
                builder.listener = activity.endDateListener
                val fragment = builder.buildDialog()
                fragment.showDialog(activity.supportFragmentManager)
            }
            3 -> {
                val title = activity.getString(R.string.end_time)
                val builder = TimePickerDialogBuilder(title)
                builder.minute = activity.endMinute
                builder.hour = activity.endHour
                builder.listener = activity.endTimeListener
                val fragment = builder.buildDialog()
                fragment.showDialog(activity.supportFragmentManager)
            }
            else -> {
                // A day, month or year of 0, or an hour or minute of -1, counts as not chosen. Any
                // missing start field shows the delete_param toast and returns before a dialog
                // opens.
                if (activity.startDay == 0 || activity.startMonth == 0
                    || activity.startYear == 0
                    || activity.startHour == -1 || activity.startMinute == -1
                ) {
                    ToastHelper.show(activity.getString(R.string.delete_param))
                    return
                }
                // The end fields are checked the same way, so both checks must pass before any
                // time is computed.
                if (activity.endDay == 0 || activity.endMonth == 0
                    || activity.endYear == 0
                    || activity.endHour == -1 || activity.endMinute == -1
                ) {
                    ToastHelper.show(activity.getString(R.string.delete_param))
                    return
                }

                // The seconds are fixed at 0 for the start and 59 for the end, so both end minutes
                // are covered in full; for example, 10:00 to 10:05 spans 10:00:00 to 10:05:59.
                val startTime = ResultUtils.toMillis(
                    activity.startYear,
                    activity.startMonth,
                    activity.startDay,
                    activity.startHour,
                    activity.startMinute,
                    0
                )
                val endTime = ResultUtils.toMillis(
                    activity.endYear,
                    activity.endMonth,
                    activity.endDay,
                    activity.endHour,
                    activity.endMinute,
                    59
                )
                // Picking the same minute for start and end still passes, because the end is 59
                // seconds later. Only a start minute after the end minute is rejected.
                if (startTime > endTime) {
                    ToastHelper.show(activity.getString(R.string.start_end_param))
                    return
                }

                val msg = activity.getString(R.string.delete_message)
                val title = activity.getString(R.string.tip)
                val cancel = activity.getString(R.string.cancel)
                val ok = activity.getString(R.string.ok)

                // Only the right (ok) button gets a custom colour. The left cancel button stays
                // visible because hideLeftBtn is false.
                val rightColor = ColorResolver.getColor(activity.activityContext, R.color.c_ff8119)
                // The listener gets the range that has already been checked, so nothing in the
                // dialog path rereads the activity's fields.
                val listener = BulkDeleteTipListener(activity, startTime, endTime)
                val dialog = TipDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", title)
                        putString("content", msg)
                        putString("leftBtnStr", cancel)
                        putString("rightBtnStr", ok)
                        putBoolean("hideLeftBtn", false)
                        putInt("rightBtnColor", rightColor)
                    }
                    this.listener = listener
                }
                dialog.showDialog(activity.supportFragmentManager)
            }
        }
    }
}
