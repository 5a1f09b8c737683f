/*
 * Applies observed updates to DeviceFragment's device list, with kind choosing what the argument
 * carries. Kind 0 merges a new device list into the adapter's own rows in place by removing,
 * inserting and reordering, so the row objects and their attached readings survive. Kinds 1 and 2
 * attach latest readings to matching rows, kind 4 refreshes BLE status and the default signals a
 * battery change. Every branch edits fragment.adapter's items directly and then sends RecyclerView
 * notifications; with no adapter the list steps do nothing.
 */
package app.device.actions

import android.util.Log
import android.view.View
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.bean.DeviceAndDataBean
import com.dorvemex.gasdetector.ui.device.DeviceFragment
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData

class DeviceListUpdateAction(
    private val fragment: DeviceFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val deviceListData = arg as List<Device>
                fragment.needsLazyInit = false
                // Any device hides the fragmentContainer placeholder and shows the list and the
                // title-bar right icon; an empty list reverses all three. The binding!! calls
                // require the fragment's view binding to exist.
                if (deviceListData.isNotEmpty()) {
                    fragment.binding!!.fragmentContainer.visibility = View.GONE
                    fragment.binding!!.titleBar.ivRight.visibility = View.VISIBLE
                    fragment.binding!!.recyclerView.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.fragmentContainer.visibility = View.VISIBLE
                    fragment.binding!!.titleBar.ivRight.visibility = View.GONE
                    fragment.binding!!.recyclerView.visibility = View.GONE
                }
                // The rows are edited in place, so the adapter's items must be an ArrayList; a
                // null adapter leaves dataList null and skips the merge.
                var dataList = fragment.adapter?.items as ArrayList<DeviceAndDataBean>?
                Log.e("yesp", "deviceListData size = ${deviceListData.size}, dataList =  ${deviceListData.size}")
                dataList?.let { list ->
                    /* 更换设备列表 */
                    if (list.isEmpty()) {
                        // On first load every device gets a row holding its current BLE status,
                        // announced as one inserted range.
                        deviceListData.forEach { device ->
                            list.add(
                                DeviceAndDataBean(
                                    device = device,
                                    deviceStatus = BleConnectManager.getBleStatus(device.macAddress)
                                )
                            )
                        }
                        fragment.adapter?.notifyItemRangeInserted(0, list.size)
                    } else {
                        // Walking backwards keeps the indices of rows not yet visited valid when a
                        // row is removed. Rows are matched by MAC address: for example, rows
                        // [A,B,C] against a new list [C,A] lose B at index 1.
                        for (i in list.indices.reversed()) {
                            val item = list[i].device
                            val mac = item.macAddress
                            var idx = -1
                            for (k in deviceListData.indices) {
                                val device = deviceListData[k]
                                if (device.macAddress == mac) {
                                    idx = k
                                    break
                                }
                            }
                            if (idx == -1) {
                                /* 不匹配删除设备列表 原生的设备*/
                                list.removeAt(i)
                                fragment.adapter?.notifyItemRangeRemoved(i, 1)
                            }
                            // A kept row takes the new list's entry, the one a rename updates in place (updateDeviceName).
                            else list[i] = list[i].copy(device = deviceListData[idx])
                        }
                        /* 增加新的设备 */
                        for (i in deviceListData.indices) {
                            // After removal, every device before index i in the new list already
                            // has a row, so the list holds at least i rows and add(i) stays in
                            // range. For example, rows [A,C] with a new list [A,B,C] lack B, which
                            // goes in at 1 to give [A,B,C].
                            val device = deviceListData[i]
                            var has = -1
                            for (k in list.indices) {
                                if (device.macAddress == list[k].device.macAddress) {
                                    has = k
                                    break
                                }
                            }
                            if (has < 0) {
                                list.add(
                                    i,
                                    DeviceAndDataBean(
                                        device = device,
                                        deviceStatus = BleConnectManager.getBleStatus(device.macAddress)
                                    )
                                )
                                fragment.adapter?.notifyItemRangeInserted(i, 1)
                            }
                        }
                        try {
                            /* 重新排序 */
                            if (deviceListData.size > 1) {
                                // Rows are copied from a snapshot, so overwriting slot i cannot
                                // lose a row still needed later. For example, rows [A,B,C] with
                                // the new order [C,A,B] differ at every slot and take C, A and B
                                // from the snapshot.
                                val oldList = list.toList()
                                for (i in deviceListData.indices) {
                                    val device = deviceListData[i]
                                    if (device.macAddress != oldList[i].device.macAddress) {
                                        for (device2 in oldList) {
                                            if (device2.device.macAddress == device.macAddress) {
                                                list[i] = device2
                                                break
                                            }
                                        }
                                    }
                                }
                                // the rows show the new order at once
                                fragment.adapter?.notifyItemRangeChanged(0, list.size)
                            }
                        } catch (e : Exception) {
                            // Any exception during reordering is only printed, leaving the rows as
                            // far as they were rearranged.
                            e.printStackTrace()
                        }
                    }
                }
            }
            1 -> {
                // Every row whose MAC matches a reading takes that reading, iterating over a copy
                // of the rows; afterwards all rows are rebound with no payload.
                val deviceLastDataListData = arg as List<DeviceData>
                var dataList = fragment.adapter?.items as ArrayList<DeviceAndDataBean>?
                dataList?.let { list ->
                    for (w in deviceLastDataListData) {
                        for (i in list.toList()) {
                            if (i.device.macAddress == w.macAddress) {
                                i.data = w
                            }
                        }
                    }
                    Log.e("yesp", "deviceLastDataListData size = ${deviceLastDataListData.size}, dataList =  ${list.size}")
                    fragment.adapter?.notifyItemRangeChanged(0, list.size, null)
                }
            }
            2 -> {
                // Only the first row with the reading's MAC takes it and is rebound.
                val deviceLastDataListData = arg as DeviceData
                val dataList = fragment.adapter?.items as ArrayList<DeviceAndDataBean>?
                dataList?.let { list ->
                    for (j in 0 until list.size) {
                        val b = list[j]
                        if (b.device.macAddress == deviceLastDataListData.macAddress) {
                            b.data = deviceLastDataListData
                            fragment.adapter?.notifyItemRangeChanged(j, 1, null)
                            break
                        }
                    }
                }
            }
            3 -> {
                // Rebinds everything without changing the rows.
                fragment.adapter?.notifyDataSetChanged()
            }
            4 -> {
                val adapter = fragment.adapter
                val dataList = adapter?.items as ArrayList<DeviceAndDataBean>?
                if (adapter != null && adapter.itemCount > 1) {
                    dataList?.let { list2 ->
                        for (k2 in list2) {
                            k2.deviceStatus = BleConnectManager.getBleStatus(k2.device.macAddress)
                        }
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, "ble")
                    }
                }
            }
            else -> {
                // Notifies a battery change of the device with the given mac address
                val macList = arg as String?
                val dataList = fragment.adapter?.items as ArrayList<DeviceAndDataBean>?
                dataList?.let { list3 ->
                    for (m in 0 until list3.size) {
                        // A null argument matches only a row whose MAC is null; the first match is
                        // rebound with the "battery" payload.
                        if (list3[m].device.macAddress == macList) {
                            fragment.adapter?.notifyItemRangeChanged(m, 1, "battery")
                            break
                        }
                    }
                }
            }
        }
    }
}
