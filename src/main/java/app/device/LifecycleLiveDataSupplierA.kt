package app.device

import androidx.lifecycle.MutableLiveData

/**
 * Each call builds a fresh MutableLiveData instance; none is shared.
 */
object LifecycleLiveDataSupplierA : Function0<Any?> {
    override fun invoke(): Any? {
        return MutableLiveData<Any>()
    }
}
