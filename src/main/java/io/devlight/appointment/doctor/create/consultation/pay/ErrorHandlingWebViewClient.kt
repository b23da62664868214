/*
 * Keeps navigation inside the WebView using the given headers, and turns load failures into error
 * texts on a StateWidget. Both URL-loading overloads load the target themselves with the headers
 * and claim the navigation. Both error overloads funnel into handleError, which picks title and
 * description by error code and sets the shared flag. The chrome client reads that flag when
 * progress reaches 100.
 */
package io.devlight.appointment.doctor.create.consultation.pay

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import io.devlight.appointment.doctor.R
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget

class ErrorHandlingWebViewClient(
    private val stateWidget: StateWidget,
    private val headers: Map<String, String> = mapOf(),
    private val isErrorOccurredProxy: MutableProxy<Boolean>,
) : WebViewClient() {

    /**
     * Returns true only when both a WebView and a request URL exist, so the load started here
     * replaces the default one; otherwise the WebView handles the navigation itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null && request != null) {
            request.url?.toString()?.let { view.loadUrl(it, headers) }
        }
        return view != null && request?.url != null
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (view != null && url != null) {
            view.loadUrl(url, headers)
            true
        } else {
            false
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        handleError(errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?,
    ) {
        // Errors of sub-resources are ignored, only the main frame is reported
        if (request?.isForMainFrame.isFalse()) return

        // A missing error becomes Int.MIN_VALUE, which matches none of the listed constants and so
        // falls into the unknown-error branch.
        handleError(error?.errorCode ?: Int.MIN_VALUE, error?.description, request?.url?.toString())
    }

    private fun handleError(errorCode: Int, description: CharSequence?, failingUrl: CharSequence?) {
        when (errorCode) {
            WebViewClient.ERROR_TIMEOUT, WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_IO, WebViewClient.ERROR_HOST_LOOKUP,
            -> {
                stateWidget.setErrorViewTitle(R.string.app_error_no_connection)
                stateWidget.setErrorViewDescription(R.string.app_error_description_check_internet_connection)
            }
            WebViewClient.ERROR_BAD_URL -> {
                stateWidget.setErrorViewTitle(R.string.app_error)
                stateWidget.setErrorViewDescription(R.string.app_error_description_url_not_found)
            }
            else -> {
                stateWidget.setErrorViewTitle(R.string.app_error_unknown_error)
                stateWidget.setErrorViewDescription(R.string.app_error_description_unknown_request)
            }
        }

        // Set for every code, including unknown ones, so any reported failure leaves ERROR as the
        // state shown once progress reaches 100.
        isErrorOccurredProxy.set(true)
    }
}
