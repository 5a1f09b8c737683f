package app.permission

import com.dorvemex.gasdetector.permission.CheckBluetoothPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.ui.dialog.TipDialog

/**
 * The "location services are off" tip of the Bluetooth permission check: confirming opens the
 * system location settings; the fragment reports success to its listener on the way back.
 */
class BluetoothSettingsCallback(private val fragment: PermissionRequestFragment) : TipDialog.OnBtnClickListener {
    override fun onRight() {
        fragment.openLocationSettings()
    }
}
