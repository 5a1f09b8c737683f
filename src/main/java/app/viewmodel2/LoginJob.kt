package app.viewmodel2

/**
 * 登录
 */
class LoginJob(
    private val viewModel: AppViewModel,
    private val account: String,
    private val password: String,
    private val roomList: String,
    private val key: String,
    private val language: Int,
    private val list: java.util.ArrayList<String>
) {

    suspend fun run() {
        viewModel.login(account, password, roomList, key, language, list)
    }
}
