package app.device

import androidx.lifecycle.MutableLiveData
import app.livedata.MutableValue

/**
 * Supplies a fresh MutableValue typed as nullable Boolean live data for lazy delegates.
 */
object StateLiveDataFactoryAlt : () -> MutableLiveData<Boolean?> {
    override fun invoke(): MutableLiveData<Boolean?> = MutableValue<Boolean?>()
}
