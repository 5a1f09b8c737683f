package app.permission

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.holder.ObjectHolder
import app.holder.requestPermissions
import com.dorvemex.gasdetector.permission.OnPermissionListener
import app.util.ResultUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.TipDialog

object PermissionUtils {

    // 定义存储权限列表
    val STORAGE_PERMISSIONS = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    val LEGACY_STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    val MEDIA_IMAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES
    )

    /**
     * Checks if all necessary BLE permissions are granted.
     */
    fun hasRequiredPermissions(context: Context): Boolean {
        // On Android 12 and above all three Bluetooth permissions must be granted, and location is
        // not checked.
        if (Build.VERSION.SDK_INT >= 31) { // Android 12 and above
            for (permission in BluetoothPermissionHelper.BLUETOOTH_PERMISSIONS) {
                if (ResultUtils.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        } else {
            // Below Android 12 the location permission is checked instead
            if (ResultUtils.checkSelfPermission(context, BluetoothPermissionHelper.LOCATION_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            // Also check if the Location Service itself is enabled
            if (Build.VERSION.SDK_INT < 31) {
                // Below Android 12 the permission alone is not enough; location services must also
                // be switched on.
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Either the GPS or the network provider being on is enough.
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (!gpsEnabled && !networkEnabled) { // Both are off, so location is disabled
                    return false
                }
            }
        }
        return true
    }

    /**
     * Checks if the Bluetooth adapter is currently enabled.
     */
    fun isBluetoothEnabled(context: Context): Boolean {
        // Returns false when the Bluetooth service or adapter is missing, as on devices without
        // Bluetooth.
        return if (Build.VERSION.SDK_INT >= 31) {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            manager?.adapter?.isEnabled ?: false
        } else {
            // getDefaultAdapter is deprecated from Android 12, so it is used only below that
            // level.
            @Suppress("DEPRECATION")
            BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
        }
    }

    /**
     * Asks for the BLE permissions this Android version needs: the Bluetooth ones on Android 12 and
     * above, fine location below.
     */
    fun requestPermissions(context: Context, fragmentManager: FragmentManager, listener: OnPermissionListener? = null) {
        val permissions = if (Build.VERSION.SDK_INT >= 31) BluetoothPermissionHelper.BLUETOOTH_PERMISSIONS
        else BluetoothPermissionHelper.LOCATION_PERMISSIONS
        ObjectHolder(fragmentManager, permissions, context.getString(R.string.permission_bluetooth_group),
            context.getString(R.string.permission_separator)).requestPermissions(listener, true)
    }

    /**
     * Shows a dialog informing the user that Bluetooth is off and needs to be turned on.
     */
    fun showBluetoothOffDialog(
        context: Context, fragmentManager: FragmentManager
    ): TipDialog {
        val message = context.getString(R.string.permission_bluetooth_off_message)
        val title = context.getString(R.string.permission_bluetooth_off_title)

        val dialog = TipDialog()
        val args = Bundle()
        args.putString("title", title)
        args.putString("content", message)
        args.putString("leftBtnStr", null)
        args.putString("rightBtnStr", null)
        // Single-button dialog with no listener; it only informs and triggers no action.
        args.putBoolean("hideLeftBtn", true)
        dialog.arguments = args
        dialog.listener = null
        dialog.showFragment(fragmentManager, "BLE_OFF_DIALOG")
        return dialog
    }
}
