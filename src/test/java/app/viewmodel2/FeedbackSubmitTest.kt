package app.viewmodel2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.UserSession
import app.network.RetrofitHolder
import com.dorvemex.libdatabase.AppDatabase
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** Feedback: register the email, log in, send the feedback; attachments go to the server under their keys. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val original = RetrofitHolder.baseUrl
    private val calls = ArrayList<Pair<String, Map<String, String>>>()

    @Before
    fun start() {
        AppDatabase::class.java.getDeclaredField("Instance").apply { isAccessible = true }.set(null, null)
        AppDatabase.init(app)
        RetrofitHolder.baseUrl = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stop() {
        server.stop(0)
        RetrofitHolder.baseUrl = original
        AppDatabase.database.close()
    }

    private fun answer(path: String, json: String) = server.createContext(path) { exchange ->
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        synchronized(calls) { calls.add(exchange.requestURI.path to query) }
        val bytes = json.toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun result(viewModel: AppViewModel): Boolean? {
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.submitResult.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return viewModel.submitResult.value
    }

    @Test
    fun newEmailIsRegisteredLoggedInAndTheFeedbackSent() {
        answer("/api/user/register", """{"code":200}""")
        answer("/api/user/login", """{"code":200,"token":"tk1","data":{"appUserId":7}}""")
        answer("/api/user/feedback", """{"code":200}""")
        server.start()
        val viewModel = AppViewModel(app)

        viewModel.submitFeedback("It beeps", "ann@mail.example", "Ann", arrayListOf("FABISENSE/202601/1.jpg"))

        assertEquals(true, result(viewModel))
        assertEquals(listOf("/api/user/register", "/api/user/login", "/api/user/feedback"), calls.map { it.first })
        assertEquals("SAMPLEAPP_ann@mail.example", calls[0].second["username"])
        assertEquals(calls[0].second["password"], calls[1].second["password"])
        val feedback = calls[2].second
        assertEquals("7", feedback["appUserId"])
        assertEquals("tk1", feedback["token"])
        assertEquals("It beeps", feedback["content"])
        assertEquals("Ann", feedback["feedbackUserName"])
        assertEquals("ann@mail.example", feedback["feedbackEmail"])
        assertEquals("https://res.vendor.example/FABISENSE/202601/1.jpg", feedback["image"])
        assertEquals("ann@mail.example", UserSession.email)
    }

    @Test
    fun refusedLoginReportsFailureAndSendsNoFeedback() {
        UserSession.email = "bob@mail.example"
        answer("/api/user/login", """{"code":401}""")
        server.start()
        val viewModel = AppViewModel(app)

        viewModel.submitFeedback("Hi", "bob@mail.example", "Bob", arrayListOf())

        assertEquals(false, result(viewModel))
        assertEquals(listOf("/api/user/login"), calls.map { it.first })
    }

    @Test
    fun attachmentsArePutUnderTheirKeys() {
        val received = HashMap<String, String>()
        server.createContext("/") { exchange ->
            synchronized(received) { received[exchange.requestMethod + " " + exchange.requestURI.path] = exchange.requestBody.reader().readText() }
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        val log = File(app.cacheDir, "logs.txt").apply { writeText("log line") }

        AppViewModel(app).uploadImages(arrayListOf(log.absolutePath), arrayListOf("AppLogs/FABISENSE/Android/7_1.txt"))

        val deadline = System.currentTimeMillis() + 10_000
        while (synchronized(received) { received.isEmpty() } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(mapOf("PUT /AppLogs/FABISENSE/Android/7_1.txt" to "log line"), synchronized(received) { HashMap(received) })
    }
}
