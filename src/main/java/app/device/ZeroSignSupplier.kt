/*
 * Returns the two strings "0" and "-0", in that order.
 */
package app.device

internal object ZeroSignSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        return listOf("0", "-0")
    }
}
