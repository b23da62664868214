/*
 * Shows the doctor search filter screen (city, specialties, clinics, child-doctor and home-visit
 * switches) and keeps its widgets in step with a DoctorViewModel it shares with the host activity.
 * Clicks go to the view model or open the city, specialty and clinic pickers. LiveData observers
 * then push the view model's state back into the views, so the view model is the only source of
 * truth. On back press it logs analytics for the current filter, but only after a successful
 * search URL was recorded. It also refreshes the doctor list when the network returns after a
 * loss.
 */
package io.devlight.maintab.doctor.filter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.observe
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.chipadapter.adapter.list.ChipsListAdapter
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.toast
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListRefreshLaunchRequest
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorFilterBinding
import io.devlight.maintab.doctor.DoctorViewModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.SearchCityNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorFilterFragment : SingleRequestBaseFragment<DoctorLaunchRequest, FragmentDoctorFilterBinding, DoctorViewModel>(),
    View.OnClickListener {

    override val viewBinding: FragmentDoctorFilterBinding by viewBindingInflate()

    override val viewModel: DoctorViewModel by lazy {
        // Shared with the hosting activity when attached, otherwise scoped to this fragment
        val owner: ViewModelStoreOwner = activity ?: this
        // The factory comes from the Kodein container the first time viewModel is read, because
        // the lazy block runs only then.
        val viewModelFactory: ViewModelProvider.Factory = direct.instance()

        // ViewModelProvider returns the instance already held in the owner's store, so every
        // caller using the same owner gets the same filter state.
        ViewModelProvider(owner, viewModelFactory)[DoctorViewModel::class.java]
    }

    private val searchNavigable: SearchCityNavigable by instance()
    private val doctorNavigable: DoctorNavigable by instance()

    /**
     * Set when a network loss is seen and cleared when connectivity returns, so one refresh runs
     * per loss.
     */
    private var isNetworkLostRegistered = false
    /**
     * Both adapters are lateinit and are assigned in configureView, which must happen before the
     * list observers call invalidateShowSpecialtyList or invalidateShowClinicList.
     */
    private lateinit var specialtyChipsListAdapter: ChipsListAdapter<DoctorSpecialtyModel>
    private lateinit var clinicChipsListAdapter: ChipsListAdapter<ClinicModel>

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        viewBinding.run {
            // The fragment is the single listener for all seven views, and onClick tells them
            // apart by view id.
            this@DoctorFilterFragment.setClickListenerTo(
                sbDoctorFilterCity,
                sbDoctorFilterDoctorSpecialty,
                cflDoctorFilterChildDoctor,
                cflDoctorFilterHomeVisiting,
                sbDoctorFilterClinic,
                lbDoctorFilterReset,
                lbDoctorFilterResult
            )
        }

        configureSpecialtyList()
        configureClinicList()
    }

    private fun configureSpecialtyList() {
        specialtyChipsListAdapter = ChipsListAdapter(requireContext(), true)
        // Deleting a chip only updates the view model; the adapter is refilled through the
        // filterSpecialtyListDistinctLiveData observer, not here.
        specialtyChipsListAdapter.setOnChipItemDeleteClickListener { item ->
            viewModel.removeSpecialty(item)
        }

        viewBinding.rvDoctorFilterSpecialty.adapter = specialtyChipsListAdapter
    }

    private fun configureClinicList() {
        clinicChipsListAdapter = ChipsListAdapter(requireContext(), true)
        // Same pattern as the specialty list: removal goes through the view model, and the
        // observer redraws the chips.
        clinicChipsListAdapter.setOnChipItemDeleteClickListener { item ->
            viewModel.removeClinic(item)
        }

        viewBinding.rvDoctorFilterClinic.adapter = clinicChipsListAdapter
    }

    override fun configureObserver() {
        super.configureObserver()

        // A null city shows the generic app_city label instead of a name.
        viewModel.cityDistinctLiveData.observe(viewLifecycleOwner) { cityModel ->
            viewBinding.sbDoctorFilterCity.setTextPrimary(cityModel?.name ?: getString(R.string.app_city))
        }

        viewModel.filterSpecialtyListDistinctLiveData.observe(viewLifecycleOwner) {
            invalidateShowSpecialtyList()
        }

        // The checkbox is set only from LiveData; onClick sends the toggled value to the view
        // model rather than trusting the widget's own state.
        viewModel.isChildDoctorLiveData.observe(viewLifecycleOwner) {
            viewBinding.cflDoctorFilterChildDoctor.isChecked = it
        }

        viewModel.isHomeVisitingDoctorLiveData.observe(viewLifecycleOwner) {
            viewBinding.cflDoctorFilterHomeVisiting.isChecked = it
        }

        viewModel.filterClinicListDistinctLiveData.observe(viewLifecycleOwner) {
            invalidateShowClinicList()
        }

        // The reset button is enabled only while the view model reports at least one active
        // filter.
        viewModel.hasFiltersLiveData.observe(viewLifecycleOwner) {
            viewBinding.lbDoctorFilterReset.isEnabled = it
        }

        viewModel.filterSearchResultCountFormattedLiveData.observe(viewLifecycleOwner) {
            viewBinding.lbDoctorFilterResult.setText(it)
        }
    }

    private fun invalidateShowSpecialtyList() {
        // A null value is treated as an empty list, so the section is hidden before any data
        // arrives.
        val specialtyList = viewModel.filterSpecialtyListDistinctLiveData.value.orEmpty()

        val hiddenAction = specialtyList.isEmpty()

        val parent = viewBinding.rvDoctorFilterSpecialty.parent as ViewGroup

        // The transition covers the list, its divider and the parent container, so the rows below
        // slide up when the section collapses.
        val transition = AutoTransition().apply {
            addTarget(viewBinding.rvDoctorFilterSpecialty)
            addTarget(viewBinding.dividerDoctorFilterSpecialty)
            addTarget(parent)
            // Chip items inside the RecyclerView are left out, so only the list's own bounds
            // animate and not each chip.
            excludeChildren(viewBinding.rvDoctorFilterSpecialty, true)

            if (hiddenAction) {
                // On hide the adapter keeps its old chips until the fade ends, so they stay
                // visible while disappearing instead of vanishing at once.
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)

                        // Checks the list again at the end, because a new selection may have
                        // arrived during the animation; clearing then would wipe freshly shown
                        // chips.
                        if (viewModel.filterSpecialtyListDistinctLiveData.value.isNullOrEmpty()) {
                            specialtyChipsListAdapter.setNewData(listOf())
                        }
                    }
                })
            }
        }

        // Only hiding is animated; showing a section applies at once with no transition.
        if (hiddenAction) {
            parent.tryBeginDelayedTransition(transition)
        }

        // For example, selecting two specialties loads both chips and makes the divider and list
        // VISIBLE, while removing the last one sets both to GONE and animates the collapse.
        if (specialtyList.isNotEmpty()) {
            specialtyChipsListAdapter.setNewData(specialtyList)
            viewBinding.dividerDoctorFilterSpecialty.visibility = View.VISIBLE
            viewBinding.rvDoctorFilterSpecialty.visibility = View.VISIBLE
        } else {
            viewBinding.dividerDoctorFilterSpecialty.visibility = View.GONE
            viewBinding.rvDoctorFilterSpecialty.visibility = View.GONE
        }
    }

    /**
     * Mirrors invalidateShowSpecialtyList for the clinic section, with the same delayed adapter
     * clearing on hide.
     */
    private fun invalidateShowClinicList() {
        val clinicList = viewModel.filterClinicListDistinctLiveData.value.orEmpty()

        val hiddenAction = clinicList.isEmpty()

        val parent = viewBinding.rvDoctorFilterClinic.parent as ViewGroup

        val transition = AutoTransition().apply {
            addTarget(viewBinding.rvDoctorFilterClinic)
            addTarget(viewBinding.dividerDoctorFilterClinic)
            addTarget(parent)
            excludeChildren(viewBinding.rvDoctorFilterClinic, true)

            if (hiddenAction) {
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)

                        if (viewModel.filterClinicListDistinctLiveData.value.isNullOrEmpty()) {
                            clinicChipsListAdapter.setNewData(listOf())
                        }
                    }
                })
            }
        }

        if (hiddenAction) {
            parent.tryBeginDelayedTransition(transition)
        }

        if (clinicList.isNotEmpty()) {
            clinicChipsListAdapter.setNewData(clinicList)
            viewBinding.dividerDoctorFilterClinic.visibility = View.VISIBLE
            viewBinding.rvDoctorFilterClinic.visibility = View.VISIBLE
        } else {
            viewBinding.dividerDoctorFilterClinic.visibility = View.GONE
            viewBinding.rvDoctorFilterClinic.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no id, so the click is ignored.
        when(v?.id) {
            R.id.sb_doctor_filter_city                -> {
                // Navigation and its analytics event both need an attached activity and are
                // skipped without one.
                activity?.let { activity ->
                    searchNavigable.openSearchRegion(
                        activity,
                        isForResult = true,
                        cityType = CityType.CLINIC
                    )

                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_CITY_PAGE_OPEN))
                }
            }
            R.id.sb_doctor_filter_doctor_specialty    -> {
                activity?.let { activity ->
                    doctorNavigable.openSpecialization(
                        activity,
                        cityId = viewModel.cityDistinctLiveData.value?.id ?: viewModel.defaultCityLiveData.value?.id ?: 1,
                        selectedSpecialties = *viewModel.filterSpecialtyListDistinctLiveData.value.orEmpty().toTypedArray()
                    )

                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_SPECIALTY_PAGE_OPEN))
                }
            }
            R.id.cfl_doctor_filter_child_doctor       -> {
                // Sends the inverse of the current checked state; the checkbox itself changes only
                // when isChildDoctorLiveData emits.
                viewModel.setChildDoctorEnabled(!viewBinding.cflDoctorFilterChildDoctor.isChecked)
            }
            R.id.cfl_doctor_filter_home_visiting      -> {
                viewModel.setHomeVisitingDoctorEnabled(!viewBinding.cflDoctorFilterHomeVisiting.isChecked)
            }
            R.id.sb_doctor_filter_clinic              -> {
                activity?.let { activity ->
                    val city = viewModel.cityDistinctLiveData.value
                    // Clinic search needs a concrete city id, so with no chosen city only a toast
                    // is shown.
                    if (city != null) {
                        doctorNavigable.openClinicSearch(
                            activity,
                            cityId = city.id,
                            filteredSpecialtyIds = viewModel.filterSpecialtyListDistinctLiveData.value?.map { it.id },
                            isChildDoctor = viewModel.isChildDoctorLiveData.value,
                            isHomeVisitingDoctor = viewModel.isHomeVisitingDoctorLiveData.value,
                            selectedClinics = *viewModel.filterClinicListDistinctLiveData.value.orEmpty().toTypedArray()
                        )
                    } else {
                        "Cannot define city. Try again".toast
                    }

                    // The clinic page event is logged after either branch, including the toast
                    // branch where no search screen opened.
                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_CLINIC_PAGE_OPEN))
                }
            }
            // Clearing is left to the view model; observers then reset every widget and disable
            // this button.
            R.id.lb_doctor_filter_reset               -> viewModel.clearFilters()
            R.id.lb_doctor_filter_result              -> {
                // The result button starts no search itself and only leaves the screen through the
                // activity's back handling.
                activity?.onBackPressed()
            }
        }
    }

    override fun onFragmentBackPressed(): Boolean {

        // A back press that arrives while this screen is hidden is passed on without logging
        // anything.
        if (!isVisible) {
            return super.onFragmentBackPressed()
        }

        // A non-null URL marks a successful search since the last close; it is the condition for
        // every close event below.
        val urlResult = viewModel.lastDoctorListFilterSuccessUrl

        // If there was some success search
        if (urlResult != null) {

            // Log search result fragment close
            analyticsHelper.logEvent(
                AnalyticEvent(
                    if (viewModel.isLastDoctorListFilterSuccessHasData)
                        AnalyticsHelper.EventName.MAIN_SEARCH_RESULT_CLOSE
                    else
                        AnalyticsHelper.EventName.MAIN_SEARCH_RESULT_CLOSE_EMPTY
                ) {
                    toValue(AnalyticsHelper.EventProperty.URL, urlResult)
                })

            // If child doctor enabled before leaving filter
            if (viewModel.isChildDoctorLiveData.value.isTrue()) {
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_CHILD_DOCTOR_ENABLE_CLOSE))
            }

            // If home visiting doctor enabled before leaving filter
            if (viewModel.isHomeVisitingDoctorLiveData.value.isTrue()) {
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_HOME_VISITING_DOCTOR_ENABLE_CLOSE))
            }

            // If some clinic selected before leaving filter
            viewModel.filterClinicListDistinctLiveData.value?.takeIf { it.isNotEmpty() }?.let { clinicList ->
                val clinicIdLine = clinicList.joinToString(",") { it.id.nonNullString }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_CLINIC_ENABLE_CLOSE) {
                    toValue(AnalyticsHelper.EventProperty.CLINIC_IDS, clinicIdLine)
                })
            }

            // If some specialty selected before leaving filter
            viewModel.filterSpecialtyListDistinctLiveData.value?.takeIf { it.isNotEmpty() }?.let { specialtyList ->
                val specialtyIdLine = specialtyList.joinToString(",") { it.id.nonNullString }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_SPECIALTY_ENABLE_CLOSE) {
                    toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, specialtyIdLine)
                })
            }

            // If some city selected before leaving filter
            viewModel.cityDistinctLiveData.value.takeIf {
                // Logs the city only when it differs from the default; a null city is dropped by
                // the ?.let that follows.
                it != viewModel.defaultCityLiveData.value
            }?.let { city ->
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_FILTER_CITY_ENABLE_CLOSE) {
                    toValue(AnalyticsHelper.EventProperty.CITY_ID, city.id)
                    toValue(AnalyticsHelper.EventProperty.CITY_NAME, city.name)
                })
            }
        }

        // Manual clear doctor search success url
        viewModel.lastDoctorListFilterSuccessUrl = null

        // The URL was cleared above, so a later back press logs nothing until another search
        // succeeds.
        return super.onFragmentBackPressed()
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only the list refresh request drives the result button's spinner; other request types
        // are ignored here.
        if (state.request == DoctorListRefreshLaunchRequest) {
            viewBinding.lbDoctorFilterResult.setLoading(state is ActiveLoadingState)
        }
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        // The first loss only sets the flag, and repeated loss reports while it is set change
        // nothing.
        if (isNetworkAvailable.not() && isNetworkLostRegistered.not()) {
            isNetworkLostRegistered = true
            return
        }

        // Connectivity that returns with no loss recorded, for example the first report, triggers
        // no refresh.
        if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false

            // Reloads the list once per recovered loss so the result count matches the current
            // filters.
            viewModel.refreshDoctorList()
        }
    }
}
