/*
 * Kodein factory that exposes the language manager's flow as LiveData of "dd MMM" formatters, so
 * observers get a new formatter each time the language flow emits.
 */
package io.devlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.text.SimpleDateFormat
import org.kodein.di.bindings.NoArgBindingDI

internal class DayMonthLiveDataProvider(private val application: Application) : (NoArgBindingDI<Any>) -> LiveData<SimpleDateFormat> {

    override fun invoke(binding: NoArgBindingDI<Any>): LiveData<SimpleDateFormat> =
            DayMonthFlow(application.languageManager.languageFlow).asLiveData()

}
