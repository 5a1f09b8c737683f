/*
 * Carries a Parcelable description of a firmware update target between screens, including
 * identity, icon, version, file path, theme, download flag, battery thresholds, language flag and
 * update transport. Only otaType, webLanguageFlag and otaNetType have no defaults, so every caller
 * must supply them. The var fields can be changed after the bean is created.
 */
package com.dorvemex.gasdetector.ota.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JumpBean(
    /**
     * ota 跳转至 主设备自己固件升级界面，或者蓝牙其他设备的固件升级界面
     * 1. 自身主设备固件升级
     * 2. 蓝牙设备固件升级
     * 3. 蓝牙设备flash固件升级
     */
    val otaType: Int,

    /**
     * 类别id
     */
    val cid: Int = 0,

    /**
     * 厂商id
     */
    val vid: Int = 0,

    /**
     * 产品类型
     */
    val pid: Int = 0,


    /**
     * 设备mac地址
     */
    val macAddress: String = "",

    /**
     * 设备图片资源
     */
    val iconResId: Int = 0,

    /**
     * 设备网络图片资源
     */
    val iconUrl: String = "",

    /**
     * 当前版本信息
     */
    var curVersion: String = "",

    /**
     * 本地软件版本文件路径
     */
    var otaFilePath: String = "",

    /**
     * 主题色
     */
    var themeColor: Int = 0,

    /**
     * 是否需要下载ota文件
     */
    var isNeedDownloadOtaFile: Boolean = true,

    /**
     * 模块软件版本信息
     */
    var moduleVersion: String = "",

    /**
     * 扩展字段
     */
    var extraStr: String = "",

    /**
     * 目标设备电量达标后才提示更新
     */
    val batteryLimit: Int? = null,

    /**
     * 当目标模块和主设备为同一个时，所需要更新的模块的电量
     */
    val battery: Int? = null,

    /**
     * ota页面加载需要，原个平台语言缩写
     */
    val webLanguageFlag: String,

    /**
     * ota更新方式，BLE蓝牙，WEB联网
     */
    val otaNetType: Int,

    val mtuAvailable: Int = 247
) : Parcelable
