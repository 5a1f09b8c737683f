/*
 * Builds a DeviceDetailViewModel2 from the given string and returns it as Any.
 */
package app.device.actions

import app.device.DeviceDetailViewModel2

object EmptyTitleProvider : (String) -> Any {

    override fun invoke(v: String): Any {
        return DeviceDetailViewModel2(v)
    }
}
