/*
 * Holds app-wide settings in the multi-process MMKV store with ID "DorveMex": service and privacy
 * URLs, policy consent, unit choices, language, device sync and the alarm sound switch. It also
 * reads a compensation zone for each device, keyed by MAC address.
 */
package app.device2

import ble.gasdetector.CompensationLevels
import com.dorvemex.modulebase.kv.KVOwner
import com.tencent.mmkv.MMKV
import mmkv.store.MmkvStore

object DorveMexKvStore : KVOwner {
    override val mmkv: MMKV get() {
        return MMKV.mmkvWithID("DorveMex", MMKV.MULTI_PROCESS_MODE)
    }

    var serviceUrl by mmkvString("service_url", "")
    var serviceUrlCN by mmkvString("service_url_cn", "")
    var privacyUrl by mmkvString("privacy_url", "")
    var privacyUrlCN by mmkvString("privacy_url_cn", "")

    var appAgreePolicyDialog by mmkvBool("appAgreePolicyDialog", false)

    /**
     * Property names differ from the stored keys; tempUnit reads key "AppUnit", so renaming a key
     * string would lose saved values.
     */
    var tempUnit by mmkvInt("AppUnit", 0)
    var baroUnit by mmkvInt("AppBaroUnit", 0)
    var altitudeUnit by mmkvInt("AppAltitudeUnit", 0)

    var agreePolicy by mmkvBool("AgreePolicy", false)
    var languageId by mmkvInt("languageId", -1)
    var isSyncByDevice by mmkvBool("isSyncByDevice", false)
    var appAlarmSoundSwitch by mmkvBool("alarmSoundSwitch", true)

    /**
     * Reads key "<mac>_COMPENSATION_ZONE", falls back to the first entry of
     * CompensationLevels.levels, and casts the result to Int.
     */
    fun getCompensationZone(mac:String) = MmkvStore.decode(mmkv, "${mac}_COMPENSATION_ZONE", CompensationLevels.levels[0]) as Int

    var hasBindSupportBarometricUnit by mmkvBool("hasBindSupportBarometricUnit", false)

}
