/*
 * Hosts the appointment section's child fragment stack in the fcv_host_appointment container, with
 * hostClass naming AppointmentTabFragment, and acts as that stack's navigable itself. The tab to
 * open travels as an enum ordinal in the arguments, under the same key the view model's ordinal
 * state uses. The inner DI bindings hand children the view model as their tab controller and this
 * fragment as their stack navigator.
 */
package io.devlight.appointment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import io.devlight.core.platform.base.fragment.SimpleHostBaseFragment
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.host.appointment.R
import io.devlight.host.appointment.databinding.FragmentHostAppointmentBinding
import io.devlight.navigation.AppointmentTabFragmentStackNavigable
import io.devlight.navigation.MainNavigable
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider

class AppointmentHostFragment :
    SimpleHostBaseFragment<FragmentHostAppointmentBinding, AppointmentTabFragmentStackNavigable>(),
    AppointmentTabFragmentStackNavigable {

    companion object {

        const val EXTRA_KEY_APPOINTMENT_TAB = "EXTRA_KEY_APPOINTMENT_TAB"

        /**
         * A null tab leaves arguments unset. Only the ordinal is stored, so the AppointmentTab
         * order must stay the same for writer and reader.
         */
        fun newInstance(tab: MainNavigable.AppointmentTab?): AppointmentHostFragment {
            return AppointmentHostFragment().apply {
                if (tab != null) {
                    arguments = BundleBuilder()
                        .apply { toValue(EXTRA_KEY_APPOINTMENT_TAB, tab.ordinal) }
                        .build()
                }
            }
        }
    }

    override val packageName: String by lazy { requireContext().packageName }
    override val viewBinding: FragmentHostAppointmentBinding by ViewBindingDelegate(
        this,
        FragmentHostAppointmentBinding::class
    ) { inflater, container, attachToParent ->
        FragmentHostAppointmentBinding.inflate(inflater, container, attachToParent)
    }
    override val containerViewId: Int = R.id.fcv_host_appointment
    override val hostClass: Class<out Fragment> = AppointmentTabFragment::class.java
    override val navigable: AppointmentTabFragmentStackNavigable by instance<AppointmentTabFragmentStackNavigable>()

    // Scoped to the hosting activity when attached, otherwise to this fragment
    override val viewModel: AppointmentHostViewModel by lazy {
        val owner: ViewModelStoreOwner = activity ?: this
        ViewModelProvider(owner, direct.instance<ViewModelProvider.Factory>())
            .get(AppointmentHostViewModel::class.java)
    }
    /**
     * Kodein providers run again on each lookup, but both return the same objects: the lazily
     * built view model and this fragment.
     */
    override val innerBinding: DI.MainBuilder.() -> Unit = {
        bind<AppointmentTabControllerInterface>() with provider { viewModel }
        bind<AppointmentTabFragmentStackNavigable>() with provider { this@AppointmentHostFragment }
    }

    override fun popCurrent() {
        // Nothing is popped when the child back stack has no entries, so whatever child is showing
        // stays in place.
        if (childFragmentManager.backStackEntryCount == 0) return
        childFragmentManager.popBackStack()
    }

    /**
     * The view model's overridden setValue also writes the tab's ordinal. Like any LiveData
     * setValue, this must run on the main thread.
     */
    fun setCurrentTab(tab: MainNavigable.AppointmentTab) {
        viewModel.appointmentTabLiveData.value = tab
    }
}
