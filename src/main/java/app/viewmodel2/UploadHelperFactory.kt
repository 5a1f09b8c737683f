package app.viewmodel2

import app.upload.UploadHelper

object UploadHelperFactory : () -> UploadHelper? {
    override fun invoke(): UploadHelper {
        return UploadHelper()
    }
}
