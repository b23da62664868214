package io.devlight.data.local.source

import kotlin.properties.ObservableProperty

import kotlinx.coroutines.flow.Flow

interface LanguageLocalSource {

    val languageCodeDelegate: ObservableProperty<String?>

    /**
     * Nullable because it may be set to null, so readers must handle a missing code.
     */
    var languageCode: String?


    val languageCodeFlow: Flow<String?>
}
