package app.device

import androidx.test.core.app.ApplicationProvider
import app.auth.RequestSigner
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.ui.more.AboutUsActivity
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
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
    fun theDetailStoresTheProductItsGoodsAndItsAboutText() {
        RetrofitHolder.baseUrl = server.url()
        ApplicationProvider.getApplicationContext<MyApplication>().initSdk()

        val viewModel = DeviceDetailViewModel()
        viewModel.loadDetail(Device(bindTime = 1, macAddress = "C0:00:00:00:07:24", cid = 124, vid = 1, pid = 1, name = "Neptune"))
        for (i in 0 until 200) {
            if (viewModel.recommendInfo.value != null) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        // the product's goods in the app's language, the top one first
        assertEquals("https://shop.example/travel-case", viewModel.recommendInfo.value?.buyUrl)
        assertEquals(1, runBlocking { AppDatabase.productInfoDao.getProductById(124, 1, 1) }?.extraConfig?.recommendStatusOfCid)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("Fabisense makes gas detectors for home and travel.", about.binding.tvAboutContent.text.toString())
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
