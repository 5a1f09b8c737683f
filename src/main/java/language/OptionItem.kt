package language

import java.util.Locale

/**
 * The app's languages; [id] is what the settings store keeps as languageId. [code] is the language flag sent to
 * the servers and the firmware pages, [webCode] the one the web pages' setLanguage script takes, [languageTag] the
 * key of localized server texts, [deviceCode] the language the detector is told to show (command 0x1C), [title]
 * the language's own name in the language list.
 */
enum class OptionItem(
    val id: Int,
    val locale: Locale,
    val code: String,
    val webCode: String,
    val languageTag: String,
    val deviceCode: Int,
    val timePattern: String,
    val datePattern: String,
    val title: String,
) {
    EN(0, Locale.ENGLISH, "en", "en", "en", 0, "MM/dd/yyyy HH:mm", "MM/dd HH:mm", "English"),
    ZH_HANS(1, Locale.SIMPLIFIED_CHINESE, "zh", "zh", "zh-CN", 1, "yyyy/MM/dd HH:mm", "MM/dd HH:mm", "简体中文"),
}
