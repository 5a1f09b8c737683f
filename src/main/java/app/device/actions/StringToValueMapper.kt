/*
 * Creates a new GasDetectorListener from the given string on each call.
 */
package app.device.actions

import app.device.GasDetectorListener

/** 由字符串参数创建 GasDetectorListener */
object StringToValueMapper : Function1<String, GasDetectorListener> {
    override fun invoke(p1: String) = GasDetectorListener(p1)
}
