/*
 * Declares the contract for a laboratory map view model that exposes the current laboratory filter
 * as observable LiveData.
 */
package io.devlight.laboratory.list.map

import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.model.laboratory.LaboratoryFilterModel

interface LaboratoryMapViewModelInterface<Request: LaunchRequest>: BaseViewModelInterface<Request> {
    val filterMapLiveData: LiveData<LaboratoryFilterModel>
}
