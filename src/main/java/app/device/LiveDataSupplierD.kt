package app.device

/**
 * Each call returns a new MutableValue; callers never share one.
 */
object LiveDataSupplierD : Function0<Any?> {
    override fun invoke(): Any? {
        return MutableValue<Any>()
    }
}
