/*
 * Each call returns a new, empty MutableValue holding a nullable java.lang.Boolean.
 */
package app.viewmodel

import app.livedata.MutableValue

object ToggleLiveDataProvider : () -> MutableValue<java.lang.Boolean?> {
    override fun invoke(): MutableValue<java.lang.Boolean?> = MutableValue()
}
