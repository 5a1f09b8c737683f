/*
 * Response envelope wrapping an object that holds the recommendation list.
 */
package com.dorvemex.libhttp.custom.bean

import com.dorvemex.libhttp.base.bean.BaseHttpBean

/**
 * Being a data class, its generated equals and toString use only data, not the inherited code, msg
 * or status.
 */
data class RecommendInfoHttpBean @JvmOverloads constructor(var data: RecommendListInfo? = null) :
        BaseHttpBean()
