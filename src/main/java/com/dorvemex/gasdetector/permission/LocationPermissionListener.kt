/*
 * Wraps a permission listener so that location permission success is reported only when a location
 * provider is on. It hands the wrapped listener to the holder's request fragment and reads the
 * holder's context as an activity to query the GPS and network providers. If both providers are
 * off, it shows a tip dialog with a LocationRetryListener instead of reporting success. Unlike the
 * Bluetooth listener, the provider check runs on every Android version.
 */
package com.dorvemex.gasdetector.permission

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import permissionflow.LocationRetryListener

/**
 * Location permission callback encapsulation class
 */
class LocationPermissionListener(private val permissionHolder: CheckLocationPermissionUtils, private val listener: OnPermissionListener) : OnPermissionListener {
    override fun onPermissionsSuccess(permissions: Array<String>) {
        // A null fragment makes the whole call a no-op.
        val fragment = permissionHolder.fragment as CheckLocationPermissionUtils.PermissionRequestFragment?
        if (fragment != null) {
            fragment.listener = listener
            // A null context skips everything; a non-null context that is not an AppCompatActivity
            // makes this cast throw.
            val activity = permissionHolder.context as AppCompatActivity?
            if (activity != null) {
                // determine if GPS positioning service and network positioning service are enabled
                val isGpsEnabled: Boolean
                val isNetworkEnabled: Boolean
                val service =
                    activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                isGpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
                isNetworkEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (!isGpsEnabled && !isNetworkEnabled) {
                    // displaying the dialog asking users to enable location service
                    val showHint: String = activity.getString(R.string.public_location_hint)
                    val locationRetryListener = LocationRetryListener(
                        listener,
                        fragment
                    )
                    val dialog: TipDialog = TipDialog().apply {
                        arguments = Bundle().apply {
                            putString("title", null)
                            putString("content", showHint)
                            putString("leftBtnStr", null)
                            putString("rightBtnStr", null)
                            putBoolean("hideLeftBtn", false)
                        }
                        listener = locationRetryListener
                    }
                    // Throws if the holder's fragmentManager is null; success stays unreported on
                    // this path.
                    dialog.showDialog(permissionHolder.fragmentManager!!)
                    return
                }
                listener.onPermissionsSuccess(permissions)
            }
        }
    }
}
