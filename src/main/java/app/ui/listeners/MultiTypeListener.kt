package app.ui.listeners

import androidx.fragment.app.Fragment
import app.device2.CustomKvStore
import com.dorvemex.gasdetector.bean.DeviceAndDataBean
import com.dorvemex.gasdetector.interfaces.IDeviceJump
import com.dorvemex.gasdetector.ui.device.adapter.`CompensationListAdapter$OnItemClickListener`
import com.dorvemex.gasdetector.ui.device.adapter.`DeviceListAdapter$OnItemClickListener`
import com.dorvemex.libhttp.base.OnHttpListener
import com.dorvemex.libhttp.custom.bean.CustomizeInfoHttpBean
import com.dorvemex.libhttp.custom.bean.RecommendInfoHttpBean
import app.device.DeviceDetailViewModel
import app.device.saveCustomizedProductInfo
import kotlinx.coroutines.runBlocking

/**
 * One listener type for the device list, the compensation list and HTTP replies. Screens that
 * only need one callback implement it directly; the others get an instance whose kind picks
 * what each callback does on target (see the function below).
 */
interface MultiTypeListener : `DeviceListAdapter$OnItemClickListener`,
    `CompensationListAdapter$OnItemClickListener`, OnHttpListener<Any> {

    /** A tap on a compensation row's temperature or humidity bar switches the shown type. */
    fun onCheckType(isTemp: Boolean) {}

    override fun onItemClick(position: Int, zoneId: Int, selectIndex: Int, isTemp: Boolean) = onCheckType(isTemp)

    override fun onItemClick(position: Int, item: DeviceAndDataBean) {}

    override fun onItemAddClick() {}

    override fun onSuccess(data: Any?) {}

    override fun onFailed(data: Any?) {}
}

/**
 * kind 5: target is the device tab fragment; item clicks open the device screens through its
 * activity. kind 10: target is the product view model; a customize reply stores the product and
 * the branding. kind 8: the same view model; a recommendations reply sets its recommendInfo.
 */
fun MultiTypeListener(target: Any, kind: Int): MultiTypeListener = object : MultiTypeListener {
    override fun onItemClick(position: Int, item: DeviceAndDataBean) {
        val jump = (target as Fragment).activity as? IDeviceJump ?: return
        jump.jumpToDeviceDetail(item.device.macAddress, item.data?.createTime ?: 0L)
    }

    override fun onItemAddClick() {
        ((target as Fragment).activity as? IDeviceJump)?.jumpAddDevice()
    }

    override fun onSuccess(data: Any?) {
        if (kind == 8) {
            // the goods come sorted by the server (topStatus, updateTime, id): the first one is shown
            (target as DeviceDetailViewModel).recommendInfo.postValue((data as? RecommendInfoHttpBean)?.data?.list?.firstOrNull())
            return
        }
        if (kind != 10) return
        val info = (data as? CustomizeInfoHttpBean)?.data?.firstOrNull() ?: return
        // the request runs off the main thread; the product is in Room before the caller goes on
        runBlocking { (target as DeviceDetailViewModel).saveCustomizedProductInfo(info) }
        CustomKvStore.aboutUsLogoUrl = info.aboutUsLogoUrl ?: ""
        // the product's icon: the device rows, the detail and the firmware screen show it instead of their default icon
        CustomKvStore.appLogoUrl = info.icon ?: ""
        CustomKvStore.aboutUsText = info.aboutUsTxt ?: ""
        CustomKvStore.appSplashBgUrl = info.loadingImgUrl ?: ""
        CustomKvStore.brandImgUrl = info.brandManagerImgUrl ?: ""
    }
}
