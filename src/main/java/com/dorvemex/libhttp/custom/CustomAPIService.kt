/*
 * Retrofit service with two form-encoded POST endpoints; each sends the given map entries as form
 * fields and returns a Call whose body becomes a typed response bean.
 */
package com.dorvemex.libhttp.custom

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.dorvemex.libhttp.custom.bean.CustomizeInfoHttpBean
import com.dorvemex.libhttp.custom.bean.RecommendInfoHttpBean

interface CustomAPIService {
    /**
     *  定制信息
     */
    @FormUrlEncoded
    @POST("api/product/getProductOfSign")
    fun getProductOfSign(
            @FieldMap params: MutableMap<String, String>
    ): Call<CustomizeInfoHttpBean>?

    /**
     *  推荐资源
     */
    @FormUrlEncoded
    @POST("api/recommendGoods/getRecommendGoodsPageBySign")
    fun getRecommendGoodsPageBySign(
            @FieldMap params: MutableMap<String, String>
    ): Call<RecommendInfoHttpBean>?

}
