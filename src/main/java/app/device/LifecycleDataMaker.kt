package app.device

import androidx.lifecycle.MutableLiveData as D_2

object LifecycleDataMaker : () -> D_2<String> {
    /**
     * Each call returns a new D_2, so no instance is shared.
     */
    override fun invoke(): D_2<String> = D_2<String>()
}
