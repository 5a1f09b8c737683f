/*
 * Handles add and delete taps on the feedback image grid. An add records the slot in
 * currentImageIndex and opens the system photo picker when one is available. Otherwise it checks
 * the storage or media permission for the running API level and launches a gallery PICK intent. If
 * a permission is missing, it first requests it through an ObjectHolder with a fresh listener, and
 * that listener's success callback does the launch.
 */
package app.more

import android.os.ext.SdkExtensions
import android.content.Intent
import androidx.core.util.set
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.holder.ObjectHolder
import app.holder.requestPermissions
import app.permission.PermissionUtils
import com.dorvemex.gasdetector.permission.OnPermissionListener
import com.dorvemex.gasdetector.ui.more.FeedbackActivity
import com.dorvemex.gasdetector.ui.more.`ImageAddAdapter$OnItemClickListener` as ImageAddClickListener

class FeedbackImagePickerListener(
    private val activity: FeedbackActivity
) : ImageAddClickListener, OnPermissionListener {

    override fun onItemAdd(position: Int) {
        // Recorded first so that the result handler stores the picked path under this slot.
        activity.currentImageIndex = position
        if (Build.VERSION.SDK_INT >= 30) {
            val context = activity.activityContext
            // use the photo picker when the system or a fallback provides one
            if (Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) || context.packageManager.resolveActivity(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null || context.packageManager.resolveActivity(Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) != null) {
                activity.pickImageLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                return
            }
        }
        val storagePermissions = PermissionUtils.STORAGE_PERMISSIONS
        val legacyStoragePermissions = PermissionUtils.LEGACY_STORAGE_PERMISSIONS
        val mediaImagePermissions = PermissionUtils.MEDIA_IMAGE_PERMISSIONS
        // API 33 and up checks only the first media-image entry, below 29 the first two storage
        // entries, and 29 to 32 the first legacy entry, so each array needs at least that many
        // entries.
        val shouldRequestPermission = when {
            Build.VERSION.SDK_INT >= 33 -> ContextCompat.checkSelfPermission(activity, mediaImagePermissions[0]) != PackageManager.PERMISSION_GRANTED
            Build.VERSION.SDK_INT < 29 -> (0 until 2).any { ContextCompat.checkSelfPermission(activity, storagePermissions[it]) != PackageManager.PERMISSION_GRANTED }
            else -> ContextCompat.checkSelfPermission(activity, legacyStoragePermissions[0]) != PackageManager.PERMISSION_GRANTED
        }
        if (shouldRequestPermission) {
            val fragmentManager = activity.supportFragmentManager
            // Building the requester can fail; the error is logged, the result is null, and the
            // tap then ends with no request and no picker.
            val requester: ObjectHolder? = try {
                val message = if (Build.VERSION.SDK_INT >= 33) {
                    activity.getString(2131886443)
                } else {
                    activity.getString(2131886442)
                }
                val permissions = if (Build.VERSION.SDK_INT >= 33) {
                    mediaImagePermissions
                } else if (Build.VERSION.SDK_INT >= 29) {
                    legacyStoragePermissions
                } else {
                    storagePermissions
                }
                ObjectHolder(fragmentManager, permissions, message, " ")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // This listener's onPermissionsSuccess launches the gallery, so the picker opens only
            // after the permissions are granted.
            val listener = FeedbackImagePickerListener(activity)
            if (requester != null) {
                try {
                    requester.requestPermissions(listener, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        // Permissions are already held, so the gallery opens right away; nothing happens while
        // takePhotoLauncher is null.
        activity.takePhotoLauncher?.launch(Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    /**
     * Clears a slot by nulling its adapter item, redrawing only that position and dropping the
     * path stored for it, so the number of slots stays the same.
     */
    override fun onItemDelete(position: Int) {
        activity.imageAdapter?.let {
            (it.items as ArrayList<Any?>)[position] = null
            it.notifyItemRangeChanged(position, 1, null)
        }
        activity.imagePathMap[position] = null
    }

    override fun onPermissionsFailure(): Boolean {
        return true
    }

    override fun onPermissionsSuccess(permissions: Array<String>) {
        activity.takePhotoLauncher?.launch(Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }
}
