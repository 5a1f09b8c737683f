/*
 * Runs feedback submission end to end against a local AppServer, once from
 * AppViewModel.submitFeedback and once through FeedbackActivity's views and image picker. Before
 * each test the AppDatabase singleton is rebuilt and RetrofitHolder and UploadHelper are pointed
 * at the server. Afterwards the server stops, the saved base URLs are put back and the database
 * closes. Requests run off the main thread, so the helpers poll with real sleeps while idling the
 * main looper, for at most ten seconds. UserSession persists across calls, so a test sets its
 * email to decide whether the app registers or only logs in.
 */
package app.viewmodel2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.EditDialog
import com.dorvemex.gasdetector.ui.more.FeedbackActivity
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
        // Clears the static Instance field by reflection so that init builds a new database and
        // does not reuse the one the previous test's @After closed.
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

    /**
     * Returns the first non-null submitResult, or null if none arrives in ten real seconds, so a
     * run that times out still fails assertEquals(true, ...).
     */
    private fun submit(content: String, email: String, userName: String, keys: ArrayList<String>): Boolean? {
        val viewModel = AppViewModel(app)
        viewModel.submitFeedback(content, email, userName, keys)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.submitResult.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // LiveData posts and callbacks run on the main looper, so it is idled between sleeps.
            ShadowLooper.idleMainLooper()
        }
        return viewModel.submitResult.value
    }

    /**
     * Returns quietly on time-out; the caller's next assertion reports the failure.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Tapping the row opens an EditDialog under its class-name tag; its text is set and confirmed,
     * with the looper idled after each step so the dialog exists and its result reaches the
     * screen.
     */
    private fun enter(screen: FeedbackActivity, row: View, text: String) {
        row.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = screen.supportFragmentManager.findFragmentByTag(EditDialog::class.java.name) as EditDialog
        dialog.binding!!.etContent.setText(text)
        dialog.binding!!.confirmBtn.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theScreenSendsTextEmailAndAPickedImage() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        screen.binding.etContent.setText("It beeps")
        enter(screen, screen.binding.emailView, "ann@mail")
        // "ann@mail" is not accepted, so no email is kept.
        assertNull(screen.email)
        enter(screen, screen.binding.emailView, "ann@mail.com")
        // A valid email alone leaves submit disabled; the name is entered next, and then it turns
        // on.
        assertEquals(false, screen.binding.tvSubmit.isEnabled)
        enter(screen, screen.binding.nameView, "Ann")
        assertEquals(true, screen.binding.tvSubmit.isEnabled)

        val photo = File(app.cacheDir, "photo.png")
        // A real 40×30 PNG is written so that the picked URI points at a decodable file.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.binding.rvImages.getChildAt(0).findViewById<View>(R.id.image_view).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // The pick request Robolectric recorded is answered with RESULT_OK and the file's URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waits until the picked image is in imagePathMap, so the submit includes it.
        until { screen.imagePathMap.size() == 1 }
        screen.binding.tvSubmit.performClick()
        until { screen.isFinishing }
        assertTrue(screen.isFinishing)

        val feedback = server.feedback().single()
        assertEquals("ann@mail.com", feedback["feedbackEmail"])
        assertEquals("ann@mail.com", UserSession.email)
        // The image field is a URL on the server; a 200 there shows the upload reached the store.
        val image = Request.Builder().url(feedback["image"]!!).build()
        assertEquals(200, OkHttpClient().newCall(image).execute().use { it.code })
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
        // The image field is the server's base URL followed by the key, e.g. url() +
        // "FABISENSE/202601/1.jpg".
        assertEquals(server.url() + "FABISENSE/202601/1.jpg", feedback["image"])

        // the email is registered already (the server's "user exists"): the app logs in again with a new token
        UserSession.email = ""
        // Succeeds again, and the server now holds both feedbacks in order.
        assertEquals(true, submit("Still beeps", "ann@mail.example", "Ann", arrayListOf()))
        assertNotEquals(token, UserSession.token)
        assertEquals(listOf("It beeps", "Still beeps"), server.feedback().map { it["content"] })
    }

    @Test
    fun refusedLoginReportsFailureAndSendsNoFeedback() {
        // taken for registered, so the app only logs in, and the server knows no such user
        UserSession.email = "bob@mail.example"

        // A refused login ends with false, and nothing reaches the feedback endpoint.
        assertEquals(false, submit("Hi", "bob@mail.example", "Bob", arrayListOf()))
        assertEquals(emptyList<Any>(), server.feedback())
    }

    @Test
    fun attachmentsAreStoredUnderTheirKeys() {
        val log = File(app.cacheDir, "logs.txt").apply { writeText("log line") }

        // The paths and keys lists are paired by index: the file at paths[0] is stored under
        // keys[0].
        AppViewModel(app).uploadImages(arrayListOf(log.absolutePath), arrayListOf("AppLogs/FABISENSE/Android/7_1.txt"))

        val request = Request.Builder().url(server.url() + "AppLogs/FABISENSE/Android/7_1.txt").build()
        var served: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (served == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // A new request each time; an unsuccessful reply gives null and the loop goes on until
            // the upload appears or ten seconds pass.
            served = OkHttpClient().newCall(request).execute().use { if (it.isSuccessful) it.body!!.string() else null }
        }
        assertEquals("log line", served)
    }
}
