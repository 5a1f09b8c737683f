package app.viewmodel

import app.livedata.MutableValue

/**
 * Each call returns a new, empty holder; none is shared.
 */
object SnapshotLiveDataProvider : () -> MutableValue<EnvironmentalSnapshot?> {
    override fun invoke(): MutableValue<EnvironmentalSnapshot?> = MutableValue()
}
