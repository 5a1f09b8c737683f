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
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import app.device2.ProductInfoLoader
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.gasdetector.ui.device.forgetDetectors
import com.dorvemex.gasdetector.ui.dashboard.idleUntil
import com.pingwang.bluetoothlib.SimulatedDetectors
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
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
        forgetDetectors()
    }

    @Test
    fun theSignedRequestGetsItsProductsBranding() {
        RetrofitHolder.baseUrl = server.url()
        ApplicationProvider.getApplicationContext<MyApplication>().initSdk()

        DeviceDetailViewModel().checkCustomizeUi(124, 1, 1)

        assertEquals(server.url() + "images/logo.png", CustomKvStore.aboutUsLogoUrl)
        // the product's icon, which the device rows, the detail and the firmware screen show
        assertEquals("https://res.vendor.example/product/124_1_1/icon.png", CustomKvStore.appLogoUrl)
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
        // the detail's buy row opens the product's shop page
        assertEquals("https://shop.example/neptune", viewModel.reviewUrl.value)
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAddedDetectorsPageShowsItsGoodsAndAboutShowsItsText() {
        RetrofitHolder.baseUrl = server.url()
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.initSdk()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        SimulatedDetectors.add("C0:00:00:00:07:24", "Neptune", 124, 1, 1)
        // as the add does: the scan hit asks for the product, the connect saves the device and copies its product's config
        val device = Device(bindTime = 1, macAddress = "C0:00:00:00:07:24", cid = 124, vid = 1, pid = 1, name = "Neptune")
        DeviceDetailViewModel().checkCustomizeUi(124, 1, 1)
        runBlocking {
            AppDatabase.deviceDao.addDevice(device)
            ProductInfoLoader.loadProductConfig(device)
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        idleUntil { dashboard.adapter.itemCount == 1 && (dashboard.adapter.items[0] as DashBoardDeviceFragment).view != null }
        val page = dashboard.adapter.items[0] as DashBoardDeviceFragment
        idleUntil { page.binding().gasAdView.visibility == View.VISIBLE }
        // the card shows the goods' picture (a box of 0x3E9C86 in its middle)
        val picture = page.binding().gasAdView.binding.image as ImageView
        idleUntil { middle(picture, 2) == 0xFF3E9C86.toInt() }
        assertEquals(0xFF3E9C86.toInt(), middle(picture, 2))

        // the ad card shows the top goods; a tap opens its buy URL in the browser, the close button hides the card
        page.binding().gasAdView.performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.example/travel-case", browser.dataString)
        page.binding().gasAdView.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(View.GONE, page.binding().gasAdView.visibility)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("Fabisense makes gas detectors for home and travel.", about.binding.tvAboutContent.text.toString())
        // About shows the product's logo (a 0x2A7FFF ring), not the app's default
        idleUntil { middle(about.binding.ivLogo, 6) == 0xFF2A7FFF.toInt() }
        assertEquals(0xFF2A7FFF.toInt(), middle(about.binding.ivLogo, 6))
    }

    /** The colour of [image]'s picture on its vertical middle line, at 1/[part] of its height (0 while it shows none). */
    private fun middle(image: ImageView, part: Int): Int {
        val bitmap = (image.drawable as? BitmapDrawable)?.bitmap ?: return 0
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / part)
    }
}
