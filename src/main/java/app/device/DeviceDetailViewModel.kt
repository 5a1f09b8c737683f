/*
 * Holds the product details behind a device's detail screen. loadDetail runs the customize-info
 * check, the buy-FAQ text and the recommended goods, in that order, in one IO coroutine. The lazy
 * members are each built on their first read.
 */
package app.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.MutableValue
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libhttp.custom.bean.RecommendInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 产品信息的 ViewModel：定制信息、购买说明、推荐商品
 */
class DeviceDetailViewModel : ViewModel() {

    val productInfoDaoLazy = lazy(ProductInfoDaoSupplier)

    val productConvertersLazy = lazy(ProductConvertersSupplier)

    val recommendRepositoryLazy = lazy(RepositoryFactory)

    /**
     * 购买说明（多语言中取当前语言）
     */
    val buyFaqLiveDataLazy = lazy(LiveDataFactoryFour)

    /**
     * The same Lazy instance as buyFaqLiveDataLazy, so both names read one value.
     */
    val statusLiveData = buyFaqLiveDataLazy

    val reviewUrl = MutableValue<String?>()

    val website = MutableValue<String?>()

    /**
     * 推荐商品（仪表盘的广告位）
     */
    val recommendInfo = MutableValue<RecommendInfo?>()

    /**
     * A missing status counts as zero: toStatus(null) is 0, toStatus(3) is 3.
     */
    fun toStatus(value: Int?): Int = value ?: 0

    fun checkCustomizeUi(cid: Int, vid: Int, pid: Int) {
        FetchCustomizeInfo(this, cid, vid, pid).fetch()
    }

    fun loadDetail(device: Device) {
        // Runs in viewModelScope, so clearing the view model cancels the job.
        viewModelScope.launch(Dispatchers.IO) {
            checkCustomizeUi(device.cid, device.vid, device.pid)
            loadBuyFaqText(device)
            fetchRecommendGoods(device)
        }
    }
}
