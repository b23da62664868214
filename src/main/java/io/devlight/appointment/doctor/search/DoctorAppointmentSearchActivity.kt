/*
 * Screen for searching doctor appointments. Each edit in the search field is trimmed and pushed
 * into the view model's query live data, and the view model's results and empty-state text and
 * image are drawn into an injected SearchListAdapter with an EmptyView. Choosing a specialty,
 * clinic or appointment doctor returns a result built by appointmentNavigable with RESULT_OK and
 * finishes the screen. Pull-to-refresh only retries the current text when the last search failed,
 * and dragging the header scales the search icon. emptyView is lateinit and set in configureList,
 * so the observers and the loading callback would throw if they ran before it.
 */
package io.devlight.appointment.doctor.search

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
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ActivityDoctorAppointmentSearchBinding
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.di.adapter.list.searchEntityListModule
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorAppointmentSearchActivity :
    BaseActivity<DefaultLaunchRequest, ActivityDoctorAppointmentSearchBinding, DoctorAppointmentSearchViewModel>(),
    View.OnClickListener, SearchListAdapter.OnSearchItemClickListener {

    override val di: DI by DI.lazy {
        extend(super@DoctorAppointmentSearchActivity.di, copy = Copy.NonCached)
        import(searchEntityListModule)
    }

    override val viewBinding: ActivityDoctorAppointmentSearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDoctorAppointmentSearchBinding.inflate(layoutInflater)
    }

    /**
     * The factory comes from DI, and ViewModelProvider hands back the same view model for this
     * activity across configuration changes.
     */
    override val viewModel: DoctorAppointmentSearchViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(DoctorAppointmentSearchViewModel::class.java)
    }

    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private var isFirstTime: Boolean by instanceState(true)
    private val listAdapter: SearchListAdapter by instance()
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // The flag comes from instanceState with a default of true and is cleared before logging,
        // so a later configureView that reads the stored false skips the open event.
        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(event = AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_SEARCH_OPEN))
        }
        configureSrl()
        configureList()
        configureSearchInput()
        setClickListenerTo(
            viewBinding.vgAppointmentSearchContainer,
            viewBinding.btnAppointmentSearchClear
        )
        putAutoHideKeyboardIgnoreView(viewBinding.vgAppointmentSearchContainer)
    }

    private fun configureSrl() {
        // Refreshing never starts a new search by itself. Only when the view model reports that
        // the last request failed is the field text re-sent as the query to retry it. In every
        // case the keyboard is shown and the indicator is finished at once.
        viewBinding.srlAppointmentSearch.setOnRefreshListener { refreshLayout ->
            if (!viewModel.wasLastSearchRequestSuccessful) {
                viewModel.searchQueryLiveData.value =
                    viewBinding.etxtDoctorAppointmentSearch.text.nonNull
            }
            showKeyboard(this, viewBinding.etxtDoctorAppointmentSearch)
            refreshLayout.finishRefresh()
        }

        val scaleRange = 1f..1.3f
        viewBinding.srlAppointmentSearch.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // percent can pass 1 when the header is pulled beyond its height. Clamping turns,
                // for example, 1.4 into 1, so the fraction given to atFraction stays within 0..1
                // and the scale within scaleRange.
                viewBinding.imgAppointmentSearch.setScale(
                    scaleRange.atFraction(
                        percent.coerceIn(
                            0f,
                            1f
                        )
                    )
                )
            }
        })
    }

    private fun configureList() {
        // Created here and given to the adapter; the observer at 160 and onLoadingStateChanged
        // update this same instance.
        emptyView = EmptyView(this)
        listAdapter.setEmptyView(emptyView)
        viewBinding.rvAppointmentSearch.adapter = listAdapter
        listAdapter.onSearchItemClickListener = this
    }

    private fun configureSearchInput() {
        viewBinding.etxtDoctorAppointmentSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            // Each edit sends the trimmed text, so " abc " and "abc" give the same query. The
            // clear button checks the untrimmed text, so a field holding only spaces keeps it
            // visible.
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchQueryLiveData.value = s.nonNull.trim()
                invalidateClearButton()
            }
        })

        // The watcher only reacts to later edits, so text already in the field is pushed once
        // here. An empty field sends nothing and leaves the live data's current value.
        viewBinding.etxtDoctorAppointmentSearch.text.nonNull.ifEmpty { null }
            ?.let { viewModel.searchQueryLiveData.value = it }
        invalidateClearButton()

        viewBinding.etxtDoctorAppointmentSearch.propagateTouchEventToTargetView(
            viewBinding.vgAppointmentSearchContainer
        ) {
            // The block gets each MotionEvent as this. lgvAppointmentSearch receives a copy, which
            // is recycled right away, so it cannot change the original that the block returns.
            val eventCopy = MotionEvent.obtain(this)
            viewBinding.lgvAppointmentSearch.onTouchEvent(eventCopy)
            eventCopy.recycle()
            return@propagateTouchEventToTargetView this
        }
    }

    private fun invalidateClearButton() {
        val isEmpty = viewBinding.etxtDoctorAppointmentSearch.text.nonNull.isEmpty()
        // Starting the delayed transition before the visibility change lets the container animate
        // the button showing or hiding.
        viewBinding.vgAppointmentSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnAppointmentSearchClear.visibility =
            if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun configureObserver() {
        super.configureObserver()
        // The pair holds the empty-state text first and the image second.
        viewModel.emptyViewTextAndDrawableLiveData.observe(this) {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }
        viewModel.searchResultListLiveData.observe(this) {
            listAdapter.setNewDataAppointments(
                recentSearchList = it.recentSearchList,
                appointmentDoctorList = it.doctorList,
                specialtyList = it.specialtyList,
                clinicList = it.clinicList
            )
            // Results are always rendered, but the event is logged only when doctors, specialties
            // or clinics came back; recent searches alone never log it.
            if (it.doctorList.isNotEmpty() || it.specialtyList.isNotEmpty() || it.clinicList.isNotEmpty())
                analyticsHelper.logEvent(event = AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_SEARCH_RESULT_CLOSE))
        }
    }

    override fun onClick(v: View?) {
        // Clearing sets empty text, which runs afterTextChanged, so an empty query is sent and the
        // clear button is hidden by that path.
        when (v?.id) {
            R.id.vg_appointment_search_container -> viewBinding.etxtDoctorAppointmentSearch.requestFocus()
            R.id.btn_appointment_search_clear -> viewBinding.etxtDoctorAppointmentSearch.setText("")
            else -> {
            }
        }
    }

    override fun onSearchHeaderItemClick(text: String, position: Int) {
        // position is the header's place in the adapter, and the list scrolls until that item
        // snaps into view.
        viewBinding.rvAppointmentSearch.smoothSnapToPosition(position)
    }

    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        // Setting the text runs the watcher, so a recent query is searched just like typed input.
        viewBinding.etxtDoctorAppointmentSearch.setText(recentSearch.query)
    }

    override fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {
        viewModel.clearRecentSearch(recentSearch)
    }

    override fun onSearchDoctorItemClick(doctor: DoctorModel) {
    }

    override fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) {
        // Specialty, clinic and appointment-doctor picks all end the same way: an intent from
        // appointmentNavigable carrying only the chosen item, RESULT_OK, then finish.
        setResult(
            RESULT_OK,
            appointmentNavigable.prepareDoctorAppointmentSearchResult(
                specialty = specialty
            )
        )
        finish()
    }

    override fun onSearchClinicItemClick(clinic: ClinicModel) {
        setResult(
            RESULT_OK,
            appointmentNavigable.prepareDoctorAppointmentSearchResult(
                clinic = clinic
            )
        )
        finish()
    }

    override fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel) {
        setResult(
            RESULT_OK,
            appointmentNavigable.prepareDoctorAppointmentSearchResult(
                doctor = doctor
            )
        )
        finish()
    }

    override fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel) {
    }

    override fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel) {
    }

    override fun onLoadingStateChanged(state: LoadingState<DefaultLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only DefaultLaunchRequest states drive the empty view's spinner. An active state shows
        // it and any other state hides it, while other requests reach super only.
        if (state.request == DefaultLaunchRequest) {
            if (state is ActiveLoadingState) emptyView.setLoading(true)
            else emptyView.setLoading(false)
        }
    }
}
