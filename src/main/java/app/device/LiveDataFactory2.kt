/*
 * Each invoke creates and returns a fresh, empty MutableValue instance.
 */
package app.device

import app.livedata.MutableValue

object LiveDataFactory2 : Function0<Any?> {
    override fun invoke(): Any? {
        return  MutableValue<Any?>()
    }
}
