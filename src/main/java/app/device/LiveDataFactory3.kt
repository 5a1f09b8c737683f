/*
 * A zero-argument function producing a new empty MutableValue on every invocation.
 */
package app.device

import app.livedata.MutableValue

object LiveDataFactory3 : Function0<Any?> {
    override fun invoke(): Any? {
        return MutableValue<Any?>()
    }
}
