package app.viewmodel

import app.livedata.MutableValue

/**
 * Factory that creates a new MutableValue.
 */
object DeviceHistoryLiveDataFactory : () -> MutableValue<IntArray> {
    /**
     * Each call returns a new, empty MutableValue that no other caller shares.
     */
    override fun invoke(): MutableValue<IntArray> = MutableValue()
}
