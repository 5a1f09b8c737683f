package com.dorvemex.libhttp.upload

import android.app.Application
import app.ui.ViewUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Holds the uploader of feedback images and logs. Each file is sent with an HTTP PUT to
 * <server>/<key> on the file store ([baseUrl]), which serves it back at that URL; a missing file or
 * a failed put is logged and the rest are still sent.
 */
class UploadHelper {

    val uploadHttp: Lazy<IUploadHttp> = lazy {
        object : IUploadHttp {
            val client = OkHttpClient()

            override fun upFileToCloud(context: Application, keys: ArrayList<String>, paths: ArrayList<String>) {
                for (i in paths.indices) {
                    val file = File(paths[i])
                    val type = if (file.name.endsWith(".txt")) "text/plain" else "image/jpeg"
                    val ok = try {
                        file.isFile && client.newCall(
                            Request.Builder().url(baseUrl + keys[i])
                                .put(file.asRequestBody(type.toMediaTypeOrNull())).build()
                        ).execute().use { it.isSuccessful }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    if (!ok) ViewUtils.logOther("Upload", "Error to upload : ${paths[i]}")
                }
            }
        }
    }

    companion object {
        /** The file store setting: a run or a test points it at another server. */
        @JvmStatic
        var baseUrl: String = "https://res.vendor.example/"
    }
}
