/*
 * Shows one laboratory's feedback list in a RecyclerView with pull-to-refresh, paging and a header
 * that holds score and "with text" filters. Header clicks go to onClick, which writes the inverted
 * checked state into the view model. The view model's LiveData streams then set the header's
 * checked states, count text, filter bar and list contents. The laboratory comes from a shared,
 * Kodein-injected view model and is copied into this fragment's own view model. Loading states of
 * the refresh and load-more requests switch adapter paging and the empty view's spinner.
 */
package io.devlight.laboratory.feedback.list

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.databinding.ItemFeedbackHeaderBinding
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewBindingInflateNoContainer
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryFeedbackLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryFeedbackRefreshLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.feedbackadapter.adapter.list.FeedbackListAdapter
import io.devlight.laboratory.feedback.list.adapter.LaboratoryFeedbackListAdapter
import io.devlight.laboratory.feedback.list.databinding.FragmentLaboratoryFeedbackListBinding
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel
import io.devlight.navigation.LaboratoryNavigable
import org.kodein.di.instance

/**
 * One instance acts as click listener for all header views, as item click listener and as
 * load-more listener for the adapter.
 */
class LaboratoryFeedbackListFragment: SingleRequestBaseFragment<LaboratoryDetailLaunchRequest, FragmentLaboratoryFeedbackListBinding, LaboratoryFeedbackListViewModel>(), View.OnClickListener,
    FeedbackListAdapter.OnFeedbackItemClickListener<LaboratoryFeedbackModel>, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in configureList, so it is valid only after configureView has run; the observer at 118
     * later replaces its text and image, and refresh loading toggles its spinner.
     */
    private lateinit var emptyView: EmptyView

    private lateinit var feedbackListAdapter: LaboratoryFeedbackListAdapter

    override val viewBinding: FragmentLaboratoryFeedbackListBinding by viewBindingInflate()

    override val viewModel: LaboratoryFeedbackListViewModel by viewModel(this)

    /**
     * Shared source of the laboratory, city and appointment; it is injected rather than created
     * for this fragment, unlike viewModel.
     */
    private val connectiveViewModel: LaboratoryFeedbackListViewModelInterface<LaboratoryDetailLaunchRequest>
        by instance()
    /**
     * Inflated without a parent because the adapter attaches its root as the list header in
     * configureList.
     */
    private val itemFeedbackHeaderViewBinding: ItemFeedbackHeaderBinding by viewBindingInflateNoContainer()
    private val laboratoryNavigable: LaboratoryNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Every listed header view reports to onClick, which tells them apart by view id.
        setClickListenerTo(
            itemFeedbackHeaderViewBinding.vgFeedbackLeaveFeedback,
            itemFeedbackHeaderViewBinding.ctxtFeedbackWithText,
            itemFeedbackHeaderViewBinding.cllFeedbackFiveStars,
            itemFeedbackHeaderViewBinding.cllFeedbackFourStars,
            itemFeedbackHeaderViewBinding.cllFeedbackThreeStars,
            itemFeedbackHeaderViewBinding.cllFeedbackTwoStars,
            itemFeedbackHeaderViewBinding.cllFeedbackOneStar
        )

        configureList()

        viewBinding.rvLaboratoryFeedback.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true only when the list can still scroll up, so the
                // view is activated whenever the list is not at its top.
                viewBinding.vLaboratoryFeedbackElevationFix
                    .isActivated = viewBinding.rvLaboratoryFeedback.canScrollVertically(-1)
            }
        })
    }

    private fun configureList() {
        viewBinding.srlLaboratoryFeedback.setOnRefreshListener { viewModel.refreshFeedbacks() }
        viewBinding.srlLaboratoryFeedback.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // Traced: a view height of 4 px and a header offset of 30 px give translationY =
                // -4 - 30 = -34.
                viewBinding.vLaboratoryFeedbackElevationFix
                    .translationY = (-(
                        viewBinding.vLaboratoryFeedbackElevationFix.height
                    ) - offset).toFloat()
            }
        })

        emptyView = EmptyView(requireContext()).apply {
            setText(R.string.feedback_empty_no_feedbacks_leave_first)
        }

        feedbackListAdapter = LaboratoryFeedbackListAdapter().apply {
            // The load-more listener is bound to the RecyclerView so paging requests come from
            // scrolling near the end of this list.
            setOnLoadMoreListener(this@LaboratoryFeedbackListFragment, viewBinding.rvLaboratoryFeedback)
            setLoadMoreView(LoadMoreView())
            onFeedbackItemClickListener = this@LaboratoryFeedbackListFragment

            setHeaderView(itemFeedbackHeaderViewBinding.root)
            // Keeps the header, and with it the filters, visible while the empty view is shown, so
            // filters stay usable when no feedback matches.
            setHeaderAndEmpty(true)

            setEmptyView(this@LaboratoryFeedbackListFragment.emptyView)
        }

        viewBinding.rvLaboratoryFeedback.adapter = feedbackListAdapter
    }

    override fun configureObserver() {
        super.configureObserver()
        // Only the laboratory half of the pair is used; the city is read later from
        // connectiveViewModel.cityModel in onClick.
        connectiveViewModel.laboratoryFeedbackCityPairLiveData.observe(viewLifecycleOwner) { (laboratory, _) ->
            viewModel.laboratoryModelLiveData.value = laboratory
        }

        viewModel.feedbackEmptyViewTextAndDrawableLiveData.observe(viewLifecycleOwner) { (text, icon) ->
            emptyView.setText(text)
            emptyView.setImage(icon)
        }

        viewModel.mustLaboratoryFeedbackContainTextLiveData.observe(viewLifecycleOwner) { containText ->
            itemFeedbackHeaderViewBinding.ctxtFeedbackWithText.isChecked = containText
        }

        // Each star view is checked only when its score is in the set, e.g. {4, 5} checks four and
        // five and unchecks the rest.
        viewModel.laboratoryFeedbackFilterScoreLiveData.observe(viewLifecycleOwner) { scores ->
            itemFeedbackHeaderViewBinding.cllFeedbackOneStar.isChecked = 1 in scores
            itemFeedbackHeaderViewBinding.cllFeedbackTwoStars.isChecked = 2 in scores
            itemFeedbackHeaderViewBinding.cllFeedbackThreeStars.isChecked = 3 in scores
            itemFeedbackHeaderViewBinding.cllFeedbackFourStars.isChecked = 4 in scores
            itemFeedbackHeaderViewBinding.cllFeedbackFiveStars.isChecked = 5 in scores
        }

        viewModel.laboratoryFilteredResultTextLiveData.observe(viewLifecycleOwner) { combinedFilterValueText ->
            itemFeedbackHeaderViewBinding.txtFeedbackCount.text = combinedFilterValueText
        }

        // setNewData replaces the whole adapter list rather than appending pages.
        viewModel.laboratoryFeedbackListLiveData.observe(viewLifecycleOwner) { feedbacks ->
            feedbackListAdapter.setNewData(feedbacks)
        }

        viewModel.isFilterBarVisibleLiveData.observe(viewLifecycleOwner) { shouldShowVgFilters ->
            itemFeedbackHeaderViewBinding.root.tryBeginDelayedTransition()
            itemFeedbackHeaderViewBinding.vgFeedbackFilter.isVisible = shouldShowVgFilters
        }

        // Null states are skipped, so the dialog only appears for a posted success flag and
        // message pair.
        viewModel.createdFeedbackMessageLiveData.observe(viewLifecycleOwner, Observer { feedbackMessageState ->
            feedbackMessageState?.let { (success, message) ->
                showFeedbackConfirmDialog(success, message)
            }
        })

        viewModel.laboratoryFeedbackFilterScoreLiveData.observe(viewLifecycleOwner) {}

        viewModel.mustLaboratoryFeedbackContainTextLiveData.observe(viewLifecycleOwner) {}
    }

    private fun showFeedbackConfirmDialog(isSuccess: Boolean, message: String?) {
        val dialog = RegularBottomSheetDialogFragment.newInstance {
            setTitleTextResId(
                if(isSuccess) R.string.feedback_published_dialog_title else R.string.feedback_not_published_dialog_title
            )
            // The description is set only for a non-null message; the title alone depends on
            // success.
            message?.let { setDescriptionText(it) }
            setRightButtonTextResId(R.string.app_ok)
            setCloseButtonVisible(true)
        }
        dialog.show(childFragmentManager)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The elvis returns leave onClick without navigating when the laboratory id or city id
            // is unknown; the appointment id may be null.
            R.id.vg_feedback_leave_feedback -> laboratoryNavigable.openLaboratoryFeedbackCreate(
                context = requireContext(),
                laboratoryId = viewModel.laboratoryModelLiveData.value?.id ?: return,
                cityId = connectiveViewModel.cityModel?.id ?: return,
                appointmentId = connectiveViewModel.appointmentModel?.id
            )
            // Sends the opposite of the current checked state; the observer at 123 then writes the
            // LiveData value back to the view.
            R.id.ctxt_feedback_with_text -> viewModel.mustLaboratoryFeedbackContainTextLiveData.value =
                !(v as Checkable).isChecked
            // Same inversion for scores, e.g. an unchecked five-star view calls filterScore(5,
            // true), and the score observer then re-checks the views.
            R.id.cll_feedback_five_stars -> viewModel.filterScore(
                5,
                !(v as Checkable).isChecked
            )
            R.id.cll_feedback_four_stars -> viewModel.filterScore(
                4,
                !(v as Checkable).isChecked
            )
            R.id.cll_feedback_three_stars -> viewModel.filterScore(
                3,
                !(v as Checkable).isChecked
            )
            R.id.cll_feedback_two_stars -> viewModel.filterScore(
                2,
                !(v as Checkable).isChecked
            )
            R.id.cll_feedback_one_star -> viewModel.filterScore(
                1,
                !(v as Checkable).isChecked
            )
        }
    }

    override fun onFeedbackItemClick(feedbackModel: LaboratoryFeedbackModel) {
        // Navigation happens only once a laboratory id is known; otherwise the item click is
        // dropped.
        viewModel.laboratoryModelLiveData.value?.id?.let {
            laboratoryNavigable.openLaboratoryFeedbackDetail(
                requireContext(),
                it,
                feedbackModel,
                true,
                null
            )
        }
    }

    /**
     * Paging is left to the view model; the resulting loading states come back through
     * onLoadingStateChanged.
     */
    override fun onLoadMoreRequested() {
        viewModel.loadMoreFeedbacks()
    }

    override fun onLoadingStateChanged(state: LoadingState<LaboratoryDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Branches on the request carried by the state; requests other than refresh and load-more
        // change nothing here.
        when(state.request) {
            LaboratoryFeedbackRefreshLaunchRequest -> when(state){
                is ActiveLoadingState -> {
                    // Load-more is switched off while a refresh is active so that no page request
                    // starts during the refresh.
                    feedbackListAdapter.setEnableLoadMore(false)
                    emptyView.setLoading(true)
                }
                is CompleteLoadingState -> {
                    viewBinding.srlLaboratoryFeedback.finishRefresh()
                    emptyView.setLoading(false)

                    if (viewModel.hasFeedbacksNextPage) {
                        // View and listener are set again before load-more is enabled, since an
                        // earlier loadMoreEnd may have ended paging for this adapter.
                        feedbackListAdapter.setLoadMoreView(LoadMoreView())
                        feedbackListAdapter.setOnLoadMoreListener(this@LaboratoryFeedbackListFragment, viewBinding.rvLaboratoryFeedback)
                        feedbackListAdapter.setEnableLoadMore(true)
                    } else {
                        // No next page after a refresh: loadMoreEnd(true) ends paging and passes
                        // true so the end view is hidden.
                        feedbackListAdapter.loadMoreEnd(true)
                    }
                }
                else -> {
                    // For any other refresh state the refresh animation and spinner stop, but
                    // load-more stays disabled until a later refresh completes.
                    viewBinding.srlLaboratoryFeedback.finishRefresh()
                    emptyView.setLoading(false)
                }
            }
            // A load-more that starts stops any running refresh; on completion paging continues
            // only if a next page exists; other states call loadMoreFail.
            LaboratoryFeedbackLoadMoreLaunchRequest -> when(state) {
                is ActiveLoadingState -> viewBinding.srlLaboratoryFeedback?.finishRefresh()
                is CompleteLoadingState -> {
                    if (viewModel.hasFeedbacksNextPage) {
                        feedbackListAdapter.loadMoreComplete()
                    } else {
                        feedbackListAdapter.loadMoreEnd(true)
                    }
                }
                else -> feedbackListAdapter.loadMoreFail()
            }
            else -> Unit
        }
    }

    /**
     * Errors reported here cause no action; the UI reacts to failures only through the
     * loading-state branches above.
     */
    override fun onError(info: RequestError<out LaboratoryDetailLaunchRequest>) {}
}
