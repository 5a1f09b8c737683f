/*
 * Starts a cloud upload: fetches the IUploadHttp from the view model's upload helper and passes it
 * the application, the key list and the image path list.
 */
package app.viewmodel2

import android.app.Application
import com.dorvemex.libhttp.upload.IUploadHttp

/**
 * 上传数据文件
 */
class UploadJob(
    private val viewModel: AppViewModel,
    private val applicationInstance: Application,
    private val key: java.util.ArrayList<String>,
    private val mutableImagePath: java.util.ArrayList<String>
) {
    fun run() {
        val uploadHelper = viewModel.uploadHelper.value
        val fileHttpUtils: IUploadHttp = uploadHelper.uploadHttp.value
        fileHttpUtils.upFileToCloud(applicationInstance, key, mutableImagePath)
    }
}
