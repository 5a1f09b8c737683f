/*
 * Checks how ViewUtils turns a stored language id into an OptionItem while the system is set to
 * zh-rCN, and that setAppLocale puts the chosen option's locale first in the context's
 * configuration.
 */
package app.view.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import language.OptionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The language resolver: stored language id to the app's language, and the locale it sets. */
@RunWith(RobolectricTestRunner::class)
class LocaleTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    fun storedIdPicksTheLanguageAndMinusOneFollowsTheSystem() {
        assertEquals(OptionItem.ZH_HANS, ViewUtils.localeForId(OptionItem.ZH_HANS.id))
        assertEquals(OptionItem.EN, ViewUtils.localeForId(OptionItem.EN.id))
        // An id that matches no option, such as 7, falls back to EN and not to the system
        // language.
        assertEquals(OptionItem.EN, ViewUtils.localeForId(7))
        // -1 takes the system language instead, here zh-rCN from the qualifier, so it resolves to
        // ZH_HANS.
        assertEquals(OptionItem.ZH_HANS, ViewUtils.localeForId(-1))
    }

    @Test
    fun setAppLocaleSetsTheChosenLocaleOnTheConfiguration() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ViewUtils.setAppLocale(context, OptionItem.ZH_HANS.id)
        assertEquals(OptionItem.ZH_HANS.locale, context.resources.configuration.locales[0])
    }
}
