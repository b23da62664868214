/*
 * Checks LanguageManagerProvider against an in-memory repository. Setting language must reach the
 * repository, and refreshLanguage must apply it to the given context and to the JVM default
 * locale. Wrapping must give contexts in the current language. The test changes the default
 * locale, so @After restores it.
 */
package io.devlight.core.platform.language

import io.devlight.core.common.language.Language
import io.devlight.data.repository.LanguageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageManagerTest {

    /** Keeps the chosen language as the saved preference would. */
    private class SavedLanguageRepository : LanguageRepository {
        /**
         * savedLanguage, languageFlow and the delegate all read or write this one flow, so a write
         * through any of them is seen by the others.
         */
        val saved = MutableStateFlow(Language.UA)
        override val savedLanguage: Language? get() = saved.value
        override val languageFlow: Flow<Language> = saved
        /**
         * The initial value given to ObservableProperty is never read, because getValue and
         * setValue are overridden to use saved.
         */
        override val languageDelegate = object : ObservableProperty<Language>(Language.UA) {
            override fun getValue(thisRef: Any?, property: KProperty<*>) = saved.value
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Language) {
                saved.value = value
            }
        }
    }

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun `switching the language saves it and puts its locale on the app and wrapped contexts`() {
        val repository = SavedLanguageRepository()
        val manager = LanguageManagerProvider(repository)
        val context = RuntimeEnvironment.getApplication()

        manager.language = Language.RU
        assertEquals(Language.RU, repository.savedLanguage)
        manager.refreshLanguage(context)
        // refreshLanguage changes the configuration of the context passed in, and the check reads
        // it from that same context.
        assertEquals("ru", context.resources.configuration.locales[0].language)
        assertEquals("ru", Locale.getDefault().language)

        manager.language = Language.UA
        val wrapped = manager.wrapContext(context)
        // UA's locale language is uk. wrapContext follows the language set just above without
        // another refreshLanguage call.
        assertEquals("uk", wrapped.resources.configuration.locales[0].language)
        // The block receives the wrapped context as its argument.
        manager.withLocaleWrappedContext(context) {
            assertEquals("uk", it.resources.configuration.locales[0].language)
        }
    }
}
