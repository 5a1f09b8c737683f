/*
 * Models the login response: a token plus an optional DataEntity holding the account fields and
 * its list of HttpUser sub-users, with a readable toString at both levels.
 */
package com.dorvemex.libhttp.login.bean

import com.dorvemex.libhttp.base.bean.BaseHttpBean

/**
 * 登录协议
 * */
class LoginBean : BaseHttpBean() {

    var data: DataEntity? = null

    var token: String? = null

    /**
     * A null data prints as an empty string rather than null, while a null token prints as 'null'
     * inside the quotes.
     */
    override fun toString(): String {
        return "LoginBean{" +
                "data=" + (data?.toString() ?: "") +
                ", token='" + token + '\'' +
                '}'
    }

    class DataEntity {
        var appUserId: Long = 0
        var username: String? = null
        var password: String? = null
        var deviceInfo: String? = null
        var lastLogin: String? = null
        var createTime: String? = null
        var status = 0
        var deviceType = 0
        var appAlias: String? = null
        /**
         * Printed through the list's own toString, so each HttpUser shows in default object form,
         * since that class has no toString override.
         */
        var subUserList: List<HttpUser>? = null

        override fun toString(): String {
            return "DataEntity{" +
                    "appUserId=" + appUserId +
                    ", username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    ", deviceInfo='" + deviceInfo + '\'' +
                    ", lastLogin='" + lastLogin + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", status=" + status +
                    ", deviceType=" + deviceType +
                    ", appAlias=" + appAlias +
                    ", subUserList=" + subUserList +
                    '}'
        }
    }
}
