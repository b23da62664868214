/*
 * Shows the specialty filter list for the consultation screen and forwards each tap to the list
 * view model it shares with the host activity. configureView reads the arguments before building
 * the adapter, so the click handler and the refresh both see the right screen type. Observers then
 * refill the list whenever either source list arrives. Only screen type 0 fills or reorders the
 * list; other types still send taps to the view model but show nothing from here.
 */
package io.devlight.maintab.consultation.filters

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.maintab.consultation.list.ConsultationListViewModel
import io.devlight.maintab.databinding.FragmentConsultationFiltersBinding
import org.kodein.di.direct
import org.kodein.di.instance

class ConsultationFiltersFragment :
    SingleRequestBaseFragment<MainTabLaunchRequest, FragmentConsultationFiltersBinding, ConsultationListViewModel>() {

    override val viewBinding: FragmentConsultationFiltersBinding by viewBindingInflate<FragmentConsultationFiltersBinding, ConsultationFiltersFragment>()
    /**
     * Scoped to the activity when attached, so this screen and the consultation list read and
     * write the same filter state.
     */
    override val viewModel: ConsultationListViewModel by lazy {
        ViewModelProvider(
            activity ?: this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(ConsultationListViewModel::class.java)
    }
    var screenType = 0
    var isOnline = true
    private lateinit var filterListAdapter: ConsultationFiltersAdapter


    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        arguments?.apply {
            // Missing keys fall back to 0 and false, so a bundle without IS_ONLINE overrides the
            // field's true default.
            screenType = getInt(SCREEN_TYPE)
            isOnline = getBoolean(IS_ONLINE)
        }
        configureFilterList()
        viewBinding.resetFilterBtn.setOnClickListener { viewModel.clearFilter() }
    }

    override fun configureObserver() {
        super.configureObserver()
        // Either list arriving redraws the specialties; the diseases value itself is not shown.
        viewModel.diseasesList.observe(viewLifecycleOwner, {
            if (it != null) {
                invalidateShowFilterList()
            }
        })
        viewModel.specialtiesRepoList.observe(viewLifecycleOwner, {
            if (it != null) {
                invalidateShowFilterList()
            }
        })

        viewModel.isFilter.observe(viewLifecycleOwner, {
            viewBinding.resetFilterBtn.isEnabled = it
        })
    }


    private fun configureFilterList() {
        filterListAdapter = ConsultationFiltersAdapter { filter ->
            if (screenType == 0) {
                // Every tap on this screen logs the specialty event plus one doctor-type event,
                // whether the filter was checked or unchecked.
                analyticsHelper.logEvent(
                    AnalyticEvent(EventName.TELEMED_ONLINE_SET_SPECIALITIES) {
                        toValue(EventProperty.ID, filter.id)
                        toValue(EventProperty.NAME, filter.alias)
                    }
                )
                if (isOnline) {
                    analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_SPECIALITY_DEZH_DOCTOR))
                } else {
                    analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_SPECIALITY_SLOT_DOCTOR))
                }

                // checked specialties go first
                filterListAdapter.setNewData(viewModel.specialtiesRepoList.value?.sortedBy { !it.isChecked })
            }
            // The adapter has already flipped isChecked, so the sort above reflects the new state.
            // False sorts before true, so [A off, B on, C off] becomes [B, A, C], with the
            // original order kept inside each group. The view model is told only after the list is
            // redrawn.
            viewModel.onChangedFilter(filter)


        }
        viewBinding.rvDoctorFilter.adapter = filterListAdapter
    }

    /**
     * Shows the view model's specialties in their stored order, which drops any checked-first sort
     * made by an earlier tap.
     */
    private fun invalidateShowFilterList() {
        if (screenType == 0) {
            filterListAdapter.setNewData(viewModel.specialtiesRepoList.value)
        }
    }

    companion object {
        const val SCREEN_TYPE = "screen_type"
        const val IS_ONLINE = "is_online"

        /**
         * The bundle should carry SCREEN_TYPE and IS_ONLINE; it is read later, when the view is
         * configured.
         */
        fun newInstance(bundle: Bundle): ConsultationFiltersFragment {
            return ConsultationFiltersFragment().apply {
                arguments = bundle
            }
        }
    }

}
