/*
 * Creates an empty Boolean MutableValue on each call, for lazy initialization.
 */
package app.device

import app.livedata.MutableValue

/**
 * 懒创建数据槽
 */
object ObservableLiveDataFactory : () -> MutableValue<Boolean> {
    override fun invoke(): MutableValue<Boolean> = MutableValue()
}
