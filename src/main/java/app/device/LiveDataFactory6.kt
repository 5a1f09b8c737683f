package app.device

import app.livedata.MutableValue

/**
 * Each invoke returns a new MutableValue<Int> holder.
 */
internal object LiveDataFactory6 : () -> MutableValue<Int> {
    override operator fun invoke(): MutableValue<Int> {
        return MutableValue<Int>()
    }
}
