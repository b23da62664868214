/*
 * Keeps a paged list of feedback for one laboratory and exposes it to a screen as LiveData.
 * Changing the laboratory, the score filter or the text-only flag calls refreshFeedbacks, which
 * fetches page 1, maps it and stores it in one shared result LiveData. loadMoreFeedbacks appends
 * later pages to that same result. The list, the count text, the filter bar visibility and the
 * empty-view text and picture are all derived from that result, the filter values, connectivity
 * and errors. currentFeedbackPage and hasFeedbacksNextPage carry the paging state between the two
 * requests.
 */
package io.devlight.laboratory.feedback.list

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.extension.nonNullable
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryFeedbackResponseModelMapper
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryFeedbackLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryFeedbackRefreshLaunchRequest
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackResponseModel
import io.devlight.navigation.LaboratoryNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaboratoryFeedbackListViewModel(
    private val appContext: Context,
    private val laboratoryFeedbackRepository: LaboratoryFeedbackRepository,
    private val laboratoryFeedbackResponseModelMapper: LaboratoryFeedbackResponseModelMapper,
    private val laboratoryNavigable: LaboratoryNavigable,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryDetailLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Both refreshFeedbacks and loadMoreFeedbacks pass this same tag as replaceableJobTag, so the
     * two requests share one tag.
     */
    private val replaceableLaboratoryListJobTag = "replaceableLaboratoryListJobTag"
    val laboratoryModelLiveData = MutableLiveData<LaboratoryModel>()

    /**
     * Page size, also used to guess whether more pages exist: a page of 10 items sets
     * hasFeedbacksNextPage to true, and a page of 7 sets it to false.
     */
    private val feedbackPerPage = 10
    /**
     * One-based number of the last loaded page. A refresh resets it to 1, and a load-more advances
     * it only after its request has returned.
     */
    private var currentFeedbackPage = 1
    var hasFeedbacksNextPage = false
        private set

    /**
     * Selected scores, kept sorted by filterScore. An empty list means no score filter is applied.
     */
    val laboratoryFeedbackFilterScoreLiveData by instanceStateLiveData(arrayListOf<Int>())

    val mustLaboratoryFeedbackContainTextLiveData by instanceStateLiveData(false)

    /**
     * Serves as the request target of refreshFeedbacks and is written by hand in
     * loadMoreFeedbacks. The laboratory and text-flag sources pass through distinctUntilChanged,
     * so setting an equal value again does not refetch; the score source has no such guard.
     */
    private val laboratoryFeedbacksResultLiveData: LiveData<LaboratoryFeedbackResponseModel> =
            mediatorLiveData {
                addSource(laboratoryFeedbackFilterScoreLiveData) {
                    refreshFeedbacks()
                }
                addSource(mustLaboratoryFeedbackContainTextLiveData.distinctUntilChanged()) {
                    refreshFeedbacks()
                }
                addSource(laboratoryModelLiveData.distinctUntilChanged()) {
                    refreshFeedbacks()
                }
            }

    /**
     * Отзыва о данной лаборатории
     */
    val laboratoryFeedbackListLiveData: LiveData<List<LaboratoryFeedbackModel>> =
            laboratoryFeedbacksResultLiveData.map {
                return@map it.feedbacks
            }

    /**
     * Текст - количество результатов (отфильтровано из общего количества)
     */
    val laboratoryFilteredResultTextLiveData: LiveData<String> = laboratoryFeedbacksResultLiveData.map {
        // Yields an empty string when total is 0 or less. With total 25 and filtered 25, it uses
        // the plural for 25 filled with "25". With filtered 4, it uses the plural chosen by 25 but
        // filled with format_app_count_out_of built from "4" and "25".
        return@map if (it.total <= 0)
            ""
        else {
            if (it.filtered == it.total) {
                appContext.resources.getQuantityStringZeroCompat(R.plurals.plurals_feedback,
                        it.total, it.total.toString())
            } else {
                appContext.resources.getQuantityStringZeroCompat(R.plurals.plurals_feedback,
                        it.total, appContext.resources
                        .getString(R.string.format_app_count_out_of,
                                it.filtered.toString(), it.total.toString()))
            }
        }
    }

    /**
     * Видимость панели фильтра
     */
    val isFilterBarVisibleLiveData: LiveData<Boolean> = mediatorLiveData<Boolean> {
        // The bar is shown while any feedback is loaded or any filter is active, so it stays
        // visible when an active filter yields an empty list. The value is assigned only when it
        // changes.
        fun LaboratoryFeedbackListViewModel.invalidateShowFilter() {
            val newValue = !laboratoryFeedbackListLiveData.value.isNullOrEmpty()
                    || mustLaboratoryFeedbackContainTextLiveData.value.isTrue()
                    || !laboratoryFeedbackFilterScoreLiveData.value.isNullOrEmpty()
            if (newValue != value) {
                value = newValue
            }
        }

        addSource(mustLaboratoryFeedbackContainTextLiveData) {
            invalidateShowFilter()
        }
        addSource(laboratoryFeedbackFilterScoreLiveData) {
            invalidateShowFilter()
        }
        addSource(laboratoryFeedbackListLiveData) {
            invalidateShowFilter()
        }

        // Sets a first value at creation, before any source emits; with no data and no filters
        // this is false.
        invalidateShowFilter()
    }

    /**
     * Создан ли отзыв и сообщение
     */
    val createdFeedbackMessageLiveData: LiveData<Pair<Boolean, String?>?> =
            MutableLiveData(null)

    /**
     * Текст - иконка для состояния, когда список отзывов пуст
     */
    val feedbackEmptyViewTextAndDrawableLiveData = object : MediatorLiveData<Pair<String, Int>>() {

        // Recomputes the empty-view pair when connectivity changes, when the list changes or when
        // a non-null error arrives.
        init {
            addSource(connectivityLiveData) {
                invalidateErrorText()
            }

            addSource(laboratoryFeedbackListLiveData) {
                invalidateErrorText()
            }

            addSource(errorLiveData.nonNullable()) {
                invalidateErrorText()
            }
        }

        private fun invalidateErrorText() {
            // Checks are made in priority order. No connection comes first. Next is a
            // non-cancellation error from a refresh or load-more request, shown with its own
            // message, or a generic request error when the message is null or empty. Otherwise the
            // view shows the "leave the first feedback" text when nothing is loaded and no filter
            // is set, or "no results" when filters are active.
            val (text, drawableRes) = if (connectivityLiveData.value.isFalse()) {
                appContext.getString(io.devlight.localization.R.string.app_error_no_connection) to R.drawable.img_empty_view_no_internet_connection
            } else {
                errorLiveData.value?.takeIf { !it.isCancellationError() && (it.request == LaboratoryFeedbackRefreshLaunchRequest || it.request == LaboratoryFeedbackLoadMoreLaunchRequest) }
                        ?.run {
                            val errorMessage = errorLiveData.value?.message
                            (if (errorMessage.isNullOrEmpty()) {
                                appContext.getString(io.devlight.localization.R.string.app_error_request_error)
                            } else {
                                errorMessage
                            }) to R.drawable.img_empty_view_server_error
                        }
                        ?: if (laboratoryFeedbackListLiveData.value.isNullOrEmpty()
                                && !mustLaboratoryFeedbackContainTextLiveData.value.isTrue()
                                && laboratoryFeedbackFilterScoreLiveData.value.isNullOrEmpty())
                            appContext.getString(R.string.feedback_empty_no_feedbacks_leave_first) to R.drawable.img_empty_view_search
                        else
                            appContext.getString(io.devlight.localization.R.string.search_hint_no_result) to R.drawable.img_empty_view_search
            }

            // The pair is emitted only when it differs, so observers are not notified with an
            // identical text and picture.
            val newValue = text to drawableRes
            if (newValue != value) {
                value = newValue
            }
        }

    }

    /**
     * The id is read once, before the request starts. Without a laboratory, the block returns the
     * current result, or an empty model, and does not call the repository.
     */
    fun refreshFeedbacks() {
        val id = laboratoryModelLiveData.value?.id

        launchRequest<LaboratoryFeedbackResponseModel>(laboratoryFeedbacksResultLiveData,
                LaboratoryFeedbackRefreshLaunchRequest, replaceableJobTag = replaceableLaboratoryListJobTag) {
            if (id == null) {
                return@launchRequest laboratoryFeedbacksResultLiveData.value ?: LaboratoryFeedbackResponseModel()
            } else {
                val feedbackScore = (laboratoryFeedbackFilterScoreLiveData.value ?: arrayListOf())
                val isContainText = mustLaboratoryFeedbackContainTextLiveData.value.isTrue()
                val result = laboratoryFeedbackRepository.getLaboratoryFeedbacks(id,
                        1, feedbackPerPage, isContainText, feedbackScore)
                val modelResult = laboratoryFeedbackResponseModelMapper.mapFrom(result)

                currentFeedbackPage = 1
                // A full page of 10 items sets the flag to true, and a shorter page sets it to
                // false.
                hasFeedbacksNextPage = modelResult.feedbacks.size >= feedbackPerPage
                return@launchRequest modelResult
            }
        }
    }

    fun loadMoreFeedbacks() {
        // Without a laboratory, the id falls back to -1 and the request is still sent with it.
        val id = laboratoryModelLiveData.value?.id ?: -1L
        // The next page number is computed now, but currentFeedbackPage itself changes only after
        // the response arrives.
        val nextPage = currentFeedbackPage + 1
        launchRequest(launchRequest = LaboratoryFeedbackLoadMoreLaunchRequest,
                replaceableJobTag = replaceableLaboratoryListJobTag) {
            val feedbackScore = (laboratoryFeedbackFilterScoreLiveData.value ?: arrayListOf())
            val isContainText = mustLaboratoryFeedbackContainTextLiveData.value.isTrue()
            val result = laboratoryFeedbackRepository.getLaboratoryFeedbacks(id,
                    nextPage, feedbackPerPage, isContainText, feedbackScore)
            val modelResult = laboratoryFeedbackResponseModelMapper.mapFrom(result)

            // Merge the new page into the already loaded feedbacks, skipping duplicates
            val currentResponse = laboratoryFeedbacksResultLiveData.value ?: LaboratoryFeedbackResponseModel()
            // toMutableSet keeps insertion order, so the loaded items stay first and new items
            // equal to loaded ones are dropped. total and filtered come from the newest page only.
            val responseWithAddedFeedbacks = currentResponse.copy(
                    feedbacks = currentResponse.feedbacks.toMutableSet()
                            .apply { addAll(modelResult.feedbacks) }
                            .toList(),
                    total = modelResult.total,
                    filtered = modelResult.filtered)
            // No target LiveData is given to launchRequest here, so the paging fields and the
            // merged result are written on the main dispatcher inside this block.
            withContext(Dispatchers.Main) {
                currentFeedbackPage = nextPage
                hasFeedbacksNextPage = modelResult.feedbacks.size >= feedbackPerPage
                laboratoryFeedbacksResultLiveData.value(responseWithAddedFeedbacks)
            }
        }
    }

    /**
     * Edits the current score list in place, with no duplicates, then sorts it in ascending order.
     * Starting from [5], enabling 3 gives [3, 5]. Disabling 4 leaves [3, 5], but the list is still
     * reassigned, and the unguarded source then calls refreshFeedbacks.
     */
    fun filterScore(score: Int, enableFilter: Boolean) {
        laboratoryFeedbackFilterScoreLiveData
                .run {
                    val listSource = value ?: arrayListOf()
                    if (enableFilter) {
                        if (!listSource.contains(score)) {
                            listSource.add(score)
                        }
                    } else {
                        if (listSource.contains(score)) {
                            listSource.remove(score)
                        }
                    }
                    listSource.sort()
                    value = listSource
                }
    }

    /**
     * Passes the activity result to the navigable's parser and publishes whatever pair it returns
     * as the created-feedback state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        laboratoryNavigable.parseLaboratoryFeedbackCreate(requestCode, resultCode, data)
                .run {
                    createdFeedbackMessageLiveData.value(this)
                }
    }

}
