/*
 * Each call returns a new, empty MutableValue holding a nullable IntArray.
 */
package app.viewmodel

import app.livedata.MutableValue

object CalibrationLiveDataProvider : () -> MutableValue<IntArray?> {
    override fun invoke(): MutableValue<IntArray?> = MutableValue()
}
