/*
 * Handles one-argument callbacks for DataExportActivity, selected by [kind]. Kind 0 stores a
 * picked date range and refreshes the two date hints. Kind 1 closes the loading dialog. Every
 * other kind receives the exported file path and either offers the file through a share chooser or
 * reports failure. Both dismiss paths read and clear the dialog held in the activity's
 * FragmentHolder, the same slot the export click listener fills before it starts the export task.
 */
package app.device.actions

import android.content.Intent
import app.device2.FragmentHolder
import app.ui.compat.ViewHelper
import com.dorvemex.gasdetector.ui.device.DataExportActivity
import app.common.ToastHelper
import kotlin.jvm.internal.Lambda
import app.util.ResultUtils
import java.io.File
import java.net.URLConnection

/**
 * 内部 lambda 列表，通过 [kind] 区分：
 *  0=dateRange,1=dismissLoading,2=shareExport
 */
class DataExportCallback(
    @JvmField val activity: DataExportActivity,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val ls = param as Array<Long>
            // An empty array is ignored; otherwise index 0 is the start and index 1 is the end.
            // Only year, month and day are kept, and no time of day is stored.
            if (ls.size != 0) {
                activity.startTime = ls[0]
                activity.endTime = ls[1]
                // toYearMonthDay returns a Triple, read here as year, month and day in that order.
                val startDate = ResultUtils.toYearMonthDay(activity.startTime)
                val startYear = startDate.first
                val startMonth = startDate.second
                val startDay = startDate.third
                activity.startYear = startYear
                activity.startMonth = startMonth
                activity.startDay = startDay
                val locale = activity.locale
                activity.binding.exportStartDateItem.hint = ResultUtils.formatDate(startDay, startMonth, startYear, locale)
                val endDate = ResultUtils.toYearMonthDay(activity.endTime)
                val endYear = endDate.first
                val endMonth = endDate.second
                val endDay = endDate.third
                activity.endYear = endYear
                activity.endMonth = endMonth
                activity.endDay = endDay
                activity.binding.exportEndDateItem.hint = ResultUtils.formatDate(endDay, endMonth, endYear, locale)
            }
            Unit
        }
        1 -> {
            // The Boolean is only cast. Its value does not change what happens, because the dialog
            // is dismissed either way.
            param as Boolean
            val adapter = activity.dialogHolder.value as FragmentHolder
            val dialog = adapter.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
            // The slot is cleared after the dismiss, so a second dismiss finds null and does
            // nothing.
            adapter.dialog = null
            Unit
        }
        else -> {
            val path = param as String
            // An empty path takes the failure toast, and no share is offered.
            if (path.length > 0) {
                ToastHelper.show(activity.getString(2131886347))
                val text = activity.getString(2131886379)
                val file = File(path)
                // The MIME type is looked up from the file name's extension through the JDK file
                // name map.
                val contentTypeFor: String = URLConnection.getFileNameMap().getContentTypeFor(file.name)
                // ViewHelper.getFileUri turns the file into the Uri that is sent as the stream
                // extra.
                val uri = ViewHelper.getFileUri(activity, file)
                val intent = Intent()
                intent.setAction("android.intent.action.SEND")
                intent.setFlags(268435456)
                intent.putExtra("android.intent.extra.STREAM", uri)
                intent.setType(contentTypeFor)
                intent.putExtra("android.intent.extra.TEXT", text)
                // The chooser title reuses the same string that is sent as the extra text, and the
                // chooser is started only if createChooser returns one.
                val chooser = Intent.createChooser(intent, text)
                if (chooser != null) {
                    activity.startActivity(chooser)
                }
            } else {
                ToastHelper.show(activity.getString(2131886346))
            }
            // The loading dialog is closed after both success and failure, just as in kind 1.
            val adapter0 = activity.dialogHolder.value as FragmentHolder
            val dialog0 = adapter0.dialog
            if (dialog0 != null) {
                dialog0.dismiss()
            }
            adapter0.dialog = null
            Unit
        }
    }
}
