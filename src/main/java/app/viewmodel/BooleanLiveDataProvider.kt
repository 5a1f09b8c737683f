/*
 * Each call returns a new, empty MutableValue holding a nullable Boolean.
 */
package app.viewmodel

import app.livedata.MutableValue

object BooleanLiveDataProvider : () -> MutableValue<Boolean?> {
    override fun invoke(): MutableValue<Boolean?> = MutableValue()
}
