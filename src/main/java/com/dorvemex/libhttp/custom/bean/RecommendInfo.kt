/*
 * A single recommended item with display, purchase and locale fields.
 */
package com.dorvemex.libhttp.custom.bean

data class RecommendInfo(
        val createTime: Long? = null, //排序
        val title: String? = null, //标题
        val mainPicUrl: String? = null, //封面URL
        val buyUrl: String? = null, //购买链接
        val language: String? = null, //语言
        val goodsConfig: String? = null //地区
) {
    /**
     * Built only from mainPicUrl and buyUrl, so items that differ only in title or language give
     * equal strings, while the generated equals compares all six fields.
     */
    val compareStr: String
        get() = "RecommendInfo -> mainPicUrl: $mainPicUrl, buyUrl: $buyUrl"

}
