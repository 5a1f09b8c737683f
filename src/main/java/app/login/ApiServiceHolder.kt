package app.login

import com.dorvemex.libhttp.login.APIService

/** The login service, made from the shared Retrofit on first use. */
object ApiServiceHolder {
    @JvmStatic
    val apiService: Lazy<APIService> = lazy(ApiServiceProvider)
}
