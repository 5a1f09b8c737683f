package com.dorvemex.libhttp.ota

import S4.d_2

import U4.a_2
import U4.f
import U4.o_2
import U4.w_2
import U4.y_2

import com.dorvemex.libhttp.ota.bean.UpgradeNewData

import m4.G_2

/**
 * The download takes a full url at call time rather than a fixed path.
 */
interface OtaAPIService {

    //获取更新的版本
    @o_2("sysFirmwareVersion/getLastFirmwareVersion")
    fun postUpgradeDataNew(@a_2 params: Map<String, String>?): d_2<UpgradeNewData>


    //下载Ota升级包
    @f
    @w_2
    fun downOtaPackage(@y_2 url: String): d_2<G_2>


}
