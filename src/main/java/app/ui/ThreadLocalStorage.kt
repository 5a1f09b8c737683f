package app.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * The log writer's handler on the "TagOther" thread: what=1 appends the entry (a String) to
 * logs.txt in [folderPath], what=2 ("saveCache") flushes what is still buffered to the file.
 */
class ThreadLocalStorage(looper: Looper, private val folderPath: String) : Handler(looper) {

    private var writer: BufferedWriter? = null

    override fun handleMessage(msg: Message) {
        try {
            when (msg.what) {
                1 -> {
                    val out = writer ?: File(folderPath).let { folder ->
                        folder.mkdirs()
                        BufferedWriter(FileWriter(File(folder, "logs.txt"), true))
                    }.also { writer = it }
                    out.write(msg.obj as String)
                }
                2 -> writer?.flush()
            }
        } catch (_: IOException) {
            // A log entry that can't be written is dropped; the writer is opened again next time.
            runCatching { writer?.close() }
            writer = null
        }
    }
}
