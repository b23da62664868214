/*
 * Lets the user search clinics, mark a selection and return it to the caller with RESULT_OK. Each
 * edit to the search input pushes a trimmed query into viewModel.searchQueryLiveData, and the
 * results that arrive on clinicSearchResultListLiveData replace the adapter data. Pulling the
 * refresh header scales the search icon and then focuses the search input. Refresh stays disabled
 * while that input has focus. The selection is copied into viewModel.initialClinicList when
 * instance state is saved, and configureList reapplies it to the adapter.
 */
package io.devlight.maintab.doctor.filter.clinic

import android.app.Activity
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
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setFocusChangeListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ClinicLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.input.EditText
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityFilterClinicBinding
import io.devlight.maintab.doctor.adapter.list.ClinicListAdapter
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.instance

internal class FilterClinicActivity : BaseActivity<ClinicLaunchRequest, ActivityFilterClinicBinding, FilterClinicViewModel>(), View.OnClickListener {

    override val viewBinding: ActivityFilterClinicBinding by viewBindingInflate()
    override val viewModel: FilterClinicViewModel by viewModel()
    private val listAdapter = ClinicListAdapter()
    private val doctorNavigable: DoctorNavigable by instance()
    /**
     * Created in configureList. The observer in configureObserver and onLoadingStateChanged use
     * it, so configureView must run before either of them.
     */
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        configureSrl()
        configureList()
        configureSearchInput()

        setClickListenerTo(viewBinding.vgFilterClinicSearchContainer, viewBinding.lbFilterClinicSave)

        putAutoHideKeyboardIgnoreView(viewBinding.vgFilterClinicSearchContainer)

        viewBinding.rvFilterClinic.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) checks for more content below, so the save bar is
                // activated until the list reaches its bottom.
                viewBinding.vgFilterClinicSave.isActivated = viewBinding.rvFilterClinic.canScrollVertically(1)
            }
        })
    }

    private fun configureSrl() {
        // The refresh gesture loads no data. It opens the keyboard on the search input and ends
        // the refresh at once.
        viewBinding.srlFilterClinic.setOnRefreshListener {
            showKeyboard(viewBinding.etxtFilterClinicSearch)
            it.finishRefresh()
        }

        val scaleRange = 1f..1.3f
        viewBinding.srlFilterClinic.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int,
            ) {
                // The header reports percent above 1 when dragged past its height. Clamping passes
                // at most 1 to atFraction, so the scale never goes past the end of scaleRange.
                val adjustedPercent = percent.coerceIn(0f, 1f)
                viewBinding.imgFilterClinicSearch.setScale(scaleRange.atFraction(adjustedPercent))
            }

            override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
                super.onHeaderFinish(header, success)
                // Refresh is enabled again only when the focused view is not this EditText type.
                // Because the refresh listener focuses the search input, pulling again while
                // typing is blocked.
                viewBinding.srlFilterClinic.setEnableRefresh(currentFocus !is EditText)
            }
        })

        setFocusChangeListenerTo(arrayOf(viewBinding.etxtFilterClinicSearch)) { _, hasFocus ->
            viewBinding.srlFilterClinic.setEnableRefresh(!hasFocus)
        }
    }

    private fun configureList() {
        emptyView = EmptyView(this)
        emptyView.setText(R.string.clinic_empty_text)

        listAdapter.setEmptyView(emptyView)
        listAdapter.appBarLayout = viewBinding.collapsingAppBar

        viewBinding.rvFilterClinic.adapter = listAdapter
        // The saved selection is applied before any search results arrive.
        listAdapter.setSelectedClinicList(viewModel.initialClinicList)
    }

    private fun configureSearchInput() {
        viewBinding.etxtFilterClinicSearch.addOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewBinding.collapsingAppBar.setExpanded(false)
        }

        viewBinding.etxtFilterClinicSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit sends the trimmed text, so "  abc " is sent as "abc".
                viewModel.searchQueryLiveData.value = s.nonNull.trim()
                invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Only a non-empty existing text is pushed as the starting query. An empty field leaves
        // the LiveData unchanged.
        val initialQuery = viewBinding.etxtFilterClinicSearch.text.nonNull.let { query ->
            if (query.isNotEmpty()) query else null
        }
        initialQuery?.let { viewModel.searchQueryLiveData.value = it }
        // Forward touches on the input to the search container's ripple view
        viewBinding.etxtFilterClinicSearch.propagateTouchEventToTargetView(viewBinding.vgFilterClinicSearchContainer) {
            // A copy of each forwarded event is also fed to lgvFilterClinicSearch. The original
            // event is returned to the forwarding call.
            viewBinding.lgvFilterClinicSearch.onTouchEvent(MotionEvent.obtain(this))
            this
        }

        // Syncs the container background with whatever text the input already holds.
        invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix()
    }

    // The search container keeps its ripple background only while the query is empty
    private fun invalidateCollapsingAppBarNonEmptyTextRippleEffectFreezeFix() {
        val isEmpty = viewBinding.etxtFilterClinicSearch.text.isNullOrEmpty()
        // The background changes only when it disagrees with the text state, so most keystrokes do
        // nothing here. For example, typing "a" over a ripple background clears it, and clearing
        // the text while the background is null sets the ripple again.
        if (isEmpty != (viewBinding.vgFilterClinicSearchContainer.background != null)) {
            if (isEmpty) {
                viewBinding.vgFilterClinicSearchContainer.setBackgroundResource(R.drawable.selector_btn_transparent_ripple_primary)
            } else {
                viewBinding.vgFilterClinicSearchContainer.background = null
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // The pair's first value is the empty-view text and its second is the image.
        viewModel.emptyViewTextAndDrawableLiveData.observe(this) {
            emptyView.setText(it.first)
            emptyView.setImage(it.second)
        }

        viewModel.clinicSearchResultListLiveData.observe(this) { listAdapter.setNewData(it) }
    }

    override fun onLoadingStateChanged(state: LoadingState<ClinicLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only loading for ClinicLaunchRequest toggles the empty-view spinner, and the spinner
        // shows only while that request is active.
        if (state.request == ClinicLaunchRequest) {
            emptyView.setLoading(state is ActiveLoadingState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current selection is copied into the view model before super, so configureList can
        // restore it after recreation.
        viewModel.initialClinicList = ArrayList(listAdapter.selectedClinicList)
        super.onSaveInstanceState(outState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_filter_clinic_search_container -> {
                // Focusing the input fires its focus listeners, which collapse the app bar and
                // disable refresh.
                viewBinding.etxtFilterClinicSearch.requestFocus()
            }

            R.id.lb_filter_clinic_save -> {
                // The result carries the adapter's selected clinics. The activity then closes.
                setResult(Activity.RESULT_OK, doctorNavigable.prepareClinicResult(clinicList = listAdapter.getSelectedClinicList()))
                finish()
            }
        }
    }
}
