package app.device

import app.auth.RequestSigner
import app.device2.CustomKvStore
import app.network.RetrofitHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CustomApiProvider
import server.AppServer

/** A detector's customisation comes from the custom API, signed by RequestSigner; a bad signature is refused. */
@RunWith(RobolectricTestRunner::class)
class CustomizeInfoTest {

    private val server = AppServer()
    private val original = RetrofitHolder.baseUrl

    @After
    fun stop() {
        server.stop()
        RetrofitHolder.baseUrl = original
    }

    @Test
    fun theSignedRequestGetsItsProductsBranding() {
        RetrofitHolder.baseUrl = server.url()

        DeviceDetailViewModel().checkCustomizeUi(124, 1, 1)

        assertEquals("https://res.vendor.example/product/124_1_1/about-logo.png", CustomKvStore.aboutUsLogoUrl)
        assertEquals("https://res.vendor.example/product/124_1_1/brand.png", CustomKvStore.brandImgUrl)
        assertEquals("https://res.vendor.example/product/124_1_1/splash.png", CustomKvStore.appSplashBgUrl)
    }

    @Test
    fun aBadlySignedRequestIsRefused() {
        RetrofitHolder.baseUrl = server.url()
        val params = hashMapOf("appKey" to "YOUR_APP_KEY", "cid" to "124", "vid" to "1", "pid" to "1")
        params["sign"] = RequestSigner.sign(params)
        params["pid"] = "2"

        val answer = CustomApiProvider.apiService.getProductOfSign(params)!!.execute().body()!!

        assertEquals(401, answer.code)
        assertNull(answer.data)
    }
}
