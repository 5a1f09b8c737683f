/*
 * Runs the firmware upgrade check for one device. requestUpgrade posts the current version and
 * status 0, sends a BLE or MCU query through OtaClient, and starts a 3-second timer. The matching
 * listener later calls checkUpgrade, which fills newVersion, updateContent and packageData when
 * the server offers a newer version. The timer reads newVersion only once, so a reply arriving
 * after it fires updates the version fields but not upgradeStatus.
 */
package app.ota2

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ota3.OtaClient
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.gasdetector.ota.bean.OtaDirections
import com.dorvemex.libhttp.ota.bean.UpgradeNewData
import formatting.DecimalFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.MutableValue
import versioning.VersionHeaderUtils

class FirmwareUpgradeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the offered package, or null after checkUpgrade finds no newer version.
     */
    val packageData by lazy { MutableValue<UpgradeNewData.DataBean.PackagesBean?>() }
    val otaClient by lazy { OtaClient() }
    /**
     * requestUpgrade sets this only while it is empty, so the first non-empty webLanguageFlag
     * wins. checkUpgrade uses it to pick the update notes.
     */
    var Language: String = ""
    val currentVersion = MutableValue<String>()
    val newVersion = MutableValue<String>()
    val updateContent = MutableValue<String>()
    val upgradeStatus = MutableValue<Int>() // 0: 检查中, 1: 有升级, 4: 无操作
    val pendingState = MutableValue<Any?>()

    /**
     * 查询ota升级数据，请求蓝牙/ MCU升级列表
     *
     * @param jumpBean 升级对象，封装设备信息和当前固件版本信息
     */
    fun requestUpgrade(jumpBean: JumpBean) {
        // 更新当前版本显示
        currentVersion.postValue(jumpBean.curVersion)
        // 初始化检查中状态
        upgradeStatus.postValue(0)

        // An empty current version skips the query, so the timer decides from whatever newVersion
        // already holds.
        if (jumpBean.curVersion.length > 0) {
            // otaNetType 0 queries BLE packages and 1 queries MCU packages; any other value sends
            // no query.
            when(jumpBean.otaNetType){
                0 -> {
                    if (Language.isEmpty()) {
                        // A flag such as zh-CN becomes zh_CN.
                        Language = jumpBean.webLanguageFlag.replace("-", "_")
                    }
                    val cid = jumpBean.cid.toString()
                    val vid = jumpBean.vid.toString()
                    val pid = jumpBean.pid.toString()
                    val address = jumpBean.macAddress
                    val version = jumpBean.curVersion
                    val curHeadVersion =
                        version.substring(0, version.indexOf("S") + 1)
                    val curVersion: String = DecimalFormatter.normalize(jumpBean.curVersion)
                    otaClient.requestUpgradeBle(address, curHeadVersion, curVersion, cid, vid, pid, BleUpgradeListener(this,
                        jumpBean
                    ))
                }
                1 -> {
                    if (Language.isEmpty()) {
                        Language = jumpBean.webLanguageFlag.replace("-", "_")
                    }
                    val cid = jumpBean.cid.toString()
                    val vid = jumpBean.vid.toString()
                    val pid = jumpBean.pid.toString()
                    val address = jumpBean.macAddress
                    val version = jumpBean.curVersion
                    val curHeadVersion =
                        version.substring(0, version.indexOf("S") + 1)
                    val curVersion: String = DecimalFormatter.normalize(jumpBean.curVersion)
                    otaClient.requestUpgradeMcu(address, curHeadVersion, curVersion, cid, vid, pid, "", McuUpgradeListener(this,
                        jumpBean
                    ))
                }

            }
        }

        viewModelScope.launch {
            delay(3000)
            // 3秒后判断最终状态
            val value = newVersion.value
            // A value that is still unset, or one equal to currentVersion, counts as no upgrade.
            if (value.isNullOrEmpty() || value == currentVersion.value) {
                // 无操作
                upgradeStatus.postValue(4) // 4: 无操作
            } else {
                // 有升级
                upgradeStatus.postValue(1) // 1: 有升级
            }
        }
    }
    companion object {

        fun checkUpgrade(viewModel: FirmwareUpgradeViewModel, curVersion: String, packagesBean: UpgradeNewData.DataBean.PackagesBean) {
            // 更新最新版本信息LiveData
            val ps: String = VersionHeaderUtils.combine(packagesBean.versionHead, packagesBean.version)
            // An empty combined version posts nothing at all, not even a null packageData.
            if (!TextUtils.isEmpty(ps)) {
                val currentParsed = DecimalFormatter.parseVersion(DecimalFormatter.normalize(curVersion))
                val newParsed = DecimalFormatter.parseVersion(DecimalFormatter.normalize(ps))
                // Both sides are normalized and parsed the same way before they are compared, so
                // an equal version takes the no-update branch.
                if (newParsed > currentParsed) {
                    viewModel.newVersion.postValue(ps)

                    // 解析updateContent,找到当前语言对应的content
                    val contentOriginal = packagesBean.updateContent
                    val selectedContent: String? =
                        if (contentOriginal == null) "" else {
                            val otaDirectionsList: MutableList<OtaDirections> = try {
                                val type = TypeToken.getParameterized(ArrayList::class.java, OtaDirections::class.java).type
                                // A JSON null result becomes an empty list, and parse errors are
                                // printed and also give an empty list. A bad payload therefore
                                // means empty notes rather than an exception.
                                Gson().fromJson<MutableList<OtaDirections>>(contentOriginal, type) ?: ArrayList()
                            } catch (e: JsonSyntaxException) {
                                println("Invalid JSON format: " + e.message)
                                ArrayList()
                            } catch (e: Exception) {
                                println("An error occurred: " + e.message)
                                ArrayList()
                            }
                            // This takes the first entry whose language equals Language, ignoring
                            // case.
                            otaDirectionsList.find { it.language.equals(viewModel.Language, true) }?.updateContent ?: ""
                        }
                    viewModel.updateContent.postValue(selectedContent)

                    // 更新packageData
                    viewModel.packageData.postValue(packagesBean)

                } else {
                    // No update
                    viewModel.packageData.postValue(null)
                }
            }
        }
    }

}
