/*
 * Holds the affiliate laboratory list and works out which text and image the empty view should
 * show. The choice depends on connectivity, the latest request error and the list.
 * `connectivityLiveData` and `errorLiveData` are not declared here, so they come from
 * `BaseViewModel`. Any change in those sources or in the list re-runs one shared function, which
 * reads their current values and publishes a (text, drawable) pair.
 */
package io.devlight.laboratory.affiliate.list.list

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.LaboratoryAffiliateListLoadLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.laboratory.affiliate.list.R
import io.devlight.model.dictionary.AffiliateLaboratoryModel

class LaboratoryAffiliateListViewModel(
    private val context: Context,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryDetailLaunchRequest>(connectivityInfoLiveData) {

    val affiliateLaboratoryListLiveData: MutableLiveData<List<AffiliateLaboratoryModel>> = MutableLiveData()

    /**
     * Checks run in order: no connection, then a non-cancelled error from
     * `LaboratoryAffiliateListLoadLaunchRequest`, then the no-result search text. For example,
     * when online with a cancelled list-load error, the result is the search-hint pair.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> = object : MediatorLiveData<Pair<String, Int>>() {
            init {
                fun invalidateErrorText() {
                    val result: Pair<String, Int>

                    // A missing connection wins over any stored error, so the offline image shows
                    // even while an error is still held.
                    if (connectivityLiveData.value.isFalse()) {
                        result = Pair(context.getString(R.string.app_error_no_connection), R.drawable.img_empty_view_no_internet_connection)
                    }
                    else {
                        val error = errorLiveData.value
                        // Errors from other requests, and cancelled requests, fall through to the
                        // no-result case rather than showing the server-error image.
                        if (error != null && !error.isCancellationError() && error.request == LaboratoryAffiliateListLoadLaunchRequest) {
                            // A null or empty server message falls back to the generic
                            // request-error string.
                            result = Pair(error.message?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.app_error_request_error), R.drawable.img_empty_view_server_error)
                        }
                        else {
                            result = Pair(context.getString(R.string.search_hint_no_result), R.drawable.img_empty_view_search)
                        }
                    }

                    // Skipping an equal pair keeps observers from being notified again with the
                    // same text and image.
                    if (value != result) {
                        value = result
                    }
                }

                addSource(connectivityLiveData) {
                    invalidateErrorText()
                }

                addSource(affiliateLaboratoryListLiveData) {
                    invalidateErrorText()
                }

                // only non-null errors are passed on
                addSource(MediatorLiveData<RequestError<LaboratoryDetailLaunchRequest>>().apply {
                    // This inner mediator keeps the last non-null error. A null error therefore
                    // does not trigger a re-evaluation by itself, but the next trigger from
                    // another source reads `errorLiveData.value` directly and sees it.
                    addSource(errorLiveData) { error ->
                        if (error != null) value = error
                    }
                }) {
                    invalidateErrorText()
                }
            }
        }
}
