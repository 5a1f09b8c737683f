/*
 * Builds 41 strings counting down from "20" through "0" to "-20".
 */
package app.device

internal object DescendingScaleSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        val r = mutableListOf<Any>()
        for (i in 20 downTo -20) {
            r.add(i.toString())
        }
        return r
    }
}
