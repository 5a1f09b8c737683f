package ble

import android.os.Looper
import app.ota3.OtaClient
import app.ota3.OtaUtils
import com.dorvemex.libhttp.ota.OnUpGradeDataNewListener
import com.dorvemex.libhttp.ota.bean.UpgradeNewData
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** The firmware check goes to the OTA server setting, signed, and its packages reach the listener. */
@RunWith(RobolectricTestRunner::class)
class OtaUpgradeRequestTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val original = OtaUtils.BASE_URL

    @After
    fun stop() {
        server.stop(0)
        OtaUtils.BASE_URL = original
    }

    @Test
    fun bleFirmwareCheckReachesTheConfiguredServer() {
        var body: Map<*, *>? = null
        var sign: String? = null
        server.createContext("/sysFirmwareVersion/getLastFirmwareVersion") { exchange ->
            body = Gson().fromJson(exchange.requestBody.reader().readText(), Map::class.java)
            sign = exchange.requestHeaders.getFirst("sign")
            val answer = """{"code":200,"data":{"blePackages":[{"version":"1.0.4","versionHead":"BS"}]}}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        OtaUtils.BASE_URL = "http://127.0.0.1:${server.address.port}/"

        var result: UpgradeNewData.DataBean? = null
        var failure: String? = null
        OtaClient().requestUpgradeBle("C0:00:00:00:01:24", "BS", "1.0.3", "124", "1", "1", object : OnUpGradeDataNewListener {
            override fun onSuccess(dataBean: UpgradeNewData.DataBean?) {
                result = dataBean
            }

            override fun onFail(error: String) {
                failure = error
            }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && failure == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(null, failure)
        assertEquals("1.0.4", result!!.blePackages!!.single().version)
        assertEquals("124", body!!["cid"])
        assertEquals("ble", body!!["devicePoint"])
        assertTrue(body!!.containsKey("nonceStr"))
        assertTrue(sign!!.matches(Regex("[0-9A-F]{32}")))
    }
}
