package app.device

import app.device2.ProductInfoLoader
import app.livedata.MutableValue
import com.dorvemex.libdatabase.dao.ProductInfoDao
import com.dorvemex.libdatabase.entity.Device

internal suspend fun DeviceDetailViewModel.loadBuyFaqText(device: Device) {
    val prod = (productInfoDaoLazy.value as ProductInfoDao).getProductById(device.cid, device.vid, device.pid)
    // the detail's buy row opens the product's shop page
    reviewUrl.postValue(prod?.buyLink)
    val buyFaq = prod?.buyFaq
    // With no stored product or no buyFaq, nothing is posted and observers keep their previous
    // value.
    if (buyFaq != null) {
        // 使用 Loader 解析多语言 FAQ
        val outText = ProductInfoLoader.pickLocalized(buyFaq)

        (buyFaqLiveDataLazy.value as MutableValue<String?>).postValue(outText)
    }
}
