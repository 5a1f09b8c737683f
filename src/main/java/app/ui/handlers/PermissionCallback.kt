/*
 * Permission listener that runs the given function when permissions are granted and leaves failure
 * handling to the interface's default.
 */
package app.ui.handlers

import com.dorvemex.gasdetector.permission.OnPermissionListener

class PermissionCallback(
    private val function: Function0<Any?>,
) : OnPermissionListener {
    override fun onPermissionsFailure(): Boolean {
        return super<OnPermissionListener>.onPermissionsFailure()
    }

    override fun onPermissionsSuccess(what: Array<String>) {
        function.invoke()
    }
}
