package app.device

import androidx.lifecycle.MutableLiveData

/**
 * Supplies a fresh empty nullable Int live data, for lazy delegates.
 */
object LiveDataFactoryAlt : () -> MutableLiveData<Int?> {
    override fun invoke(): MutableLiveData<Int?> = MutableLiveData<Int?>()
}
