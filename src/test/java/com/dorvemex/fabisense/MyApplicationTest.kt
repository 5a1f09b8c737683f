/*
 * Checks what the application writes to DorveMexKvStore when Robolectric starts it: the language
 * id taken from the system locale, which is EN by default and ZH_HANS under zh-rCN, and the two
 * policy page addresses.
 */
package com.dorvemex.fabisense

import androidx.test.core.app.ApplicationProvider
import app.device2.DorveMexKvStore
import language.OptionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's start: the first launch stores the system's language and the policy pages' addresses. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    @Test
    fun firstLaunchStoresTheSystemLanguageAndThePolicyUrls() {
        // Robolectric creates the manifest's application class before the test body, so the store
        // is already filled when it is read.
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is MyApplication)
        assertEquals(OptionItem.EN.id, DorveMexKvStore.languageId)
        assertEquals("https://terms.example/app/privacy.html", DorveMexKvStore.privacyUrl)
        assertEquals("https://terms.example/app/service-cn.html", DorveMexKvStore.serviceUrlCN)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun aChineseSystemGivesChinese() {
        assertEquals(OptionItem.ZH_HANS.id, DorveMexKvStore.languageId)
    }
}
