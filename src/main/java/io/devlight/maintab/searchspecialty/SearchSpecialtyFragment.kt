/*
 * Lets the user search doctor specialties by typing and opens a doctor catalog for the chosen one.
 * Each edit of the search field pushes trimmed text into the view model's query LiveData. The view
 * model's result list and empty-view text/image LiveData feed the adapter and the empty view. The
 * loading state of SearchSpecialtyLaunchRequest switches the empty view's spinner. Pulling down
 * does not reload anything: it focuses the search field and scales the search icon as the header
 * is dragged.
 */
package io.devlight.maintab.searchspecialty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SearchSpecialtyLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentSearchSpecialtyBinding
import io.devlight.maintab.doctor.adapter.list.DoctorSearchSpecialtyListAdapter
import io.devlight.maintab.doctor.di.adapter.list.doctorListModule
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.navigation.MainTabFragmentStackNavigable
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

class SearchSpecialtyFragment :
    SingleRequestBaseFragment<SearchSpecialtyLaunchRequest, FragmentSearchSpecialtyBinding, SearchSpecialtyViewModel>(),
    View.OnClickListener,
    DoctorSearchSpecialtyListAdapter.OnSearchSpecialtyItemClickListener {

    /**
     * Extends the parent container with non-cached copies of its bindings and adds
     * doctorListModule. Because allowSilentOverride is false, a clashing binding is not silently
     * replaced.
     */
    override val di: DI by DI.lazy(allowSilentOverride = false) {
        extend(super.di, copy = Copy.NonCached)
        import(doctorListModule)
    }

    override val viewBinding: FragmentSearchSpecialtyBinding by ViewBindingDelegate(
        this,
        FragmentSearchSpecialtyBinding::class,
        FragmentSearchSpecialtyBinding::inflate
    )

    /**
     * Scoped to this fragment, using the factory from DI, so it lives as long as the fragment
     * does.
     */
    override val viewModel: SearchSpecialtyViewModel by lazy {
        val factory = direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, factory)[SearchSpecialtyViewModel::class.java]
    }

    private val listAdapter: DoctorSearchSpecialtyListAdapter by instance()
    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()

    /**
     * Set only in configureList. The observers and onLoadingStateChanged use it, so configureView
     * must have run before they fire.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        configureSrl()
        configureList()
        configureSearchInput()

        setClickListenerTo(viewBinding.vgSearchSpecialtySearchContainer)
        putAutoHideKeyboardIgnoreView(viewBinding.vgSearchSpecialtySearchContainer)
    }

    private fun configureSrl() {
        viewBinding.srlSearchSpecialty.run {
            // Pulling down works as a shortcut to the search field, not a data reload. If the
            // field is unfocused, the keyboard opens and the cursor moves to the end of the
            // existing text.
            setOnRefreshListener {
                if (!viewBinding.etxtSearchSpecialtySearch.hasFocus()) {
                    showKeyboard(viewBinding.etxtSearchSpecialtySearch)
                    // Any exception thrown by setSelection is swallowed, so a failed cursor move
                    // cannot break the refresh callback.
                    runCatching {
                        viewBinding.etxtSearchSpecialtySearch.setSelection(
                            viewBinding.etxtSearchSpecialtySearch.text.getNonNull().length
                        )
                    }
                }
                // Closes the header right away on every pull, whether or not the field already had
                // focus.
                it.finishRefresh()
            }

            val scaleRange = 1f..1.3f
            setOnMultiListener(object : SimpleMultiListener() {
                override fun onHeaderMoving(
                    header: RefreshHeader?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int
                ) {
                    // percent can go past 1 when the user drags beyond the header height. Clamping
                    // it turns 1.4 into 1, so the scale stops at the value for the end of the
                    // 1..1.3 range.
                    viewBinding.imgSearchSpecialtySearch.setScale(scaleRange.atFraction(percent.coerceIn(0f, 1f)))
                }
            })
        }
    }

    private fun configureList() {
        listAdapter.shouldUseFloatingHeader = true

        emptyView = EmptyView(requireContext())
        emptyView.setText(R.string.specialty_empty_text)

        listAdapter.setEmptyView(emptyView)

        viewBinding.rvSearchSpecialty.adapter = listAdapter
        listAdapter.onSearchSpecialtyItemClickListener = this
    }

    private fun configureSearchInput() {
        viewBinding.etxtSearchSpecialtySearch.run {
            // While the field has focus, the app bar collapses and pull-to-refresh is disabled.
            // Refresh is enabled again when focus leaves.
            addOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewBinding.collapsingAppBar.setExpanded(false)
                }
                viewBinding.srlSearchSpecialty.setEnableRefresh(!hasFocus)
            }

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every edit. For example, "  derm " becomes "derm", and clearing the
                    // field sends an empty string.
                    viewModel.searchQueryLiveData.value = s.getNonNull().trim()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            // Restores the query when the field already holds text, such as after view recreation.
            // Unlike the watcher, this value is not trimmed, and an empty field pushes nothing.
            viewBinding.etxtSearchSpecialtySearch.text.getNonNull().let {
                if (it.isNotEmpty()) {
                    viewModel.searchQueryLiveData.value = it
                }
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // first is the text for the empty view and second is its image.
        viewModel.emptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }

        viewModel.specialtySearchResultListLiveData.observe(viewLifecycleOwner) {
            // Replaces the whole adapter data with each new result list.
            listAdapter.setNewData(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The container is also excluded from keyboard auto-hide, so tapping it focuses the
            // field without closing the keyboard.
            R.id.vg_search_specialty_search_container -> {
                viewBinding.etxtSearchSpecialtySearch.requestFocus()
            }
        }
    }

    override fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel) {
        // Does nothing while no activity is attached.
        activity?.let {
            val selectedCity = viewModel.city
            mainTabFragmentStackNavigable.openDoctorCatalog(it, specialty, selectedCity)

            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.APPOINTMENT_SEARCH_SPECIALITY_RESULT_CLOSE) {
                    // Logs the current query, which may still be null if nothing was typed, under
                    // the URL property.
                    AnalyticsHelper.EventProperty.URL toValue viewModel.searchQueryLiveData.value
                    AnalyticsHelper.EventProperty.SPECIALTIES toValue specialty.name
                }
            )
        }
    }

    override fun onSearchSpecialtyLetterHeaderItemClick(letter: Char, position: Int) {
        // Scrolls to the header's adapter position; the letter itself is not used.
        viewBinding.rvSearchSpecialty.smoothSnapToPosition(position)
    }

    override fun onLoadingStateChanged(state: LoadingState<SearchSpecialtyLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only this request's states are handled. An active state shows the spinner, and any other
        // state ends a pending refresh and hides the spinner.
        if (state.request == SearchSpecialtyLaunchRequest) {
            if (state is ActiveLoadingState) {
                emptyView.setLoading(true)
            } else {
                viewBinding.srlSearchSpecialty.finishRefresh()
                emptyView.setLoading(false)
            }
        }
    }
}
