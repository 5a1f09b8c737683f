package com.dorvemex.libhttp.login

import S4.d_2

import U4.o_2
import U4.u_2

import com.dorvemex.libhttp.login.bean.FeedbackDataBean
import com.dorvemex.libhttp.login.bean.LoginBean
import com.dorvemex.libhttp.login.bean.RegisteredBean

/**
 * Paths have no leading slash; each call takes an optional params map and returns d_2 of its bean.
 */
interface APIService {

    @o_2("api/user/login")
    fun postLoginUser(@u_2 params: Map<String, String>?): d_2<LoginBean>

    @o_2("api/user/feedback")
    fun postFeedback(@u_2 params: Map<String, String>?): d_2<FeedbackDataBean>

    @o_2("api/user/register")
    fun postRegisteredUser(@u_2 params: Map<String, String>?): d_2<RegisteredBean>
}
