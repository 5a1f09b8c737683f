package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dorvemex.gasdetector.permission.CheckPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.ui.dialog.TipDialog

/**
 * The dialog shown when a permission stays denied: the right button opens the app's system settings,
 * the left one reports the failure to the request's listener.
 */
class PermissionDialogListener(
    private val alreadyDenied: Boolean,
    private val fragment: PermissionRequestFragment
) : TipDialog.OnBtnClickListener {
    override fun onLeft() {
        fragment.listener?.onPermissionsFailure()
    }

    override fun onRight() {
        val context = fragment.context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        fragment.startActivity(intent)
    }
}
