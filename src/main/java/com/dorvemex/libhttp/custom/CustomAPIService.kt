package com.dorvemex.libhttp.custom

import S4.d_2
import U4.e_2
import U4.o_2
import com.dorvemex.libhttp.custom.bean.CustomizeInfoHttpBean
import com.dorvemex.libhttp.custom.bean.RecommendInfoHttpBean

/**
 * Both calls send the params map as their only arguments. The return type is nullable, so callers
 * must handle null.
 */
interface CustomAPIService {
    /**
     *  定制信息
     */
    @e_2
    @o_2("api/product/getProductOfSign")
    fun getProductOfSign(
            @U4.d_2 params: MutableMap<String, String>
    ): d_2<CustomizeInfoHttpBean>?

    /**
     *  推荐资源
     */
    @e_2
    @o_2("api/recommendGoods/getRecommendGoodsPageBySign")
    fun getRecommendGoodsPageBySign(
            @U4.d_2 params: MutableMap<String, String>
    ): d_2<RecommendInfoHttpBean>?

}
