/*
 * Pairs a social media type code with its link, held in ProductExtraConfig.socialMediaJson.
 */
package com.dorvemex.libdatabase.bean

data class SocialMediaConfig(
        val type: Int = 0,//类型
        val uri: String ?= null//链接
)
