package com.dorvemex.libhttp.login.bean

import com.dorvemex.libhttp.base.bean.BaseHttpBean

/**
 * 注册协议
 * */
class RegisteredBean : BaseHttpBean()
