package app.device

import androidx.lifecycle.MutableLiveData

object LifecycleDataSupplier : () -> MutableLiveData<String> {
    /**
     * Each call returns a new MutableLiveData, so no instance is shared.
     */
    override fun invoke(): MutableLiveData<String> = MutableLiveData<String>()
}
