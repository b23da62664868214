/*
 * Shows two appointment buttons and turns a click on either into navigation plus an analytics
 * event. Both handlers read the current city from a view model shared with the hosting activity,
 * open a screen for that city through the injected navigator, and then log an event carrying the
 * city name. A click does nothing while the city is unset or the fragment has no activity.
 */
package io.devlight.maintab.appointment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.maintab.MainTabViewModel
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentMainTabAppointmentBinding
import io.devlight.navigation.MainTabFragmentStackNavigable
import org.kodein.di.direct
import org.kodein.di.instance

internal class MainAppointmentFragment : SingleRequestBaseFragment<MainTabLaunchRequest,
        FragmentMainTabAppointmentBinding, MainTabViewModel>(),
    View.OnClickListener {

    override val viewBinding: FragmentMainTabAppointmentBinding by viewBindingInflate()

    /**
     * Scoping to the activity when attached lets other fragments of that activity share this view
     * model and its city; the factory comes from the injector.
     */
    override val viewModel: MainTabViewModel by lazy {
        ViewModelProvider(
            activity ?: this, direct.instance()
        ).get(MainTabViewModel::class.java)
    }

    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        viewBinding.run {
            setClickListenerTo(btnMainAppointmentClinic, btnMainAppointmentDoctorHomeCall)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_main_appointment_clinic -> {
                // A null city or a detached fragment silently drops the click, so neither
                // navigation nor logging happens.
                viewModel.cityLiveData.value?.let { city ->
                    activity?.let { activity ->
                        mainTabFragmentStackNavigable.openSpecialtySearch(activity, city)
                        // Logged only after navigation is requested, tagged with the city the
                        // screen was opened for.
                        analyticsHelper.logEvent(
                            AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_CLINIC_OPEN) {
                                AnalyticsHelper.EventProperty.CITY_NAME to city.name
                            }
                        )
                    }
                }
            }
            R.id.btn_main_appointment_doctor_home_call -> {
                // Same guards as the clinic button, but the catalog is opened with
                // isHomeVisitingDoctor set to true.
                viewModel.cityLiveData.value?.let { city ->
                    activity?.let { activity ->
                        mainTabFragmentStackNavigable.openDoctorCatalog(
                            context = activity,
                            city = city,
                            isHomeVisitingDoctor = true
                        )
                        analyticsHelper.logEvent(
                            AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_HOME_OPEN) {
                                AnalyticsHelper.EventProperty.CITY_NAME to city.name
                            }
                        )
                    }
                }
            }
        }
    }
}
