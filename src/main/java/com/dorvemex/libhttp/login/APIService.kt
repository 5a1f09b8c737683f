package com.dorvemex.libhttp.login

import retrofit2.Call

import retrofit2.http.POST
import retrofit2.http.QueryMap

import com.dorvemex.libhttp.login.bean.FeedbackDataBean
import com.dorvemex.libhttp.login.bean.LoginBean
import com.dorvemex.libhttp.login.bean.RegisteredBean

/**
 * Paths have no leading slash; each call takes an optional params map and returns a Call of its bean.
 */
interface APIService {

    @POST("api/user/login")
    fun postLoginUser(@QueryMap params: Map<String, String>?): Call<LoginBean>

    @POST("api/user/feedback")
    fun postFeedback(@QueryMap params: Map<String, String>?): Call<FeedbackDataBean>

    @POST("api/user/register")
    fun postRegisteredUser(@QueryMap params: Map<String, String>?): Call<RegisteredBean>
}
