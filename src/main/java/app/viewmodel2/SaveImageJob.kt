/*
 * Decodes an image Uri through Glide at a 1920x1080 target and writes it as JPEG at quality 80
 * into the app's external cache under the given file name. It then posts the absolute path to
 * savedImagePath. run blocks on Glide's future, so it must be called off the main thread.
 */
package app.viewmodel2

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import app.ui.ViewUtils
import java.io.File
import java.io.FileOutputStream

/**
 * 保存图像任务
 * 按 1920x1080 读取图片后以 JPEG 保存到外部缓存目录, 成功时将文件全路径发布出去
 * 读取不到图片或发生异常时不发布
 */
class SaveImageJob(
    private val viewModel: AppViewModel,
    private val imageUri: Uri,
    private val fileName: String
) {
    /**
     * 启动 job 任务
     */
    fun run() {
        val context = viewModel.getApplication<Application>()
        // externalCacheDir is null when shared storage is unavailable; in that case nothing is
        // saved or posted.
        val parentFile = context.externalCacheDir
        // Stays null unless compress completed, which decides whether the path is posted at the
        // end.
        var outFile: File? = null

        if (parentFile != null) {
            val mediaFile = File(parentFile, fileName)

            try {
                val bitmap: Bitmap? = com.bumptech.glide.Glide.with(context).asBitmap().load(imageUri).submit(
                    1920, 1080
                ).get()
                if (bitmap != null) {
                    // use closes the stream even if compress throws.
                    FileOutputStream(mediaFile).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                    }
                    mediaFile.absolutePath
                    outFile = mediaFile // 图像已经保存
                }
            } catch (e: Exception) {
                e.printStackTrace()

                val type2 = "SaveImage"
                val msg2 = "Error to save : ${mediaFile.absolutePath},  " +
                        "Exception : ${e.javaClass.name}, ${e.message}"
                ViewUtils.logOther(type2, msg2)
            }
        }

        if (outFile != null) {
            val mutableImagePath = viewModel.savedImagePath
            // postValue allows publishing from this background thread.
            mutableImagePath.value.postValue(outFile.absolutePath)
        }
    }
}
