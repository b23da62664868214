package io.devlight.data.local.source

import kotlin.properties.ObservableProperty

import kotlinx.coroutines.flow.Flow

interface LanguageLocalSource {

    fun getLanguageCodeDelegate(): ObservableProperty<String?>

    /**
     * Nullable because setLanguageCode accepts null, so readers must handle a missing code.
     */
    fun getLanguageCode(): String?

    fun setLanguageCode(languageCode: String?)

    fun getLanguageCodeFlow(): Flow<String?>
}
