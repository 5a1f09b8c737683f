/*
 * Creates an empty MutableLiveData for a list of setting features, serving as a lazy property
 * initializer.
 */
package app.device

import androidx.lifecycle.MutableLiveData
import feature.SettingFeature as NormalSettingFeature

/**
 * 懒创建数据槽
 */
object NormalSettingFeatureLiveDataFactory : () -> MutableLiveData<List<NormalSettingFeature>> {
    override fun invoke(): MutableLiveData<List<NormalSettingFeature>> = MutableLiveData()
}
