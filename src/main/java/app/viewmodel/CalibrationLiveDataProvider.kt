package app.viewmodel

import app.livedata.MutableValue

/**
 * Each call returns a new, empty holder; none is shared.
 */
object CalibrationLiveDataProvider : () -> MutableValue<CalibrationParams_?> {
    override fun invoke(): MutableValue<CalibrationParams_?> = MutableValue()
}
