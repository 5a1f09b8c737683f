package app.ota2

import app.ota3.OtaUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.concurrent.Executors

/**
 * Receives a firmware package download: the body is written to [filePath] off the main thread and
 * checked against [md5Sign]; [status] is told whether a good package is there.
 */
class DownloadCallback(
    private val filePath: String,
    private val md5Sign: String,
    private val status: DownloadStatusCallback
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            status(false)
            return
        }
        downloader.execute {
            val ok = try {
                body.byteStream().use { input -> File(filePath).outputStream().use { input.copyTo(it) } }
                OtaUtils.verifyMd5(md5Sign, filePath)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            status(ok)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        t.printStackTrace()
        status(false)
    }

    companion object {
        private val downloader = Executors.newSingleThreadExecutor()
    }
}
