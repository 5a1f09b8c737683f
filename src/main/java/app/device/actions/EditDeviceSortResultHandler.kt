/*
 * Applies observed values to the device sort screen. Kind 0 replaces the adapter's device list,
 * and any other kind finishes the activity with RESULT_OK.
 */
package app.device.actions

import android.app.Activity
import com.dorvemex.gasdetector.ui.device.EditDeviceSortActivity

/** 设备排序页的数据回调处理器 */
class EditDeviceSortResultHandler(private val activity: EditDeviceSortActivity, private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val mutableList = p1 as List<Nothing>
            // The old size is read before clear so that the removal notice covers every old row.
            // For example, 3 old and 5 new give removed(0, 3) and then inserted(0, 5).
            val oldSize = activity.deviceAdapter.devices.size
            activity.deviceAdapter.devices.clear()
            activity.deviceAdapter.notifyItemRangeRemoved(0, oldSize)
            activity.deviceAdapter.devices.addAll(mutableList)
            activity.deviceAdapter.notifyItemRangeInserted(0, mutableList.size)
        }
        else -> {
            p1 as Boolean
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
