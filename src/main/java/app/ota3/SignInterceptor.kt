/*
 * Signs each outgoing request. It parses the JSON body into a map and turns non-null entries into
 * key=value strings, then sorts them, joins them with "&" and appends "key=KEY". The uppercase MD5
 * of that string is sent as the sign header, along with appKey and Content-Type.
 */
package app.ota3

import app.auth.Md5Utils
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.Collections
import java.util.Locale
import java.util.Objects

class SignInterceptor(val utils: OtaUtils) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val buffer = Buffer()

        val request = chain.request()
        val body = request.body
        // A request without a body throws NullPointerException here.
        body!!.writeTo(buffer)
        val bodyStr = buffer.readString(Charset.defaultCharset())

        //获取build
        val builder = request.newBuilder()
        builder.addHeader("Content-Type", "application/json")
        builder.addHeader("appKey", APP_KEY)

        //签名生成
        val sign: String?
        //请求体转map
        val paramsMap: MutableMap<*, *> = Gson().fromJson<MutableMap<*, *>>(bodyStr, MutableMap::class.java)
        val itemList: MutableList<String> = ArrayList<String>()
        for (key in paramsMap.keys) {
            val value = paramsMap.get(key)
            // Null values are left out of the signature entirely.
            if (value != null) {
                itemList.add(key.toString() + "=" + value)
            }
        }
        // Sorting compares whole "key=value" strings. Gson reads JSON numbers as Double, so
        // {"b":2,"a":1} signs "a=1.0&b=2.0&key=…".
        if (itemList.size > 1) {
            Collections.sort(itemList)
        }
        //排序后拼接参数
        val builder1 = StringBuilder()
        for (param in itemList) {
            builder1.append(param).append("&")
        }
        //最后面拼接key
        builder1.append("key=").append(KEY)

        //计算md5
        sign = Md5Utils.md5Hex(builder1.toString())!!.uppercase(Locale.getDefault())
        builder.addHeader("sign", sign)
        Objects.toString(builder.build().headers)
        // The rebuilt request carrying the new headers is the one that proceeds, not the original.
        val response = chain.proceed(builder.build())
        return response
    }

    companion object {
        private const val KEY = "YOUR_SIGN_KEY"
        private const val APP_KEY = "YOUR_APP_KEY"
    }

}
