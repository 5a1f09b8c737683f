/*
 * Posts an upgrade request to the OTA service and checks downloaded files against an MD5 digest.
 * requestUpgrade builds a fresh Retrofit client on every call; SignInterceptor adds the appKey and
 * sign headers before the request leaves, and UpgradeCallback turns the reply into listener calls.
 * Callers must pass a non-null, mutable map, because a nonceStr entry is added to it before
 * sending.
 */
package app.ota3

import com.google.gson.Gson
import com.dorvemex.libhttp.ota.OtaAPIService
import com.dorvemex.libhttp.ota.OnUpGradeDataNewListener
import okhttp3.OkHttpClient
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class OtaUtils {
    fun requestUpgrade(map: HashMap<String, Any?>?, listener: OnUpGradeDataNewListener) {
        val signInterceptor = SignInterceptor(this)
        val builder = Retrofit.Builder()
        builder.client(
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(signInterceptor)
                .build()
        )
        // BASE_URL is read on every call, so a change takes effect from the next request.
        builder.baseUrl(BASE_URL)
        val gson = Gson();
        builder.addConverterFactory(GsonConverterFactory.create(gson))

        val apiService = builder.build().create(OtaAPIService::class.java)

        val nowT = System.currentTimeMillis()
        // Only minutes and seconds are formatted, so a request at 14:07:42 sends nonceStr "07-42",
        // and the same value recurs each hour.
        val timeDiffString= SimpleDateFormat("mm-ss", Locale.US).format(nowT)
        // A null map throws NullPointerException here, and any nonceStr the caller set is
        // overwritten; the entry must be added before the call is created so it lands in the body
        // that gets signed.
        map!!["nonceStr"] = timeDiffString

        val call = apiService.postUpgradeDataNew(map)

        // Reads the request body into a buffer; the result is not used
        try {
            val buffer = Buffer()
            val requestBody = call.request().body

            if (requestBody != null) {
                requestBody.writeTo(buffer)
                call.request().url.toString()
                buffer.readString(Charset.defaultCharset())
            }
        } catch (e: IOException) {
                e.printStackTrace()
        }

        // The request is sent asynchronously, and the callback reports the outcome to the
        // listener.
        call.enqueue(UpgradeCallback(listener))
    }

    companion object {
        /** The OTA server setting: a run or a test points it at another server. */
        @JvmStatic
        var BASE_URL = "https://app.api.example/"

        @JvmStatic
        fun verifyMd5(md5: String, filePath: String?): Boolean {
            var bIsLegal = false
            try {
                // A null or unreadable path throws here; the outer catch then leaves the result
                // false.
                val fileInputStream = FileInputStream(filePath)
                val data = fileInputStream.use {
                    val buf = ByteArray(it.available())
                    it.read(buf)
                    buf
                }
                var str: String? = null
                try {
                    val bytes = MessageDigest.getInstance("MD5").digest(data)
                    val sb = StringBuilder(bytes.size * 2)
                    // Two lowercase hex digits per byte
                    for (b in bytes) {
                        val value = b.toInt() and 255
                        // Bytes below 16 get a leading zero, so 0x0A becomes "0a" and the digest
                        // is always 32 characters; 0xF3 masks to 243 and gives "f3".
                        if ((value shr 4) == 0) {
                            sb.append("0")
                        }
                        sb.append(Integer.toHexString(value))
                    }
                    str = sb.toString()
                } catch (ignored: Exception) {
                }
                // The case-insensitive compare accepts uppercase expected digests; a null str
                // never matches.
                bIsLegal = md5.equals(str, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bIsLegal
        }
    }

}
