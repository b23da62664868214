/*
 * Runs a laboratory search screen. Each edit to the search field is trimmed and written to the
 * view model's query LiveData. The view model's result LiveData supplies recent searches and
 * laboratories to a search list adapter taken from DI. Item clicks can fill the field with a
 * recent query, delete a recent search, scroll to a header, or open a laboratory's detail screen
 * and log an analytics event. emptyView is created in configureList, so the observers and
 * onLoadingStateChanged rely on configureView having run before them.
 */
package io.devlight.laboratory.list.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaboratorySearchLaunchRequest
import io.devlight.core.platform.resource.request.LaboratorySearchRefreshLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.laboratory.R
import io.devlight.laboratory.databinding.FragmentLaboratorySearchBinding
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.di.adapter.list.searchEntityListModule
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

class LaboratorySearchFragment : SingleRequestBaseFragment<LaboratorySearchLaunchRequest, FragmentLaboratorySearchBinding, LaboratorySearchViewModel>(),
    View.OnClickListener,
    SearchListAdapter.OnSearchItemClickListener {

    /**
     * Extends the inherited container, with Copy.NonCached controlling which of its bindings are
     * copied, and adds the search entity list bindings.
     */
    override val di: DI by DI.lazy {
        extend(super.di, copy = Copy.NonCached)
        import(searchEntityListModule)
    }

    override val viewBinding: FragmentLaboratorySearchBinding by ViewBindingDelegate(this, FragmentLaboratorySearchBinding::class) { inflater, container, attachToParent ->
        FragmentLaboratorySearchBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * The view model comes from the Factory bound in DI and is scoped to this fragment.
     */
    override val viewModel: LaboratorySearchViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(LaboratorySearchViewModel::class.java)
    }

    private val laboratoryNavigable: LaboratoryNavigable by instance()

    private val listAdapter: SearchListAdapter by instance()
    /**
     * Set only in configureList; any access before configureView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureSrl()
        configureList()
        configureSearchInput()

        setClickListenerTo(
            viewBinding.vgLaboratorySearchContainer,
            viewBinding.btnLaboratorySearchClear
        )

        putAutoHideKeyboardIgnoreView(viewBinding.vgLaboratorySearchContainer)
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { (text, drawable) ->
            emptyView.setText(text)
            emptyView.setImage(drawable)
        }

        viewModel.searchResultListLiveData.observe(viewLifecycleOwner) {
            listAdapter.setNewData(it.recentSearchList, it.laboratoryList)
        }
    }

    /**
     * A tap anywhere on the container focuses the field. Clearing sets the text to empty, which
     * goes through afterTextChanged, so the query becomes empty and the clear button is hidden.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.vg_laboratory_search_container -> {
                viewBinding.etxtLaboratorySearch.requestFocus()
            }
            R.id.btn_laboratory_search_clear -> {
                viewBinding.etxtLaboratorySearch.setText("")
            }
        }
    }

    /**
     * Scrolls the list so the tapped header's adapter position snaps into place.
     */
    override fun onSearchHeaderItemClick(headerText: String, position: Int) {
        viewBinding.rvLaboratorySearch.smoothSnapToPosition(position)
    }

    /**
     * Setting the text triggers the TextWatcher, so the recent query becomes the live search query
     * without calling the view model directly.
     */
    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        viewBinding.etxtLaboratorySearch.setText(recentSearch.query)
    }

    override fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {
        viewModel.clearRecentSearch(recentSearch)
    }

    override fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel) {
        laboratoryNavigable.openLaboratoryDetail(
            requireActivity(),
            laboratory,
            viewModel.cityModel,
            null
        )

        // Records the query that was active at the moment of the click, together with the current
        // city's name.
        analyticsHelper.logEvent(
            AnalyticEvent(AnalyticsHelper.EventName.LABORATORY_SEARCH_RESULT_CLOSE) {
                toValue(AnalyticsHelper.EventProperty.URL, viewModel.searchQueryLiveData.value)
                toValue(AnalyticsHelper.EventProperty.CITY_NAME, viewModel.cityModel.name)
            }
        )
    }

    override fun onLoadingStateChanged(loadingState: LoadingState<LaboratorySearchLaunchRequest>) {
        super.onLoadingStateChanged(loadingState)
        // The empty view's spinner reacts only to the refresh request; loading states from any
        // other request leave it unchanged.
        if (loadingState.request == LaboratorySearchRefreshLaunchRequest) {
            if (loadingState is ActiveLoadingState) {
                emptyView.setLoading(true)
            } else {
                emptyView.setLoading(false)
            }
        }
    }

    private fun configureSrl() {
        // Pull-to-refresh only brings up the keyboard for the search input
        viewBinding.srlLaboratorySearch.setOnRefreshListener { refreshLayout ->
            showKeyboard(this, viewBinding.etxtLaboratorySearch)
            refreshLayout.finishRefresh()
        }

        // Scales the header image with the pull distance
        val range = 1f..1.3f
        viewBinding.srlLaboratorySearch.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                viewBinding.imgLaboratorySearch.setScale(range.atFraction(percent.coerceIn(0f, 1f)))
            }
        })
    }

    private fun configureList() {
        emptyView = EmptyView(requireContext())
        listAdapter.setEmptyView(emptyView)

        // The adapter's click listener is this fragment, so every item callback below is
        // dispatched here.
        viewBinding.rvLaboratorySearch.adapter = listAdapter
        listAdapter.onSearchItemClickListener = this
    }

    private fun configureSearchInput() {
        viewBinding.etxtLaboratorySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Trimming means "  blood " is searched as "blood", and input made only of spaces
                // becomes an empty query.
                viewModel.searchQueryLiveData.value = s.getNonNull().trim()
                invalidateClearButton()
            }
        })

        // The watcher only fires on later edits, so text already in the field when the view is
        // configured (for example after recreation) is pushed to the view model here. This value
        // is not trimmed.
        val text = viewBinding.etxtLaboratorySearch.text.getNonNull()
        if (text.isNotEmpty()) {
            viewModel.searchQueryLiveData.value = text
        }

        // Sets the clear button's starting visibility from the current text, because the watcher
        // has not fired yet.
        invalidateClearButton()
        // Touches on the field are forwarded to the container. A copy of each event is also fed to
        // lgvLaboratorySearch and then recycled, and the original event is returned for
        // forwarding.
        viewBinding.etxtLaboratorySearch.propagateTouchEventToTargetView(viewBinding.vgLaboratorySearchContainer) {
            MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvLaboratorySearch.onTouchEvent(eventCopy) }.recycle()
            this
        }
    }

    private fun invalidateClearButton() {
        val isEmpty = viewBinding.etxtLaboratorySearch.text.getNonNull().isEmpty()

        // Starts a delayed transition so the clear button's appearance or disappearance is
        // animated rather than instant.
        viewBinding.vgLaboratorySearchContainer.tryBeginDelayedTransition()
        viewBinding.btnLaboratorySearchClear.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun onFragmentBackPressed(): Boolean {
        // The empty-result event is logged only when the last successful search returned no data
        // and a URL for it was recorded.
        if (viewModel.isLastSuccessSearchHasData.isFalse() && viewModel.lastSearchSuccessUrl != null) {
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.LABORATORY_LIST_SEARCH_RESULT_FILTER_EMPTY) {
                    toValue(AnalyticsHelper.EventProperty.URL, viewModel.lastSearchSuccessUrl)
                }
            )
        }
        return super.onFragmentBackPressed()
    }

    /**
     * The list adapter's interface also covers clinics, doctors, specialties and appointments.
     * This screen ignores clicks on those items, so these overrides do nothing.
     */
    override fun onSearchClinicItemClick(clinic: ClinicModel) {}

    override fun onSearchDoctorItemClick(doctor: DoctorModel) {}

    override fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) {}

    override fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel) {}

    override fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel) {}
}
