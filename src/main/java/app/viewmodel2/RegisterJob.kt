/*
 * Registers the feedback user if needed, then logs in. The account gets a SAMPLEAPP_ prefix, and
 * the MD5 hex digest of that string serves as the password. If the raw account already matches
 * UserSession.email, registration is skipped and login is called directly. Otherwise a
 * registration form is posted once, guarded by registerHelper.isRequesting, and RegisterListener
 * continues into login on success.
 */
package app.viewmodel2

import app.auth.UserSession
import app.device2.DorveMexKvStore as AppKvStore
import app.login.ApiServiceHolder
import app.view.util.ViewUtils
import com.dorvemex.libhttp.login.APIService
import com.dorvemex.libhttp.login.bean.RegisteredBean
import java.security.MessageDigest
import java.util.HashMap

/**
 * 注册并且登录
 */
class RegisterJob(
    private val account: String,
    private val viewModel: AppViewModel,
    private val content: String,
    private val userName: String,
    private val list: java.util.ArrayList<String>
) {
    // 启动注册参数流程
    suspend fun run() {
        val accountReplace = "SAMPLEAPP_" + account
        // 账号的 MD5 作为密码
        val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )
        val passwordMD5 = if ("" == accountReplace)
            ""
        else
            try {
                val btInput = accountReplace.toByteArray(charset("utf-8"))
                val mdInst = MessageDigest.getInstance("MD5")
                mdInst.update(btInput)
                val md = mdInst.digest()
                val j = md.size
                val str = CharArray(j * 2)
                var k = 0
                for (byte0 in md) {
                    val byte = byte0.toInt()
                    // Each byte yields two lowercase hex digits, high nibble first. For example,
                    // byte -1 (0xff) gives ff, so the 16-byte digest becomes 32 characters.
                    str[k++] = hexDigits[byte ushr 4 and 0xf]
                    str[k++] = hexDigits[byte and 0xf]
                }
                String(str)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        // The language id comes from the stored locale setting, not from a caller argument.
        val language = ViewUtils.localeForId(AppKvStore.languageId).id
        if (account == UserSession.email) {
            viewModel.login(
                content, accountReplace, passwordMD5, userName, language, list
            )
        } else {
            val registerHelper = viewModel.registerHelper.value
            val listener = RegisterListener(viewModel, content, accountReplace, passwordMD5, userName, language, list)
            // 同一时间只发起一次注册请求
            if (!registerHelper.isRequesting) {
                registerHelper.isRequesting = true
                val map = HashMap<String, String>()
                map["username"] = accountReplace
                map["password"] = passwordMD5
                map["roomList"] = "Living room"
                map["key"] = "YOUR_APP_KEY"
                map["userLanguage"] = language.toString()
                map["deviceType"] = "0"
                val apiService: APIService = ApiServiceHolder.apiService.value
                registerHelper.request(listener, RegisteredBean::class.java, apiService.postRegisteredUser(map))
            }
        }
    }
}
