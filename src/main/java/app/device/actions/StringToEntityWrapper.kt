/*
 * Builds a DeviceDetailViewModel2 from a String argument. The bulk delete dispatcher passes
 * INSTANCE to its MacViewModelFactory as the creator.
 */
package app.device.actions

import app.device.DeviceDetailViewModel2
import kotlin.jvm.internal.Lambda

/**
 * 外部 lambda。捕获：无
 */
class StringToEntityWrapper(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return DeviceDetailViewModel2(value as String)
    }

    companion object {
        @JvmField
        val INSTANCE = StringToEntityWrapper(1)
    }
}
