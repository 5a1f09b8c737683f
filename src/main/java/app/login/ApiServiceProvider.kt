package app.login

import app.network.RetrofitHolder
import com.dorvemex.libhttp.login.APIService

object ApiServiceProvider : () -> APIService {
    override fun invoke(): APIService {
        // Creates the login service from the shared Retrofit instance
        return RetrofitHolder.retrofit.create(APIService::class.java)
    }
}
