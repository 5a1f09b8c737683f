/*
 * Callback type for feedback requests, bound to FeedbackDataBean responses.
 */
package com.dorvemex.libhttp.login

import com.dorvemex.libhttp.base.OnHttpListener
import com.dorvemex.libhttp.login.bean.FeedbackDataBean

interface OnFeedbackListener : OnHttpListener<FeedbackDataBean>
