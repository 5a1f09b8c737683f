/*
 * Handles the result map of a multiple-permission request made through PermissionRequestFragment.
 * Permissions are checked in the order of the fragment's array. On the first one not granted, a
 * TipDialog with a PermissionDialogListener is shown if the fragment reports an earlier denial and
 * deniedCount is nonzero; otherwise the listener gets onPermissionsFailure. Only when every
 * permission is granted does the listener get onPermissionsSuccess with the whole array.
 */
package app.permission

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import com.dorvemex.gasdetector.permission.CheckPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.ui.dialog.TipDialog

class PermissionResultCallback(
    private val fragment: PermissionRequestFragment
) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val fragment: PermissionRequestFragment = fragment
        // If the fragment has no permission array, neither listener method is called.
        val permissions = fragment.permissions ?: return

        for (p in permissions) {
            val value = result[p]
            // A permission missing from the map counts as denied, the same as false.
            if (value != null && value != false) {
                continue
            }

            // First permission that was not granted
            val total = fragment.deniedCount
            val alreadyDenied = PermissionRequestFragment.hasDeniedPermission(fragment)
            if (alreadyDenied && total != 0) {
                val permissionGroup: String = fragment.permissionGroup
                val permissionSeparator: String = fragment.permissionSeparator

                val listener = PermissionDialogListener(alreadyDenied, fragment)

                val dialog = TipDialog()
                val args = Bundle()
                // The fragment's separator string becomes the title and its group string becomes
                // the content.
                args.putString("title", permissionSeparator)
                args.putString("content", permissionGroup)
                args.putString("leftBtnStr", null)
                args.putString("rightBtnStr", null)
                args.putBoolean("hideLeftBtn", false)
                dialog.arguments = args
                dialog.listener = listener
                val fm = fragment.fragmentManager
                // Without a fragment manager no dialog appears, and the method still returns
                // without calling the listener.
                if (fm != null) {
                    dialog.showDialog(fm)
                }
                return
            }

            val listener = fragment.listener
            if (listener != null) {
                listener.onPermissionsFailure()
            }
            return
        }

        val listener = fragment.listener
        if (listener != null) {
            listener.onPermissionsSuccess(permissions)
        }
    }
}
