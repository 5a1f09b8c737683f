/*
 * Passed to ViewHelper.createLazy for alertPressureData; each call returns a new empty
 * MutableValue<String>.
 */
package app.device

import app.livedata.MutableValue

object LiveDataFactoryTwo : () -> MutableValue<String> {
    override fun invoke(): MutableValue<String> = MutableValue<String>()
}
