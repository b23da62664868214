/*
 * Shows a doctor's feedback list under a header of filter toggles, with pull-to-refresh and paged
 * load-more. Header clicks write filter values into LiveData on the shared DoctorDetailViewModel.
 * Observers read those values back to set checked states, replace list data and log analytics.
 * Loading-state callbacks for the refresh and load-more requests drive the refresh layout, the
 * empty view's spinner and the adapter's load-more footer. The observers and loading callbacks use
 * emptyView and feedbackListAdapter, which are lateinit and set only in configureList, so
 * configureView must have run before any of them fire.
 */
package io.devlight.maintab.doctor.doctordetail.feedback

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.core.view.isVisible
import androidx.lifecycle.observe
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.databinding.ItemFeedbackDoctorHeaderBinding
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewBindingInflateNoContainer
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.feedbackadapter.adapter.list.FeedbackListAdapter
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorDetailFeedbackBinding
import io.devlight.maintab.doctor.adapter.list.DoctorFeedbackListAdapter
import io.devlight.maintab.doctor.doctordetail.DoctorDetailViewModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import io.devlight.navigation.DoctorNavigable
import com.chad.library.adapter.base.BaseQuickAdapter
import org.kodein.di.instance
import io.devlight.core.platform.extension.viewModel

/**
 * Acts as the click listener for the header filter views, the item click listener for feedback
 * rows and the adapter's load-more listener, so each callback below comes from one of those three
 * sources.
 */
class DoctorFeedbackFragment : SingleRequestBaseFragment<DoctorDetailLaunchRequest, FragmentDoctorDetailFeedbackBinding, DoctorDetailViewModel>(), View.OnClickListener,
    FeedbackListAdapter.OnFeedbackItemClickListener<DoctorFeedbackModel>, BaseQuickAdapter.RequestLoadMoreListener {

    override val viewBinding: FragmentDoctorDetailFeedbackBinding by viewBindingInflate()

    override val viewModel: DoctorDetailViewModel by viewModel()

    /**
     * Inflated without a parent so its root can be handed to the adapter as a header view; its
     * toggles therefore scroll with the list.
     */
    private val itemFeedbackHeaderViewBinding: ItemFeedbackDoctorHeaderBinding by viewBindingInflateNoContainer()

    private val doctorNavigable by instance<DoctorNavigable>()

    private lateinit var emptyView: EmptyView
    private lateinit var feedbackListAdapter: DoctorFeedbackListAdapter

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // All four header views share this fragment as listener, and onClick tells them apart by
        // view id.
        this.setClickListenerTo(
            itemFeedbackHeaderViewBinding.vgFeedbackLeaveFeedback,
            itemFeedbackHeaderViewBinding.ctxtFeedbackWithText,
            itemFeedbackHeaderViewBinding.cllFeedbackRecommended,
            itemFeedbackHeaderViewBinding.cllFeedbackNotRecommended,
        )
        this.configureList()
        // canScrollVertically(-1) is true once the list has moved away from its top, so the
        // elevation view is activated only while content sits scrolled under it.
        viewBinding.rvDoctorDetailFeedback.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                viewBinding.vDoctorDetailFeedbackElevationFix.isActivated = viewBinding.rvDoctorDetailFeedback.canScrollVertically(-1)
            }
        })
    }

    private fun configureList() {
        // The refresh result does not come back here; it arrives through onLoadingStateChanged
        // with DoctorDetailFeedbackRefreshLaunchRequest.
        viewBinding.srlDoctorDetailFeedback.setOnRefreshListener {
            this.viewModel.refreshFeedbacks()
        }
        viewBinding.srlDoctorDetailFeedback.setOnMultiListener(object : SimpleMultiListener() {
            // With a view height of 4 and a pull offset of 100, translationY becomes -4 - 100 =
            // -104, and it returns to -4 when the header is fully closed.
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // Moves the elevation fix view together with the pulled refresh header
                viewBinding.vDoctorDetailFeedbackElevationFix.translationY = (-viewBinding.vDoctorDetailFeedbackElevationFix.height) - offset.toFloat()
            }
        })
        emptyView = EmptyView(requireContext())
        emptyView.setText(R.string.feedback_empty_no_feedbacks_consultation_leave_first)
        emptyView.setImage(R.drawable.ic_empty_review_element)
        // The empty view is built in code before the adapter so it can be attached here as the
        // adapter's empty view.
        feedbackListAdapter = DoctorFeedbackListAdapter().apply {
            setOnLoadMoreListener(this@DoctorFeedbackFragment, viewBinding.rvDoctorDetailFeedback)
            setLoadMoreView(LoadMoreView())
            onFeedbackItemClickListener = this@DoctorFeedbackFragment
            setHeaderView(itemFeedbackHeaderViewBinding.root)
            // Passing true keeps the filter header visible alongside the empty view, so filters
            // stay reachable when nothing matches.
            setHeaderAndEmpty(true)
            setEmptyView(this@DoctorFeedbackFragment.emptyView)
        }
        viewBinding.rvDoctorDetailFeedback.adapter = feedbackListAdapter
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.mustDoctorFeedbackContainTextLiveData.observe(viewLifecycleOwner) { mustContainText ->
            itemFeedbackHeaderViewBinding.ctxtFeedbackWithText.isChecked = mustContainText
        }
        // The recommendation filter has three states: null leaves both toggles unchecked, true
        // checks only "recommended" and false checks only "not recommended", so the two can never
        // be checked together.
        viewModel.doctorFeedbackRecommendedLiveData.observe(viewLifecycleOwner) { feedbackRecommendedContainer ->
            if (feedbackRecommendedContainer.isNull()) {
                itemFeedbackHeaderViewBinding.cllFeedbackRecommended.isChecked = false
                itemFeedbackHeaderViewBinding.cllFeedbackNotRecommended.isChecked = false
            } else {
                itemFeedbackHeaderViewBinding.cllFeedbackRecommended.isChecked = feedbackRecommendedContainer.isTrue()
                itemFeedbackHeaderViewBinding.cllFeedbackNotRecommended.isChecked = feedbackRecommendedContainer.isFalse()
            }
        }
        viewModel.doctorFeedbackFilterScoreLiveData.observe(viewLifecycleOwner) {
        }
        viewModel.doctorFilteredResultTextLiveData.observe(viewLifecycleOwner) { resultText ->
            itemFeedbackHeaderViewBinding.txtFeedbackCount.text = resultText
        }
        // setNewData replaces the whole adapter list rather than appending; paging results are
        // expected to arrive already merged in this LiveData.
        viewModel.doctorFeedbackListLiveData.observe(viewLifecycleOwner) { listData ->
            feedbackListAdapter.setNewData(listData)
        }
        // Starts a transition on the header root before the visibility change, so the filter bar's
        // appearing or hiding is animated.
        viewModel.isFilterBarVisibleLiveData.observe(viewLifecycleOwner) { isVisible ->
            itemFeedbackHeaderViewBinding.root.tryBeginDelayedTransition()
            itemFeedbackHeaderViewBinding.vgFeedbackFilter.isVisible = isVisible
        }
        // The pair is (published successfully, optional message); a null pair shows no dialog.
        viewModel.createdFeedbackMessageLiveData.observe(viewLifecycleOwner) { messagePair ->
            messagePair?.let {
                showFeedbackConfirmDialog(it.first, it.second)
            }
        }

        // These second observers on the score and text filters re-log the complete current filter
        // set whenever either value changes, rather than logging only the part that changed.
        viewModel.doctorFeedbackFilterScoreLiveData.observe(viewLifecycleOwner) {
            sendFeedbackFilterAnalyticEventIfNeeded()
        }
        viewModel.mustDoctorFeedbackContainTextLiveData.observe(viewLifecycleOwner) {
            sendFeedbackFilterAnalyticEventIfNeeded()
        }
    }

    /**
     * Builds one analytics value per active filter. For example, text required and scores [5, 3]
     * give TEXT, RATING_5, RATING_3 in that order. Scores outside 1..5 add nothing, and if no
     * filter is active no event is logged.
     */
    private fun sendFeedbackFilterAnalyticEventIfNeeded() {
        val eventList = arrayListOf<AnalyticsHelper.EventValue>()
        if (viewModel.mustDoctorFeedbackContainTextLiveData.value.isTrue()) {
            eventList.add(AnalyticsHelper.EventValue.FEEDBACK_FILTER_TEXT)
        }
        viewModel.doctorFeedbackFilterScoreLiveData.value?.forEach {
            when (it) {
                1 -> eventList.add(AnalyticsHelper.EventValue.FEEDBACK_FILTER_RATING_1)
                2 -> eventList.add(AnalyticsHelper.EventValue.FEEDBACK_FILTER_RATING_2)
                3 -> eventList.add(AnalyticsHelper.EventValue.FEEDBACK_FILTER_RATING_3)
                4 -> eventList.add(AnalyticsHelper.EventValue.FEEDBACK_FILTER_RATING_4)
                5 -> eventList.add(AnalyticsHelper.EventValue.FEEDBACK_FILTER_RATING_5)
            }
        }
        if (eventList.isNotEmpty()) {
            // All collected values are joined by composeEventValuesString into the single
            // FEEDBACK_FILTER property of one event.
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_FEEDBACK_FILTER_APPLY) {
                toValue(
                    AnalyticsHelper.EventProperty.FEEDBACK_FILTER,
                    analyticsHelper.composeEventValuesString(*eventList.toTypedArray())
                )
            })
        }
    }

    /**
     * The title depends on the success flag, and the description is set only when a message
     * exists. The analytics event is logged after show() and names either the sent or the not-sent
     * outcome.
     */
    private fun showFeedbackConfirmDialog(isSuccessResult: Boolean, message: String?) {
        RegularBottomSheetDialogFragment.newInstance<Any> {
            this.setTitleTextResId(if (isSuccessResult) R.string.feedback_published_dialog_title else R.string.feedback_not_published_dialog_title)
            message?.let { this.setDescriptionText(it) }
            this.setRightButtonTextResId(R.string.app_ok)
            this.setCloseButtonVisible(true)
        }.show(childFragmentManager)
        analyticsHelper.logEvent(AnalyticEvent(if (isSuccessResult) AnalyticsHelper.EventName.FEEDBACK_CREATE_SENT else AnalyticsHelper.EventName.FEEDBACK_CREATE_DO_NOT_SENT))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_feedback_leave_feedback -> {
                // If the doctor model has not loaded yet, the elvis return exits before navigation
                // and before the analytics event, so the click does nothing.
                doctorNavigable.openDoctorFeedbackCreate(requireContext(), viewModel.doctorModelLiveData.value ?: return, null)
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_FEEDBACK_CREATE_CLICK))
            }
            // Writes the opposite of the view's current checked state; the view is then re-checked
            // by the mustDoctorFeedbackContainTextLiveData observer in configureObserver.
            R.id.ctxt_feedback_with_text -> viewModel.mustDoctorFeedbackContainTextLiveData.value = !(v as Checkable).isChecked
            // Tapping an already checked recommendation toggle clears the filter to null;
            // otherwise it sets true, and the observer then unchecks the "not recommended" toggle.
            R.id.cll_feedback_recommended -> if ((v as Checkable).isChecked) viewModel.doctorFeedbackRecommendedLiveData.value = null else viewModel.doctorFeedbackRecommendedLiveData.value = true
            // Mirror of the previous branch: setting false checks only this toggle, and tapping it
            // again clears the filter to null.
            R.id.cll_feedback_not_recommended -> if ((v as Checkable).isChecked) viewModel.doctorFeedbackRecommendedLiveData.value = null else viewModel.doctorFeedbackRecommendedLiveData.value = false
        }
    }

    override fun onFeedbackItemClick(feedbackModel: DoctorFeedbackModel) {
        // Needs the loaded doctor model for its id; without it the row click is ignored.
        val model = viewModel.doctorModelLiveData.value ?: return
        doctorNavigable.openDoctorFeedbackDetail(requireContext(), model.id, feedbackModel, true, null)
    }

    override fun onLoadMoreRequested() {
        viewModel.loadMoreFeedbacks()
    }

    override fun onError(info: RequestError<out DoctorDetailLaunchRequest>) {
    }

    /**
     * Only the feedback refresh and load-more requests are handled here; every other request falls
     * through to the base class call alone.
     */
    override fun onLoadingStateChanged(state: LoadingState<DoctorDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            DoctorDetailFeedbackRefreshLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        // Paging is switched off while a refresh runs, so the footer cannot
                        // request a page during the reload, and the empty view shows its spinner
                        // instead.
                        feedbackListAdapter.setEnableLoadMore(false)
                        emptyView.setLoading(true)
                    }
                    is CompleteLoadingState -> {
                        viewBinding.srlDoctorDetailFeedback.finishRefresh()
                        emptyView.setLoading(false)
                        // A fresh footer view and listener are attached before paging is
                        // re-enabled. When there is no next page, loadMoreEnd(true) marks the list
                        // finished with the end footer hidden.
                        if (viewModel.hasFeedbacksNextPage) {
                            feedbackListAdapter.setLoadMoreView(LoadMoreView())
                            feedbackListAdapter.setOnLoadMoreListener(this, viewBinding.rvDoctorDetailFeedback)
                            feedbackListAdapter.setEnableLoadMore(true)
                        } else {
                            feedbackListAdapter.loadMoreEnd(true)
                        }
                    }
                    else -> {
                        // For any other state, such as a failure, both spinners stop, and paging
                        // is turned back on only when another page exists; otherwise it stays off
                        // from the active state.
                        viewBinding.srlDoctorDetailFeedback.finishRefresh()
                        emptyView.setLoading(false)
                        if (viewModel.hasFeedbacksNextPage) {
                            feedbackListAdapter.setEnableLoadMore(true)
                        }
                    }
                }
            }
            DoctorDetailFeedbackLoadMoreLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        // Stops any pull-to-refresh animation still running, so a refresh spinner
                        // and the load-more footer are never shown together.
                        viewBinding.srlDoctorDetailFeedback?.finishRefresh()
                    }
                    is CompleteLoadingState -> {
                        // loadMoreComplete lets the next scroll to the end ask for another page,
                        // while loadMoreEnd(true) stops paging because the last page has arrived.
                        if (viewModel.hasFeedbacksNextPage) {
                            feedbackListAdapter.loadMoreComplete()
                        } else {
                            feedbackListAdapter.loadMoreEnd(true)
                        }
                    }
                    else -> {
                        // Any non-active, non-complete state puts the footer into its failed state
                        // instead of requesting again.
                        feedbackListAdapter.loadMoreFail()
                    }
                }
            }
            else -> Unit
        }
    }
}
