package app.device2

import android.content.Context
import com.dorvemex.gasdetector.permission.OnPermissionListener

/**
 * Result of the location permission request started by the dashboard: once the permissions are
 * granted, location updates start.
 */
class PermissionListener(private val context: Context) : OnPermissionListener {
    override fun onPermissionsSuccess(permissions: Array<String>) {
        SmartLocationHelper.startLocation(context)
    }
}
