/*
 * Sets ViewUtils.logWriter the way the app's setup does, as a DispatchAdapter over a
 * ThreadLocalStorage that runs on its own HandlerThread. The test logs one message, triggers a
 * save and idles that thread, then reads logs.txt from the log folder. The checks cover both the
 * message text and the call site recorded with it.
 */
package app.ui

import android.content.Context
import android.os.HandlerThread
import androidx.test.core.app.ApplicationProvider
import app.widget.DispatchAdapter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The file logger as MyApplication.initSdk sets it up: entries end up in logger/logs.txt. */
@RunWith(RobolectricTestRunner::class)
class LogWriterTest {

    /**
     * The writer thread is quit in stopWriter and logWriter is cleared there, so later tests do
     * not write through a stopped looper.
     */
    private val otherTag = HandlerThread("TagOther")

    @After
    fun stopWriter() {
        ViewUtils.logWriter = null
        otherTag.quitSafely()
    }

    @Test
    fun loggedMessageIsWrittenToTheLogFile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val logPath = ViewUtils.getLogFolderPath(context)
        otherTag.start()
        ViewUtils.logWriter = DispatchAdapter(ThreadLocalStorage(otherTag.looper, logPath), 12)

        ViewUtils.logMessage("TagOther", "sensor connected", 0, true)
        // reading the folder saves what the writer still holds
        ViewUtils.getLogFolderPath(context)
        // Robolectric runs the writer thread's queued work only when its looper is idled, so the
        // file is written before it is read.
        shadowOf(otherTag.looper).idle()

        val log = File(logPath, "logs.txt").readText()
        assertTrue(log, log.contains("||==>sensor connected"))
        // The entry must name this test method and file as its caller, not a frame inside the
        // logger.
        assertTrue(log, log.contains("|LogWriterTest.loggedMessageIsWrittenToTheLogFile (LogWriterTest.kt:"))
    }
}
