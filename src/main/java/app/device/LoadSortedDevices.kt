/*
 * Wraps each device from getAllByOrder in a type-1 SortBean and posts the list, adding a type-0
 * marker past four devices.
 */
package app.device

import com.dorvemex.gasdetector.bean.SortBean

/**
 * 加载已经重新排列的设备列表
 */
suspend fun EditDeviceSortViewModel.loadSortedDevices() {
    deviceDao.getAllByOrder().let { devices ->
        val sortList = arrayListOf<SortBean>()
        for (device in devices) {
            sortList.add(SortBean(1, device))
        }
        sortedDevices.postValue(
            sortList.apply {
                // 超过 4 个设备时在索引 4 处插入类型 0 的条目
                if (size > 4) {
                    // Six devices give seven entries: four devices, the marker, then two.
                    add(4, SortBean(0, null))
                }
            }
        )
    }
}
