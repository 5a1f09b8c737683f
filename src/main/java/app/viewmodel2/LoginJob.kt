/*
 * Wraps one login attempt: holds the form values and, when run, passes all of them unchanged to
 * AppViewModel.login.
 */
package app.viewmodel2

/**
 * 登录
 */
class LoginJob(
    private val viewModel: AppViewModel,
    private val content: String,
    private val account: String,
    private val password: String,
    private val userName: String,
    private val language: Int,
    private val list: java.util.ArrayList<String>
) {

    suspend fun run() {
        viewModel.login(content, account, password, userName, language, list)
    }
}
