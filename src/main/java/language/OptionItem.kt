package language

import java.util.Locale

/** The app's languages; [id] is what the settings store keeps as languageId. */
enum class OptionItem(val id: Int, val locale: Locale) {
    EN(0, Locale.ENGLISH),
    ZH_HANS(1, Locale.SIMPLIFIED_CHINESE),
}
