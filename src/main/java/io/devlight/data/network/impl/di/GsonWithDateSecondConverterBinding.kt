/*
 * Kodein no-argument binding that ignores its context and returns whatever
 * provideGsonWithDateSecondConverter builds.
 */
package io.devlight.data.network.impl.di

import com.google.gson.Gson
import org.kodein.di.bindings.NoArgBindingDI

internal object GsonWithDateSecondConverterBinding : (NoArgBindingDI<Any>) -> Gson {

    override fun invoke(binding: NoArgBindingDI<Any>): Gson {
        return provideGsonWithDateSecondConverter()
    }

}
