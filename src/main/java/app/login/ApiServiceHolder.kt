package app.login

import com.dorvemex.libhttp.login.APIService

/** The login service, made from the shared Retrofit on each use, so it follows the server setting. */
object ApiServiceHolder {
    @JvmStatic
    val apiService: Lazy<APIService> = object : Lazy<APIService> {
        override val value: APIService
            get() = ApiServiceProvider()

        override fun isInitialized(): Boolean = true
    }
}
