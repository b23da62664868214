/*
 * Feeds the language manager's language flow into DayMonthYearFlow and exposes the result to
 * lifecycle-aware observers as LiveData of formatters.
 */
package io.devlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.text.SimpleDateFormat
import org.kodein.di.bindings.NoArgBindingDI

internal class LanguageLiveDateFormatBinding(
    private val application: Application
) : (NoArgBindingDI<*>) -> LiveData<SimpleDateFormat> {

    override fun invoke(binding: NoArgBindingDI<*>): LiveData<SimpleDateFormat> {
        val languageFlow = application.languageManager.languageFlow
        // asLiveData collects the flow only while the LiveData has active observers.
        return DayMonthYearFlow(languageFlow).asLiveData()
    }
}
