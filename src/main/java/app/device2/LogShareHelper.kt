/*
 * Opens the system share chooser for logs.txt in the app's log folder, passing the file as a URI
 * built by ViewHelper.
 */
package app.device2

import android.content.Context
import android.content.Intent
import app.ui.ViewUtils
import app.ui.compat.ViewHelper
import java.io.File

object LogShareHelper {
    fun shareLogs(context: Context) {
        val content = ViewUtils.getLogFolderPath(context.applicationContext) + File.separatorChar + "logs.txt"
        val file = File(content)
        val fileUri = ViewHelper.getFileUri(context, file)
        val share = Intent().apply {
            action = Intent.ACTION_SEND
            // NEW_TASK lets a context that is not an Activity start the share activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_STREAM, fileUri)
            type = "*/*"
        }
        context.startActivity(share)
    }
}
