/*
 * Common response envelope with a status code and optional error and success messages, which the
 * typed response beans extend.
 */
package com.dorvemex.libhttp.base.bean

open class BaseHttpBean(
        var code: Int = 0, // http status码
        val msg: String? = null, // 错误时的服务器返回错误信息
        val status: String? = null // 正确时的服务器返回消息
) {

    override fun toString(): String {
        return "BaseHttpBean{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", status='" + status + '\'' +
                '}'
    }
}
