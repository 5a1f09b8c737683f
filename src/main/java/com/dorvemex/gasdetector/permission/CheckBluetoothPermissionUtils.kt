/*
 * Holds the context, fragment manager and request fragment for a Bluetooth permission check, with
 * a fragment that sends the user to the system location settings. The fragment registers a
 * settings launcher in onCreate, and openLocationSettings launches it. If openLocationSettings is
 * called before onCreate, it leaves a flag that makes onCreate launch settings. Returning from
 * settings reports success with the stored permissions.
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

/**
 * Bluetooth and location permission validation tool class
 */
class CheckBluetoothPermissionUtils(context: Context, fragmentManager: FragmentManager, listener: OnPermissionListener, vararg permissions: String) {
    var context: Context? = context
    var fragmentManager: FragmentManager? = fragmentManager
    /**
     * Null until set from outside; nothing in this class assigns it.
     */
    var fragment: PermissionRequestFragment? = null

    /**
     * Request permission for Fragment
     */
    class PermissionRequestFragment : Fragment() {

        private var context: Context? = null
        var listener: OnPermissionListener? = null
        /**
         * Defaults to empty, so the settings callback reports an empty array until a caller sets
         * it.
         */
        var permissions: Array<String> = arrayOf()

        private lateinit var settingsLauncher: ActivityResultLauncher<Intent>
        private var pendingSettingsCheck = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            context = super.getContext()
            // when back from settings activity, re-check location
            settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                listener?.onPermissionsSuccess(permissions)
            }
            // Handles a settings request made before the launcher existed.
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
