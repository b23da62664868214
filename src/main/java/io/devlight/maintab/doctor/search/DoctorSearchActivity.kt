/*
 * Runs a search screen for doctors, specialties and clinics. Typed text is trimmed and pushed into
 * the view model's query LiveData. The view model's result and empty-state LiveData are then drawn
 * into a shared search list adapter. When an item in that adapter is clicked, the screen either
 * hands a result back to its caller (when the view model says it was opened for a result) or
 * navigates onward and closes. Several click paths first fetch a city or doctor detail through a
 * view model callback and only close inside that callback. On closing, analytics events keyed on
 * the last successful search URL are logged.
 */
package io.devlight.maintab.doctor.search

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.atFraction
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorSearchLaunchRequest
import io.devlight.core.platform.resource.request.DoctorSearchRefreshLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorSearchBinding
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.di.adapter.list.searchEntityListModule
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorSearchActivity :
    BaseActivity<DoctorSearchLaunchRequest, FragmentDoctorSearchBinding, DoctorSearchViewModel>(),
    View.OnClickListener, SearchListAdapter.OnSearchItemClickListener {

    /**
     * Extends the parent container with non-cached copies and adds the search list module, which
     * supplies the SearchListAdapter resolved below; silent overriding of inherited bindings is
     * disabled.
     */
    override val di by DI.lazy(allowSilentOverride = false) {
        extend(super.di, copy = Copy.NonCached)
        import(searchEntityListModule)
    }

    override val viewBinding by lazy { FragmentDoctorSearchBinding.inflate(layoutInflater) }
    /**
     * Built lazily through a factory resolved from this activity's DI container, so it is created
     * on first access.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance()
        )
            .get<DoctorSearchViewModel>()
    }

    private val doctorNavigable by instance<DoctorNavigable>()
    private val mainTabFragmentStackNavigable by instance<MainTabFragmentStackNavigable>()
    private val listAdapter by instance<SearchListAdapter>()

    /**
     * Assigned only in configureList; the observers and onLoadingStateChanged read it, so
     * configureList must have run before they fire, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) = with(viewBinding) {
        super.configureView(savedInstanceState)
        configureSrl()
        configureList()
        configureSearchInput()
        setClickListenerTo(vgDoctorSearchContainer, btnDoctorSearchClear)
        putAutoHideKeyboardIgnoreView(vgDoctorSearchContainer)
    }

    private fun configureSrl() = with(viewBinding) {
        // Pull-to-refresh does not reload anything: it focuses the search field with the keyboard
        // and ends the refresh animation at once.
        srlDoctorSearch.setOnRefreshListener {
            showKeyboard(etxtDoctorSearch)
            it.finishRefresh()
        }

        val percentRange = 1f..1.3f
        srlDoctorSearch.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // Percent can pass 1 when the header is dragged beyond its height, so it is
                // clamped before being mapped into percentRange, which keeps the icon scale
                // between 1 and 1.3.
                val percentAllowed = percent.coerceIn(0f, 1f)
                imgDoctorSearch.setScale(percentRange.atFraction(percentAllowed))
            }

        })
    }

    private fun configureList() = with(viewBinding) {
        emptyView = EmptyView(this@DoctorSearchActivity)
        listAdapter.setEmptyView(emptyView)
        rvDoctorSearch.adapter = listAdapter
        listAdapter.onSearchItemClickListener = this@DoctorSearchActivity
    }

    private fun configureSearchInput() = with(viewBinding) {
        etxtDoctorSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming means leading or trailing spaces alone never change the query; the view
                // model receives a plain String, not the Editable.
                viewModel.searchQueryLiveData.value = s.getNonNull().trim().toString()
                // Runs after the query update, so the clear button tracks the raw field text,
                // including spaces that were trimmed from the query.
                invalidateClearButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Fill default search query
        val searchInputText = etxtDoctorSearch.text.getNonNull()
        // Text already in the field when the watcher was attached produces no afterTextChanged, so
        // it is pushed here by hand; unlike the watcher path, it is not trimmed.
        if (searchInputText.isNotEmpty()) viewModel.searchQueryLiveData.value = searchInputText

        invalidateClearButton()
    }

    private fun invalidateClearButton() = with(viewBinding) {
        // Hidden only when the field is completely empty; a field holding just spaces still shows
        // the button.
        val needHideClearButton = etxtDoctorSearch.text.getNonNull().isEmpty()
        // Animates the visibility change of the clear button inside the container.
        vgDoctorSearchContainer.tryBeginDelayedTransition()
        btnDoctorSearchClear.isGone = needHideClearButton
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.emptyViewTextAndDrawableLiveData.observe(this) {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }
        // The adapter takes four lists in a fixed order: recent searches, doctors, specialties,
        // clinics.
        viewModel.searchResultListLiveData.observe(this) {
            listAdapter.setNewData(
                it.recentSearchList,
                it.doctorList,
                it.specialtyList,
                it.clinicList
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        runCatching {
            // Every touch is offered first to lgvDoctorSearch, which may be absent from the
            // binding; anything it throws is swallowed, and normal dispatch below still happens.
            ev?.run { viewBinding.lgvDoctorSearch?.dispatchTouchEvent(this) }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_doctor_search_container -> viewBinding.etxtDoctorSearch.requestFocus()
            // Clearing through setText fires the watcher, which sets an empty query and hides this
            // button.
            R.id.btn_doctor_search_clear -> viewBinding.etxtDoctorSearch.setText("")
        }
    }

    override fun onSearchHeaderItemClick(text: String, position: Int) {
        // The position comes from the adapter and is where the tapped header's section sits in the
        // list.
        viewBinding.rvDoctorSearch.smoothSnapToPosition(position)
    }

    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        // setText fires the watcher, so the recent query becomes the active search query.
        viewBinding.etxtDoctorSearch.setText(recentSearch.query)
    }

    override fun onSearchRecentDeleteClick(resentSearch: RecentSearchModel) {
        viewModel.clearRecentSearch(resentSearch)
    }

    override fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) {
        // In result mode the specialty is returned without a city lookup; otherwise the city for
        // viewModel.cityId is fetched, and the catalog opens and the screen closes only in that
        // callback.
        if (viewModel.isForResult) {
            val result =
                doctorNavigable.prepareDoctorSearchResult(specialty = specialty)
            setResult(Activity.RESULT_OK, result)
            // A close event is logged only when a search has succeeded with a URL; finish() may
            // add the empty-result event on top.
            if (viewModel.lastSearchSuccessUrl != null) {
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_SEARCH_RESULT_CLOSE) {
                    toValue(AnalyticsHelper.EventProperty.URL, viewModel.lastSearchSuccessUrl)
                })
            }
            finish()
        } else {
            viewModel.getCityById(viewModel.cityId) { cityModel ->
                mainTabFragmentStackNavigable.openDoctorCatalog(
                    this,
                    specialty,
                    cityModel,
                )
                finish()
            }
        }
    }

    override fun onSearchClinicItemClick(clinic: ClinicModel) {
        // The city comes from the clinic's own cityId in both modes, because the returned result
        // also carries the clinic's city.
        viewModel.getCityById(clinic.cityId) { cityModel ->
            if (viewModel.isForResult) {
                val result = doctorNavigable.prepareDoctorSearchResult(
                    clinic = clinic,
                    clinicCity = cityModel
                )
                setResult(Activity.RESULT_OK, result)
                if (viewModel.lastSearchSuccessUrl != null) {
                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_SEARCH_RESULT_CLOSE) {
                        toValue(AnalyticsHelper.EventProperty.URL, viewModel.lastSearchSuccessUrl)
                    })
                }
            } else {
                mainTabFragmentStackNavigable.openDoctorCatalog(
                    this,
                    clinic = clinic,
                    city = cityModel,
                )
            }
            // Reached in both branches, but only inside the callback, so the screen stays open
            // until the city lookup answers.
            finish()
        }
    }

    override fun onSearchDoctorItemClick(doctor: DoctorModel) {
        viewModel.getDoctorDetails(doctor.id) { doctorDetailModel ->
            doctorNavigable.openDoctorDetail(
                this,
                doctorDetailModel,
                viewModel.cityId,
                viewModel.doctorSearchUtcDayDate
            )

            if (viewModel.lastSearchSuccessUrl != null) {
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_SEARCH_RESULT_CLOSE) {
                    toValue(AnalyticsHelper.EventProperty.URL, viewModel.lastSearchSuccessUrl)
                })
            }
            // Calling super.finish skips this class's finish override, so the empty-result event
            // is never logged on the doctor path.
            super.finish()
        }
    }

    /**
     * Laboratory and appointment clicks do nothing on this screen.
     */
    override fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel) {}

    override fun onSearchAppointmentDoctorItemClick(doctor: AppointmentDoctorModel) {}

    override fun onSearchAppointmentLaboratoryItemClick(laboratory: LaboratoryAppointmentModel) {}

    override fun finish() {
        // Covers every close that goes through this override, including back and the specialty and
        // clinic paths. The event fires only when the last successful search carried no data and
        // its URL is known.
        if (viewModel.isLastSuccessSearchHasData.isFalse() && viewModel.lastSearchSuccessUrl != null) {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.MAIN_SEARCH_RESULT_CLOSE_EMPTY) {
                toValue(AnalyticsHelper.EventProperty.URL, viewModel.lastSearchSuccessUrl)
            })
        }
        super.finish()
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorSearchLaunchRequest>) = with(state) {
        super.onLoadingStateChanged(state)
        // Only the refresh request drives the empty view's loading indicator; any other request
        // gets just the base class handling.
        if (request == DoctorSearchRefreshLaunchRequest) {
            when (this) {
                is ActiveLoadingState -> emptyView.setLoading(true)
                else -> emptyView.setLoading(false)
            }
        }
    }
}
