/*
 * Holder for the recommendation list; the list defaults to null.
 */
package com.dorvemex.libhttp.custom.bean

data class RecommendListInfo(var list: List<RecommendInfo>? = null)
