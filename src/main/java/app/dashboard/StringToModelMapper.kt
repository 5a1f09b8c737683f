/*
 * A shared function that turns a string, such as the deviceMac extra, into a new DeviceViewModel2
 * on each call. It is what the ViewModel factory uses to build the model.
 */
package app.dashboard

import app.viewmodel.DeviceViewModel2
import kotlin.jvm.internal.Lambda

object StringToModelMapper : Lambda<DeviceViewModel2>(1), Function1<String, DeviceViewModel2> {

    override fun invoke(value: String): DeviceViewModel2 = DeviceViewModel2(value)
}
