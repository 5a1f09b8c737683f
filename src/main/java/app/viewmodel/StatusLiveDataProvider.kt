package app.viewmodel

import app.livedata.MutableValue

/**
 * Each call returns a new, empty holder; none is shared.
 */
object StatusLiveDataProvider : () -> MutableValue<Status?> {
    override fun invoke(): MutableValue<Status?> = MutableValue()
}
