package app.login

import com.dorvemex.libhttp.base.OnHttpListener
import retrofit2.Call

/**
 * Runs one Retrofit call at a time for the feedback flow (register, login, feedback) on the
 * caller's thread and hands the parsed bean to the listener: onSuccess with the body of a 2xx
 * reply, onFailed(null) for any other reply or a transport error. [isRequesting] is set by the
 * caller before a request and cleared here when the call ends.
 */
class HttpRequestManager(val kind: Int) {

    @Volatile
    var isRequesting = false

    fun <T> request(listener: OnHttpListener<in T>?, clazz: Class<T>, call: Call<T>) {
        val body: T? = try {
            val response = call.execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            isRequesting = false
        }
        if (body != null && clazz.isInstance(body)) listener?.onSuccess(body) else listener?.onFailed(null)
    }
}
