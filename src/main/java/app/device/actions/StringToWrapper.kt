/*
 * Builds a DeviceSettingViewModel from a String argument. INSTANCE is one shared stateless
 * instance, and an argument that is not a String throws ClassCastException.
 */
package app.device.actions

import app.device.DeviceSettingViewModel
import kotlin.jvm.internal.Lambda

/**
 * 外部 lambda。捕获：无
 */
class StringToWrapper(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return DeviceSettingViewModel(value as String)
    }

    companion object {
        @JvmField
        val INSTANCE = StringToWrapper(1)
    }
}
