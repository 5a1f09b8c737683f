package app.device

import androidx.lifecycle.MutableLiveData
import feature.DetailsFeature

/**
 * 懒创建数据槽
 */
object DetailsFeatureLiveDataFactory : () -> MutableLiveData<List<DetailsFeature>> {
    /**
     * Used with lazy, so each property gets its own empty instance.
     */
    override fun invoke(): MutableLiveData<List<DetailsFeature>> = MutableLiveData()
}
