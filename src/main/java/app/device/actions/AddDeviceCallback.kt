/*
 * Dispatches the add-device screen's async results by a mode fixed at construction, so one class
 * serves as several callbacks. Mode 0 takes each scanned BLE bean, adds one row per unseen MAC and
 * stops the scan animation on the first result. Mode 1 reacts to a connect result, and mode 2
 * reruns a view action behind a permission check. Any other mode routes an Int result to a dialog,
 * the unit screen or finishing.
 */
package app.device.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.ActionCallback
import app.common.ToastHelper
import com.pingwang.bluetoothlib.bean.BleValueBean
import com.dorvemex.gasdetector.bean.BindDevice
import com.dorvemex.gasdetector.ui.device.AddDeviceActivity
import com.dorvemex.gasdetector.ui.device.BaroUnitActivity
import com.dorvemex.gasdetector.ui.dialog.TipDialog

/**
 * Each instance expects one kind of arg for its mode; an arg of another type fails its cast with
 * ClassCastException.
 */
class AddDeviceCallback(
    private val activity: AddDeviceActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> (arg as BleValueBean).let { bean ->
                if (activity.pendingItems[bean.mac] == null) {
                    val adapter = activity.deviceAdapter
                    if (adapter != null) {
                        val devices = adapter.items as ArrayList<BindDevice>
                        // A null name falls back to a fixed default; a null MAC throws here.
                        devices.add(BindDevice(bean.cid, bean.name ?: "Neptune", bean.mac!!))
                        adapter.notifyItemInserted(devices.size - 1)
                        adapter.extra = ActionCallback(27, activity, adapter, false)
                        activity.deviceViewModel.checkCustomizeUi(bean.cid, bean.vid, bean.pid)
                    }
                }
                // The first result ends the searching animation
                if (activity.pendingItems.size == 0) {
                    activity.binding.waveRippleView.animator.cancel()
                    activity.binding.waveRippleView.setVisibility(View.GONE)
                }
                activity.pendingItems[bean.mac] = bean
            }
            1 -> {
                if (arg as Boolean) {
                    ToastHelper.show(activity.binding.root, activity.activityContext.getString(2131886359), -1, true)
                    activity.viewModel.syncBarometricModeIfSupported()
                } else {
                    ToastHelper.show(activity.binding.root, activity.activityContext.getString(2131886358), -1, true)
                    val adapter = activity.deviceAdapter
                    if (adapter != null) {
                        val devices = adapter.items as ArrayList<BindDevice>
                        // Reset the first device still marked as connecting
                        for (i in 0 until devices.size) {
                            if (devices[i].isConnecting) {
                                devices[i].isConnecting = false
                                adapter.notifyItemChanged(i)
                                break
                            }
                        }
                    }
                }
                // Runs on both outcomes, so the screen leaves the searching state whether or not
                // the connection worked.
                activity.isSearching = false
            }
            2 -> {
                arg as Boolean
                activity.checkPermissionsThen { AddDeviceViewAction(activity, 2)() }
            }
            else -> {
                when (arg as Int) {
                    // Results 1 and 3 show the same TipDialog with its left button hidden, so only
                    // the confirm button reaches AddDeviceTipListener.
                    1, 3 -> {
                        val content = activity.getString(2131886365)
                        val title = activity.getString(2131886427)
                        val confirmText = activity.getString(2131886429)
                        val listener = AddDeviceTipListener(activity)
                        val dialog = TipDialog()
                        val bundle = Bundle()
                        bundle.putString("title", title)
                        bundle.putString("content", content)
                        bundle.putString("leftBtnStr", null)
                        bundle.putString("rightBtnStr", confirmText)
                        bundle.putBoolean("hideLeftBtn", true)
                        dialog.arguments = bundle
                        dialog.listener = listener
                        dialog.showDialog(activity.supportFragmentManager)
                    }
                    // Nothing is launched when permissionLauncher is null.
                    2 -> activity.permissionLauncher?.launch(Intent(activity, BaroUnitActivity::class.java))
                    else -> activity.finishWithResult()
                }
            }
        }
    }
}
