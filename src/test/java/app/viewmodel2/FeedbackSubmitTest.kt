package app.viewmodel2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.UserSession
import app.network.RetrofitHolder
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libhttp.upload.UploadHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.AppServer
import java.io.File

/** Feedback: register the email, log in, send the feedback; attachments go to the file store under their keys. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = AppServer()
    private val original = RetrofitHolder.baseUrl to UploadHelper.baseUrl

    @Before
    fun start() {
        AppDatabase::class.java.getDeclaredField("Instance").apply { isAccessible = true }.set(null, null)
        AppDatabase.init(app)
        RetrofitHolder.baseUrl = server.url()
        UploadHelper.baseUrl = server.url()
    }

    @After
    fun stop() {
        server.stop()
        RetrofitHolder.baseUrl = original.first
        UploadHelper.baseUrl = original.second
        AppDatabase.database.close()
    }

    private fun submit(content: String, email: String, userName: String, keys: ArrayList<String>): Boolean? {
        val viewModel = AppViewModel(app)
        viewModel.submitFeedback(content, email, userName, keys)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.submitResult.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return viewModel.submitResult.value
    }

    @Test
    fun newEmailIsRegisteredLoggedInAndTheFeedbackSent() {
        assertEquals(true, submit("It beeps", "ann@mail.example", "Ann", arrayListOf("FABISENSE/202601/1.jpg")))

        val token = UserSession.token
        assertTrue(token.isNotEmpty())
        assertEquals("ann@mail.example", UserSession.email)
        val feedback = server.feedback().single()
        assertEquals(UserSession.userId.toString(), feedback["appUserId"])
        assertEquals("It beeps", feedback["content"])
        assertEquals("Ann", feedback["feedbackUserName"])
        assertEquals("ann@mail.example", feedback["feedbackEmail"])
        assertEquals(server.url() + "FABISENSE/202601/1.jpg", feedback["image"])

        // the email is registered already (the server's "user exists"): the app logs in again with a new token
        UserSession.email = ""
        assertEquals(true, submit("Still beeps", "ann@mail.example", "Ann", arrayListOf()))
        assertNotEquals(token, UserSession.token)
        assertEquals(listOf("It beeps", "Still beeps"), server.feedback().map { it["content"] })
    }

    @Test
    fun refusedLoginReportsFailureAndSendsNoFeedback() {
        // taken for registered, so the app only logs in, and the server knows no such user
        UserSession.email = "bob@mail.example"

        assertEquals(false, submit("Hi", "bob@mail.example", "Bob", arrayListOf()))
        assertEquals(emptyList<Any>(), server.feedback())
    }

    @Test
    fun attachmentsAreStoredUnderTheirKeys() {
        val log = File(app.cacheDir, "logs.txt").apply { writeText("log line") }

        AppViewModel(app).uploadImages(arrayListOf(log.absolutePath), arrayListOf("AppLogs/FABISENSE/Android/7_1.txt"))

        val request = Request.Builder().url(server.url() + "AppLogs/FABISENSE/Android/7_1.txt").build()
        var served: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (served == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            served = OkHttpClient().newCall(request).execute().use { if (it.isSuccessful) it.body!!.string() else null }
        }
        assertEquals("log line", served)
    }
}
