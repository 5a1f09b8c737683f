/*
 * Creates a new MutableValue<Long> holder on every call, typed as Any.
 */
package app.device

import app.livedata.MutableValue

internal object LiveDataSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        return MutableValue<Long>()
    }
}
