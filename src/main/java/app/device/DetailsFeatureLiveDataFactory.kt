/*
 * Creates an empty MutableLiveData of gas types; used as a lazy property initializer.
 */
package app.device

import androidx.lifecycle.MutableLiveData
import app.gas.GasType as DetailsFeature

/**
 * 懒创建数据槽
 */
object DetailsFeatureLiveDataFactory : () -> MutableLiveData<List<DetailsFeature>> {
    override fun invoke(): MutableLiveData<List<DetailsFeature>> = MutableLiveData()
}
