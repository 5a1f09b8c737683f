package permissionflow

import com.dorvemex.gasdetector.permission.CheckLocationPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.permission.OnPermissionListener
import com.dorvemex.gasdetector.ui.dialog.TipDialog

/**
 * The "location services are off" tip of the location permission check: confirming opens the
 * system location settings; the fragment reports success to [listener] on the way back.
 */
class LocationRetryListener(
    private val listener: OnPermissionListener,
    private val fragment: PermissionRequestFragment
) : TipDialog.OnBtnClickListener {
    override fun onLeft() {
    }

    override fun onRight() {
        fragment.openLocationSettings()
    }
}
