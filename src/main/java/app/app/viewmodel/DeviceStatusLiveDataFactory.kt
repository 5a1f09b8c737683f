package app.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Factory that creates a new MutableLiveData.
 */
private object DeviceStatusLiveDataFactory : () -> MutableLiveData<Any?> {
    /**
     * Each call returns a new, empty MutableLiveData that no other caller shares.
     */
    override fun invoke(): MutableLiveData<Any?> = MutableLiveData()
}
