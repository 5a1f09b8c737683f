/*
 * Hides the Bluetooth permission prompt and its image on EmptyDeviceFragment once the requested
 * permissions are granted.
 */
package app.device.actions

import android.view.View
import com.dorvemex.gasdetector.permission.OnPermissionListener
import com.dorvemex.gasdetector.ui.device.EmptyDeviceFragment
import com.dorvemex.gasdetector.databinding.FragmentEmptyDeviceBinding as EmptyDeviceBinding

/** 应用各种回调监听器（Permission） */
class EmptyDevicePermissionListener(private val fragment: EmptyDeviceFragment) : OnPermissionListener {
    /**
     * The granted permission names are not inspected, and both views are hidden on any success.
     */
    override fun onPermissionsSuccess(permissions: Array<String>) {
        (fragment.binding as EmptyDeviceBinding).bluetoothPermissionsPrompt.setVisibility(View.GONE)
        (fragment.binding as EmptyDeviceBinding).permissionImage.setVisibility(View.GONE)
    }
}
