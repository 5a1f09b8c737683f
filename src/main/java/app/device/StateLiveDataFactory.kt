package app.device

import androidx.lifecycle.MutableLiveData
import app.livedata.MutableValue

/**
 * Supplies a fresh MutableValue holding nullable IntArray, used by alarmLiveData's lazy delegate.
 */
object StateLiveDataFactory : () -> MutableLiveData<IntArray?> {
    override fun invoke(): MutableLiveData<IntArray?> = MutableValue<IntArray?>()
}
