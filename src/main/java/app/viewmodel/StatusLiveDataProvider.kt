package app.viewmodel

import app.common.MutableValue

/**
 * Each call returns a new, empty holder; none is shared.
 */
object StatusLiveDataProvider : () -> MutableValue<Status?> {
    override fun invoke(): MutableValue<Status?> = MutableValue()
}
