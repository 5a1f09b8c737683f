package com.dorvemex.libhttp.login.bean

import com.dorvemex.libhttp.base.bean.BaseHttpBean

/**
 * 反馈协议
 * */
class FeedbackDataBean : BaseHttpBean()
