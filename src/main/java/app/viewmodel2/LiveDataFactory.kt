/*
 * Zero-argument function producing a new MutableValue<Any> on each invocation.
 */
package app.viewmodel2

import app.livedata.MutableValue

object LiveDataFactory : () -> MutableValue<Any>? {
    override fun invoke(): MutableValue<Any> {
        return MutableValue<Any>()
    }
}
