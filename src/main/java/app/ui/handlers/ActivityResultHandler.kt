/*
 * Handles results from activities started by MainActivity, choosing the reaction by kind and
 * acting only when the result code is -1, the platform's RESULT_OK. Kind 1 and any kind other than
 * 2 reload the device list in the view model's coroutine scope. Kind 2 either reloads after a
 * deletion or switches to a tab and asks the view model to show a device.
 */
package app.ui.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.callback.ResultListener
import app.dashboard.AlarmSoundPlayer
import androidx.lifecycle.viewModelScope
import app.device.loadDevices
import kotlinx.coroutines.launch
import com.dorvemex.gasdetector.ui.MainActivity

class ActivityResultHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : ResultListener, ActivityResultCallback<ActivityResult> {
    override fun onResult(result: Any?) {
        // Adapts the generic listener to the typed callback; an argument that is not an
        // ActivityResult throws ClassCastException.
        onActivityResult(result as ActivityResult)
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> if (result.resultCode == -1) {
                val data = result.data
                if (data != null) {
                    if (data.getBooleanExtra("REFRESH_DEVICE", false)) {
                        activity.bind.bottomNavigation.selectedItemId = 2131362186
                        activity.viewModel.let { it.viewModelScope.launch { it.loadDevices() } }
                    }
                    // Checked separately from REFRESH_DEVICE, so one result can both reload
                    // devices and refresh the background.
                    if (data.getBooleanExtra("REFRESH_APP_BACKGROUND", false)) {
                        activity.refreshAppBackground()
                    }
                }
            }
            2 -> if (result.resultCode == -1) {
                val data = result.data
                if (data != null) {
                    val deleteDevice = data.getBooleanExtra("DELETE_DEVICE", false)
                    val showDevice = data.getStringExtra("DASHBOARD_DEVICE_SHOW")
                    // Deletion takes precedence: when DELETE_DEVICE is true the show request is
                    // ignored, and any alarm sound still playing is stopped.
                    if (deleteDevice) {
                        activity.viewModel.let { it.viewModelScope.launch { it.loadDevices() } }
                        AlarmSoundPlayer.mediaPlayer?.stop()
                    } else if (showDevice != null) {
                        activity.bind.bottomNavigation.selectedItemId = 2131362186
                        activity.viewModel.showDeviceEvent.postValue(showDevice)
                    }
                }
            }
            else -> if (result.resultCode == -1) {
                activity.viewModel.let { it.viewModelScope.launch { it.loadDevices() } }
            }
        }
    }
}
