/*
 * Reacts to observed values on the device detail screen, and the type code given at construction
 * decides how the incoming value is read. Type 0 takes a Device and fills the header, name and
 * version rows. It then may ask the upgrade view model for one automatic check per device, and
 * asks the detail view model to load details. Type 1 finishes the screen with a delete result when
 * given true, and any other type shows or hides the buy row by whether a URL is present.
 */
package app.device.actions

import android.content.Intent
import android.widget.TextView
import app.device2.DorveMexKvStore as AppKvStore
import app.device2.CustomKvStore as ConfigKvStore
import app.view.util.ViewUtils as LocaleUtils
import mmkv.store.MmkvStore
import app.capability.DeviceCapabilities
import app.ui.ViewUtils
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.libdatabase.entity.Device

class DeviceDetailObserver(@JvmField val activity: DeviceDetailActivity, @JvmField val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val device = value as Device
                val binding = activity.binding
                val context = activity.activityContext
                val imageView = activity.binding.ivDevice
                val cid = device.cid
                val defaultIcon = DeviceCapabilities.forCid(cid).deviceIcon
                // The default icon comes from the capabilities for this CID, and the stored app
                // logo URL is passed alongside it.
                ViewUtils.loadImage(context, defaultIcon, imageView, ConfigKvStore.appLogoUrl)
                (binding.titleBar.tvTitle as TextView).text = device.name
                val similarView = binding.titleBar.tvSubtitle as TextView
                similarView.text = activity.lastTimeText
                // The subtitle is VISIBLE (0) only when there is last-time text, and GONE (8)
                // otherwise.
                similarView.visibility = if (activity.lastTimeText.length != 0) 0 else 8
                binding.kvDeviceName.hint = device.name
                // Missing versions are shown as "--".
                val apiVersion = device.bleVersion ?: "--"
                binding.kvBleVersion.hint = apiVersion
                val sdkVersion = device.mcuVersion ?: "--"
                val mcuView = binding.kvMcuVersion
                mcuView.hint = sdkVersion
                if (DeviceCapabilities.forCid(device.cid).supportOta) {
                    val macAddress = device.macAddress
                    // The "<mac>_CHECK" flag defaults to true, so the first load of a device
                    // triggers an upgrade check. The flag is then stored as false so that later
                    // loads skip the check.
                    if (MmkvStore.decode(AppKvStore.mmkv, macAddress + "_CHECK", true) as Boolean) {
                        val version = device.mcuVersion
                        // A missing or empty MCU version skips the check and leaves the flag true,
                        // so the check is tried again on the next load.
                        if (version != null && version.length != 0) {
                            val cid2 = device.cid
                            val vid = device.vid
                            val pid = device.pid
                            val deviceMac = device.macAddress
                            val mcuVersion = device.mcuVersion!!
                            val language = LocaleUtils.localeForId(AppKvStore.languageId).code
                            val jumpBean = JumpBean(2, cid2, vid, pid, deviceMac, 0, "", mcuVersion, "", 0, false, "", "", null, null, language, 1, 0)
                            activity.upgradeViewModel.requestUpgrade(jumpBean)
                            val keyString = activity.deviceMac
                            MmkvStore.encode(AppKvStore.mmkv, keyString + "_CHECK", false)
                        }
                    }
                } else {
                    // Devices without OTA support get a disabled MCU version row.
                    mcuView.isEnabled = false
                }
                activity.detailViewModel.loadDetail(device)
            }
            1 -> {
                if (value as Boolean) {
                    val deviceDelete = Intent()
                    deviceDelete.putExtra("DELETE_DEVICE", true)
                    // Tells the caller that the device was deleted, with RESULT_OK (-1), before
                    // closing.
                    activity.setResult(-1, deviceDelete)
                    activity.finish()
                }
            }
            else -> {
                // The buy row is shown only for a non-null, non-empty URL.
                val buyUrl = value as String?
                activity.binding.kvBuy.visibility = if (buyUrl != null && buyUrl.length != 0) 0 else 8
            }
        }
    }
}
