/*
 * Search screen where the user types a query and picks a recent search, doctor, specialty or
 * clinic from one mixed list. Each text edit is trimmed and pushed into the view model's
 * searchQueryLiveData, and the fragment observes the result and empty-state live data to refill
 * the adapter and its EmptyView. Item clicks come back through SearchListAdapter's listener.
 * Specialty and clinic picks resolve a city through getCityById and then either return a fragment
 * result or open the doctor catalog. Doctor picks fetch details and open the detail screen. All of
 * these selection paths close the screen through finish(), which logs an analytics event before
 * popping the fragment.
 */
package io.devlight.maintab.doctor.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty.URL
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorSearchLaunchRequest
import io.devlight.core.platform.resource.request.DoctorSearchRefreshLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorSearchBinding
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.di.adapter.list.searchEntityListModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.android.subDI
import org.kodein.di.instance

/**
 * The fragment is its own click listener and search item listener. emptyView is only assigned
 * inside configureView, so the observers and onLoadingStateChanged, which touch it, rely on
 * configureView having run first.
 */
class DoctorSearchFragment :
    SingleRequestBaseFragment<DoctorSearchLaunchRequest, FragmentDoctorSearchBinding, DoctorSearchViewModel>(),
    View.OnClickListener,
    SearchListAdapter.OnSearchItemClickListener {

    /**
     * Builds a child container on top of the parent DI and adds searchEntityListModule, which is
     * where listAdapter below is resolved from.
     */
    override val di: DI by subDI({ super.di }, copy = Copy.NonCached) {
        import(searchEntityListModule)
    }

    override val viewBinding: FragmentDoctorSearchBinding by viewBindingInflate()
    override val viewModel: DoctorSearchViewModel by viewModel(this)

    private val doctorNavigable: DoctorNavigable by instance()
    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()

    private val listAdapter: SearchListAdapter by instance()

    /**
     * Created and handed to the adapter in configureList; the view model's empty-state text, image
     * and refresh loading state are written into it.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        configureSrl()
        configureList()
        configureSearchInput()

        // Both views route taps to onClick below.
        setClickListenerTo(viewBinding.vgDoctorSearchContainer, viewBinding.btnDoctorSearchClear)

        // Keeps taps on the container from triggering the base class's keyboard auto-hide, since
        // that tap focuses the input in onClick.
        putAutoHideKeyboardIgnoreView(viewBinding.vgDoctorSearchContainer)
    }

    private fun configureSrl() {
        // Pull-to-refresh does not reload data: it only focuses the input with the keyboard and
        // ends the refresh at once so the header springs back.
        viewBinding.srlDoctorSearch.setOnRefreshListener {
            showKeyboard(viewBinding.etxtDoctorSearch)

            it.finishRefresh()
        }
        val scaleRange = 1f.rangeTo(1.3f)
        viewBinding.srlDoctorSearch.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // The drag percent is clamped to 0..1 before atFraction maps it into the 1..1.3
                // range, so over-pulling past the header height does not push the icon scale
                // beyond what a full pull gives.
                viewBinding.imgDoctorSearch.setScale(scaleRange.atFraction(percent.coerceIn(0f, 1f)))
            }
        })
    }

    private fun configureList() {
        emptyView = EmptyView(requireContext())
        listAdapter.setEmptyView(emptyView)
        viewBinding.rvDoctorSearch.adapter = listAdapter

        // Routes list item clicks to the on...Click overrides further down.
        listAdapter.onSearchItemClickListener = this
    }

    private fun configureSearchInput() {
        viewBinding.etxtDoctorSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // empty implementation
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // empty implementation
            }

            // Trims each edit before it reaches the view model, so "  cardio " is searched as
            // "cardio", and a null Editable becomes an empty query.
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchQueryLiveData.value = s?.toString().orEmpty().trim()
                invalidateClearButton()
            }
        })
        // Pushes text already in the field at setup into the view model so the query is searched
        // without a new edit; this value is not trimmed, and an empty field pushes nothing.
        viewBinding.etxtDoctorSearch.text?.toString()?.takeIf { it.isNotEmpty() }?.let {
            viewModel.searchQueryLiveData.value = it
        }
        invalidateClearButton()

        // Touches on the input are forwarded to the container. A copy of each event made with
        // MotionEvent.obtain is also fed to lgvDoctorSearch, and the original event is returned
        // unchanged.
        viewBinding.etxtDoctorSearch.propagateTouchEventToTargetView(viewBinding.vgDoctorSearchContainer) {
            viewBinding.lgvDoctorSearch.onTouchEvent(MotionEvent.obtain(this))
            this
        }
    }

    private fun invalidateClearButton() {
        // A null Editable counts as empty, so the clear button is hidden.
        val isEmptyText = viewBinding.etxtDoctorSearch.text?.isEmpty() ?: true
        // Animates the clear button's appearance or disappearance within the container.
        viewBinding.vgDoctorSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnDoctorSearchClear.visibility =
            if (isEmptyText) View.GONE
            else View.VISIBLE
    }

    override fun configureObserver() {
        super.configureObserver()

        // The pair's first value is the empty-state text and its second is the image.
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }

        // Each emission replaces all four sections of the list at once.
        viewModel.searchResultListLiveData.observe(viewLifecycleOwner) {
            listAdapter.setNewData(
                recentSearchList = it.recentSearchList,
                doctorList = it.doctorList,
                specialtyList = it.specialtyList,
                clinicList = it.clinicList
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_doctor_search_container -> viewBinding.etxtDoctorSearch.requestFocus()
            // Setting empty text fires afterTextChanged, which sends an empty query and hides this
            // button.
            R.id.btn_doctor_search_clear -> viewBinding.etxtDoctorSearch.setText("")
        }
    }

    override fun onSearchHeaderItemClick(text: String, position: Int) {
        viewBinding.rvDoctorSearch.smoothSnapToPosition(position)
    }

    override fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel) {
        // empty implementation
    }

    override fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel) {
        // empty implementation
    }

    /**
     * setText fires the text watcher, so a recent item reruns its query and shows the clear
     * button.
     */
    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        viewBinding.etxtDoctorSearch.setText(recentSearch.query)
    }

    override fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {
        viewModel.clearRecentSearch(recentSearch)
    }

    override fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel) {
        // empty implementation
    }

    /**
     * The city comes from the view model's cityId, not from the specialty. The close event is
     * logged only when a search has succeeded and left a URL. In result mode the result is set
     * before the pop. Otherwise the fragment is popped before the catalog opens, and nothing
     * happens if it is no longer attached to an activity.
     */
    override fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) {
        viewModel.getCityById(viewModel.cityId, {
            if (viewModel.lastSearchSuccessUrl != null) {
                analyticsHelper.logEvent(AnalyticEvent(EventName.MAIN_SEARCH_RESULT_CLOSE) {
                    toValue(URL, viewModel.lastSearchSuccessUrl)
                })
            }

            if (viewModel.isForResult) {
                mainTabFragmentStackNavigable.setDoctorSearchFragmentResult(this, specialty, relatedCity = it)
                finish()
            } else {
                activity?.let { activity ->
                    finish()
                    mainTabFragmentStackNavigable.openDoctorCatalog(activity, specialty, it)
                }
            }
        })
    }

    override fun onSearchClinicItemClick(clinic: ClinicModel) {
        // Same flow as the specialty click, but the city is resolved from the clinic's own cityId.
        viewModel.getCityById(clinic.cityId, {
            if (viewModel.lastSearchSuccessUrl != null) {
                analyticsHelper.logEvent(AnalyticEvent(EventName.MAIN_SEARCH_RESULT_CLOSE) {
                    toValue(URL, viewModel.lastSearchSuccessUrl)
                })
            }

            if (viewModel.isForResult) {
                mainTabFragmentStackNavigable.setDoctorSearchFragmentResult(this, clinic = clinic, relatedCity = it)
                finish()
            } else {
                activity?.let { activity ->
                    finish()
                    mainTabFragmentStackNavigable.openDoctorCatalog(activity, city = it, clinic = clinic)
                }
            }
        })
    }

    override fun onSearchDoctorItemClick(doctor: DoctorModel) {
        // The detail screen opens before the close event is logged. The pop waits 100 ms on
        // lifecycleScope, so it is cancelled if the fragment's lifecycle is destroyed first.
        viewModel.getDoctorDetails(doctor.id, {
            activity?.let { activity ->
                doctorNavigable.openDoctorDetail(
                    activity,
                    data = it,
                    cityId = viewModel.cityId,
                    date = viewModel.doctorSearchUtcDayDate
                )
                if (viewModel.lastSearchSuccessUrl != null) {
                    analyticsHelper.logEvent(AnalyticEvent(EventName.MAIN_SEARCH_RESULT_CLOSE) {
                        toValue(URL, viewModel.lastSearchSuccessUrl)
                    })
                }

                lifecycleScope.launch {
                    delay(100L)
                    withContext(Dispatchers.Main) {
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Logs the empty-result close event only when the last successful search returned no data and
     * has a URL, then pops this screen from the main tab stack.
     */
    private fun finish() {
        if (viewModel.isLastSuccessSearchHasData.isFalse() && viewModel.lastSearchSuccessUrl != null) {
            analyticsHelper.logEvent(AnalyticEvent(EventName.MAIN_SEARCH_RESULT_CLOSE_EMPTY) {
                toValue(URL, viewModel.lastSearchSuccessUrl)
            })
        }
        mainTabFragmentStackNavigable.popCurrent()
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorSearchLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only refresh requests drive the empty view's loading indicator; other requests are
        // handled by the base class alone.
        if (state.request == DoctorSearchRefreshLaunchRequest) {
            emptyView.setLoading(state is ActiveLoadingState)
        }
    }
}
