/*
 * Lets the user search a specialty list, tick entries and return the chosen ones to the caller as
 * an activity result. configureView wires the pull-to-refresh header, the list adapter and the
 * search field. Each edit pushes a trimmed query into the view model, whose observed results and
 * empty-state data flow back into the adapter and its empty view. The selection lives in the
 * adapter; it is seeded from viewModel.initialSpecialtyList and copied back there when instance
 * state is saved. The save button packs the adapter's selection into the result and finishes.
 */
package io.devlight.maintab.doctor.filter.specialty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.observe
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setFocusChangeListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SpecialtyLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.input.EditText
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityFilterSpecialtyBinding
import io.devlight.maintab.doctor.adapter.list.DoctorSpecialtyListAdapter
import io.devlight.maintab.doctor.di.adapter.list.doctorListModule
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Acts as its own click listener for the search container and save button, and as the adapter's
 * letter-header listener.
 */
class FilterSpecialtyActivity :
    BaseActivity<SpecialtyLaunchRequest, ActivityFilterSpecialtyBinding, FilterSpecialtyViewModel>(),
    View.OnClickListener, DoctorSpecialtyListAdapter.OnSpecializationItemClickListener {

    /**
     * Extends the inherited container with Copy.NonCached and adds doctorListModule's bindings on
     * top for this screen.
     */
    override val di by DI.lazy {
        extend(super.di, copy = Copy.NonCached)
        import(doctorListModule)
    }

    override val viewBinding by viewBindingInflate<ActivityFilterSpecialtyBinding>()

    override val viewModel: FilterSpecialtyViewModel by viewModel()

    private val listAdapter by instance<DoctorSpecialtyListAdapter>()

    private val doctorNavigable by instance<DoctorNavigable>()

    /**
     * Created in configureList; configureObserver and onLoadingStateChanged use it, so it must be
     * assigned before they run.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        configureSrl()

        configureList()

        configureSearchInput()

        setClickListenerTo(
            viewBinding.vgFilterSpecialtySearchContainer,
            viewBinding.lbFilterSpecialtySave
        )

        // Keeps the base class's automatic keyboard hiding from reacting to taps on the search
        // container, which are meant to focus the input (see onClick).
        putAutoHideKeyboardIgnoreView(viewBinding.vgFilterSpecialtySearchContainer)
    }

    private fun configureSrl() {
        // Pull-to-refresh loads no data here: pulling down opens the keyboard on the search field
        // and the refresh is finished at once.
        viewBinding.srlFilterSpecialty.setOnRefreshListener { refreshLayout ->
            showKeyboard(viewBinding.etxtFilterSpecialtySearch)
            refreshLayout.finishRefresh()
        }

        // The header's drag percent is clamped to 0..1 before mapping into this range, so an
        // overdrag such as 1.4 gives the same scale as a full drag.
        val scaleRange = 1f..1.3f
        viewBinding.srlFilterSpecialty.setOnMultiListener(object : SimpleMultiListener() {

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                viewBinding.imgFilterSpecialtySearch.setScale(
                    scaleRange.atFraction(percent.coerceIn(0f, 1f))
                )
            }

            override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
                super.onHeaderFinish(header, success)
                // Refresh is enabled again only if the focused view is not the input EditText,
                // matching the focus listener below, which turns pulling off while the user types.
                viewBinding.srlFilterSpecialty.setEnableRefresh(!(currentFocus is EditText))
            }
        })

        setFocusChangeListenerTo(arrayOf(viewBinding.etxtFilterSpecialtySearch)) { _, hasFocus ->
            viewBinding.srlFilterSpecialty.setEnableRefresh(hasFocus.not())
        }
    }

    private fun configureList() {
        listAdapter.shouldUseFloatingHeader = true

        emptyView = EmptyView(this).apply {
            setText(R.string.specialty_empty_text)
        }

        listAdapter.emptyView = emptyView

        listAdapter.appBarLayout = viewBinding.collapsingAppBar
        viewBinding.rvFilterSpecialty.adapter = listAdapter
        // Restores the selection kept in the view model, which onSaveInstanceState updates, so
        // ticks survive recreation.
        listAdapter.setSelectedSpecialtyList(viewModel.initialSpecialtyList)
        listAdapter.onSpecializationItemClickListener = this

        viewBinding.rvFilterSpecialty.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The save bar is activated while the list can still scroll down and deactivated
                // once the bottom is reached.
                viewBinding.vgFilterSpecialtySave.isActivated =
                    viewBinding.rvFilterSpecialty.canScrollVertically(1)
            }
        })
    }

    private fun configureSearchInput() {
        viewBinding.etxtFilterSpecialtySearch.addOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Collapses the app bar when the search field gains focus, so more of the list
                // stays visible while typing.
                viewBinding.collapsingAppBar.setExpanded(false)
            }
        }

        viewBinding.etxtFilterSpecialtySearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // getNonNull guards against a null Editable; the query is trimmed, so "  card " is
                // sent as "card".
                viewModel.searchQueryLiveData.value = s.getNonNull().trim().toString()

                invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })

        // Text already present at setup, such as restored text, is pushed once; an empty field
        // pushes nothing, and this value is not trimmed.
        viewBinding.etxtFilterSpecialtySearch.text.getNonNull().takeIf { it.isNotEmpty() }?.also {
            viewModel.searchQueryLiveData.value = it.toString()
        }

        // Touches on the input are forwarded to the search container; a copy of each event is also
        // fed to lgvFilterSpecialtySearch, and the original event is returned.
        viewBinding.etxtFilterSpecialtySearch.propagateTouchEventToTargetView(
            viewBinding.vgFilterSpecialtySearchContainer
        ) {

            viewBinding.lgvFilterSpecialtySearch.onTouchEvent(
                MotionEvent.obtain(this)
            )

            this
        }

        // Brings the container background into line with the field's initial text.
        invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
    }

    /**
     * The container has a ripple background only while the input is empty. The xor is true only on
     * a mismatch: empty text with no background (true xor false) sets the ripple, while non-empty
     * text with a background (false xor true) clears it. Otherwise nothing is reset.
     */
    private fun invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix() {
        val isInputTextEmpty = viewBinding.etxtFilterSpecialtySearch.text.isNullOrEmpty()
        val isContainerRippleNeedUpdate =
            isInputTextEmpty xor (viewBinding.vgFilterSpecialtySearchContainer.background != null)

        if (isContainerRippleNeedUpdate) {
            if (isInputTextEmpty) {
                viewBinding.vgFilterSpecialtySearchContainer.setBackgroundResource(
                    R.drawable.selector_btn_transparent_ripple_primary
                )
            } else {
                viewBinding.vgFilterSpecialtySearchContainer.background = null
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.emptyViewTextAndDrawableLiveData.observe(this) {
            // The pair's first value is the empty-state text and its second value is the image.
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }

        viewModel.specialtySearchResultListLiveData.observe(this) {
            listAdapter.setNewData(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_filter_specialty_search_container -> {
                viewBinding.etxtFilterSpecialtySearch.requestFocus()
            }
            R.id.lb_filter_specialty_save -> {
                // The result is built by doctorNavigable from the adapter's current selection, and
                // the screen closes right after.
                setResult(
                    RESULT_OK,
                    doctorNavigable
                        .prepareSpecializationResult(specialtyList = listAdapter.getSelectedSpecialtyList())
                )

                finish()
            }
        }
    }

    override fun onCapitalLetterItemClick(letter: Char, position: Int) {
        // Tapping a capital-letter header scrolls the list smoothly to that position.
        viewBinding.rvFilterSpecialty.smoothSnapToPosition(position)
    }

    override fun onLoadingStateChanged(state: LoadingState<SpecialtyLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only loading of SpecialtyLaunchRequest drives the empty view's spinner, shown while the
        // state is active.
        if (state.request == SpecialtyLaunchRequest) {
            emptyView.setLoading(state is ActiveLoadingState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the selection into a new ArrayList before the base class saves state.
        viewModel.initialSpecialtyList = ArrayList(listAdapter.getSelectedSpecialtyList())
        super.onSaveInstanceState(outState)
    }
}
