package app.viewmodel

import app.livedata.MutableValue

/**
 * Factory that creates a new MutableValue.
 */
private object AlertLiveDataFactory : () -> MutableValue<Any?> {
    /**
     * Each call returns a new, empty MutableValue that no other caller shares.
     */
    override fun invoke(): MutableValue<Any?> = MutableValue()
}
