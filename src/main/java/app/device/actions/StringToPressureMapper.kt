/*
 * Creates a new TendencyViewModel from the given string on each call.
 */
package app.device.actions

import app.device.TendencyViewModel

/** 由字符串参数创建 TendencyViewModel */
object StringToPressureMapper : Function1<String, TendencyViewModel> {
    override fun invoke(p1: String) = TendencyViewModel(p1)
}
