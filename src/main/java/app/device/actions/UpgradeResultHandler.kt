/*
 * Receives the upgrade lookup result and treats any non-null package as a new version. It updates
 * the screen's hint and stores the flag under "<mac>_NEW_VERSION" in MMKV, so the flag is kept
 * between launches.
 */
package app.device.actions

import app.device2.DorveMexKvStore as AppKvStore
import mmkv.store.MmkvStore
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.libhttp.ota.bean.UpgradeNewData

class UpgradeResultHandler(@JvmField val activity: DeviceDetailActivity) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val hasNewVersion = (t as UpgradeNewData.DataBean.PackagesBean?) != null
        activity.updateNewVersionHint(hasNewVersion)
        val keyString = activity.deviceMac
        MmkvStore.encode(AppKvStore.mmkv, keyString + "_NEW_VERSION", hasNewVersion)
    }
}
