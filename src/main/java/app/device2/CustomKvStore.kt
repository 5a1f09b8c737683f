/*
 * Keeps app branding fields and fields for the last device in the multi-process MMKV store with ID
 * "Custom". Each property is delegated to a typed key, so every read and write goes through that
 * store.
 */
package app.device2

import com.dorvemex.modulebase.kv.KVOwner
import com.tencent.mmkv.MMKV

object CustomKvStore: KVOwner {
    /**
     * The getter calls mmkvWithID on every access rather than holding an instance in a field.
     */
    override val mmkv: MMKV get() {
        return MMKV.mmkvWithID("Custom", MMKV.MULTI_PROCESS_MODE)
    }

    var appBgUrl by mmkvString("appBgUrl", "")
    var appBgAlpha by mmkvInt("appBgAlpha")
    var appLogoUrl by mmkvString("appLogoUrl", "")

    var appSplashBgUrl by mmkvString("appSplashBgUrl", "")
    var dialogBgColor by mmkvInt("dialogBgColor")

    var brandImgUrl by mmkvString("brandImgUrl", "")
    var aboutUsLogoUrl by mmkvString("aboutUsLogoUrl", "")
    var aboutUsText by mmkvString("aboutUsText", "")

    var deviceMac by mmkvString("deviceMac", "")
    var deviceType by mmkvInt("deviceType")
    var deviceProductId by mmkvInt("deviceProductId")
    var deviceVersion by mmkvString("deviceVersion", "")
    var deviceSerial by mmkvString("deviceSerial", "")
    var deviceAlias by mmkvString("deviceAlias", "")
    var deviceName by mmkvString("deviceName", "")


}
