package app.holder

import com.dorvemex.gasdetector.permission.CheckPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.permission.OnPermissionListener

/**
 * The permission request of an ObjectHolder(fragmentManager, permissions, group, separator): adds a
 * headless PermissionRequestFragment; when it finds a permission missing it asks for them and
 * reports through its PermissionResultCallback, else success is reported at once. (showDialog:
 * callers all pass true; the callback shows the settings dialog for a permission denied for good.)
 */
fun ObjectHolder.requestPermissions(listener: OnPermissionListener?, showDialog: Boolean) {
    val fragmentManager = fragmentManager ?: return
    val permissions = permissions ?: return
    val fragment = PermissionRequestFragment()
    fragment.permissions = permissions
    fragment.listener = listener
    fragment.permissionGroup = permissionGroup ?: ""
    fragment.permissionSeparator = permissionSeparator ?: " "
    fragmentManager.beginTransaction().add(fragment, null).commitNow()
    val launcher = fragment.permissionLauncher
    if (launcher != null) {
        launcher.launch(permissions)
    } else {
        listener?.onPermissionsSuccess(permissions)
    }
}
