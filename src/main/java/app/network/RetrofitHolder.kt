package app.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's shared Retrofit (login, register, feedback, product customisation). [baseUrl] is the
 * server setting: a run or a test points it at another server; the next [retrofit] read uses it.
 */
object RetrofitHolder {
    @JvmStatic
    var baseUrl: String = "https://app.api.example/"
        set(value) {
            field = value
            built = null
        }

    private var built: Retrofit? = null

    @JvmStatic
    val retrofit: Retrofit
        @Synchronized get() = built ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { built = it }
}
