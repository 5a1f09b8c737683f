package app.ota3

import com.dorvemex.libhttp.ota.OnUpGradeDataNewListener

/**
 * Asks the OTA server for the firmware packages of a detector model (cid/vid/pid) newer than its
 * present version: BLE module packages (blePackages) or MCU packages (mcuPackages).
 */
class OtaClient {
    fun requestUpgradeBle(
        mac: String, versionHead: String, version: String, cid: String, vid: String, pid: String,
        listener: OnUpGradeDataNewListener
    ) {
        OtaUtils().requestUpgrade(request(mac, versionHead, version, cid, vid, pid, "ble", ""), listener)
    }

    fun requestUpgradeMcu(
        mac: String, versionHead: String, version: String, cid: String, vid: String, pid: String, extra: String,
        listener: OnUpGradeDataNewListener
    ) {
        OtaUtils().requestUpgrade(request(mac, versionHead, version, cid, vid, pid, "mcu", extra), listener)
    }

    private fun request(
        mac: String, versionHead: String, version: String, cid: String, vid: String, pid: String,
        devicePoint: String, extra: String
    ): HashMap<String, Any?> = hashMapOf(
        "mac" to mac,
        "versionHead" to versionHead,
        "version" to version,
        "cid" to cid,
        "vid" to vid,
        "pid" to pid,
        "devicePoint" to devicePoint,
        "extra" to extra,
    )
}
