/*
 * Sends a feedback report for the signed-in user. It joins the uploaded image keys into a
 * comma-separated list of URLs, takes the ids of the first device from the device DAO, reads
 * identity fields from UserSession and phone data from Build, and posts everything as a form map
 * through the feedback helper. The response becomes a Boolean on submitResult, true only for code
 * 200. UserSession must already hold the token and user id, which LoginSuccessListener sets before
 * launching this job.
 */
package app.viewmodel2

import android.app.Application
import android.os.Build
import app.auth.UserSession
import app.login.ApiServiceHolder
import com.dorvemex.libhttp.base.OnHttpListener
import app.util.ResultUtils
import com.dorvemex.libhttp.login.APIService
import com.dorvemex.libhttp.login.bean.FeedbackDataBean
import com.dorvemex.libhttp.upload.UploadHelper
import java.util.HashMap

/**
 * 反馈问题
 */
class FeedbackJob(
    private val list: java.util.ArrayList<String>,
    private val viewModel: AppViewModel,
    private val language: Int,
    private val content: String
) {

    suspend fun run() {
        val stringBuilder = java.lang.StringBuilder()
        if (list.isNotEmpty()) {
            for (key in list) {
                stringBuilder.append(UploadHelper.baseUrl).append(key).append(",")
            }
            // Drops the trailing comma, so keys a and b give baseUrl+a,baseUrl+b. An empty list
            // leaves the string empty.
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        var mcId = 0
        var proId = 0
        var pId = 0
        val deviceDao = viewModel.deviceDao.value
        // Only the first device in getAllByOrder's order is used. With no devices, all three ids
        // stay 0.
        val deviceList = deviceDao.getAllByOrder()
        if (deviceList.isNotEmpty()) {
            mcId = deviceList[0].cid
            proId = deviceList[0].pid
            pId = deviceList[0].vid
        }
        val feedbackHelper = viewModel.feedbackHelper.value
        val userId = app.auth.UserSession.userId
        val token = UserSession.token
        val appVersion = ResultUtils.getVersionName(viewModel.getApplication<Application>())
        val image = stringBuilder.toString()
        val userName = UserSession.userName
        val email = UserSession.email
        // 反馈结果: code 200 为成功
        val listener = object : OnHttpListener<FeedbackDataBean> {
            override fun onSuccess(data: FeedbackDataBean?) = viewModel.submitResult.postValue(data?.code == 200)
            override fun onFailed(data: FeedbackDataBean?) = viewModel.submitResult.postValue(false)
        }

        val map = HashMap<String, String>()
        map["appUserId"] = userId.toString()
        map["token"] = token
        map["content"] = content
        map["phoneType"] = Build.MODEL
        map["systemVersion"] = Build.VERSION.RELEASE
        map["appVersion"] = appVersion
        map["language"] = language.toString()
        if (image.isNotEmpty()) {
            map["image"] = image
        }
        map["phone"] = email
        map["cid"] = mcId.toString()
        // vid takes the device's vid and pid takes its pid, whatever the local variable names say.
        map["vid"] = pId.toString()
        map["pid"] = proId.toString()
        map["feedbackUserName"] = userName
        map["feedbackEmail"] = email
        val apiService: APIService = ApiServiceHolder.apiService.value
        feedbackHelper.request(listener, FeedbackDataBean::class.java, apiService.postFeedback(map))
    }
}
