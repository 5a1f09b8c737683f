/*
 * Dialog button handler whose right button opens location settings through the
 * PermissionRequestFragment stored in the helper's fragment field. The left button does nothing.
 */
package app.permission

import com.dorvemex.gasdetector.permission.CheckBluetoothPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.ui.dialog.TipDialog

class RetryPermissionListener(
    private val owner: BluetoothPermissionHelper,
) : TipDialog.OnBtnClickListener {
    override fun onLeft() {
    }

    override fun onRight() {
        val openLocationSettings = owner.fragment as PermissionRequestFragment?
        openLocationSettings!!.openLocationSettings()
    }
}
