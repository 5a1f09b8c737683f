/*
 * Handles the registration response. Codes 200 and 20102 both continue with a LoginJob on the IO
 * dispatcher, using the prefixed account and the MD5 password. Any other code posts false to
 * submitResult. onFailed posts nothing, so observers of submitResult receive no value when the
 * request itself fails.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import com.dorvemex.libhttp.base.OnHttpListener
import com.dorvemex.libhttp.login.bean.RegisteredBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 注册回调
 */
class RegisterListener(
    private val viewModel: AppViewModel,
    private val content: String,
    private val account: String,
    private val password: String,
    private val userName: String,
    private val language: Int,
    private val list: java.util.ArrayList<String>
) : OnHttpListener<RegisteredBean> {

    override fun onFailed(data: RegisteredBean?) { // 错误注册
    }

    override fun onSuccess(data: RegisteredBean?) {
        // Requires a non-null bean; a null one throws here.
        val jsonBean = data!!
        val code = jsonBean.code
        if (code == 200 || code == 20102) {
            val job = LoginJob(viewModel, content, account, password, userName, language, list)
            // 启动登录参数流程
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                job.run()
            }
        } else {
            viewModel.submitResult.postValue(false)
        }
    }
}
