/*
 * Models the firmware-version reply: an optional DataBean with separate MCU and BLE package lists,
 * each entry describing one downloadable version.
 */
package com.dorvemex.libhttp.ota.bean

import com.dorvemex.libhttp.base.bean.BaseHttpBean

import kotlin.jvm.JvmField

/**
 * 获取更新消息
 * */
class UpgradeNewData : BaseHttpBean() {

    @JvmField
    var data: DataBean? = null

    class DataBean {
        var mcuPackages: List<PackagesBean>? = null
        var blePackages: List<PackagesBean>? = null


        class PackagesBean {
            var devicePoint: String? = null

            var uploadWay = 0
            var createTime: Long = 0
            var updateContent: String? = null
            var downloadUrl: String? = null
            var version: String? = null
            var updateTime: Long = 0
            var md5Sign: String? = null

            var mustUpload = 0
            var versionHead: String? = null
        }
    }
}
