/*
 * Builds 61 strings in order, each "." followed by DecimalFormatter's output for an integer from 0
 * through 60.
 */
package app.device

import app.devices.adapter.DecimalFormatter

internal object DecimalSuffixSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        val list = mutableListOf<Any>()
        for (i in 0..60) {
            list.add("." + DecimalFormatter.format(i))
        }
        return list
    }
}
