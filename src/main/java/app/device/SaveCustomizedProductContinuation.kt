/*
 * Turns a CustomizeInfoHttp response into a ProductInfo row with an attached ProductExtraConfig
 * and writes it to the local database. Plain fields are copied as they are, and status fields pass
 * through toStatus. JSON-like fields go through the view model's lazily created ProductConverters.
 * The database write happens only after both objects are fully built.
 */
package app.device

import com.dorvemex.libdatabase.bean.ProductConverters
import com.dorvemex.libdatabase.bean.ProductExtraConfig
import com.dorvemex.libdatabase.dao.ProductInfoDao
import com.dorvemex.libdatabase.entity.ProductInfo
import com.dorvemex.libhttp.custom.bean.CustomizeInfoHttp

/**
 * deleteProduct runs with the same cid, vid and pid before addProductInfo. If the two DAO calls
 * were swapped, the fresh row could be removed right after it is inserted.
 */
internal suspend fun DeviceDetailViewModel.saveCustomizedProductInfo(model: CustomizeInfoHttp) {
    // 1. 解析 ProductInfo 基础配置
    val info = ProductInfo().apply {
        cid = model.cid
        vid = model.vid
        pid = model.pid
        // A missing timestamp is stored as 0, so a null createTime becomes 0 rather than null in
        // the row.
        createTime = model.createTime ?: 0
        updateTime = model.updateTime ?: 0
        name = model.name
        icon = model.icon
        bindIcon = model.bindIcon
        buyEmail = model.buyEmail
        // The FAQ becomes a map through the shared converter, and the same instance converts the
        // image, social and about-us fields below.
        buyFaq = (productConvertersLazy.value as ProductConverters).toMap(model.buyFaq)
        buyLink = model.buyLink
        buyTelPhone = model.buyTelPhone
    }

    // 2. 解析 ExtraConfig (品牌、功能开关等)
    info.extraConfig = ProductExtraConfig(
        bluetoothCheck = toStatus(model.bluetoothCheck),
        ebookId = toStatus(model.ebookId),
        ebookUrl = model.ebookUrl,
        themeNo = model.themeNo,
        bgImgStatus = toStatus(model.bgImgStatus),
        bgImgJson = (productConvertersLazy.value as ProductConverters).toBgImgList(model.bgImgJson),
        socialMediaJson = (productConvertersLazy.value as ProductConverters).toSocialList(model.socialMediaJson),
        brandStatusOfCid = toStatus(model.brandStatusOfCid),
        brandStatusOfVid = toStatus(model.brandStatusOfVid),
        brandAdminImgUrl = model.brandAdminImgUrl,
        brandManagerImgUrl = model.brandManagerImgUrl,
        brandPositionX = model.brandPostionX,
        brandPositionY = model.brandPostionY,
        brandSize = model.brandSize,
        loadingStatusOfCid = toStatus(model.loadingStatusOfCid),
        loadingStatusOfVid = toStatus(model.loadingStatusOfVid),
        loadingImgUrl = model.loadingImgUrl,
        aboutUsStatusOfCid = toStatus(model.aboutUsStatusOfCid),
        aboutUsStatusOfVid = toStatus(model.aboutUsStatusOfVid),
        aboutUsLogoUrl = model.aboutUsLogoUrl,
        aboutUsTxt = (productConvertersLazy.value as ProductConverters).toAboutUsText(model.aboutUsTxt),
        guidePageStatusOfCid = toStatus(model.guidePageStatusOfCid),
        guidePageStatusOfVid = toStatus(model.guidePageStatusOfVid),
        recommendStatusOfCid = toStatus(model.recommendStatusOfCid)
    )

    // 3. 写入数据库 (先删后插)
    (productInfoDaoLazy.value as ProductInfoDao).deleteProduct(model.cid, model.vid, model.pid)
    (productInfoDaoLazy.value as ProductInfoDao).addProductInfo(info)
}
