package app.device.actions

import com.dorvemex.gasdetector.permission.OnPermissionListener

/** Adapts a `() -> Unit` lambda into a permission success callback. */
class PermissionCallbackAdapter(private val function: () -> Unit): OnPermissionListener {
    /**
     * Runs the lambda; the granted permissions are not passed on.
     */
    override fun onPermissionsSuccess(permissions: Array<String>) {
        function()
    }
}
