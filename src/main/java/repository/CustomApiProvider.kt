package repository

import app.network.RetrofitHolder
import com.dorvemex.libhttp.custom.CustomAPIService

/** The product customisation service (product info, recommended goods) on the app's server. */
object CustomApiProvider {
    @JvmStatic
    val apiService: CustomAPIService
        get() = RetrofitHolder.retrofit.create(CustomAPIService::class.java)
}
