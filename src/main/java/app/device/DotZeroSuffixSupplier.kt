/*
 * Returns a single-entry list holding only the suffix ".0".
 */
package app.device

internal object DotZeroSuffixSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        return listOf<String>(".0")
    }
}
