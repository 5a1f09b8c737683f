/*
 * Returns the two suffixes ".0" and ".5", in that order.
 */
package app.device

internal object HalfStepSuffixSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        return listOf(".0", ".5")
    }
}
