/*
 * Callback type for login requests, receiving results typed as LoginBean.
 */
package com.dorvemex.libhttp.login

import com.dorvemex.libhttp.base.OnHttpListener
import com.dorvemex.libhttp.login.bean.LoginBean

interface OnLoginListener : OnHttpListener<LoginBean>
