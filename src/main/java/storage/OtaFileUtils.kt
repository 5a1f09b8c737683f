package storage

import android.content.Context
import java.io.File

/** The folder downloaded firmware packages are kept in: "ota" in the app's files. */
object OtaFileUtils {
    @JvmStatic
    var path: String = ""
        private set

    @JvmStatic
    fun makeDirs(context: Context) {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "ota")
        dir.mkdirs()
        path = dir.absolutePath
    }
}
