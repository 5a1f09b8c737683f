/*
 * Creates a new ProductConverters instance on every call, typed as Any.
 */
package app.device

import com.dorvemex.libdatabase.bean.ProductConverters

internal object ProductConvertersSupplier : Function0<Any> {
    override operator fun invoke(): Any {
        return ProductConverters()
    }
}
