/*
 * Builds a runtime permission request for Bluetooth use and picks the permission set by Android
 * version. setUp must run first, because it creates the ObjectHolder requester that
 * requestPermission needs. The activity constructor calls setUp, the empty one does not, and
 * without a requester requestPermission does nothing. On Android 12 and above the three Bluetooth
 * permissions are requested and the caller's listener is used directly. Below that, fine location
 * is requested, a PermissionRequestFragment is attached and kept in fragment, and the listener is
 * wrapped in a BluetoothPermissionListener.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentManager
import app.holder.ObjectHolder
import app.holder.requestPermissions
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.permission.BluetoothPermissionListener
import com.dorvemex.gasdetector.permission.CheckBluetoothPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.permission.OnPermissionListener

class BluetoothPermissionHelper {
    private var permissionRequester: ObjectHolder? = null
    var fragmentManager: FragmentManager? = null
    var fragment: Any? = null
    var context: Context? = null

    constructor(activity: BaseActivity) {
        this.context = activity
        this.setUp(activity, activity.getSupportFragmentManager())
    }

    constructor() {}

    /**
     * Any exception is printed and swallowed. Because permissionRequester is assigned last, a
     * failure leaves it as it was, which is null on a first call, so a later requestPermission
     * does nothing.
     */
    fun setUp(context: Context, fragmentManager: FragmentManager) {
        try {
            this.fragmentManager = fragmentManager
            val permissionSeparator: String? = context.getString(R.string.permission_separator)
            val permissions: Array<String>
            val permissionGroup: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = BLUETOOTH_PERMISSIONS
                permissionGroup = context.getString(R.string.permission_bluetooth_group)
            } else {
                // The context argument is used, so helpers built without an activity work as well.
                permissionGroup = context.getString(R.string.permission_bluetooth_group)
                permissions = BluetoothPermissionHelper.LOCATION_PERMISSIONS
                // Below Android 12 the request goes through a fragment added without a container
                val fragment = PermissionRequestFragment()
                if (!fragment.isAdded) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(fragment, null)
                    transaction.commitAllowingStateLoss()
                    // Run the pending transactions right away
                    fragmentManager.executePendingTransactions()
                }
                // The fragment holds the same array that is given to the requester, fine location
                // only.
                fragment.permissions = permissions
                this.fragment = fragment
            }

            permissionRequester =
                ObjectHolder(fragmentManager, permissions, permissionGroup, permissionSeparator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        val LOCATION_PERMISSIONS = arrayOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val BLUETOOTH_PERMISSIONS = arrayOf<String>(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        val FINE_AND_COARSE_LOCATION_PERMISSIONS = arrayOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * Below Android 12 the listener is wrapped so that the BluetoothPermissionListener also
         * receives this helper.
         */
        fun requestPermission(helper: BluetoothPermissionHelper, listener: OnPermissionListener?) {
            if (helper.permissionRequester != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    helper.permissionRequester!!.requestPermissions(listener, true)
                } else {
                    helper.permissionRequester!!.requestPermissions(
                        BluetoothPermissionListener(helper, listener),
                        true
                    )
                }
            }
        }
    }
}
