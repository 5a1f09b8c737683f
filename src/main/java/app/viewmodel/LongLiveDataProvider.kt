/*
 * Each call returns a new, empty MutableValue holding a nullable java.lang.Long.
 */
package app.viewmodel

import app.livedata.MutableValue

object LongLiveDataProvider : () -> MutableValue<java.lang.Long?> {
    override fun invoke(): MutableValue<java.lang.Long?> = MutableValue()
}
