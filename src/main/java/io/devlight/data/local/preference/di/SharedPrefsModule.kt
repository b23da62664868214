/*
 * Opens private-mode SharedPreferences by file name and wraps them in SharedPrefsHelper instances,
 * keyed either by a class's simple name or by the application package name.
 */
package io.devlight.data.local.preference.di

import android.content.Context
import android.content.SharedPreferences
import io.devlight.data.local.preference.SharedPrefsHelper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import kotlin.reflect.KClass

val sharedPrefsModule = DI.Module(
    "sharedPrefsModule"
) {
    // Being a factory, each lookup with a name calls getSharedPreferences again, and it needs a
    // Context binding elsewhere in the container.
    bind<SharedPreferences>() with factory { name: String ->
        return@factory instance<Context>().getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    // Preferences file named after the given class
    bind<SharedPrefsHelper>() with factory { clazz: KClass<*> ->
        return@factory SharedPrefsHelper(instance<String, SharedPreferences>(arg = clazz.java.simpleName))
    }

    // Default preferences file named after the application package
    bind<SharedPrefsHelper>() with provider {
        // Resolved with no argument, unlike the KClass-keyed factory above, and each retrieval
        // builds a new helper.
        return@provider SharedPrefsHelper(instance<String, SharedPreferences>(arg = instance<Context>().packageName))
    }
}
