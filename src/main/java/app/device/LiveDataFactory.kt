/*
 * A zero-argument function that returns a new, empty MutableValue on each call.
 */
package app.device

import app.livedata.MutableValue

object LiveDataFactory : Function0<Any?> {
    override fun invoke(): Any? {
        return  MutableValue<Any?>()
    }
}
