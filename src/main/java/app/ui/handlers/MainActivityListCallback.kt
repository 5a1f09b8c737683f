/*
 * One-argument callback bound to MainActivity: kind 0 defers opening the add-device screen until
 * the activity is ready, and other kinds react to a new device list.
 */
package app.ui.handlers

import app.device2.CustomKvStore
import com.dorvemex.gasdetector.ui.MainActivity
import kotlin.jvm.functions.Function1

class MainActivityListCallback(
    private val activity: MainActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> activity.runWhenReady { MainActivityInvoker(activity, 1)() }
            else -> {
                val list = p1 as List<*>
                // The first non-empty list clears isFirstLoad, so later lists skip this block; an
                // empty first list leaves the flag set.
                if (activity.isFirstLoad) {
                    if (!list.isEmpty()) {
                        activity.isFirstLoad = false
                        activity.runWhenReady { EmptyFunction0() }
                    }
                }
                if (list.isEmpty()) {
                    // no devices left: clear the stored device data
                    CustomKvStore.deviceMac = ""
                    CustomKvStore.deviceType = 0
                    CustomKvStore.deviceProductId = 0
                    CustomKvStore.deviceVersion = ""
                    CustomKvStore.deviceSerial = ""
                    CustomKvStore.deviceAlias = ""
                    CustomKvStore.deviceName = ""
                    // The background is refreshed only after every stored device field has been
                    // reset.
                    activity.refreshAppBackground()
                }
            }
        }
        return Unit
    }

}
