/*
 * Checks the settings store against the MMKV instance "DorveMex" opened in multi-process mode:
 * properties read their defaults until written, and each write lands under its stored key name,
 * for example tempUnit under "AppUnit" and agreePolicy under "AgreePolicy". Per-device values use
 * the MAC address as part of the key, so one device's value does not change another's.
 */
package app.device2

import com.tencent.mmkv.MMKV
import mmkv.store.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings store: defaults until set, values kept under the stored key names, per-device keys. */
@RunWith(RobolectricTestRunner::class)
class DorveMexKvStoreTest {

    @Test
    fun settingsKeepTheirDefaultsUntilSetAndPersistUnderTheirKeys() {
        assertEquals(0, DorveMexKvStore.tempUnit)
        assertEquals(false, DorveMexKvStore.agreePolicy)
        assertEquals(true, DorveMexKvStore.appAlarmSoundSwitch)

        DorveMexKvStore.languageId = 1
        DorveMexKvStore.tempUnit = 1
        DorveMexKvStore.agreePolicy = true
        DorveMexKvStore.privacyUrl = "https://terms.example/app/privacy.html"

        // Each decode uses a default that differs from the written value, so a missing key would
        // fail the assertion.
        val stored = MMKV.mmkvWithID("DorveMex", MMKV.MULTI_PROCESS_MODE)
        assertEquals(1, stored.decodeInt("languageId", -1))
        assertEquals(1, stored.decodeInt("AppUnit", 0))
        assertEquals(true, stored.decodeBool("AgreePolicy", false))
        assertEquals("https://terms.example/app/privacy.html", DorveMexKvStore.privacyUrl)
        // other stores are kept apart
        assertEquals("", CustomKvStore.appSplashBgUrl)
    }

    @Test
    fun compensationZoneIsTheFirstLevelUntilStoredForThatDevice() {
        assertEquals(1, DorveMexKvStore.getCompensationZone("AA:BB:CC:DD:EE:FF"))
        // Writing straight to mac + "_COMPENSATION_ZONE" shows that this is the key the getter
        // reads; a different MAC still gets the default of 1.
        MmkvStore.encode(DorveMexKvStore.mmkv, "AA:BB:CC:DD:EE:FF_COMPENSATION_ZONE", 4)
        assertEquals(4, DorveMexKvStore.getCompensationZone("AA:BB:CC:DD:EE:FF"))
        assertEquals(1, DorveMexKvStore.getCompensationZone("11:22:33:44:55:66"))
    }
}
