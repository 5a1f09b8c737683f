package app.viewmodel

import app.livedata.MutableValue

/**
 * Each call returns a new, empty holder; none is shared.
 */
object NumberLiveDataProvider : () -> MutableValue<java.lang.Integer?> {
    override fun invoke(): MutableValue<java.lang.Integer?> = MutableValue()
}
