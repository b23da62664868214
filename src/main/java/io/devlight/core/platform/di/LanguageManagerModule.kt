/*
 * Registers a Kodein module that supplies one shared LanguageManager, backed by
 * LanguageManagerProvider.
 */
package io.devlight.core.platform.di

import io.devlight.core.platform.language.LanguageManager
import io.devlight.core.platform.language.LanguageManagerProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val languageManagerModule = DI.Module("languageManagerModule") {

    // instance() resolves the provider's constructor argument from the container by its type.
    bind<LanguageManager>() with singleton { LanguageManagerProvider(instance()) }

}
