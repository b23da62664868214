/*
 * Shows the feedback tab of a doctor detail screen: a pull-to-refresh, paged list of feedback
 * items under a header with recommend / not-recommend toggles, a text filter, a filter bar and a
 * result count. The ViewModel is taken with the activity as owner when one is attached, and its
 * LiveData drive the header, the list and the title. User taps write back into the same LiveData,
 * and those values flow back out through the observers. Refresh and paging go through
 * refreshFeedbacks and loadMoreFeedbacks. onLoadingStateChanged then updates the refresh
 * indicator, the empty-view spinner and the adapter's load-more footer according to which request
 * changed state.
 */
package io.devlight.maintab.doctor.doctordetail.feedback

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Checkable
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.AnalyticsHelper.EventValue
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.databinding.ItemFeedbackDoctorHeaderBinding
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentDoctorConsultationDetailFeedbackBinding
import io.devlight.maintab.doctor.doctordetail.ConsultationDoctorDetailViewModel
import io.devlight.maintab.doctor.doctordetail.feedback.adapter.FeedbackConsultationListAdapter
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorConsultationFeedbackFragment : SingleRequestBaseFragment<DoctorDetailLaunchRequest, FragmentDoctorConsultationDetailFeedbackBinding, ConsultationDoctorDetailViewModel>(),
    View.OnClickListener,
    FeedbackConsultationListAdapter.OnFeedbackItemClickListener<DoctorFeedbackModel>,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Binding for the fragment layout, created through the project's ViewBindingDelegate with the
     * standard inflate call.
     */
    override val viewBinding: FragmentDoctorConsultationDetailFeedbackBinding by ViewBindingDelegate(this, FragmentDoctorConsultationDetailFeedbackBinding::class) { inflater, container, attachToParent ->
        FragmentDoctorConsultationDetailFeedbackBinding.inflate(inflater, container, attachToParent)
    }

    // Header is inflated without a container so it can be handed to the adapter
    private val itemFeedbackHeaderViewBinding: ItemFeedbackDoctorHeaderBinding by ViewBindingDelegate(this, ItemFeedbackDoctorHeaderBinding::class) { inflater, _, attachToParent ->
        ItemFeedbackDoctorHeaderBinding.inflate(inflater, null, attachToParent)
    }

    /**
     * Uses the activity as the ViewModelStoreOwner when one is attached, so any screen part using
     * the same owner and factory gets this same instance and its LiveData; it falls back to the
     * fragment itself otherwise.
     */
    override val viewModel: ConsultationDoctorDetailViewModel by lazy {
        ViewModelProvider(activity ?: this, direct.instance<ViewModelProvider.Factory>()).get(ConsultationDoctorDetailViewModel::class.java)
    }

    /**
     * Resolved lazily from the Kodein container; used only for navigation to feedback creation and
     * feedback detail.
     */
    private val doctorNavigable: DoctorNavigable by instance()

    /**
     * Assigned in configureList; reading it or emptyView before that throws
     * UninitializedPropertyAccessException, and the observers and onLoadingStateChanged both read
     * them.
     */
    private lateinit var feedbackListAdapter: FeedbackConsultationListAdapter
    private lateinit var emptyView: EmptyView

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // The like wrapper, the text filter and the leave-feedback group start hidden, and the
        // text filter is also disabled. The click listeners are still attached, so if these views
        // become visible, onClick handles them by id.
        with(itemFeedbackHeaderViewBinding) {
            wrapLike.isVisible = false
            ctxtFeedbackWithText.isEnabled = false
            ctxtFeedbackWithText.isVisible = false
            vgFeedbackLeaveFeedback.isVisible = false
            setClickListenerTo(
                vgFeedbackLeaveFeedback,
                ctxtFeedbackWithText, cllFeedbackRecommended, cllFeedbackNotRecommended
            )
        }

        configureList()

        // canScrollVertically(-1) is true once the list has moved away from its top, so the
        // elevation view is activated only while content is scrolled under it.
        viewBinding.rvDoctorDetailFeedback.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                viewBinding.vDoctorDetailFeedbackElevationFix.isActivated = viewBinding.rvDoctorDetailFeedback.canScrollVertically(-1)
            }
        })
    }

    private fun configureList() {
        viewBinding.srlDoctorDetailFeedback.setOnRefreshListener {
            viewModel.refreshFeedbacks()
        }
        viewBinding.srlDoctorDetailFeedback.setOnMultiListener(object : SimpleMultiListener() {
            // Worked example: with a view height of 8 px and a header offset of 40 px,
            // translationY becomes -8 - 40 = -48.
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // Moves the shadow view along with the refresh header offset
                viewBinding.vDoctorDetailFeedbackElevationFix.translationY = -viewBinding.vDoctorDetailFeedbackElevationFix.height - offset.toFloat()
            }
        })

        // Shown in place of the list when the adapter has no data; its loading spinner is toggled
        // by the refresh request states below.
        emptyView = EmptyView(requireContext()).apply {
            setText(R.string.feedback_empty_no_feedbacks_consultation_leave_first)
            setImage(R.drawable.ic_empty_review_element)
        }

        // setHeaderAndEmpty(true) keeps the filter header on screen together with the empty view,
        // so the filters stay reachable when they match nothing. Load-more is bound to the
        // RecyclerView, and the adapter calls onLoadMoreRequested when the end is reached.
        feedbackListAdapter = FeedbackConsultationListAdapter().also {
            it.setOnLoadMoreListener(this, viewBinding.rvDoctorDetailFeedback)
            it.setLoadMoreView(LoadMoreView())
            it.onFeedbackItemClickListener = this
            it.setHeaderView(itemFeedbackHeaderViewBinding.root)
            it.setHeaderAndEmpty(true)
            it.setEmptyView(emptyView)
        }
        viewBinding.rvDoctorDetailFeedback.adapter = feedbackListAdapter
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.doctorModelLiveData.observe(viewLifecycleOwner, Observer {
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument
            // overload. In both cases the doctor's full name fills the string's format argument.
            viewBinding.reviewTitle.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(getString(io.devlight.core.platform.R.string.consultation_feedback_title, it.doctor.fullName), Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(getString(io.devlight.core.platform.R.string.consultation_feedback_title, it.doctor.fullName))
            }
        })

        // Keeps the checkbox in step with the ViewModel; the click handler does not set isChecked
        // itself and relies on this observer.
        viewModel.mustDoctorFeedbackContainTextLiveData.observe(viewLifecycleOwner, Observer {
            itemFeedbackHeaderViewBinding.ctxtFeedbackWithText.isChecked = it
        })
        // Tri-state filter: null unchecks both chips, true checks only recommended and false
        // checks only not-recommended, so at most one is checked.
        viewModel.doctorFeedbackRecommendedLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isNull()) {
                itemFeedbackHeaderViewBinding.cllFeedbackRecommended.isChecked = false
                itemFeedbackHeaderViewBinding.cllFeedbackNotRecommended.isChecked = false
            } else {
                itemFeedbackHeaderViewBinding.cllFeedbackRecommended.isChecked = it.isTrue()
                itemFeedbackHeaderViewBinding.cllFeedbackNotRecommended.isChecked = it.isFalse()
            }
        })
        viewModel.doctorFeedbackFilterScoreLiveData.observe(viewLifecycleOwner, Observer {
        })

        viewModel.doctorFilteredResultTextLiveData.observe(viewLifecycleOwner, Observer {
            itemFeedbackHeaderViewBinding.txtFeedbackCount.text = it
        })

        // setNewData replaces the whole adapter list with each emission rather than appending.
        viewModel.doctorFeedbackListLiveData.observe(viewLifecycleOwner, Observer {
            feedbackListAdapter.setNewData(it)
        })

        // Starts a transition on the header root before the visibility change so the filter bar
        // appears and disappears with an animation.
        viewModel.isFilterBarVisibleLiveData.observe(viewLifecycleOwner, Observer {
            itemFeedbackHeaderViewBinding.root.tryBeginDelayedTransition()
            itemFeedbackHeaderViewBinding.vgFeedbackFilter.isVisible = it
        })

        // Null emissions are skipped. Otherwise the value is destructured into the success flag
        // and the optional message for the dialog.
        viewModel.createdFeedbackMessageLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val (isSuccessCreated, message) = it
                showFeedbackConfirmDialog(isSuccessCreated, message)
            }
        })

        // Both filter LiveData trigger the same analytics check. Because LiveData delivers its
        // current value on observe, a filter that is already set can log an event as soon as the
        // view is created.
        viewModel.doctorFeedbackFilterScoreLiveData.observe(viewLifecycleOwner, Observer {
            sendFeedbackFilterAnalyticEventIfNeeded()
        })
        viewModel.mustDoctorFeedbackContainTextLiveData.observe(viewLifecycleOwner, Observer {
            sendFeedbackFilterAnalyticEventIfNeeded()
        })
    }


    /**
     * Builds the event values from the current state of both filters. The text flag comes first,
     * then one value per score in the collection's order; scores outside 1..5 are ignored.
     * Example: text on and scores [5, 3] give TEXT, RATING_5, RATING_3. If the list is empty,
     * nothing is logged.
     */
    private fun sendFeedbackFilterAnalyticEventIfNeeded() {
        val analyticPropertyList = mutableListOf<EventValue>()
        if (viewModel.mustDoctorFeedbackContainTextLiveData.value.isTrue()) {
            analyticPropertyList.add(EventValue.FEEDBACK_FILTER_TEXT)
        }
        viewModel.doctorFeedbackFilterScoreLiveData.value?.forEach {
            when (it) {
                1 -> analyticPropertyList.add(EventValue.FEEDBACK_FILTER_RATING_1)
                2 -> analyticPropertyList.add(EventValue.FEEDBACK_FILTER_RATING_2)
                3 -> analyticPropertyList.add(EventValue.FEEDBACK_FILTER_RATING_3)
                4 -> analyticPropertyList.add(EventValue.FEEDBACK_FILTER_RATING_4)
                5 -> analyticPropertyList.add(EventValue.FEEDBACK_FILTER_RATING_5)
            }
        }
        if (analyticPropertyList.isNotEmpty()) {
            analyticsHelper.logEvent(AnalyticEvent(eventName = EventName.DOCTOR_FEEDBACK_FILTER_APPLY) {
                toValue(
                    EventProperty.FEEDBACK_FILTER,
                    analyticsHelper.composeEventValuesString(*analyticPropertyList.toTypedArray())
                )
            })
        }
    }


    /**
     * The title is chosen by isSuccess, and the description is set only when a message is present.
     * The analytics event is logged right after show, as sent or not sent to match the same flag.
     */
    private fun showFeedbackConfirmDialog(isSuccess: Boolean, message: String?) {
        RegularBottomSheetDialogFragment.newInstance<Any> {
            setTitleTextResId(
                when (isSuccess) {
                    true -> R.string.feedback_published_dialog_title
                    else -> R.string.feedback_not_published_dialog_title
                }
            )
            message?.also { setDescriptionText(it) }
            setRightButtonTextResId(R.string.app_ok)
            setCloseButtonVisible(true)
        }.also {
            it.show(childFragmentManager)
            analyticsHelper.logEvent(AnalyticEvent(eventName = if (isSuccess) EventName.FEEDBACK_CREATE_SENT else EventName.FEEDBACK_CREATE_DO_NOT_SENT))
        }
    }

    /**
     * Dispatches by view id; views that are not listed fall through without effect, including a
     * null view.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.vg_feedback_leave_feedback -> {
                // Does nothing when the doctor model has not loaded yet, so no navigation and no
                // analytics event occur without a doctor.
                requireContext().also { context ->
                    viewModel.doctorModelLiveData.value?.doctor?.also { doctor ->
                        doctorNavigable.openDoctorConsultationFeedbackCreate(context, doctor, null)
                        analyticsHelper.logEvent(AnalyticEvent(EventName.DOCTOR_FEEDBACK_CREATE_CLICK))
                    }
                }
            }
            R.id.ctxt_feedback_with_text -> {
                // Writes the opposite of the current checked state; the observer on this LiveData
                // then sets isChecked from it.
                viewModel.mustDoctorFeedbackContainTextLiveData.value = !(view as Checkable).isChecked
            }

            // Tapping a chip that is already checked clears the recommendation filter to null;
            // otherwise it selects its own value. Combined with the observer, the two chips act as
            // a toggleable single choice. The not-recommended branch below does the same with
            // false.
            R.id.cll_feedback_recommended -> {
                if ((view as Checkable).isChecked)
                    viewModel.doctorFeedbackRecommendedLiveData.value = null
                else
                    viewModel.doctorFeedbackRecommendedLiveData.value = true
            }
            R.id.cll_feedback_not_recommended -> {
                if ((view as Checkable).isChecked)
                    viewModel.doctorFeedbackRecommendedLiveData.value = null
                else
                    viewModel.doctorFeedbackRecommendedLiveData.value = false
            }
        }
    }

    /**
     * Opens the feedback detail only when a doctor id is available; before the doctor model loads,
     * the tap is ignored.
     */
    override fun onFeedbackItemClick(feedbackModel: DoctorFeedbackModel) {
        viewModel.doctorModelLiveData.value?.doctor?.id?.also { doctorId ->
            doctorNavigable.openDoctorFeedbackDetail(requireContext(), doctorId, feedbackModel, true, null)
        }
    }

    /**
     * Called by the adapter when the list nears its end while load-more is enabled.
     */
    override fun onLoadMoreRequested() {
        viewModel.loadMoreFeedbacks()
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // The request type decides which UI parts react; requests that match neither feedback
        // request are left to the base class.
        when (state.request) {
            DoctorDetailFeedbackRefreshLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        // Load-more is disabled during a refresh so paging cannot run against a
                        // list that is about to be replaced.
                        feedbackListAdapter.setEnableLoadMore(false)
                        emptyView.setLoading(true)
                    }
                    is CompleteLoadingState -> {
                        viewBinding.srlDoctorDetailFeedback.finishRefresh()
                        emptyView.setLoading(false)
                        if (viewModel.hasFeedbacksNextPage) {
                            // The footer view and listener are attached again before enabling, so
                            // paging resumes after loadMoreEnd was used on an earlier refresh.
                            // Without a next page, loadMoreEnd(true) ends paging and hides the end
                            // footer.
                            feedbackListAdapter.setLoadMoreView(LoadMoreView())
                            feedbackListAdapter.setOnLoadMoreListener(this, viewBinding.rvDoctorDetailFeedback)
                            feedbackListAdapter.setEnableLoadMore(true)
                        } else {
                            feedbackListAdapter.loadMoreEnd(true)
                        }
                    }
                    else -> {
                        // On a state that is neither active nor complete, the refresh UI stops and
                        // paging is re-enabled only if the ViewModel reports a next page.
                        viewBinding.srlDoctorDetailFeedback.finishRefresh()
                        emptyView.setLoading(false)
                        if (viewModel.hasFeedbacksNextPage) {
                            feedbackListAdapter.setEnableLoadMore(true)
                        }
                    }
                }
            }

            DoctorDetailFeedbackLoadMoreLaunchRequest -> when (state) {
                is ActiveLoadingState -> {
                    // Stops any pull-to-refresh still shown, so the refresh and paging indicators
                    // are not visible together.
                    viewBinding.srlDoctorDetailFeedback?.finishRefresh()
                }
                is CompleteLoadingState -> {
                    // hasFeedbacksNextPage chooses between leaving the footer ready for another
                    // page and ending paging.
                    if (viewModel.hasFeedbacksNextPage) {
                        feedbackListAdapter.loadMoreComplete()
                    } else
                        feedbackListAdapter.loadMoreEnd(true)
                }
                else -> {
                    // Any other state puts the load-more footer into its failed state.
                    feedbackListAdapter.loadMoreFail()
                }
            }
            else -> Unit
        }
    }

    /**
     * Overridden with an empty body and no super call, so errors produce no handling here beyond
     * the loading-state updates above.
     */
    override fun onError(info: RequestError<DoctorDetailLaunchRequest>) {}
}
