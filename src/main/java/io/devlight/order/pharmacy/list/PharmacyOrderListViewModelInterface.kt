/*
 * Declares the list screen's view-model contract: the base request-driven interface plus mutable
 * live data that toggles the search button.
 */
package io.devlight.order.pharmacy.list

import androidx.lifecycle.MutableLiveData
import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest

interface PharmacyOrderListViewModelInterface<Request : LaunchRequest> : BaseViewModelInterface<Request> {
    val showSearchButtonForPharmacyOrderLiveData: MutableLiveData<Boolean>
}
