/*
 * Location-only counterpart of the Bluetooth holder: it keeps the context, fragment manager and
 * request fragment that LocationPermissionListener reads. Its fragment opens the system location
 * settings through a launcher registered in onCreate. A call to openLocationSettings made before
 * onCreate is held by a flag and replayed there. Coming back from settings reports success to the
 * listener.
 */
package com.dorvemex.gasdetector.permission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.activity.result.contract.ActivityResultContracts
import com.dorvemex.gasdetector.permission.OnPermissionListener as PermissionListener

/**
 * Location permission validation tool class
 */
class CheckLocationPermissionUtils(context: Context, fragmentManager: FragmentManager, listener: PermissionListener, vararg permissions: String?) {
    /**
     * LocationPermissionListener casts this to AppCompatActivity and skips its checks when it is
     * null.
     */
    var context: Context? = context
    var fragmentManager: FragmentManager? = fragmentManager
    var fragment: PermissionRequestFragment? = null

    /**
     * Fragment storing location permission request
     */
    class PermissionRequestFragment : Fragment() {

        var permissions: Array<String?>? = null
        private var context: Context? = null
        var listener: PermissionListener? = null

        private lateinit var settingsLauncher: ActivityResultLauncher<Intent>
        private var pendingSettingsCheck = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            context = super.getContext()
            // when back from settings activity, re-check location
            settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Null permissions become an empty array and null entries are dropped, e.g.
                // [ACCESS_FINE_LOCATION, null] is reported as [ACCESS_FINE_LOCATION]; the result
                // code is ignored.
                listener?.onPermissionsSuccess(permissions.orEmpty().filterNotNull().toTypedArray())
            }
            if (pendingSettingsCheck) {
                openLocationSettings()
            }
        }

        fun openLocationSettings() {
            pendingSettingsCheck = true// mark uncompleted validation flow
            if (::settingsLauncher.isInitialized) {
                // open the system location settings
                settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }
}
