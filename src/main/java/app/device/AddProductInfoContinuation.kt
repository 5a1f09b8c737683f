/*
 * Stores one ProductInfo row through the view model's lazily created ProductInfoDao.
 */
package app.device

import com.dorvemex.libdatabase.dao.ProductInfoDao
import com.dorvemex.libdatabase.entity.ProductInfo

internal suspend fun DeviceDetailViewModel.addProductInfoToDb(info: ProductInfo) {
    (productInfoDaoLazy.value as ProductInfoDao).addProductInfo(info)
}
