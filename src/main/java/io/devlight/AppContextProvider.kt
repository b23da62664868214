/*
 * Kodein binding factory that returns the held Application's context every time it is invoked.
 */
package io.devlight

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI

internal class AppContextProvider(private val application: Application) : (NoArgBindingDI<Any>) -> Context {

    override fun invoke(binding: NoArgBindingDI<Any>): Context = application.context

}
