package extensions

import android.content.Intent

/** Puts the device's MAC under "deviceMac", the extra every device screen reads. */
fun Intent.putDeviceMac(mac: String): Intent = putExtra("deviceMac", mac)
