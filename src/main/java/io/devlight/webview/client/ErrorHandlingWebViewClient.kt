/*
 * Holds navigation to the host of the first loaded page, and reloads same-host links with the
 * extra headers. It also turns main-frame load errors into error texts on the StateWidget. Each
 * error sets the shared flag, which CustomWebChromeClient reads at full progress.
 */
package io.devlight.webview.client

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.platform.widget.custom.StateWidget
import io.devlight.webview.R

class ErrorHandlingWebViewClient(private val stateWidget: StateWidget, private val headers: Map<String, String> = emptyMap(), private val isErrorOccurredProxy: MutableProxy<Boolean>) : WebViewClient() {

    /**
     * Taken from the first onPageStarted that has a URL and kept after that. Later pages on other
     * hosts do not change it.
     */
    private var originHost: String? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (originHost == null) originHost = url?.let { Uri.parse(it).host }
    }

    /**
     * Same-host links are loaded with the extra headers and taken over; other links are left to
     * WebView's own load.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing request or URL returns false and leaves the load to WebView.
        return loadWithHeaders(view, request?.url?.toString() ?: return false)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return loadWithHeaders(view, url ?: return false)
    }

    private fun loadWithHeaders(view: WebView?, url: String): Boolean {
        // A URL without a host, such as a mailto: link, is not taken over.
        val host = Uri.parse(url).host ?: return false
        // No link is taken over until a page has started and the origin is known.
        val origin = originHost ?: return false
        // Hosts are compared without regard to case but otherwise exactly, so a subdomain of the
        // origin counts as a different host.
        if (!host.equals(origin, ignoreCase = true) || view == null) return false
        // Returning true after this call stops WebView from also loading the URL without the
        // headers.
        view.loadUrl(url, headers)
        return true
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        handleError(errorCode, description, failingUrl)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors for subresources are skipped, so a failed image or script does not replace the
        // page with the error view.
        if (request?.isForMainFrame.isFalse()) return
        // A missing error becomes Int.MIN_VALUE, which matches no listed code and ends in the
        // unknown-error texts.
        handleError(error?.errorCode ?: Int.MIN_VALUE, error?.description, request?.url?.toString())
    }

    private fun handleError(errorCode: Int, description: CharSequence?, failingUrl: CharSequence?) {
        when (errorCode) {
            WebViewClient.ERROR_BAD_URL -> {
                stateWidget.setErrorViewTitle(R.string.app_error)
                stateWidget.setErrorViewDescription(R.string.app_error_description_url_not_found)
            }
            // Network failures all share the no-connection texts.
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_TIMEOUT -> {
                stateWidget.setErrorViewTitle(R.string.app_error_no_connection)
                stateWidget.setErrorViewDescription(R.string.app_error_description_check_internet_connection)
            }
            else -> {
                stateWidget.setErrorViewTitle(R.string.app_error_unknown_error)
                stateWidget.setErrorViewDescription(R.string.app_error_description_unknown_request)
            }
        }
        // The flag stays true until the error button in WebViewComponent clears it. Until then
        // every finished load shows ERROR.
        isErrorOccurredProxy.set(true)
    }
}
