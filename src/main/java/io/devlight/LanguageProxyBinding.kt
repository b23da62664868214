/*
 * Binds a Language Proxy whose lambda reads the language manager's current language, not a value
 * captured when the binding runs.
 */
package io.devlight

import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import org.kodein.di.bindings.NoArgBindingDI

internal class LanguageProxyBinding(
    private val application: Application
) : (NoArgBindingDI<*>) -> Proxy<Language> {

    override fun invoke(binding: NoArgBindingDI<*>): Proxy<Language> =
        Proxy {
            application.languageManager.language
        }
}
