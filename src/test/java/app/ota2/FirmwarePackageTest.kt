package app.ota2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.RetrofitHolder
import com.dorvemex.libhttp.ota.OtaAPIService
import com.dorvemex.libhttp.ota.bean.UpgradeNewData
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import storage.OtaFileUtils
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest

/** Firmware: a newer server version is offered; the package is downloaded, md5-checked and handed to the BLE upgrade. */
@RunWith(RobolectricTestRunner::class)
class FirmwarePackageTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    private fun pkg(head: String, version: String) = UpgradeNewData.DataBean.PackagesBean().apply {
        versionHead = head
        this.version = version
        updateContent = """[{"language":"en","updateContent":"Faster"},{"language":"zh_CN","updateContent":"更快"}]"""
    }

    @Test
    fun onlyAStrictlyNewerVersionIsOffered() {
        val viewModel = FirmwareUpgradeViewModel(app)
        viewModel.Language = "en"

        FirmwareUpgradeViewModel.checkUpgrade(viewModel, "BS1.0.9", pkg("BS", "1.0.10"))
        ShadowLooper.idleMainLooper()
        assertEquals("BS1.0.10", viewModel.newVersion.value)
        assertEquals("Faster", viewModel.updateContent.value)

        FirmwareUpgradeViewModel.checkUpgrade(viewModel, "BS1.0.10", pkg("BS", "1.0.10"))
        ShadowLooper.idleMainLooper()
        assertNull(viewModel.packageData.value)
    }

    private fun download(served: ByteArray, md5: String): Pair<FirmwareUpgradeViewModel, String> {
        server.createContext("/fw/124_1_1.bin") { exchange ->
            exchange.sendResponseHeaders(200, served.size.toLong())
            exchange.responseBody.use { it.write(served) }
        }
        server.start()
        OtaFileUtils.makeDirs(app)
        val path = OtaFileUtils.path + File.separator + "124_1_1.bin"
        val viewModel = FirmwareUpgradeViewModel(app)
        RetrofitHolder.retrofit.create(OtaAPIService::class.java)
            .downOtaPackage("http://127.0.0.1:${server.address.port}/fw/124_1_1.bin")
            .enqueue(DownloadCallback(path, md5, DownloadStatusCallback(viewModel, path, false)))
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.upgradeStatus.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return viewModel to path
    }

    @Test
    fun aGoodPackageIsKeptAndStartsTheUpgrade() {
        val firmware = ByteArray(300) { it.toByte() }
        val md5 = MessageDigest.getInstance("MD5").digest(firmware).joinToString("") { "%02x".format(it) }

        val (viewModel, path) = download(firmware, md5)

        assertEquals(3, viewModel.upgradeStatus.value)
        assertEquals(path, viewModel.pendingState.value)
        assertEquals(firmware.toList(), File(path).readBytes().toList())
    }

    @Test
    fun aPackageFailingTheMd5CheckIsDeleted() {
        val (viewModel, path) = download(ByteArray(300), "00000000000000000000000000000000")

        assertEquals(4, viewModel.upgradeStatus.value)
        assertFalse(File(path).exists())
    }
}
