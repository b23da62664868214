/*
 * Defines what an error handler supplies: a FragmentManager, a callback for unauthorized sessions,
 * and dispatch of RequestError values tied to a LaunchRequest type.
 */
package io.devlight.core.platform.delegate.errorhandler

import androidx.fragment.app.FragmentManager

import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.LaunchRequest

interface ErrorHandler<ViewRequest: LaunchRequest> {

    val fragmentManager: FragmentManager

    val onUnauthorized: () -> Unit

    fun handleError(info: RequestError<out ViewRequest>)

}
