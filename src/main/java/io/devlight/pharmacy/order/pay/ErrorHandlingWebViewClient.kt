/*
 * Loads every navigation with the given extra headers and turns load errors into a title and
 * description on the StateWidget. It then sets the shared error flag, which CustomWebChromeClient
 * reads at 100% progress to show the error state instead of content.
 */
package io.devlight.pharmacy.order.pay

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget
import io.devlight.pharmacy.order.R

class ErrorHandlingWebViewClient(
    private val stateWidget: StateWidget,
    private val headers: Map<String, String> = emptyMap(),
    private val isErrorOccurredProxy: MutableProxy<Boolean>
) : WebViewClient() {

    /**
     * Loads the URL itself with the extra headers attached and takes over the navigation. A null
     * URL returns false before any load.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.loadUrl(request?.url?.toString() ?: return false, headers)
        return view != null
    }

    /**
     * The deprecated String overload mirrors the request-based one for older API levels that still
     * call it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.loadUrl(url ?: return false, headers)
        return view != null
    }

    /**
     * The legacy overload has no request, so it reports every error without a main-frame check.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        handleError(errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Errors for subresources such as images or scripts are ignored, so only a failing page
        // shows the error state.
        if (request?.isForMainFrame.isFalse()) return
        // A null error becomes Int.MIN_VALUE, which matches no constant and falls to the
        // unknown-error texts.
        handleError(error?.errorCode ?: Int.MIN_VALUE, error?.description, request?.url?.toString())
    }

    private fun handleError(errorCode: Int, description: CharSequence?, failingUrl: CharSequence?) {
        when (errorCode) {
            WebViewClient.ERROR_BAD_URL -> {
                stateWidget?.setErrorViewTitle(R.string.app_error)
                stateWidget?.setErrorViewDescription(R.string.app_error_description_url_not_found)
            }
            // These connection-level codes share the no-connection message.
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_TIMEOUT -> {
                stateWidget?.setErrorViewTitle(R.string.app_error_no_connection)
                stateWidget?.setErrorViewDescription(R.string.app_error_description_check_internet_connection)
            }
            else -> {
                stateWidget?.setErrorViewTitle(R.string.app_error_unknown_error)
                stateWidget?.setErrorViewDescription(R.string.app_error_description_unknown_request)
            }
        }

        // This class only ever sets the flag to true; clearing it is left to the proxy's owner.
        isErrorOccurredProxy.set(true)
    }
}
