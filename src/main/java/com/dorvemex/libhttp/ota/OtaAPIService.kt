/*
 * Declares the OTA endpoints: a POST that sends its map as the request body and returns
 * UpgradeNewData, and a @Streaming GET taking a per-call URL, so the package body is not buffered
 * whole.
 */
package com.dorvemex.libhttp.ota

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

import com.dorvemex.libhttp.ota.bean.UpgradeNewData

import okhttp3.ResponseBody

interface OtaAPIService {

    //获取更新的版本
    @POST("sysFirmwareVersion/getLastFirmwareVersion")
    fun postUpgradeDataNew(@Body params: Map<String, @JvmSuppressWildcards Any?>?): Call<UpgradeNewData>


    //下载Ota升级包
    @GET
    @Streaming
    fun downOtaPackage(@Url url: String): Call<ResponseBody>


}
