/*
 * Keeps the application context and DI container globally; init must run before either is read, or
 * the lateinit access throws.
 */
package io.devlight.core.platform.app

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.DIAware

object CorePlatformApp {

    internal lateinit var appContext: Context
        private set

    lateinit var coreDI: DI
        private set

    @JvmStatic
    fun<T> init(appContext: T) where T : Context, T : DIAware {
        this.appContext = appContext
        this.coreDI = appContext.di
    }
}
