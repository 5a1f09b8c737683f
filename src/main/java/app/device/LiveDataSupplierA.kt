package app.device
import app.livedata.MutableValue

/**
 * Each call returns a new MutableValue; callers never share one.
 */
object LiveDataSupplierA : Function0<Any?> {
    override fun invoke(): Any? {
        return MutableValue<Any>()
    }
}
