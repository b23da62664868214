package io.devlight.appointment.laboratory.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Инициализирует [LaboratoryAppointmentListViewModel] из [ViewModelProvider] c фабрикой [factory].
 *
 * @param fragment для получения зависимости из kodein di фабрики viewModel'и.
 * @param owner владелец [ViewModelProvider], если null, то используется [fragment.activity] или сам [fragment].
 */
class ViewModelInitializer(
    private val owner: ViewModelStoreOwner?,
    private val fragment: Fragment,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Preferring the activity shares one ViewModel across its fragments. The fragment scope
        // applies only without an activity.
        val owner = owner ?: fragment.activity ?: fragment
        // Throws ClassCastException unless the fragment implements DIAware.
        val factory: ViewModelProvider.Factory = (fragment as DIAware).direct.instance()
        return ViewModelProvider(owner, factory)
            .get(LaboratoryAppointmentListViewModel::class.java)
    }
}
