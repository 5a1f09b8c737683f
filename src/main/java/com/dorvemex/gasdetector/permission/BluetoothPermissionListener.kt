/*
 * Wraps another permission listener so that a granted Bluetooth permission is reported only once
 * location services can be used. On success it first points the holder's request fragment at the
 * wrapped listener. Below Android 12 it then checks the GPS and network location providers. When
 * both are off it shows a tip dialog with a retry listener and stops; otherwise the wrapped
 * listener receives the success.
 */
package com.dorvemex.gasdetector.permission

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import app.permission.BluetoothPermissionHelper
import app.permission.RetryPermissionListener

/**
 * Bluetooth permission callback encapsulation class
 */
class BluetoothPermissionListener(private val permissionHolder: BluetoothPermissionHelper, private val listener: OnPermissionListener?) : OnPermissionListener {
    override fun onPermissionsSuccess(permissions: Array<String>) {
        // A missing fragment ends the call without notifying the wrapped listener.
        val fragment: CheckBluetoothPermissionUtils.PermissionRequestFragment? = permissionHolder.fragment as CheckBluetoothPermissionUtils.PermissionRequestFragment?
            ?: return
        fragment!!.listener = listener

        // A null context also returns without forwarding success.
        if (permissionHolder.context == null) {
            return
        }

        // There is a requirement for location permission below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val isGpsEnabled: Boolean
            val isNetworkEnabled: Boolean
            val service =
                permissionHolder.context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            isGpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
            isNetworkEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // Either provider being enabled is enough to continue.
            if (!isGpsEnabled && !isNetworkEnabled) {
                // displaying the dialog asking users to enable location service
                val showHint: String =
                    permissionHolder.context!!.getString(R.string.permission_location_hint)
                val listener2 = RetryPermissionListener(permissionHolder)
                val dialog: TipDialog = TipDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", null)
                        putString("content", showHint)
                        putString("leftBtnStr", null)
                        putString("rightBtnStr", null)
                        putBoolean("hideLeftBtn", false)
                    }
                    listener = listener2
                }
                dialog.showDialog(permissionHolder.fragmentManager!!)
                // Success is not forwarded on this path; the dialog's retry listener holds the
                // permission holder instead.
                return
            }
        }
        listener?.onPermissionsSuccess(permissions)
    }
}
