package io.devlight.core.common.language

import java.util.Locale

/**
 * Languages of the app. [languageCode] is what is stored and sent, [intValue] is the telemed
 * language id.
 */
enum class Language(val languageCode: String, val intValue: Int) {
    UA("uk", 2),
    RU("ru", 1);

    val locale: Locale
        get() = Locale(languageCode)

    companion object {

        fun obtainFromLanguageCode(languageCode: String?): Language? =
            values().firstOrNull { it.languageCode == languageCode }

        /**
         * The device language when the app has it, otherwise UA.
         */
        fun obtainFromDefaultLocale(): Language =
            obtainFromLanguageCode(Locale.getDefault().language) ?: UA
    }
}
