package app.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Factory that creates a new MutableLiveData.
 */
object DeviceStatusLiveDataFactory : () -> MutableLiveData<Int> {
    /**
     * Each call returns a new, empty MutableLiveData that no other caller shares.
     */
    override fun invoke(): MutableLiveData<Int> = MutableLiveData()
}
