package app.viewmodel

import app.gas.GasType
import androidx.lifecycle.MutableLiveData

/**
 * Factory that creates a new MutableLiveData.
 */
object DeviceListLiveDataFactory : () -> MutableLiveData<List<GasType>> {
    /**
     * Each call returns a new, empty MutableLiveData that no other caller shares.
     */
    override fun invoke(): MutableLiveData<List<GasType>> = MutableLiveData()
}
