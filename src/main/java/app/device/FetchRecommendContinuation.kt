/*
 * Requests recommended goods for a device only when its locally stored product configuration turns
 * recommendations on. It looks up the ProductInfo by cid, vid and pid, then builds a parameter map
 * that includes the stored language's tag. It signs the map with RequestSigner and hands the call
 * to the recommendation repository with a MultiTypeListener bound to this view model. A missing
 * product, a missing extraConfig or any status other than 1 ends without a request.
 */
package app.device

import app.auth.RequestSigner
import app.login.HttpRequestManager as RecommendRepository
import app.device2.DorveMexKvStore as AppKvStore
import app.ui.listeners.MultiTypeListener
import app.view.util.ViewUtils
import com.dorvemex.libdatabase.dao.ProductInfoDao
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libhttp.custom.bean.RecommendInfoHttpBean
import repository.CustomApiProvider

internal suspend fun DeviceDetailViewModel.fetchRecommendGoods(device: Device) {
    // 1. 获取商品信息配置
    val productInfo = (productInfoDaoLazy.value as ProductInfoDao)
        .getProductById(device.cid, device.vid, device.pid)

    if (productInfo != null) {
        val extraConfig = productInfo.extraConfig
        if (extraConfig != null && extraConfig.recommendStatusOfCid == 1) {
            // 获取语言设置
            val localeStr = ViewUtils.localeForId(AppKvStore.languageId).languageTag

            val params = hashMapOf(
                "appKey" to "YOUR_APP_KEY",
                "cid" to device.cid.toString(),
                "vid" to device.vid.toString(),
                "pid" to device.pid.toString(),
                "sortColumns" to "topStatus desc,updateTime desc,id desc",
                "language" to localeStr
            )
            // The signature is computed over the six entries above before "sign" is inserted, so
            // it does not cover itself. Any parameter added after this line would be left out of
            // the signature.
            params["sign"] = RequestSigner.sign(params)

            // 发起推荐请求
            (recommendRepositoryLazy.value as RecommendRepository)
                .request(
                    MultiTypeListener(this, 8),
                    RecommendInfoHttpBean::class.java,
                    CustomApiProvider.apiService
                        .getRecommendGoodsPageBySign(params)!!
                )
        }
    }
}
