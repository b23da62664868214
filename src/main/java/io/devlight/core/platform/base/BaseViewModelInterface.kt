/*
 * Contract for a view model behind the base screens: loading state and request errors typed by the
 * request, plus connectivity info and saved-state support. Activity results reach it and are
 * ignored unless overridden.
 */
package io.devlight.core.platform.base

import android.content.Intent
import androidx.lifecycle.LiveData
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.savestate.InstanceState
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaunchRequest

interface BaseViewModelInterface<Request : LaunchRequest> : InstanceState {

    val loadingLiveData: LiveData<LoadingState<Request>>

    val errorLiveData: LiveData<RequestError<Request>?>

    val connectivityLiveData: ConnectivityInfoLiveData

    /**
     * Reads false while the connectivity data has no value yet.
     */
    fun isNetworkAvailable(): Boolean = connectivityLiveData.value ?: false

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // NO-OP
    }
}
