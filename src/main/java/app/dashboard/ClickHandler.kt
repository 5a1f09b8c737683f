/*
 * A single click listener whose index picks one of four behaviours, casting item and closure to
 * the types that branch expects. Index 0 opens the alarm-level settings screen for a result from a
 * gas detail page. Indexes 1 and 2 pass a tapped device-list row to the adapter's listener. Any
 * other index handles a language option row. The list branches read bindingAdapterPosition at
 * click time and return early when it is negative or past the end of the items. Listeners come
 * from adapter.extra, so they must be stored there before clicks arrive.
 */
package app.dashboard

import android.content.Intent
import android.view.View
import app.viewmodel.DeviceViewModel2
import com.dorvemex.gasdetector.bean.BindDevice
import com.dorvemex.gasdetector.bean.DeviceAndDataBean
import com.dorvemex.gasdetector.ui.dashboard.GasDetailActivity
import com.dorvemex.gasdetector.ui.dashboard.GasDetailFragment
import com.dorvemex.gasdetector.ui.device.AlarmLevelSettingActivity
import kotlin.jvm.internal.Ref
import app.device2.DorveMexKvStore as AppKvStore
import app.gas.GasType
import app.common.ToastHelper
import com.dorvemex.gasdetector.ui.device.adapter.`SearchDeviceAdapter$OnItemClickListener` as DeviceItemListener
import app.devices.adapter.BindDeviceViewHolder
import app.devices.adapter.DeviceAdapter
import app.devices.adapter.DeviceViewHolder
import app.ui.listeners.MultiTypeListener
import java.util.function.Consumer
import language.OptionItem

class ClickHandler(
    val item: Any?,
    val closure: Any?,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The gas type sits in a Ref, so the click reads whatever value the enclosing code
                // has assigned by then.
                val title = item as Ref.ObjectRef<*>
                val fragment = closure as GasDetailFragment

                // CO pages send 5 as ACTIVITY_TAG; every other gas sends 2.
                val alarmTag = if (GasType.CO == title.element) 5 else 2

                // Only a GasDetailActivity host is handled. Any other activity, or none, makes the
                // click do nothing.
                val current = fragment.activity.let {
                    if (it is GasDetailActivity) it else null
                }

                if (current != null) {
                    val deviceModel = current.viewModel
                    // Without device info a toast is shown instead of opening the settings screen.
                    if (!deviceModel.hasDeviceInfo()) {
                        val message = current.getString(2131886362)
                        ToastHelper.show(message)
                        return
                    }

                    val intent = Intent(current, AlarmLevelSettingActivity::class.java)
                    intent.putExtra("ACTIVITY_TAG", alarmTag)

                    // The device's MAC goes into the intent through KeyResolver.
                    KeyResolver.putKey(
                        intent,
                        current.deviceMac
                    )
                    val launcher = current.resultLauncher
                    // If resultLauncher is null, the launch is dropped without notice.
                    launcher?.launch(intent)
                }
            }
            1 -> {
                val holder = item as DeviceViewHolder
                val adapter = closure as DeviceAdapter
                val position = holder.bindingAdapterPosition

                if (position < 0) return
                // With 3 devices, a position of 3 or -1 returns without notifying the listener.
                val devices = adapter.items as ArrayList<DeviceAndDataBean>
                if (position >= devices.size) return
                val listener = adapter.extra as MultiTypeListener?
                listener?.onItemClick(position, devices[position])
            }
            2 -> {
                val adapter = item as DeviceAdapter
                val holder = closure as BindDeviceViewHolder
                // Bound-device rows notify only when a listener has been set.
                val listener = adapter.extra as DeviceItemListener?

                if (listener != null) {
                    val position = holder.bindingAdapterPosition
                    if (position < 0) return
                    val items = adapter.items as ArrayList<BindDevice>
                    if (position >= items.size) return

                    listener.onItemClick(
                        position,
                        items[position]
                    )
                }
            }
            else -> {
                val holder = item as app.more.TextViewHolder
                val adapter = closure as DeviceAdapter
                val position = holder.bindingAdapterPosition

                // The options are an array, not a list, so the bounds check uses option.size.
                val option = adapter.items as Array<OptionItem>
                if (position < 0 || position >= option.size) return
                val languageId = option[position].id
                val currentLanguage = AppKvStore.languageId

                // Tapping the language that is already active does nothing. Otherwise every row is
                // redrawn with the "img" payload and the chosen id goes to the Consumer.
                if (languageId != currentLanguage) {
                    adapter.notifyItemRangeChanged(0, option.size, "img")
                    val listener = adapter.extra as Consumer<Any?>?
                    listener?.accept(languageId)
                }
            }
        }
    }
}
