/*
 * Routes taps on the device detail screen to one action, picked by the type code given at
 * construction, so a single class serves several views. Each action reads state held by
 * DeviceDetailActivity (its view models, binding, MAC and tap counters). It then opens another
 * screen, finishes with a result, shows a dialog or sends a raw command to the device. The rename
 * dialog hands its result to DeviceNameEditListener, and firmware upgrade results return through
 * the activity's otaLaunch launcher.
 */
package app.device.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.ToastHelper
import app.device2.DorveMexKvStore as AppKvStore
import app.view.util.ViewUtils as LocaleUtils
import app.ui.compat.ViewHelper
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.gasdetector.ota.ui.FirmwareUpgradeActivity
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.dialog.EditDialog
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import app.device.DeviceViewModel

/**
 * type selects the action in onClick, and any value other than 0 to 5 falls through to the
 * raw-command branch.
 */
class DeviceDetailClickListener(@JvmField val activity: DeviceDetailActivity, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val deviceReviewUrl = activity.detailViewModel.reviewUrl.value
                // Taps do nothing while the review URL is unset or empty, so taps made before the
                // detail loads are ignored.
                if (deviceReviewUrl != null && deviceReviewUrl.length != 0) {
                    ViewHelper.openWebPage(activity, deviceReviewUrl)
                }
            }
            1 -> {
                val deviceDashShow = Intent()
                // The caller receives this device's MAC under DASHBOARD_DEVICE_SHOW with RESULT_OK
                // (-1), and then this screen closes.
                deviceDashShow.putExtra("DASHBOARD_DEVICE_SHOW", activity.deviceMac)
                activity.setResult(-1, deviceDashShow)
                activity.finish()
            }
            2 -> {
                ViewHelper.openDeviceActivity(activity.activityContext, DeviceSettingActivity::class.java, activity.deviceMac)
            }
            3 -> {
                val title = activity.getString(2131886366)
                // The name row's hint holds the current device name, so it seeds the dialog's
                // content.
                val currentName = activity.binding.kvDeviceName.hint
                val listener = DeviceNameEditListener(activity)
                val editDialog = EditDialog()
                val dialogArgs = Bundle()
                dialogArgs.putString("title", title)
                dialogArgs.putString("content", currentName)
                dialogArgs.putString("contentHint", "")
                // The dialog receives a 32-character limit for the new name through this argument.
                dialogArgs.putInt("limitLength", 32)
                editDialog.arguments = dialogArgs
                editDialog.listener = listener
                editDialog.showDialog(activity.supportFragmentManager)
            }
            4 -> {
                // Five taps within five seconds show the device identifiers
                val clickTime = System.currentTimeMillis()
                // The window starts at the first tap, and a tap more than 5000 ms after it starts
                // a new window. For example, taps at 0, 1, 2, 3 and 4 s reach a count of 5, but a
                // tap at 6 s restarts counting at one.
                if (clickTime - activity.lastUpdateTime > 5000L) {
                    activity.lastUpdateTime = clickTime
                    activity.clickCount = 0
                }
                // The dialog appears only on exactly the fifth tap, and later taps in the same
                // window count past 5 and show nothing.
                if (++activity.clickCount == 5) {
                    val deviceBean = activity.viewModel.device2.value
                    if (deviceBean != null) {
                        val stringBuilder = StringBuilder()
                        val cid = deviceBean.cid
                        val vid = deviceBean.vid
                        val pid = deviceBean.pid
                        // Each ID is shown as padded hex followed by its decimal value. trimIndent
                        // drops the blank first and last lines and the shared indentation, leaving
                        // three lines separated by a full-width colon format.
                        val string = ("\n             CID\uff1a0x" + DeviceViewModel.toPaddedHex(cid) + "(" + cid +
                                ")\n             VID\uff1a0x" + DeviceViewModel.toPaddedHex(vid) + "(" + vid +
                                ")\n             PID\uff1a0x" + DeviceViewModel.toPaddedHex(pid) + "(" + pid +
                                ")\n             ").trimIndent() + '\n'
                        val stringBuilder2 = stringBuilder.append(string).toString()
                        val postButtonText = activity.getString(R.string.btn_text_confirm)
                        val tipDialog = TipDialog()
                        val dialogArgs = Bundle()
                        dialogArgs.putString("title", null)
                        dialogArgs.putString("content", stringBuilder2)
                        dialogArgs.putString("leftBtnStr", null)
                        dialogArgs.putString("rightBtnStr", postButtonText)
                        // Only the confirm button is shown and no listener is set, so confirming
                        // just closes the dialog.
                        dialogArgs.putBoolean("hideLeftBtn", true)
                        tipDialog.arguments = dialogArgs
                        tipDialog.listener = null
                        tipDialog.showDialog(activity.supportFragmentManager)
                    }
                }
            }
            5 -> {
                // The upgrade screen needs the network, and without it a toast asks the user to
                // enable it and nothing is launched.
                if (LocaleUtils.isNetworkConnected(activity)) {
                    val deviceBean = activity.viewModel.device2.value
                    if (deviceBean != null) {
                        val cid = deviceBean.cid
                        // The last JumpBean argument depends on whether the CID equals 111. The
                        // other fields carry the device identity and the current MCU version,
                        // which is an empty string when unknown.
                        val testFlag = if (111 == cid) 247 else 239
                        val vid = deviceBean.vid
                        val pid = deviceBean.pid
                        val deviceMac2 = activity.deviceMac
                        val version = deviceBean.mcuVersion ?: ""
                        // The language code comes from the language stored in the key-value store,
                        // so the upgrade screen follows the app's chosen language.
                        val languageCode = LocaleUtils.localeForId(AppKvStore.languageId).code
                        val resultLauncher = activity.otaLaunch
                        val data = JumpBean(2, cid, vid, pid, deviceMac2, 0, "", version, "", 0, true, "", "", null, null, languageCode, 1, testFlag)
                        val upgradeIntent = Intent(activity, FirmwareUpgradeActivity::class.java)
                        upgradeIntent.putExtra("JUMP_BEAN", data)
                        // Launching through otaLaunch routes the upgrade screen's result back to
                        // the callback the activity registered.
                        resultLauncher.launch(upgradeIntent)
                    }
                } else {
                    val string = activity.getString(R.string.hint_enable_network)
                    ToastHelper.show(string)
                }
            }
            else -> {
                // Any other type sends a fixed two-byte command to the device, and does nothing
                // when no device info is available.
                val gasDetector = activity.viewModel.getDeviceInfo()
                gasDetector?.sendRaw(byteArrayOf(0x20, 0x00))
            }
        }
    }
}
