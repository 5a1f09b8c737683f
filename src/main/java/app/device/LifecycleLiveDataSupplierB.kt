package app.device

import androidx.lifecycle.MutableLiveData as D_2

/**
 * Each call builds a fresh D_2 instance; none is shared.
 */
object LifecycleLiveDataSupplierB : Function0<Any?> {
    override fun invoke(): Any? {
        return D_2<Any>()
    }
}
