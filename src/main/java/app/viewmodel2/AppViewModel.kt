package app.viewmodel2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.MutableValue
import com.dorvemex.libhttp.login.APIService
import app.login.ApiServiceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * The feedback screen's view model: saves picked images, uploads images and the log, and sends the
 * feedback after registering (first time) and logging in the contact email.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {

    val deviceDao = lazy(DeviceDaoFactory::invoke)
    val registerHelper = lazy(HttpHelperFactory::invoke)
    val feedbackHelper = lazy(ApiClientFactory::invoke)
    val uploadHelper = lazy(UploadHelperFactory::invoke)

    // Full path of the last saved image (the file name picks the slot).
    val savedImagePath = lazy(LiveDataFactory::invoke)

    // true once the feedback is accepted; false when register, login or feedback fail.
    val submitResult = MutableValue<Boolean>()

    fun saveImage(uri: Uri, fileName: String) {
        viewModelScope.launch(Dispatchers.IO) { SaveImageJob(this@AppViewModel, uri, fileName).run() }
    }

    fun uploadImages(paths: java.util.ArrayList<String>, keys: java.util.ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) { UploadJob(this@AppViewModel, getApplication(), keys, paths).run() }
    }

    /**
     * content: the feedback text; userName: the nickname; keys: the cloud keys of the attachments.
     */
    fun submitFeedback(content: String, email: String, userName: String, keys: java.util.ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) { RegisterJob(email, this@AppViewModel, content, userName, keys).run() }
    }

    /**
     * POST api/user/login with the account and its password; on success LoginSuccessListener stores
     * the session and sends the feedback.
     */
    fun login(content: String, account: String, password: String, userName: String, language: Int, list: java.util.ArrayList<String>) {
        val map = HashMap<String, String>()
        map["username"] = account
        map["password"] = password
        map["key"] = "YOUR_APP_KEY"
        map["userLanguage"] = language.toString()
        val apiService: APIService = ApiServiceHolder.apiService.value
        val listener = LoginSuccessListener(this, account, userName, content, language, list)
        registerHelper.value.request(listener, com.dorvemex.libhttp.login.bean.LoginBean::class.java, apiService.postLoginUser(map))
    }
}
