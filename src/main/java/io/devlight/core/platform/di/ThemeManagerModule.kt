/*
 * Kodein module binding ThemeManager to a single ThemeManagerProvider built from the container's
 * ThemeRepository.
 */
package io.devlight.core.platform.di

import io.devlight.core.platform.theme.ThemeManager
import io.devlight.core.platform.theme.ThemeManagerProvider
import io.devlight.data.repository.ThemeRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val themeManagerModule = DI.Module("themeManagerModule") {
    // As a singleton, it is built on first retrieval and then reused.
    bind<ThemeManager>() with singleton {
        ThemeManagerProvider(instance<ThemeRepository>())
    }
}
