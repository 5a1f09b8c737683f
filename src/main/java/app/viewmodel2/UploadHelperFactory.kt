/*
 * Zero-argument function that creates a new UploadHelper on each invocation.
 */
package app.viewmodel2

import com.dorvemex.libhttp.upload.UploadHelper

object UploadHelperFactory : () -> UploadHelper? {
    override fun invoke(): UploadHelper {
        return UploadHelper()
    }
}
