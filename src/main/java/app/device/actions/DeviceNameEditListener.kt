/*
 * Handles confirmation in the rename dialog. A non-empty name that differs from the current one
 * updates the screen at once, renames the device in the background, closes the dialog and
 * broadcasts the change with the device MAC.
 */
package app.device.actions

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.device.renameDevice
import kotlinx.coroutines.launch
import app.common.BroadcastSender
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.gasdetector.ui.dialog.EditDialog

class DeviceNameEditListener(@JvmField val activity: DeviceDetailActivity) : EditDialog.OnBtnClickListener {
    override fun onConfirm(text: String, dialog: EditDialog) {
        // Empty or unchanged text leaves the dialog open and changes nothing.
        if (text.length > 0) {
            if (text != activity.binding.kvDeviceName.hint) {
                activity.binding.kvDeviceName.hint = text
                (activity.binding.titleBar.tvTitle as TextView).text = text
                val viewModel = activity.viewModel
                // The rename runs in the view model's scope, so it is not tied to the dialog's
                // lifetime.
                viewModel.viewModelScope.launch { viewModel.renameDevice(text) }
                dialog.dismiss()
                val renameIntent = Intent("FLAG_EDIT_DEVICE_NAME").putExtra("deviceMac", activity.deviceMac)
                val context = activity.activityContext
                BroadcastSender.send(context, renameIntent)
            }
        }
    }
}
