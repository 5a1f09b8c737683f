package app.viewmodel

import app.livedata.MutableValue

/**
 * Factory that creates a new MutableValue.
 */
object AlertLiveDataFactory : () -> MutableValue<Boolean> {
    /**
     * Each call returns a new, empty MutableValue that no other caller shares.
     */
    override fun invoke(): MutableValue<Boolean> = MutableValue()
}
