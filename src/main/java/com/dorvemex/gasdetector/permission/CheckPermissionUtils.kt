/*
 * Provides a headless fragment that requests a set of runtime permissions, and a helper that
 * decides whether any of them counts as denied. In onCreate the fragment registers a
 * multiple-permission launcher, wired to a PermissionResultCallback, only when at least one listed
 * permission is not yet granted. hasDeniedPermission walks the same list and bumps deniedCount on
 * the first permission it treats as denied.
 */
package com.dorvemex.gasdetector.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.permission.PermissionResultCallback
import app.util.ResultUtils

/**
 * Permission validation tool class
 */
class CheckPermissionUtils(context: Context, vararg permissions: String) {

    /**
     * Request permission for Fragment
     */
    class PermissionRequestFragment : Fragment() {
        private var context: Context? = null
        var listener: OnPermissionListener? = null
        var permissions: Array<String>? = null
        var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
        /**
         * Incremented once per hasDeniedPermission call that finds a denial; never reset here.
         */
        var deniedCount = 0
        /**
         * Built at construction with this fragment and registered as the launcher's result handler
         * in onCreate.
         */
        private val resultCallback = PermissionResultCallback(this)
        private var fragmentManager: FragmentManager? = null
        var permissionGroup: String = ""
        var permissionSeparator: String = " "
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            context = super.getContext()
            // Local copies let the nullable fields be smart-cast.
            val permissions: Array<String>? = this.permissions
            if (permissions != null) {
                val context = context
                if (context != null) {
                    var allGranted = true
                    for (permission in permissions) {
                        if (ResultUtils.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false
                            break
                        }
                    }
                    if (allGranted) {
                        // All permissions are granted, so no launcher is registered and
                        // permissionLauncher stays null.
                        return
                    }
                }
                // Also reached when the context is null, because the grant check is then skipped;
                // this has to run during creation, as registerForActivityResult requires.
                permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), resultCallback)
            }
        }

        companion object {
            fun hasDeniedPermission(fragment: PermissionRequestFragment): Boolean {
                // Throws if permissions was never set.
                for (permission in fragment.permissions!!) {
                    var isDenied = false

                    // requireActivity throws if the fragment is not attached.
                    val activity: FragmentActivity = fragment.requireActivity()
                    // POST_NOTIFICATIONS does not exist below Android 13
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
                        isDenied = true
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        // All three version branches make the same check;
                        // shouldShowRequestPermissionRationale is false both before any request
                        // and after the user chose not to be asked again, so both cases count as
                        // denied.
                        isDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            permission
                        )
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                        isDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            permission
                        )
                    } else {
                        isDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            permission
                        )
                    }

                    // no rationale can be shown, so the permission counts as denied
                    if (isDenied) {
                        // Stops at the first denial. E.g. on Android 12 with [CAMERA,
                        // POST_NOTIFICATIONS] and a camera rationale available, the second entry
                        // hits the notification rule, deniedCount goes from 0 to 1 and true is
                        // returned.
                        fragment.deniedCount++
                        return true
                    }
                }
                return false
            }
        }
    }
}
