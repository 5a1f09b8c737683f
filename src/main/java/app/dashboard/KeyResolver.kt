package app.dashboard

import android.content.Intent

/** Hands a device screen the device it shows: the "deviceMac" extra BaseActivity.deviceMac reads. */
object KeyResolver {
    fun putKey(intent: Intent, mac: String) {
        intent.putExtra("deviceMac", mac)
    }
}
