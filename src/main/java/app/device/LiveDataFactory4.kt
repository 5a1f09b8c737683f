/*
 * Each call builds and returns a separate, empty MutableValue instance.
 */
package app.device

import app.livedata.MutableValue

object LiveDataFactory4 : Function0<Any?> {
    override fun invoke(): Any? {
        return MutableValue<Any?>()
    }
}
