/*
 * Builds a new MutableValue on each call; DeviceDetailViewModel2 uses it with lazy.
 */
package app.device
import app.livedata.MutableValue

object LiveDataSupplierD : () -> MutableValue<Any> {
    override fun invoke(): MutableValue<Any> {
        return MutableValue<Any>()
    }
}
