/*
 * Laboratory list view-model contract that adds, on top of the base interface, a LiveData stream
 * of the laboratory filter.
 */
package io.devlight.laboratory.list.list

import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.model.laboratory.LaboratoryFilterModel

interface LaboratoryListViewModelInterface<Request : LaunchRequest> : BaseViewModelInterface<Request> {

    val filterListLiveData: LiveData<LaboratoryFilterModel>
}
