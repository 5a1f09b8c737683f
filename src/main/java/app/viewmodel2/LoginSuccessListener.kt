/*
 * Handles the login response in the feedback flow. A failed request, a non-200 code or a missing
 * data payload each post false to submitResult. On success it stores the account without its
 * SAMPLEAPP_ prefix, the token, the user name and the user id in UserSession. It then launches
 * FeedbackJob on the IO dispatcher, and that job posts the final result.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.auth.UserSession
import com.dorvemex.libhttp.login.OnLoginListener
import com.dorvemex.libhttp.login.bean.LoginBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 登陆后的回调函数
 */
class LoginSuccessListener(
    private val viewModel: AppViewModel,
    private val account: String,
    private val userName: String,
    private val content: String,
    private val language: Int,
    private val list: java.util.ArrayList<String>
) : OnLoginListener {

    override fun onFailed(data: LoginBean?) {
        viewModel.submitResult.postValue(false)
    }

    override fun onSuccess(data: LoginBean?) {
        val jsonBean = data!!
        val code = jsonBean.code
        if (code == 200) {
            val userData = jsonBean.data
            if (userData != null) {
                // For example, SAMPLEAPP_abc becomes abc, which is the raw form RegisterJob
                // compares against UserSession.email.
                val accountFormat = account.replace("SAMPLEAPP_", "")
                UserSession.email = accountFormat
                UserSession.token = jsonBean.token ?: ""
                UserSession.userName = userName
                UserSession.userId = userData.appUserId
                // FeedbackJob reads UserSession.userId and token, so both must be set before it
                // starts.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    FeedbackJob(
                        list, viewModel, language, content
                    ).run()
                }
            } else {
                viewModel.submitResult.postValue(false)
            }
        } else {
            viewModel.submitResult.postValue(false)
        }
    }
}
