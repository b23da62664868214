/*
 * Runs a laboratory-appointment search screen: every edit of the input pushes the query into the
 * view model's LiveData, and the observers hand the resulting recent searches and appointments to
 * the list adapter while the shared EmptyView shows text, image and a loading spinner.
 * configureView wires pull-to-refresh, then the list (which creates the EmptyView), then the
 * input. Picking an appointment returns it to the caller through the navigable as an OK result and
 * closes the screen. Picking a recent search refills the input, which reruns the search through
 * the same text watcher.
 */
package io.devlight.appointment.laboratory.search

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.appointment.laboratory.search.databinding.ActivityLaboratoryAppointmentSearchBinding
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

class LaboratoryAppointmentSearchActivity :
    BaseActivity<
        DefaultLaunchRequest,
        ActivityLaboratoryAppointmentSearchBinding,
        LaboratoryAppointmentSearchViewModel>(),
    View.OnClickListener,
    SearchListAdapter.OnSearchItemClickListener {

    /**
     * Extends the parent container with non-cached copies of its bindings and adds the
     * search-entity list module; the false argument means bindings here may not silently override
     * inherited ones.
     */
    override val di by DI.lazy(false) {
        extend(super.di, copy = Copy.NonCached)
        import(searchEntityListModule)
    }

    override val viewBinding by lazy {
        ActivityLaboratoryAppointmentSearchBinding.inflate(layoutInflater)
    }

    /**
     * The provider is scoped to this activity, so the same view model instance is returned across
     * configuration changes while its factory comes from DI.
     */
    override val viewModel: LaboratoryAppointmentSearchViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(LaboratoryAppointmentSearchViewModel::class.java)
    }
    private val appointmentNavigable by instance<AppointmentTabNavigable>()
    private val listAdapter by instance<SearchListAdapter>()
    /**
     * Assigned in configureList; reading it earlier throws UninitializedPropertyAccessException,
     * so the observers and loading callback depend on configureView having run.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        configureSrl()
        configureList()
        configureSearchInput()
        setClickListenerTo(
            viewBinding.vgLaboratoryAppointmentSearchContainer,
            viewBinding.btnLaboratoryAppointmentSearchClear,
        )
        putAutoHideKeyboardIgnoreView(viewBinding.vgLaboratoryAppointmentSearchContainer)
    }

    private fun configureSrl() {
        viewBinding.srlLaboratoryAppointmentSearch.setOnRefreshListener {
            // Repeat the current query only when the previous search failed
            if (!viewModel.wasLastSearchRequestSuccessful) {
                // Reassigning the input text re-emits the LiveData value even if it is unchanged,
                // which is what retries a failed search.
                viewModel.searchQueryLiveData.value = viewBinding.etxtLaboratoryAppointmentSearch
                    .text
                    .nonNull
            }
            showKeyboard(viewBinding.etxtLaboratoryAppointmentSearch)
            // The refresh header is released at once; it does not wait for the retried search to
            // finish.
            it.finishRefresh()
        }
        viewBinding.srlLaboratoryAppointmentSearch.setOnMultiListener(object : SimpleMultiListener() {
            val scaleRange = 1.0F..1.3F

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int,
            ) {
                // Percent rises above 1 when the header is over-dragged, so it is clamped first;
                // the image scale therefore stays within the 1.0 to 1.3 range instead of growing
                // with the drag.
                val scale = scaleRange atFraction percent.coerceIn(0.0f, 1.0f)
                viewBinding.imgLaboratoryAppointmentSearch.setScale(scale)
            }
        })
    }

    private fun configureList() {
        // Created before the adapter is attached so the list has an empty state from its first
        // layout.
        emptyView = EmptyView(this)
        listAdapter.setEmptyView(emptyView)
        viewBinding.rvLaboratoryAppointmentSearch.adapter = listAdapter
        listAdapter.onSearchItemClickListener = this
    }

    private fun configureSearchInput() {
        viewBinding.etxtLaboratoryAppointmentSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including clearing, sends a query; for example "  blood " is sent as
                // "blood" and an empty field sends "".
                viewModel.searchQueryLiveData.value = (s.nonNull).trim()
                invalidateClearButton()
            }
        })
        // Text already in the field when the watcher is attached produces no afterTextChanged
        // call, so it is pushed here by hand, untrimmed and only when non-empty.
        viewBinding.etxtLaboratoryAppointmentSearch.text.nonNull.takeIf { it.isNotEmpty() }?.run {
            viewModel.searchQueryLiveData.value = this
        }
        invalidateClearButton()
        // Forward touches on the input to the gesture view as well
        viewBinding.etxtLaboratoryAppointmentSearch.propagateTouchEventToTargetView(
            viewBinding.vgLaboratoryAppointmentSearchContainer,
        ) {
            // A copy of the event is given to the gesture view so its handling cannot change the
            // original, which is returned for normal propagation.
            viewBinding.lgvLaboratoryAppointmentSearch.onTouchEvent(MotionEvent.obtain(this))
            this
        }
    }

    private fun invalidateClearButton() {
        val buttonVisibility = if (viewBinding.etxtLaboratoryAppointmentSearch.text.nonNull.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The transition is begun before the visibility change so the clear button fades in or out
        // instead of jumping.
        viewBinding.vgLaboratoryAppointmentSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnLaboratoryAppointmentSearchClear.visibility = buttonVisibility
    }

    override fun configureObserver() {
        super.configureObserver()
        // A null text becomes an empty label rather than an error.
        viewModel.emptyViewTextAndDrawableLiveData.observe(this) { (text, rawResref) ->
            emptyView.setText(text.orEmpty())
            emptyView.setImage(rawResref)
        }
        viewModel.searchResultListLiveData.observe(this) {
            listAdapter.setNewDataAppointments(
                it.recentSearchList,
                it.laboratoryAppointmentList,
            )
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to -1, which matches no branch, so the click is ignored.
        when (v?.id ?: -1) {
            R.id.vg_laboratory_appointment_search_container -> {
                viewBinding.etxtLaboratoryAppointmentSearch.requestFocus()
            }

            R.id.btn_laboratory_appointment_search_clear -> {
                // Clearing goes through the text watcher, which pushes an empty query and hides
                // this button.
                viewBinding.etxtLaboratoryAppointmentSearch.setText("")
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<DefaultLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only the default launch request drives the EmptyView spinner; other requests are left to
        // the base class.
        if (state.request != DefaultLaunchRequest) return

        // Any state that is not active, whether finished or failed, turns the spinner off.
        if (state is ActiveLoadingState) {
            emptyView.setLoading(true)
        } else {
            emptyView.setLoading(false)
        }
    }

    override fun onSearchHeaderItemClick(text: String, position: Int) {
        // Header clicks only scroll the list so that section snaps into view.
        viewBinding.rvLaboratoryAppointmentSearch.smoothSnapToPosition(position)
    }

    /**
     * Doctor, clinic, laboratory, specialty and doctor-appointment items are not acted on by this
     * screen.
     */
    override fun onSearchDoctorItemClick(doctor: DoctorModel) = Unit

    override fun onSearchClinicItemClick(clinic: ClinicModel) = Unit

    override fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel) = Unit

    override fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) = Unit

    override fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel) = Unit

    override fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel) {
        // The navigable packs the chosen appointment into the result intent before the activity
        // closes.
        setResult(
            Activity.RESULT_OK,
            appointmentNavigable.prepareLaboratoryAppointmentSearchResult(
                laboratory = laboratory,
            ),
        )
        finish()
    }

    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        // The watcher then trims and submits this query as a new search.
        viewBinding.etxtLaboratoryAppointmentSearch.setText(recentSearch.query)
    }

    override fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {
        // Deletion is handed to the view model; the list changes only through the search-result
        // observer.
        viewModel.clearRecentSearch(recentSearch)
    }
}
