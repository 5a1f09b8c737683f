/*
 * Handles taps on the export screen, selected by [kind]. Kinds 0 and 1 open a date picker seeded
 * from the activity's current start or end date. Every other kind validates the chosen range and
 * then starts an Excel export. Validation runs in order: all six date parts must be set, the start
 * must not be after the end, and the range must not exceed three months. After that, the export
 * creates the target file, shows a loading dialog stored in the activity's FragmentHolder and
 * launches ExportExcelTask on the view model's scope. The dialog stays open until another handler
 * dismisses it.
 */
package app.device.actions

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.device.ExportExcelTask
import app.device2.FragmentHolder
import com.dorvemex.gasdetector.ui.device.DataExportActivity
import com.dorvemex.gasdetector.ui.dialog.DatePickerDialogBuilder
import com.dorvemex.gasdetector.ui.dialog.LoadingDialog
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import app.common.ToastHelper
import app.util.ResultUtils
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * 内部 lambda 列表，通过 [kind] 区分：
 *  0=startDatePicker,1=endDatePicker,2=export
 */
class DataExportClickListener(
    @JvmField val activity: DataExportActivity,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Both pickers receive the same startTime and endTime pair. Only the title, the
                // seeded year, month and day, and the listener differ.
                val dialogueTitle = activity.getString(2131886391)
                val builder = DatePickerDialogBuilder(dialogueTitle)
                builder.year = activity.startYear
                builder.month = activity.startMonth
                builder.day = activity.startDay
                builder.startDayTime = activity.startTime
                builder.endDayTime = activity.endTime
                // The start picker reports to exportClickListener and the end picker to
                // exportResultListener, so each selection reaches a different listener on the
                // activity.
                builder.listener = activity.exportClickListener
                builder.buildDialog().showDialog(activity.supportFragmentManager)
            }
            1 -> {
                val dialogueTitle2 = activity.getString(2131886487)
                val builder = DatePickerDialogBuilder(dialogueTitle2)
                builder.year = activity.endYear
                builder.month = activity.endMonth
                builder.day = activity.endDay
                builder.startDayTime = activity.startTime
                builder.endDayTime = activity.endTime
                builder.listener = activity.exportResultListener
                builder.buildDialog().showDialog(activity.supportFragmentManager)
            }
            else -> {
                // A zero in any of the six fields counts as not yet picked; this shows a prompt
                // and stops.
                if (!(activity.startDay != 0 && activity.startMonth != 0 && activity.startYear != 0 &&
                        activity.endDay != 0 && activity.endMonth != 0 && activity.endYear != 0)) {
                    ToastHelper.show(activity.getString(2131886458))
                } else {
                    // The start uses the three-argument form with no time of day, while the end is
                    // pinned to 23:59:59 of its day.
                    val startMillis = ResultUtils.toMillis(activity.startYear, activity.startMonth, activity.startDay)
                    val endMillis = ResultUtils.toMillis(activity.endYear, activity.endMonth, activity.endDay, 23, 59, 59)
                    // A start after the end shows its own message, and equal values pass this
                    // check.
                    if (startMillis > endMillis) {
                        ToastHelper.show(activity.getString(2131886478))
                    } else {
                        // Both instants become dates in the system zone before they are compared,
                        // so time of day is ignored. For example, a start on day 10 of a month
                        // allows an end up to day 10 three months later, and day 11 is rejected.
                        val localDate = Instant.ofEpochMilli(startMillis).atZone(ZoneId.systemDefault()).toLocalDate()
                        val after = Instant.ofEpochMilli(endMillis).atZone(ZoneId.systemDefault()).toLocalDate()
                            .isAfter(localDate.plusMonths(3))
                        if (after) {
                            // range longer than three months: explain instead of exporting
                            val content = activity.getString(2131886381)
                            val title = activity.getString(2131886379)
                            val rightBtnStr = activity.getString(2131886429)
                            // This is a one-button tip dialog: the left button is hidden and no
                            // listener is attached.
                            val dialog = TipDialog()
                            val bundle = Bundle()
                            bundle.putString("title", title)
                            bundle.putString("content", content)
                            bundle.putString("leftBtnStr", null)
                            bundle.putString("rightBtnStr", rightBtnStr)
                            bundle.putBoolean("hideLeftBtn", true)
                            dialog.arguments = bundle
                            dialog.listener = null
                            dialog.showDialog(activity.supportFragmentManager)
                        } else {
                            val device = activity.viewModel.device
                            // A null device gives an empty name, so the file name then starts with
                            // the underscore.
                            val deviceName = device?.name ?: ""
                            val pattern = "yyyy-MM-dd_HH-mm-ss"
                            // The timestamp uses the current time in the system zone. The name
                            // takes the form deviceName_timestamp.xlsx, and the pattern contains
                            // no colons.
                            val timestamp = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault())
                                .format(Instant.ofEpochMilli(System.currentTimeMillis()))
                            val fileName = deviceName + "_" + timestamp + ".xlsx"
                            val dirPath = activity.exportDir.value as String
                            // file stays null if any step throws, and that selects the failure
                            // toast below. The results of mkdirs and createNewFile are not
                            // checked, so only an exception counts as failure.
                            var file: File? = null
                            try {
                                val dir = File(dirPath)
                                if (!dir.exists()) {
                                    dir.mkdirs()
                                }
                                val file0 = File(dirPath, fileName)
                                // An existing file with the same name is not deleted or recreated
                                // here.
                                if (!file0.exists()) {
                                    file0.createNewFile()
                                }
                                file = file0
                            } catch (e: Exception) {
                                file = null
                            }
                            if (file == null) {
                                ToastHelper.show(activity.getString(2131886346))
                            } else {
                                val fragmentHolder = activity.dialogHolder.value as FragmentHolder
                                val supportFragmentManager = fragmentHolder.fragmentManager
                                // The loading dialog is shown only when the holder has a fragment
                                // manager, but the export starts either way.
                                if (supportFragmentManager != null) {
                                    val loadingDialog = LoadingDialog()
                                    val bundle = Bundle()
                                    bundle.putString("content", "")
                                    bundle.putLong("duration", 0L)
                                    loadingDialog.arguments = bundle
                                    // The dialog is stored in the holder before it is shown, so
                                    // the handler that dismisses it later can read it from the
                                    // same slot.
                                    fragmentHolder.dialog = loadingDialog
                                    loadingDialog.showDialog(supportFragmentManager)
                                }
                                val viewModel = activity.viewModel
                                // The path is rebuilt from exportDir and fileName instead of being
                                // taken from the file created above, and both name the same
                                // directory and file.
                                val path = (activity.exportDir.value as String) + File.separator + fileName
                                // The export runs on Dispatchers.IO inside viewModelScope, so this
                                // click handler returns immediately.
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    ExportExcelTask(viewModel, startMillis, endMillis, path).run()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
